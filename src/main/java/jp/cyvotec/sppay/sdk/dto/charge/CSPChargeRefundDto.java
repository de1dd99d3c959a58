package jp.cyvotec.sppay.sdk.dto.charge;

/**
 * Request of the refund of a charge.
 */
public class CSPChargeRefundDto extends CSPChargeDtoBase {

    /** Account of the charge */
    private String accountMethod = null;

    /** Account type */
    private String accountType = null;

    /** merchantTransactionId of the charge to refund */
    private String salesMerchantTransactionId = null;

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

    public String getSalesMerchantTransactionId() {
        return salesMerchantTransactionId;
    }

    public void setSalesMerchantTransactionId(String salesMerchantTransactionId) {
        this.salesMerchantTransactionId = salesMerchantTransactionId;
    }
}
