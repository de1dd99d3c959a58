/*
 * Credit card account registration, identical in wiring to the modify class except for the
 * register validator and keys. The constructor sets the request DTO, the validator,
 * "account_credit_register" and "account_credit_register_threed_secure".
 * CSPAccountCreditBase.exchange chooses between the two keys by the 3-D Secure flag.
 */
package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountCreditRegisterValidator;

/**
 * クレジットカード口座登録APIの実装クラス<br>
 * {@link CSPAccountCreditRegister}インターフェースを実装します
 */
public class CSPAccountCreditRegisterImpl extends CSPAccountCreditBase implements
    CSPAccountCreditRegister
{
    /**
     * クレジットカード口座登録APIの識別名Key
     */
    private static final String API_KEY = "account_credit_register";
    /**
     * クレジットカード3Dセキュア認証時の識別名
     */
    private static final String ACCOUNT_CREDIT_THREED_SECURE_KEY =
        "account_credit_register_threed_secure";

    /**
     * CSPAccountCreditRegisterImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountCreditRegisterImpl()
    {
        super.mCspDto = new CSPAccountCreditDto();
        super.mCspValidator = new CSPAccountCreditRegisterValidator();
        super.mApiKey = API_KEY;
        // Fills the base field read only when the 3-D Secure flag is set, for the final
        // registration call carrying the verification result.
        mApiCreditThreedSecureKey = ACCOUNT_CREDIT_THREED_SECURE_KEY;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initResultDto()
    {
        // It supplies the result type that CSPAccountCreditBase's generic parameters require.
        super.mCspResultDto = new CSPAccountRegisterResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck()
    {
        // It delegates the inner SDK check to the inherited connection-API helper, as the other
        // Impl classes do.
        return super.isConnectionApiInnerSdkCheck();
    }
}
