/*
 * Connects the account API base class to the one-time token request. The constructor stores the
 * request DTO, validator and API key in the base-class fields. initResultDto supplies the result
 * object, and the inner SDK check uses the base class's connection-API variant.
 */
package jp.cyvotec.sppay.sdk.api.account.token;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountOTATokenRequestValidator;

/**
 * お預り入れワンタイムトークン取得用のSPPayAPIクラス<br>
 */
public class CSPAccountOTATokenRequestImpl
        extends CSPAccountBase<CSPAccountOTATokenRequestDto, CSPAccountOTATokenRequestResultDto>
        implements CSPAccountOTATokenRequest {

    /** APIキー */
    private final static String API_KEY = "account_ota_token_request";

    /**
     * コンストラクタ
     */
    public CSPAccountOTATokenRequestImpl() {
        super();

        // The request DTO, validator and key are set after super() returns, so they replace
        // whatever the base constructor leaves in these fields.
        mCspDto = new CSPAccountOTATokenRequestDto();
        mCspValidator = new CSPAccountOTATokenRequestValidator();
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPAccountOTATokenRequestResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        // Returns the outcome of the base class's connection-API check.
        return super.isConnectionApiInnerSdkCheck();
    }

}
