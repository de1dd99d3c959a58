/*
 * Credit card account modification. The constructor wires the request DTO, the modify validator,
 * the plain key "account_credit_modify" and the key "account_credit_modify_threed_secure".
 * CSPAccountCreditBase.exchange then picks between those two keys depending on the DTO's 3-D
 * Secure flag.
 */
package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountCreditModifyValidator;

/**
 * クレジットカード口座変更APIの実装クラス<br>
 * {@link CSPAccountCreditModify}インターフェースを実装します
 */
public class CSPAccountCreditModifyImpl extends CSPAccountCreditBase implements
    CSPAccountCreditModify
{
    /**
     * 口座変更APIの識別名
     */
    private static final String API_KEY = "account_credit_modify";
    /**
     * クレジットカード3Dセキュア認証時の識別名
     */
    private static final String ACCOUNT_CREDIT_THREED_SECURE_KEY =
        "account_credit_modify_threed_secure";

    /**
     * CSPAccountCreditModifyImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountCreditModifyImpl()
    {
        super.mCspDto = new CSPAccountCreditDto();
        super.mCspValidator = new CSPAccountCreditModifyValidator();
        super.mApiKey = API_KEY;
        // This key is used only on the 3-D Secure path, for the final call that carries the
        // verification result.
        mApiCreditThreedSecureKey = ACCOUNT_CREDIT_THREED_SECURE_KEY;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initResultDto()
    {
        // It supplies the CSPAccountRegisterResultDto type fixed by CSPAccountCreditBase's generic
        // parameters.
        super.mCspResultDto = new CSPAccountRegisterResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck()
    {
        // Like every Impl class here, it delegates the inner SDK check to the inherited
        // isConnectionApiInnerSdkCheck.
        return super.isConnectionApiInnerSdkCheck();
    }
}
