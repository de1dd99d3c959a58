/*
 * Holds the reply that lists a store's goods categories: a status code, a message and the
 * categories. Each category has a display name and a list of type sets, and each type set pairs a
 * type code with its own name. The category's name and the names of its type sets are separate
 * fields and can differ.
 */
package zenvoza.cloudpick.model;

import java.util.List;

/**
 * Goods categories of a store. Each category groups one or more type codes in typeSet.
 */
public class GoodsTypeBean {

    private String code;
    private String message;
    /**
     * Stays null when the reply has no typeList, because nothing gives it a default.
     */
    private List<TypeListBean> typeList;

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

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * One category; its typeName is the category's label, not that of any one code inside it.
     */
    public static class TypeListBean {

        private String typeName;
        private List<TypeSetBean> typeSet;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<TypeSetBean> getTypeSet() {
            return typeSet;
        }

        public void setTypeSet(List<TypeSetBean> typeSet) {
            this.typeSet = typeSet;
        }

        /**
         * One type code within a category; its typeName names this code only.
         */
        public static class TypeSetBean {

            private String typeCode;
            private String typeName;

            public String getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
