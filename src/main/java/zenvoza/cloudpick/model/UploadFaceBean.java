package zenvoza.cloudpick.model;

import zenvoza.cloudpick.utils.http.Response;

/**
 * Reply to the notice of an uploaded photo: the new resource's id and its stored file name.
 */
public class UploadFaceBean extends Response<UploadFaceBean.DataBean> {

    public static class DataBean {

        private String resourceId;
        private String resourceValue;

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceValue() {
            return resourceValue;
        }
    }
}
