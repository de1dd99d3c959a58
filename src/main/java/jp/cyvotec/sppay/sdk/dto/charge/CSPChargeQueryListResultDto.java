/*
 * Holds the reply of the charges list query on top of the common result fields. It carries the
 * same merchant, terminal and date fields as CSPChargeQueryListDto, plus a count and the matching
 * charge and refund entries. The count and the entries have getters only, and every field stays
 * null until written.
 */
package jp.cyvotec.sppay.sdk.dto.charge;

import java.util.List;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the charges list query.
 */
public class CSPChargeQueryListResultDto extends CSPResultDtoBase {

    /** Merchant ID */
    private String merchantId = null;

    /** Terminal ID searched */
    private String searchTerminalId = null;

    /** First day */
    private String searchDateFrom = null;

    /** Last day */
    private String searchDateTo = null;

    /** Number of results */
    private Integer resultCount = null;

    /** The charges and refunds */
    private List<CSPSearchResultDetail> searchResult = null;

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

    public void setSearchDateFrom(String searchDateFrom) {
        this.searchDateFrom = searchDateFrom;
    }

    public String getSearchDateTo() {
        return searchDateTo;
    }

    public void setSearchDateTo(String searchDateTo) {
        this.searchDateTo = searchDateTo;
    }

    /**
     * The count is stored apart from searchResult, and nothing here ties the two together, so use
     * the list's own size when iterating it.
     */
    public Integer getResultCount() {
        return resultCount;
    }

    /**
     * Returns the stored list itself, not a copy, and null until filled. Check for null before
     * iterating.
     */
    public List<CSPSearchResultDetail> getSearchResult() {
        return searchResult;
    }
}
