package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The stores that take face entry.
 */
public class FaceStoreListBean extends Model {

    private List<StoreListBean> storeList;

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    /**
     * One store. status is this store's state for a given photo, filled in by the face detail
     * screen; selected is the user's choice in a store list.
     */
    public static class StoreListBean implements MultiItemEntity {

        private String storeId;
        private String name;
        private String address;
        private String latitude;
        private String longitude;
        private String distanceStr;
        private String status;
        private boolean selected;
        private int itemType;

        public String getStoreId() {
            return storeId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDistanceStr() {
            return distanceStr;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
