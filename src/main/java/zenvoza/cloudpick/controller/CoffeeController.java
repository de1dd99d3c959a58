/*
 * Runs the coffee-device purchase flow: fetch the goods a device offers, create an order id for
 * that device, then pay for a chosen item. getOrder stores the returned id in the orderId field,
 * and toPay copies that field into the bean's cartId. toPay therefore sends the id from the latest
 * successful getOrder, or the initial empty value if none has completed. Results go to small
 * action interfaces posted through the inherited handler. The nested beans model the pay request
 * body and the two response shapes.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.CoffeeGoodsBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class CoffeeController extends BaseController {

    /**
     * Written by getOrder on success and read by toPay; this is the only state the controller
     * shares across calls.
     */
    private String orderId = "";

    public CoffeeController(BaseActivity context) {
        super(context);
    }

    /**
     * deviceId appears both in the formatted URL and as a query parameter. The outer catch covers
     * only exceptions thrown while issuing the request, and hides loading so the indicator does
     * not stay up. Later failures arrive through error.
     */
    public void getCoffeeGoods(String deviceId, final CoffeeGoodsAction action) {
        try {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            // Parsed as CoffeeGoodsListRequest, whose isSuccess checks its own code field.
            Requests.getAsync(String.format(Constants.URL_COFFEE_GOODS, deviceId), params, new Callback<CoffeeGoodsListRequest>() {
                @Override
                public void error(Exception e) {
                    hideLoading();
                    handler.post(() -> action.fail(e.getMessage()));
                }

                @Override
                public void ok(CoffeeGoodsListRequest request) {
                    hideLoading();
                    if (request.isSuccess()) {
                        handler.post(() -> action.ok(request.getGoodsList()));
                    } else {
                        handler.post(() -> action.fail(request.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            hideLoading();
        }
    }

    /**
     * Posts with no body. OrderAction has only fail, so success is visible only through the stored
     * orderId. A failure code passes the server message, and a network error passes the exception
     * message.
     */
    public void getOrder(String deviceId, final OrderAction action) {
        Requests.postAsync(String.format(Constants.URL_CREATE_DEVICE_ORDER_ID, deviceId), null, new Callback<DeviceOrderIdRequest>() {
            @Override
            public void error(Exception e) {
                handler.post(() -> action.fail(e.getMessage()));
            }

            @Override
            public void ok(DeviceOrderIdRequest request) {
                if (request.isSuccess()) {
                    orderId = request.getDeviceOrderId();
                } else {
                    handler.post(() -> action.fail(request.getMessage()));
                }
            }
        });
    }

    /**
     * The bean itself is the POST body. Its cartId is overwritten with orderId first, so any
     * cartId the caller set is replaced.
     */
    public void toPay(PayBean bean, String deviceId, final BaseAction action) {
        showLoading();
        bean.setCartId(orderId);

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        Requests.postAsync(String.format(Constants.URL_COFFEE_GOODS_PAY, deviceId), bean, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail(e.getMessage()));
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                // Response.isSuccess decides the outcome; a failure passes the server message to
                // fail.
                if (response.isSuccess()) {
                    handler.post(action::ok);
                } else {
                    handler.post(() -> action.fail(response.getMessage()));
                }
            }
        });
    }

    public interface BaseAction {
        void ok();

        void fail(String msg);
    }

    public interface OrderAction {
        void fail(String msg);
    }

    public interface CoffeeGoodsAction {
        void ok(List<CoffeeGoodsBean> goods);

        void fail(String msg);
    }

    /**
     * Request body for toPay: one goods item per payment, plus device, user and cart ids and an
     * order description. It is a nested type, distinct from the model PayBean used by the card
     * controllers.
     */
    public static class PayBean {

        private String deviceId;
        private String userId;
        private String cartId;
        private DataBean goodsItem;
        private String orderDesc;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public DataBean getGoodsItem() {
            return goodsItem;
        }

        public void setGoodsItem(DataBean goodsItem) {
            this.goodsItem = goodsItem;
        }
    }

    /**
     * One line item: goods id, a count held as an int, and the price held as a String.
     */
    public static class DataBean {

        private String goodsId;
        private int goodsNum;
        private String goodsPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }

    /**
     * Create-order response: it inherits code, message and isSuccess from Response and adds the
     * device order id.
     */
    public static class DeviceOrderIdRequest extends Response {
        private String deviceOrderId;

        public String getDeviceOrderId() {
            return deviceOrderId;
        }

        public void setDeviceOrderId(String deviceOrderId) {
            this.deviceOrderId = deviceOrderId;
        }
    }

    /**
     * Goods-list response. It stands alone rather than extending Response, so it declares its own
     * code and message.
     */
    public static class CoffeeGoodsListRequest {

        private String code;
        private String message;
        private List<CoffeeGoodsBean> goodsList;

        /**
         * Success means the code equals Constants.RESP_SUCCESS exactly, with case counting.
         */
        public boolean isSuccess() {
            return code.equals(Constants.RESP_SUCCESS);
        }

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

        public List<CoffeeGoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<CoffeeGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
