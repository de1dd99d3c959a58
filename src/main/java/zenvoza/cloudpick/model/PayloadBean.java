/*
 * Pairs a nested details object with a payment data string; the caller must create and attach the
 * details object, so getDetails returns null until setDetails runs.
 */
package zenvoza.cloudpick.model;

public class PayloadBean {

    private DetailsBean details;
    private String paymentData;

    public DetailsBean getDetails() {
        return details;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }

    public static class DetailsBean {

        /**
         * Field names keep their leading capitals, and the accessors mirror them as getMD and
         * getPaRes.
         */
        private String MD;
        private String PaRes;

        public String getMD() {
            return MD;
        }

        public void setMD(String MD) {
            this.MD = MD;
        }

        public String getPaRes() {
            return PaRes;
        }

        public void setPaRes(String PaRes) {
            this.PaRes = PaRes;
        }
    }
}
