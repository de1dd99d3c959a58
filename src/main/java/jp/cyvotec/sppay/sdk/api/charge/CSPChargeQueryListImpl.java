/*
 * Connects the charge API base class to the charge list query. The constructor stores the request
 * DTO, validator and API key for the base. initResultDto creates the list result type, and the
 * inner SDK check uses the base connection-API check.
 */
package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPChargeQueryListValidator;

/**
 * 請求一覧照会用のSPPayAPIクラス<br>
 */
public class CSPChargeQueryListImpl
        extends CSPChargeBase<CSPChargeQueryListDto, CSPChargeQueryListResultDto>
        implements CSPChargeQueryList {

    /** APIキー */
    private final static String API_KEY = "charge_query_list";

    /**
     * コンストラクタ
     */
    public CSPChargeQueryListImpl() {
        super();

        mCspDto = new CSPChargeQueryListDto();
        mCspValidator = new CSPChargeQueryListValidator();
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPChargeQueryListResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
