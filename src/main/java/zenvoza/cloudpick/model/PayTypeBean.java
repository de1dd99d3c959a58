/*
 * Holds eight string attributes of one payment option, each behind a plain getter/setter pair with
 * no checks or conversion, so values come back exactly as given and unset ones read back as null.
 */
package zenvoza.cloudpick.model;

public class PayTypeBean {

    private String extField;
    /**
     * Kept as a string rather than a boolean, so callers must compare its text themselves; nothing
     * here interprets it.
     */
    private String needSign;
    private String payChannel;
    private String payLevel;
    private String payType;
    private String payTypeDesc;
    private String refundType;
    private String withholdType;

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getNeedSign() {
        return needSign;
    }

    public void setNeedSign(String needSign) {
        this.needSign = needSign;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Returned as text, so any ordering between levels is left to the caller because no numeric
     * conversion happens here.
     */
    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getWithholdType() {
        return withholdType;
    }

    public void setWithholdType(String withholdType) {
        this.withholdType = withholdType;
    }
}
