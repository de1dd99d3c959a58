/*
 * Holds a payment-type reply: a code, a message and a list of PayType entries. Each entry
 * describes one payment type by its channel, level, description, and flags for signing,
 * withholding and refunds. Every value is kept as a string and read or written only through plain
 * getters and setters, with no checks or conversion.
 */
package zenvoza.cloudpick.model;

import java.util.ArrayList;

public class AvailablePayTypeBean {

    private String code;
    private String message;
    /**
     * Null until setPayTypeList is called. The setter stores the caller's list, and the getter
     * returns that same object, so later changes to the list show up here.
     */
    private ArrayList<PayType> payTypeList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<PayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(ArrayList<PayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    /**
     * Static, so entries can be created without an enclosing AvailablePayTypeBean.
     */
    public static class PayType {

        private String payType;
        /**
         * Kept as a string rather than a boolean, and its allowed values are not checked here.
         */
        private String needSign;
        private String payLevel;
        private String payChannel;
        private String payTypeDesc;
        private String withholdType;
        private String refundType;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getNeedSign() {
            return needSign;
        }

        public void setNeedSign(String needSign) {
            this.needSign = needSign;
        }

        public String getPayLevel() {
            return payLevel;
        }

        public void setPayLevel(String payLevel) {
            this.payLevel = payLevel;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getPayTypeDesc() {
            return payTypeDesc;
        }

        public void setPayTypeDesc(String payTypeDesc) {
            this.payTypeDesc = payTypeDesc;
        }

        public String getWithholdType() {
            return withholdType;
        }

        public void setWithholdType(String withholdType) {
            this.withholdType = withholdType;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }
    }
}
