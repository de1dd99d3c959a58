/*
 * Connects the charge API base class to the cancel or refund request. The constructor fills in the
 * request DTO, validator and API key. initResultDto creates the matching result, and the inner SDK
 * check defers to the base connection-API check.
 */
package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPChargeRefundValidator;

/**
 * 請求取消/返金要求登録用のSPPayAPIクラス<br>
 */
public class CSPChargeRefundImpl extends CSPChargeBase<CSPChargeRefundDto, CSPChargeRefundResultDto>
        implements CSPChargeRefund {

    /** APIキー */
    private final static String API_KEY = "charge_refund";

    /**
     * コンストラクタ
     */
    public CSPChargeRefundImpl() {
        super();

        mCspDto = new CSPChargeRefundDto();
        mCspValidator = new CSPChargeRefundValidator();
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPChargeRefundResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
