package zenvoza.cloudpick.model;

import java.util.Locale;

/**
 * One goods item of a coffee device. goodsPrice is in cents; check is set on the client only.
 */
public class CoffeeGoodsBean {

    private String goodsId;
    private String goodsName;
    private int goodsPrice;
    private boolean check;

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

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The price in yuan, e.g. 350 cents gives 3.5.
     */
    public float getFloatPrice() {
        return goodsPrice / 100f;
    }

    /**
     * The price in yuan with two decimals, e.g. 350 cents gives "3.50".
     */
    public String getYuanPrice() {
        return String.format(Locale.US, "%.2f", getFloatPrice());
    }
}
