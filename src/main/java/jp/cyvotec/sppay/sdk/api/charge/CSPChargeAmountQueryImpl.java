/*
 * Connects the charge API base class to the charge amount query. The constructor supplies the
 * request DTO, validator and API key that the base works with. initResultDto creates the matching
 * result type, and the inner SDK check uses the base class's connection-API check.
 */
package jp.cyvotec.sppay.sdk.api.charge;

import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeAmountQueryResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPChargeAmountQueryValidator;

/**
 * 請求金額問い合わせ用のSPPayAPIクラス<br>
 */
public class CSPChargeAmountQueryImpl extends CSPChargeBase<CSPChargeAmountQueryDto, CSPChargeAmountQueryResultDto>
        implements CSPChargeAmountQuery {

    /** APIキー */
    private final static String API_KEY = "charge_amount_query";

    /**
     * コンストラクタ
     */
    public CSPChargeAmountQueryImpl() {
        super();

        mCspDto = new CSPChargeAmountQueryDto();
        mCspValidator = new CSPChargeAmountQueryValidator();
        // The key is fixed per class, so each instance of this class uses this key.
        mApiKey = API_KEY;
    }

    @Override
    protected void initResultDto() {
        // Replaces any earlier result object with a new empty one.
        mCspResultDto = new CSPChargeAmountQueryResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionApiInnerSdkCheck();
    }

}
