/*
 * Runs the base execute flow under the key "account_query_list", taking a CSPAccountDto input
 * checked by CSPAccountQueryListValidator and filling a CSPAccountQueryListResultDto.
 */
package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountQueryListValidator;

/**
 * 顧客情報一覧取得API.
 */
public class CSPAccountQueryListImpl extends CSPAccountBase<CSPAccountDto, CSPAccountQueryListResultDto>
                        implements CSPAccountQueryList {

    /** 顧客情報一覧取得APIのキー. */
    private static final String API_KEY = "account_query_list";

    /**
     * コンストラクタ.
     */
    public CSPAccountQueryListImpl() {
        this.mCspDto = new CSPAccountDto();
        this.mCspValidator = new CSPAccountQueryListValidator();
        this.mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        this.mCspResultDto = new CSPAccountQueryListResultDto();
    }


    @Override
    protected boolean isInnerSdkCheck() {
        // Uses the connection check, so an uninitialized SDK, no network outside TEST_SDK mode, or
        // no access token stops execute.
        return super.isConnectionApiInnerSdkCheck();
    }
}
