/*
 * Holds the cloud configuration reply: a code, a message and one nested object carrying the image
 * host. Each field has a getter and a setter. The host is read as getCloudCfgList().getImgHost(),
 * which needs cloudCfgList to be set first.
 */
package zenvoza.cloudpick.model;

/**
 * Cloud configuration. cloudCfgList is one object, not a list, and holds the image host.
 */
public class ConfigBean {

    private String code;
    private String message;
    private CloudCfgListBean cloudCfgList;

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

    public CloudCfgListBean getCloudCfgList() {
        return cloudCfgList;
    }

    public void setCloudCfgList(CloudCfgListBean cloudCfgList) {
        this.cloudCfgList = cloudCfgList;
    }

    /**
     * The nested configuration object; it holds only the image host.
     */
    public static class CloudCfgListBean {

        private String imgHost;

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
        }
    }
}
