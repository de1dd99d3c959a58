package zenvoza.cloudpick.model;

/**
 * A recharge package: its goods id, description and price as text.
 */
public class RechargeGoodsBean {

    private String goodsId;
    private String goodsDesc;
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getPrice() {
        return price;
    }
}
