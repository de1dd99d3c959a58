/*
 * Holds the reply for the goods of one type code: a status code, a message and the goods rows.
 * Each row extends the adapter library's SectionEntity, so one list can hold header rows and goods
 * rows together. The no-argument constructor makes a plain item row, and a JSON parser that uses
 * it leaves every parsed row a non-header.
 */
package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Goods of one type code. In the goods list a header row is a GoodsInfoListBean built with
 * (true, typeName); goods rows come from the server.
 */
public class GoodsListBean {

    private String code;
    private String message;
    private List<GoodsInfoListBean> goodsInfoList;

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

    public List<GoodsInfoListBean> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfoListBean> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public static class GoodsInfoListBean extends SectionEntity<GoodsInfoListBean> {

        private String goodsId;
        private String goodsName;
        private String goodsPrice;

        /**
         * Not a header and no header text, so the goods fields are what the row shows.
         */
        public GoodsInfoListBean() {
            super(false, null);
        }

        /**
         * The goods fields stay null on a header row, so a header has no id, name or price to
         * read.
         */
        public GoodsInfoListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
