/*
 * Holds the reply listing the stores that display goods: a status code, a message and each store's
 * id and name.
 */
package zenvoza.cloudpick.model;

import java.util.List;

/**
 * Stores that display goods. The store spinner shows each store through toString().
 */
public class StoreBean {

    private String code;
    private String message;
    private List<GsdStoreListBean> gsdStoreList;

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

    public List<GsdStoreListBean> getGsdStoreList() {
        return gsdStoreList;
    }

    public void setGsdStoreList(List<GsdStoreListBean> gsdStoreList) {
        this.gsdStoreList = gsdStoreList;
    }

    public static class GsdStoreListBean {

        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * Returns the name alone, so the id never shows in the row text. A store whose reply had
         * no name gives null.
         */
        @Override
        public String toString() {
            return storeName;
        }
    }
}
