/*
 * Holds one order as parsed from the order replies and turns its raw fields into display values.
 * The status text drives the paid and unpaid checks and picks a string resource. The float amounts
 * are formatted to two decimals, with the currency symbol from the app's resources when asked. The
 * order and its goods lines are both Serializable, so the whole order serializes together.
 */
package zenvoza.cloudpick.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import zenvoza.cloudpick.App;
import zenvoza.cloudpick.R;

/**
 * One order, as the order list (URL_ORDERS) and the order detail (URL_ORDER_INFO) return it.
 * Amounts are in currency units (e.g. 12.5).
 */
public class Order implements Serializable {

    public static final String STATUS_UNPAID = "UNPAID";
    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_REFUNDED = "REFUNDED";

    private String orderId;
    private String orderTime;
    private String orderStatus;
    private String storeName;
    private String storeAddress;
    private String uen;
    private float taxAmount;
    private float totalPrice;
    private float discountPrice;
    private String payType;
    private ArrayList<OrderGoods> goodsList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getUen() {
        return uen;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public String getPayType() {
        return payType;
    }

    public ArrayList<OrderGoods> getGoodsList() {
        // A missing list yields a new empty list each call, so adding to that result does not
        // change the order.
        return goodsList == null ? new ArrayList<>() : goodsList;
    }

    public boolean isUnpaid() {
        // Case is ignored, so "paid" and "PAID" both match; a null status matches none of the
        // checks.
        return STATUS_UNPAID.equalsIgnoreCase(orderStatus);
    }

    public boolean isPaid() {
        return STATUS_PAID.equalsIgnoreCase(orderStatus);
    }

    /**
     * The string resource naming the order's status.
     */
    public int getStatusName() {
        // Any status other than the three, including null, falls through to the unknown text.
        if (isUnpaid()) {
            return R.string.order_status_unpaid;
        } else if (isPaid()) {
            return R.string.order_status_paid;
        } else if (STATUS_REFUNDED.equalsIgnoreCase(orderStatus)) {
            return R.string.order_status_refunded;
        }
        return R.string.order_status_unknown;
    }

    /**
     * The amount to pay after discounts, as text: "12.50", or "$12.50" with the currency symbol.
     */
    public String getDiscountPrice(boolean withSymbol) {
        return formatPrice(discountPrice, withSymbol);
    }

    /**
     * The amount before discounts, formatted as getDiscountPrice.
     */
    public String getTotalPrice(boolean withSymbol) {
        return formatPrice(totalPrice, withSymbol);
    }

    public boolean hasDiscount() {
        // Floats are compared with a margin: total 12.5 and discounted 10.0 differ by 2.5, which
        // counts as a discount. A difference of 0.001 or less, such as float rounding can leave,
        // counts as none.
        return totalPrice - discountPrice > 0.001f;
    }

    public static String formatPrice(float price, boolean withSymbol) {
        // Locale.US keeps a dot as the decimal sign on any device language; %.2f rounds, so 12.5
        // gives "12.50" and 3.456 gives "3.46".
        String text = String.format(Locale.US, "%.2f", price);
        // The symbol is read through App.getContext(), so that call must return a usable context
        // before this runs.
        return withSymbol ? App.getContext().getString(R.string.yuan) + text : text;
    }

    /**
     * A goods line of the order.
     */
    public static class OrderGoods implements Serializable {
        private String goodsId;
        private String goodsName;
        private float goodsPrice;
        private int goodsNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public float getGoodsPrice() {
            return goodsPrice;
        }

        public int getGoodsNum() {
            return goodsNum;
        }
    }
}
