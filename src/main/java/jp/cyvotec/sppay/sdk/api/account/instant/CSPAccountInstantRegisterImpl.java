/*
 * Instant account registration, wired like the modify class but with the register validator. The
 * constructor sets the instant DTO, the validator and the key "account_instant_register".
 * CSPAccountInstantBase.exchange uses them for registration, optional transfer and notice.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountInstantRegisterValidator;

/**
 * 自動振替クレジット口座登録APIの実装クラス<br>
 * {@link CSPAccountInstantRegister}インターフェースを実装します
 */
public class CSPAccountInstantRegisterImpl extends CSPAccountInstantBase implements
    CSPAccountInstantRegister
{
    /**
     * 自動振替クレジット口座登録APIの識別名Key
     */
    private static final String API_KEY =
        "account_instant_register";

    /**
     * CSPAccountInstantRegisterImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountInstantRegisterImpl()
    {
        super.mCspDto = new CSPAccountInstantDto();
        super.mCspValidator = new CSPAccountInstantRegisterValidator();
        // CSPAccountInstantBase uses this key for the registration call and the transfer; the
        // notice call has its own fixed key.
        super.mApiKey = API_KEY;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void initResultDto()
    {
        // It supplies the result object from which the base class reads session info to build the
        // notice request.
        super.mCspResultDto = new CSPAccountRegisterResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck()
    {
        // It delegates to the inherited connection-API check, like the other Impl classes.
        return super.isConnectionApiInnerSdkCheck();
    }
}
