/*
 * Runs the base execute flow under the key "account_invalidate", with a CSPAccountDto input
 * checked by CSPAccountInvalidateValidator before the exchange.
 */
package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountInvalidateValidator;

/**
 * 顧客情報無効化API.
 */
public class CSPAccountInvalidateImpl extends CSPAccountBase<CSPAccountDto,CSPAccountResultDto>
                                    implements CSPAccountInvalidate {

    /** 顧客情報無効化APIのキー. */
    private static final String API_KEY = "account_invalidate";

    /**
     * コンストラクタ
     */
    public CSPAccountInvalidateImpl() {
        this.mCspDto = new CSPAccountDto();
        this.mCspValidator = new CSPAccountInvalidateValidator();
        this.mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        this.mCspResultDto = new CSPAccountResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        // Requires initialization, network reachability outside TEST_SDK mode, and an access token
        // before validation runs.
        return super.isConnectionApiInnerSdkCheck();
    }
}
