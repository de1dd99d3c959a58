/*
 * Loads one order by the id in the launching intent and shows its status, amounts, pay type, store
 * receipt details and goods. It then fetches the order's discounts and sorts them into coupon,
 * card, combo and per-activity rows. loadOrder is the one entry for fetching: initData,
 * pull-to-refresh and the end of every payment attempt all call it, and each successful call
 * replaces the shown order. The order field stays null until the first load succeeds, so the copy,
 * appeal and pay handlers check it first. Paying offers the bound pay types in a popup and sends
 * the chosen one through OrderController.payOrder.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CommonRecyclerViewAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.OrderController;
import zenvoza.cloudpick.model.DiscountBean;
import zenvoza.cloudpick.model.Goods;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.PayType;
import zenvoza.cloudpick.utils.enums.ThirdType;
import zenvoza.cloudpick.widget.PayOrderPopup;

/**
 * One order: amounts and discounts, goods, receipt details, and paying or appealing it.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderId)
    TextView tv_orderId;
    @BindView(R.id.tvOrderTime)
    TextView tv_date;
    @BindView(R.id.tvOrderAmount)
    TextView tv_orderAmount;
    @BindView(R.id.tvOrgnAmount)
    TextView tv_orderOrgnAmount;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tvFeedback)
    TextView btn_order_appeal;
    @BindView(R.id.tvFeedbackClick)
    TextView tvFeedbackClick;
    @BindView(R.id.tvCardPrice)
    TextView tvCardPrice;
    @BindView(R.id.tvCardTypeName)
    TextView tvCardTypeName;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.tvOrderStatus)
    TextView tv_orderStatus;
    @BindView(R.id.layout_msg)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llContainer)
    LinearLayout llOrderDiscountContainer;
    @BindView(R.id.rlCouponAmount)
    LinearLayout rlCouponAmount;
    @BindView(R.id.tvGo2Pay)
    TextView tvGo2Pay;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tvPaidName)
    TextView tvPaidName;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.layout_combo)
    LinearLayout layoutCombo;
    @BindView(R.id.llUENGST)
    LinearLayout llUENGST;
    @BindView(R.id.llCardType)
    LinearLayout llCardType;
    @BindView(R.id.vUENGST)
    View vUENGST;
    @BindView(R.id.vAddress)
    View vAddress;
    @BindView(R.id.tvDetailStoreName)
    TextView tvDetailStoreName;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvDetailUEN)
    TextView tvDetailUEN;
    @BindView(R.id.tvDetailOrderId)
    TextView tvDetailOrderId;
    @BindView(R.id.tvDetailTax)
    TextView tvDetailTax;
    @BindView(R.id.tvPaidbyPrice)
    TextView tvPaidbyPrice;
    @BindView(R.id.rlPaidby)
    RelativeLayout rlPaidby;
    @BindView(R.id.tvPaidby)
    TextView tvPaidby;
    @BindView(R.id.btn_order_status)
    TextView btn_order_status;
    @BindView(R.id.ivDetailIco)
    ImageView ivDetailIco;
    @BindColor(R.color.colorDarkBlack)
    int colorDarkBlack;
    @BindColor(R.color.colorDarkGrey)
    int colorDarkGrey;
    @BindString(R.string.yuan)
    String yuan;

    /**
     * Read once in initWidget. An empty value closes the screen in initData.
     */
    private String orderId;
    /**
     * Null until the first successful load, then replaced by each later one.
     */
    private Order order;
    private OrderController controller;
    private CommonRecyclerViewAdapter<Order.OrderGoods> goodsAdapter;

    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(Constants.KEY_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_order_detail, true);
        orderId = getIntent().getStringExtra(Constants.KEY_ORDER_ID);
        controller = new OrderController(mActivity);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        // A row click looks up the goods at that position in the adapter's data source. bindGoods
        // fills each row.
        goodsAdapter = new CommonRecyclerViewAdapter<>(this, R.layout.item_order_goods,
                (v, position) -> toGoodsDetail(goodsAdapter.getDataSource().get(position)), this::bindGoods);
        rv.setAdapter(goodsAdapter);
        // ORing in the strike-through flag keeps the text view's other paint flags.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only pull-to-refresh is used, because the order is a single page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadOrder());
        // Stays hidden until showOrder has data, so no empty fields appear before the first reply.
        llAll.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Nothing to show without an order id (FeedbackDetailActivity passes none), so the screen
        // closes and the one below it shows again.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        loadOrder();
    }

    private void loadOrder() {
        controller.getOrderInfo(orderId, new OrderController.OrderInfoAction() {
            @Override
            public void ok(Order result) {
                // Ends the refresh animation on success. The fail branch does the same, so a pull
                // always finishes.
                refreshLayout.finishRefresh();
                showOrder(result);
                // Discounts are requested only after the order arrives, so they never show before
                // it. A failed order load fetches none.
                controller.getOrderDiscount(orderId, discounts -> showDiscounts(discounts));
            }

            @Override
            public void fail() {
                // A failed load keeps whatever was shown. If nothing has loaded yet, llAll stays
                // hidden.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void showOrder(Order result) {
        order = result;
        llAll.setVisibility(View.VISIBLE);
        tv_orderId.setText(order.getOrderId());
        tvDetailOrderId.setText(order.getOrderId());
        tv_date.setText(order.getOrderTime());
        // The payable amount is the discounted price. The total appears twice, and the
        // struck-through copy shows only when the order has a discount.
        tv_orderAmount.setText(yuan + order.getDiscountPrice(false));
        tv_orderOrgnAmount.setText(yuan + order.getTotalPrice(false));
        tvOldPrice.setText(yuan + order.getTotalPrice(false));
        tvOldPrice.setVisibility(order.hasDiscount() ? View.VISIBLE : View.GONE);

        tv_orderStatus.setText(order.getStatusName());
        // Unpaid orders stand out in dark black, and any other status is grey.
        tv_orderStatus.setTextColor(order.isUnpaid() ? colorDarkBlack : colorDarkGrey);
        btn_order_status.setText(order.getStatusName());
        ivDetailIco.setImageResource(order.isUnpaid() ? R.drawable.ic_order_unpaid : R.drawable.ic_order_paid);
        // The amount label reads paid or payable depending on isPaid.
        tvPaidName.setText(order.isPaid() ? R.string.order_paid_amount : R.string.order_payable_amount);
        tvGo2Pay.setVisibility(order.isUnpaid() ? View.VISIBLE : View.GONE);

        // The paid-by row needs both a paid order and a recorded pay type. A paid order without a
        // pay type hides the row.
        boolean paidBy = order.isPaid() && !TextUtils.isEmpty(order.getPayType());
        rlPaidby.setVisibility(paidBy ? View.VISIBLE : View.GONE);
        if (paidBy) {
            tvPaidby.setText(payTypeName(order.getPayType()));
            // The paid-by amount is the same discounted price shown as the order amount.
            tvPaidbyPrice.setText(yuan + order.getDiscountPrice(false));
        }

        tvDetailStoreName.setText(order.getStoreName());
        // An empty or null address hides both the address line and its divider.
        boolean hasAddress = !TextUtils.isEmpty(order.getStoreAddress());
        tvDetailAddress.setText(order.getStoreAddress());
        tvDetailAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        vAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        boolean hasUen = !TextUtils.isEmpty(order.getUen());
        // The UEN/GST block and its divider show only when a UEN exists, but the texts below are
        // filled either way.
        llUENGST.setVisibility(hasUen ? View.VISIBLE : View.GONE);
        vUENGST.setVisibility(hasUen ? View.VISIBLE : View.GONE);
        tvDetailUEN.setText(getString(R.string.order_uen, order.getUen()));
        tvDetailTax.setText(getString(R.string.order_gst, yuan + Order.formatPrice(order.getTaxAmount(), false)));

        // Replaces the goods list on every load rather than appending to it.
        goodsAdapter.setDataSource(order.getGoodsList());
    }

    /**
     * Coupons add up into the coupon row, a shopping card fills the card row, combos go to the
     * combo list and any other activity gets a row of its own.
     */
    private void showDiscounts(List<DiscountBean> discounts) {
        // Stops when the bound views are null, so a reply that arrives without them touches
        // nothing.
        if (llAll == null) {
            return;
        }
        // Both containers are emptied first, so a refresh replaces the rows instead of adding a
        // second set.
        llOrderDiscountContainer.removeAllViews();
        layoutCombo.removeAllViews();
        float couponAmount = 0;
        float cardAmount = 0;
        String cardName = null;
        for (DiscountBean discount : discounts) {
            // Entries with isShow false are skipped and add to no total.
            if (!discount.isShow) {
                continue;
            }
            // The coupon and card checks come before isCombo, so a coupon or card entry never
            // becomes a combo row.
            if (DiscountBean.MKT_TYPE_COUPON.equals(discount.getMktType())) {
                // Coupons are summed. For example, coupons of 2.0 and 1.5 give couponAmount 3.5
                // and a single coupon row.
                couponAmount += discount.getDiscountAmt();
            } else if (DiscountBean.MKT_TYPE_CARD.equals(discount.getMktType())) {
                cardAmount += discount.getDiscountAmt();
                // Card amounts add up, but the name shown is that of the last card entry seen.
                cardName = discount.getMktName();
            } else if (discount.isCombo()) {
                // A combo row includes its quantity. For example, quantity 2 gives the name
                // followed by " x2".
                addDiscountRow(layoutCombo, discount.getMktName() + " x" + discount.getQuantity(), discount.getDiscountAmt());
            } else {
                addDiscountRow(llOrderDiscountContainer, discount.getMktName(), discount.getDiscountAmt());
            }
        }
        // The coupon row shows only for a positive total. A zero or negative sum hides it.
        rlCouponAmount.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
        tvCouponAmount.setText("-" + yuan + Order.formatPrice(couponAmount, false));
        // The card row follows the card name rather than the amount, so a card entry of 0 still
        // shows.
        llCardType.setVisibility(cardName != null ? View.VISIBLE : View.GONE);
        tvCardTypeName.setText(cardName);
        tvCardPrice.setText("-" + yuan + Order.formatPrice(cardAmount, false));
        // Each list hides when the loop added no rows to it.
        layoutCombo.setVisibility(layoutCombo.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        llOrderDiscountContainer.setVisibility(llOrderDiscountContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addDiscountRow(ViewGroup container, String name, float amount) {
        // Inflating with attachToRoot false and then calling addView gives the row the container's
        // layout params and adds it exactly once.
        View row = LayoutInflater.from(this).inflate(R.layout.item_order_discount, container, false);
        ((TextView) row.findViewById(R.id.tvDiscountName)).setText(name);
        ((TextView) row.findViewById(R.id.tvDiscountAmount)).setText("-" + yuan + Order.formatPrice(amount, false));
        container.addView(row);
    }

    private String payTypeName(String payType) {
        // Compares the stored code with each ThirdType code, ignoring case, and returns that
        // type's string. A code that matches no ThirdType is returned and shown as it is.
        for (ThirdType type : ThirdType.values()) {
            if (type.getCode().equalsIgnoreCase(payType)) {
                return getString(type.getName());
            }
        }
        return payType;
    }

    private void bindGoods(Order.OrderGoods goods, View view) {
        ((TextView) view.findViewById(R.id.tvGoodsName)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tvGoodsNum)).setText("x" + goods.getGoodsNum());
        ((TextView) view.findViewById(R.id.tvGoodsPrice)).setText(yuan + Order.formatPrice(goods.getGoodsPrice(), false));
        // The goods image is looked up by goods id, not taken from a URL in the order.
        ImageLoaderWrapper.displayImageByGoodsId(this, view.findViewById(R.id.ivGoods), goods.getGoodsId());
    }

    /**
     * Goods of a paid order can be commented on.
     */
    private void toGoodsDetail(Order.OrderGoods item) {
        Goods goods = new Goods();
        goods.setGoodsId(item.getGoodsId());
        goods.setGoodsName(item.getGoodsName());
        // The price is passed already formatted, as text.
        goods.setGoodsPrice(Order.formatPrice(item.getGoodsPrice(), false));
        // order is set at this point, because rows exist only after showOrder has filled the
        // adapter.
        startActivity(GoodsDetailActivity.newIntent(this, goods, order.getOrderId(), order.isPaid()));
    }

    @OnClick(R.id.tvReceipt)
    void receipt(View view) {
        View receipt = findViewById(R.id.llReceipt);
        // Toggles between VISIBLE and GONE. An INVISIBLE receipt counts as hidden and becomes
        // visible.
        receipt.setVisibility(receipt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.flCopy)
    void copy(View view) {
        // Before the first load there is no id to copy, so the tap does nothing.
        if (order != null) {
            Tools.copyText(this, order.getOrderId(), getString(R.string.copy_success));
        }
    }

    @OnClick({R.id.tvFeedback, R.id.tvFeedbackClick})
    void btnOrderAppealClick(View view) {
        // The appeal screen needs the whole order, which exists only after a load.
        if (order != null) {
            startActivity(OrderAppealActivity.newIntent(this, order));
        }
    }

    /**
     * Offers the pay types the user has bound. With none bound, the payment methods screen opens.
     */
    @OnClick(R.id.tvGo2Pay)
    void toPay(View view) {
        // Only a loaded, unpaid order can be paid. Any other tap returns at once.
        if (order == null || !order.isUnpaid()) {
            return;
        }
        controller.getSupportPayTypes(payTypes -> {
            if (payTypes.isEmpty()) {
                // The toast tells the user why the payment methods screen opens instead of a
                // popup.
                Tools.ToastMessage(mActivity, R.string.no_bound_pay_type);
                startActivity(BindedCardActivity.newIntent(mActivity));
                return;
            }
            PayOrderPopup popup = new PayOrderPopup(mActivity);
            // The popup gets the loaded order and the bound types. Its listener receives the
            // chosen type and the order to pay.
            popup.setOrder(order);
            popup.setSupportPayType(payTypes);
            popup.setPayListener((payType, payOrder) -> {
                // The popup is closed before the pay request starts.
                popup.dismiss();
                pay(payType, payOrder);
            });
            new XPopup.Builder(mActivity).asCustom(popup).show();
        });
    }

    private void pay(PayType payType, Order payOrder) {
        controller.payOrder(payOrder, payType, new OrderController.PayAction() {
            @Override
            public void ok() {
                Tools.ToastMessage(mActivity, R.string.pay_success);
                // Both outcomes reload, so the status, amounts and pay button follow the server
                // whether or not the payment went through.
                loadOrder();
            }

            @Override
            public void fail(String message) {
                Tools.ToastMessage(mActivity, message);
                loadOrder();
            }
        });
    }
}
