package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import zenvoza.cloudpick.utils.http.Response;

/**
 * The user's face photos, in data.
 */
public class UserFaceBean extends Response<List<UserFaceBean.DataBean>> {

    /**
     * One face photo and the stores it is registered with. Item type 0 is a photo, 1 the "add"
     * cell the list appends. Serializable because it travels as an intent extra.
     */
    public static class DataBean implements Serializable, MultiItemEntity {

        private String resourceId;
        private String resourceUrl;
        private String fileName;
        private String desc;
        private List<ResourceStoreListBean> resourceStoreList;
        private int itemType;

        public DataBean() {
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public String getDesc() {
            return desc;
        }

        public List<ResourceStoreListBean> getResourceStoreList() {
            return resourceStoreList;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * A store the photo is registered with. status "00" binding, "01" failed, "02" bound.
         */
        public static class ResourceStoreListBean implements Serializable {

            private String storeId;
            private String status;

            public String getStoreId() {
                return storeId;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
