/*
 * Runs the base execute flow under the key "account_query_detail", taking a CSPAccountDto input
 * checked by CSPAccountQueryDetailValidator and filling a CSPAccountQueryDetailResultDto.
 */
package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountQueryDetailValidator;

/**
 * 顧客情報取得API.
 */
public class CSPAccountQueryDetailImpl extends CSPAccountBase<CSPAccountDto,CSPAccountQueryDetailResultDto>
                        implements CSPAccountQueryDetail{

    /** 顧客情報を取得APIのキー. */
    private static final String API_KEY = "account_query_detail";

    /**
     * コンストラクタ
     */
    public CSPAccountQueryDetailImpl() {
        this.mCspDto = new CSPAccountDto();
        this.mCspValidator = new CSPAccountQueryDetailValidator();
        this.mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Recreated on each execute, so results from an earlier call are not returned again.
        this.mCspResultDto = new CSPAccountQueryDetailResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
