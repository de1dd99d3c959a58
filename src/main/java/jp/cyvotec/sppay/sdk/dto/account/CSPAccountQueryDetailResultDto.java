/*
 * Holds the reply of the account detail query on top of the common result fields: the merchant,
 * the merchant's user and one account. Every field starts null and stays null until its setter
 * runs.
 */
package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the account detail query.
 */
public class CSPAccountQueryDetailResultDto extends CSPResultDtoBase {

    /** Merchant ID */
    private String merchantId = null;

    /** Merchant's user ID */
    private String merchantUserId = null;

    /** The account */
    private CSPAccountMethodInfo accountMethodInfo = null;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    /**
     * Returns a single account object, while the list query's result holds a List of the same
     * CSPAccountMethodInfo type. Null until set.
     */
    public CSPAccountMethodInfo getAccountMethodInfo() {
        return accountMethodInfo;
    }

    public void setAccountMethodInfo(CSPAccountMethodInfo accountMethodInfo) {
        this.accountMethodInfo = accountMethodInfo;
    }
}
