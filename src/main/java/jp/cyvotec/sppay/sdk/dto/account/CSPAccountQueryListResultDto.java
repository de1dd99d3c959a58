package jp.cyvotec.sppay.sdk.dto.account;

import java.util.List;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the account list query.
 */
public class CSPAccountQueryListResultDto extends CSPResultDtoBase {

    /** Merchant ID */
    private String merchantId = null;

    /** Merchant's user ID */
    private String merchantUserId = null;

    /** Registered accounts */
    private List<CSPAccountMethodInfo> accountMethodInfo = null;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public List<CSPAccountMethodInfo> getAccountMethodInfo() {
        return accountMethodInfo;
    }
}
