/*
 * Runs the base execute flow under the key "account_delete", with a CSPAccountDto input checked by
 * CSPAccountDeleteValidator before the exchange.
 */
package jp.cyvotec.sppay.sdk.api.account;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountDeleteValidator;

/**
 * 顧客情報削除API.
 */
public class CSPAccountDeleteImpl extends CSPAccountBase<CSPAccountDto, CSPAccountResultDto>
                       implements CSPAccountDelete {

    /** 顧客情報削除APIのキー. */
    private static final String API_KEY = "account_delete";

    /**
     * コンストラクタ
     */
    public CSPAccountDeleteImpl() {
        this.mCspDto = new CSPAccountDto();
        this.mCspValidator = new CSPAccountDeleteValidator();
        this.mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto(){
        // A new result object on each execute keeps errors from an earlier call from carrying
        // over.
        this.mCspResultDto = new CSPAccountResultDto();
    }


    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
