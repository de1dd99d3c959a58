/*
 * Wraps the order requests: one page of orders, one order's detail, its discounts, the pay types
 * the user has signed, and the payment itself. Each method builds its params and fires one async
 * request through Requests. It hands the outcome to its own action interface through handler.post,
 * while loading and error text go through the BaseController helpers. The list, pay-type and pay
 * calls read the user id from User.getUser(). No call depends on another, though the PayType list
 * from getSupportPayTypes is what payOrder takes.
 */
package zenvoza.cloudpick.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.DiscountBean;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.enums.PayType;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 订单列表、订单详情与支付逻辑
 */
public class OrderController extends BaseController {

    public OrderController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 订单列表, one page of Constants.ORDER_PAGE_SIZE orders, newest first.
     */
    public void getOrders(int pageNum, OrdersAction action) {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.PAGE_NUM, String.valueOf(pageNum));
        params.put(Constants.PAGE_SIZE, String.valueOf(Constants.ORDER_PAGE_SIZE));
        // The user id is formatted into URL_ORDERS, while page number and page size travel as
        // params.
        String url = String.format(Constants.URL_ORDERS, User.getUser().getUserId());
        Requests.getAsync(url, params, new Callback<Response<ArrayList<Order>>>() {
            @Override
            public void error(Exception e) {
                handler.post(() -> action.fail(context.getString(R.string.network_error)));
            }

            @Override
            public void ok(Response<ArrayList<Order>> response) {
                if (response.isSuccess()) {
                    // A success with no data becomes an empty list, so ok() never receives null.
                    List<Order> orders = response.getData() == null ? new ArrayList<>() : response.getData();
                    handler.post(() -> action.ok(orders));
                } else {
                    // A refusal passes the network_error text to getMessage as its fallback, so
                    // fail() is handed text even when the reply's own message is missing.
                    handler.post(() -> action.fail(response.getMessage(context.getString(R.string.network_error))));
                }
            }
        });
    }

    /**
     * 订单详情
     */
    public void getOrderInfo(String orderId, OrderInfoAction action) {
        showLoading();
        Requests.getAsync(String.format(Constants.URL_ORDER_INFO, orderId), null, new Callback<Response<Order>>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // Unlike getOrders, this method shows the error itself before calling fail(),
                // which is why OrderInfoAction.fail carries no message.
                showError(R.string.network_error);
                handler.post(() -> action.fail());
            }

            @Override
            public void ok(Response<Order> response) {
                hideLoading();
                // A success without data counts as a failure, so ok() is only given a non-null
                // order.
                if (response.isSuccess() && response.getData() != null) {
                    handler.post(() -> action.ok(response.getData()));
                } else {
                    showError(response.getMessage());
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * 订单优惠: the discounts applied to the order. Failures give an empty list.
     */
    public void getOrderDiscount(String orderId, DiscountAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("channel", Constants2.CHANNEL);
        Requests.getAsync(Constants.URL_ORDER_DISCOUNT, params, new Callback<Response<ArrayList<DiscountBean>>>() {
            @Override
            public void error(Exception e) {
                handler.post(() -> action.ok(new ArrayList<>()));
            }

            @Override
            public void ok(Response<ArrayList<DiscountBean>> response) {
                // A refusal and a null list both fall through to the same empty list a network
                // error gives, so this action has one outcome only.
                List<DiscountBean> list = response.isSuccess() && response.getData() != null
                        ? response.getData() : new ArrayList<>();
                handler.post(() -> action.ok(list));
            }
        });
    }

    /**
     * The pay types the user has signed (bound), as PayType values PayOrderPopup can offer.
     */
    public void getSupportPayTypes(PayTypesAction action) {
        showLoading();
        String url = String.format(Constants.URL_DUT_LIST, User.getUser().getUserId());
        Requests.getAsync(url, null, new Callback<Response<ArrayList<ThirdTypeSignInfo>>>() {
            @Override
            public void error(Exception e) {
                // On a network error or a refusal the action is never called; the caller only sees
                // the shown error.
                hideLoading();
                showError(R.string.network_error);
            }

            @Override
            public void ok(Response<ArrayList<ThirdTypeSignInfo>> response) {
                hideLoading();
                if (!response.isSuccess()) {
                    showError(response.getMessage());
                    return;
                }
                ArrayList<PayType> payTypes = new ArrayList<>();
                if (response.getData() != null) {
                    // Walking PayType.values() on the outside makes the result follow the enum's
                    // declaration order, not the order the server lists entries in.
                    for (PayType payType : PayType.values()) {
                        for (ThirdTypeSignInfo info : response.getData()) {
                            // An entry counts only when signed and its payTypeValue matches the
                            // code ignoring case. contains() keeps each PayType once, so two
                            // signed entries with the same value give one PayType.
                            if (info.isSigned() && payType.getCode().equalsIgnoreCase(info.getPayTypeValue())
                                    && !payTypes.contains(payType)) {
                                payTypes.add(payType);
                            }
                        }
                    }
                }
                // A success with null data still reaches ok(), with an empty list.
                handler.post(() -> action.ok(payTypes));
            }
        });
    }

    /**
     * 支付订单: GrabPay goes through the order's tryPay, the Adyen card through trade/pay.
     */
    public void payOrder(Order order, PayType payType, PayAction action) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        params.put("userId", User.getUser().getUserId());
        params.put("orderId", order.getOrderId());
        params.put("payType", payType.getCode());
        // Only GRAB_PAY goes to its per-order URL built from the order id; every other PayType
        // posts to URL_TRADE_PAY, with the same params either way.
        String url = payType == PayType.GRAB_PAY
                ? String.format(Constants.URL_GRAB_PAY_CUSTOMER, order.getOrderId())
                : Constants.URL_TRADE_PAY;
        Requests.postAsync(url, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // A network error reports the network_error text, while a refusal below falls back
                // to pay_failed, so a lost connection and a declined payment read differently.
                handler.post(() -> action.fail(context.getString(R.string.network_error)));
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                if (response.isSuccess()) {
                    handler.post(() -> action.ok());
                } else {
                    handler.post(() -> action.fail(response.getMessage(context.getString(R.string.pay_failed))));
                }
            }
        });
    }

    public interface OrdersAction {
        void ok(List<Order> orders);

        void fail(String message);
    }

    /**
     * fail() has no message because getOrderInfo has already shown the error before calling it.
     */
    public interface OrderInfoAction {
        void ok(Order order);

        void fail();
    }

    public interface DiscountAction {
        void ok(List<DiscountBean> discounts);
    }

    /**
     * The list may be empty when nothing is signed; it is built in PayType declaration order.
     */
    public interface PayTypesAction {
        void ok(ArrayList<PayType> payTypes);
    }

    public interface PayAction {
        void ok();

        void fail(String message);
    }
}
