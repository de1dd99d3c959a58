/*
 * Connects the charge API base class to charge registration. The constructor sets the request DTO,
 * validator and API key used by the base. initResultDto creates the result type, and the inner SDK
 * check is the base connection-API check.
 */
package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPChargeValidator;

/**
 * 請求登録用のSPPayAPIクラス<br>
 */
public class CSPChargeImpl extends CSPChargeBase<CSPChargeDto, CSPChargeResultDto> implements CSPCharge {

    /** APIキー */
    private final static String API_KEY = "charge";

    /**
     * コンストラクタ
     */
    public CSPChargeImpl() {
        super();

        mCspDto = new CSPChargeDto();
        mCspValidator = new CSPChargeValidator();
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPChargeResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
