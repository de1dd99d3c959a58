/*
 * Holds the reply shared by the account APIs: merchant, user, account number and account type, on
 * top of the common result fields. The balance query result and the one-time token result extend
 * it, so a field added here reaches both.
 */
package jp.cyvotec.sppay.sdk.dto.account;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the account APIs.
 */
public class CSPAccountResultDto extends CSPResultDtoBase {

    /** Merchant ID */
    private String merchantId = null;

    /** Merchant's user ID */
    private String merchantUserId = null;

    /** Account number of the payment method ("01".."99") */
    private String accountMethod = null;

    /** Account type */
    private String accountType = null;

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
     * The account number is a two-digit string, so compare it as text: "01" and "1" are different
     * values.
     */
    public String getAccountMethod() {
        return accountMethod;
    }

    public void setAccountMethod(String accountMethod) {
        this.accountMethod = accountMethod;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
