/*
 * Holds the filters of a charges list query: merchant, terminal, a date range and a cap on the
 * number of results. Every field starts null. The class only stores what the caller sets, so
 * neither the yyyyMMdd format nor the order of the two dates is checked here.
 */
package jp.cyvotec.sppay.sdk.dto.charge;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Request of the charges list query.
 */
public class CSPChargeQueryListDto implements CSPDto {

    /** Merchant ID */
    private String merchantId = null;

    /** Terminal ID to search */
    private String searchTerminalId = null;

    /** First day (yyyyMMdd) */
    private String searchDateFrom = null;

    /** Last day (yyyyMMdd) */
    private String searchDateTo = null;

    /** Maximum number of results */
    private Integer maxNum = null;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSearchTerminalId() {
        return searchTerminalId;
    }

    public void setSearchTerminalId(String searchTerminalId) {
        this.searchTerminalId = searchTerminalId;
    }

    public String getSearchDateFrom() {
        return searchDateFrom;
    }

    /**
     * Fixed-width yyyyMMdd strings sort as text in date order, so a from/to pair can be checked
     * with compareTo before sending.
     */
    public void setSearchDateFrom(String searchDateFrom) {
        this.searchDateFrom = searchDateFrom;
    }

    public String getSearchDateTo() {
        return searchDateTo;
    }

    public void setSearchDateTo(String searchDateTo) {
        this.searchDateTo = searchDateTo;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    /**
     * The limit is an Integer, so an unset limit stays null instead of defaulting to 0.
     */
    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }
}
