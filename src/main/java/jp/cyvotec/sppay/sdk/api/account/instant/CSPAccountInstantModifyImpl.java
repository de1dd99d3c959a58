/*
 * Instant account modification. The constructor sets the instant DTO, the modify validator and the
 * key "account_instant_modify". CSPAccountInstantBase.exchange then runs registration, optional
 * transfer and notice under that key.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountInstantModifyValidator;

/**
 * 自動振替クレジット口座変更APIの実装クラス<br>
 * {@link CSPAccountInstantModify}インターフェースを実装します
 */
public class CSPAccountInstantModifyImpl extends CSPAccountInstantBase implements
    CSPAccountInstantModify
{
    /**
     * 自動振替クレジット口座変更APIの識別名Key
     */
    private static final String API_KEY =
        "account_instant_modify";

    /**
     * CSPAccountInstantModifyImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountInstantModifyImpl()
    {
        super.mCspDto = new CSPAccountInstantDto();
        super.mCspValidator = new CSPAccountInstantModifyValidator();
        // This key drives both the registration call and the transfer in CSPAccountInstantBase;
        // the notice uses the base class's own fixed key.
        super.mApiKey = API_KEY;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void initResultDto()
    {
        // It supplies the result type CSPAccountInstantBase reads session info and results from.
        super.mCspResultDto = new CSPAccountRegisterResultDto();
    }

	@Override
	protected boolean isInnerSdkCheck()
	{
        // It delegates to the inherited connection-API check.
        return super.isConnectionApiInnerSdkCheck();
	}
}
