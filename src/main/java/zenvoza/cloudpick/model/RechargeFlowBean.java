package zenvoza.cloudpick.model;

/**
 * One balance flow row. ext, when set, is a JSON string that parses to DataBean.
 */
public class RechargeFlowBean {

    private String flowDate;
    private String typeDesc;
    private String amount;
    private String ext;

    public String getFlowDate() {
        return flowDate;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getExt() {
        return ext;
    }

    public static class DataBean {

        private String capital;

        public String getCapital() {
            return capital;
        }
    }
}
