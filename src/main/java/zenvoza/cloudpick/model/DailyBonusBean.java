package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of scanning a code in a shop. path tells what to do (show cards/coupons, open a page,
 * open a coffee device, show recharge codes); merge() puts cards and coupons into one list for the
 * bonus popup.
 */
public class DailyBonusBean {

    private String path;
    private String url;
    private String pageTitle;
    public ParamBean param;
    private List<CardsCouponsBean> cards;
    private List<CardsCouponsBean> coupons;
    private transient List<CardsCouponsBean> cardsCoupons;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<CardsCouponsBean> getCards() {
        return cards;
    }

    public List<CardsCouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * The merged list, empty until merge() runs.
     */
    public List<CardsCouponsBean> getCardsCoupons() {
        return cardsCoupons == null ? new ArrayList<>() : cardsCoupons;
    }

    /**
     * Cards first (item type 0), then coupons (item type 1).
     */
    public void merge() {
        cardsCoupons = new ArrayList<>();
        if (cards != null) {
            for (CardsCouponsBean card : cards) {
                card.itemType = 0;
                cardsCoupons.add(card);
            }
        }
        if (coupons != null) {
            for (CardsCouponsBean coupon : coupons) {
                coupon.itemType = 1;
                cardsCoupons.add(coupon);
            }
        }
    }

    public static class ParamBean {

        private String deviceId;
        private String goodsId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getGoodsId() {
            return goodsId;
        }
    }

    /**
     * A card (scence is its picture) or a coupon (name, description, amount text).
     */
    public static class CardsCouponsBean implements MultiItemEntity {

        public String scence;
        public String couponName;
        public String couponDesc;
        public String showAmount;
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
