package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the charge amount query.
 */
public class CSPChargeAmountQueryResultDto extends CSPResultDtoBase {

    /** Amount charged (sales less refunds) */
    private Integer amount = null;

    public Integer getAmount() {
        return amount;
    }
}
