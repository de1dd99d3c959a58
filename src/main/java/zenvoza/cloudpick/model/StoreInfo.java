package zenvoza.cloudpick.model;

/**
 * Store list content from the CMS query. Info is one store as the shop list shows it.
 */
public class StoreInfo {

    public static class Info {

        private String name;
        private String address;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
