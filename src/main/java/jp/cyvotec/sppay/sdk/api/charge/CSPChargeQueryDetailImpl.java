/*
 * Connects the charge API base class to the single-charge detail query. The constructor sets the
 * request DTO, validator and API key that the base works with. initResultDto creates the matching
 * result, and the inner SDK check uses the base connection-API check.
 */
package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPChargeQueryDetailValidator;

/**
 * 請求照会用のSPPayAPIクラス<br>
 */
public class CSPChargeQueryDetailImpl
        extends CSPChargeBase<CSPChargeQueryDetailDto, CSPChargeQueryDetailResultDto>
        implements CSPChargeQueryDetail {

    /** APIキー */
    private final static String API_KEY = "charge_query_detail";

    /**
     * コンストラクタ
     */
    public CSPChargeQueryDetailImpl() {
        super();

        mCspDto = new CSPChargeQueryDetailDto();
        mCspValidator = new CSPChargeQueryDetailValidator();
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPChargeQueryDetailResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
