/*
 * Drives the recharge screens against the backend: it loads recharge packages and coupons, reads
 * the balance, creates a recharge order, pays it and checks its status. Each request is an Rx
 * Observable from Dao. The Observable is composed with the activity's bindToLifecycle transformer,
 * moved to the Android main thread with observeOn, and answered through a small callback interface
 * with ok or fail. In every method, a reply whose code is not RESP_SUCCESS and a thrown error both
 * end in fail with a message. createRechargeOrder chains order creation into the pay-type lookup,
 * and the order id and pay type it yields are the inputs recharge and getRechargeStatus take.
 */
package zenvoza.cloudpick.controller;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BalanceRequest;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.CouponBean;
import zenvoza.cloudpick.model.PayTypeBean;
import zenvoza.cloudpick.model.PayTypeRequest;
import zenvoza.cloudpick.model.RechargeBean;
import zenvoza.cloudpick.model.RechargeGoodsBean;
import zenvoza.cloudpick.model.RechargeListRequest;
import zenvoza.cloudpick.model.RechargeResultRequest;
import zenvoza.cloudpick.model.RechargeStatusBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Dao;
import zenvoza.cloudpick.utils.http.Response;

public class RechargeCenterController extends BaseController {

    public RechargeCenterController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 充值列表
     * @param action
     */
    public void getRechargeList(final RechargeAction action) {
        // Shown before the request; both the success and the error consumer hide it again, so the
        // indicator clears whichever way the call ends.
        showLoading();

        // The query carries the build's channel and the id of User.getUser(), read at the moment
        // of the call.
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        params.put("userId", User.getUser().getUserId());
        Dao.getInstance().get(Constants.URL_RECHASGE_LIST, params, RechargeListRequest.class)
                .compose(context.<RechargeListRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RechargeListRequest>() {
                    @Override
                    public void accept(RechargeListRequest request) throws Exception {
                        hideLoading();
                        // Success is judged by the response code, not the transport: a delivered
                        // reply carrying another code is routed to fail with the server's message.
                        if (request.getCode().equals(Constants.RESP_SUCCESS)) {
                            // The coupon map and the goods list both come from the data section of
                            // the same reply.
                            action.ok(request.getData().getCouponMap(), request.getData().getMktGoodsModels());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // Network and parsing errors land here and pass only the throwable's
                        // message to the caller, which can be null for some exceptions.
                        action.fail(throwable.getMessage());
                    }
                });

    }

    /**
     * 获取余额
     *
     * @param action
     */
    public void getBalance(final BalanceAction action)  {
        // Unlike the list call, no loading indicator is shown and no query map is sent (null).
        Dao.getInstance().get(Constants.URL_RECHASGE_BALANCE, null, BalanceRequest.class)
                .compose(context.<BalanceRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BalanceRequest>() {
                    @Override
                    public void accept(BalanceRequest request) throws Exception {
                        if (request.getCode().equals(Constants.RESP_SUCCESS)) {
                            // Total, capital and bonus are passed through as the strings the
                            // server sent, with no arithmetic here.
                            action.ok(request.getTotal(), request.getCapital(), request.getBonus());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        action.fail(throwable.getMessage());
                    }
                });
    }

    /**
     * Two requests in sequence: POST the recharge bean to create an order, then, only if that
     * succeeded, fetch the pay types; the caller gets the new order id and the pay-type list
     * together, or a single failure.
     */
    public void createRechargeOrder(RechargeBean bean, final RechargeOrderAction action) {
        showLoading();

        // One-element array used as a mutable holder: the anonymous flatMap function can only
        // capture effectively final locals, so it writes the order id here for the final consumer
        // to read.
        final String[] orderIds = {""};
        Dao.getInstance().post(Constants.URL_RECHASGE_ORDER, bean, RechargeResultRequest.class)
                .flatMap(new Function<RechargeResultRequest, ObservableSource<PayTypeRequest>>() {
                    @Override
                    public ObservableSource<PayTypeRequest> apply(RechargeResultRequest request) throws Exception {
                        // A failed order ends the chain here: anything thrown goes to the error
                        // consumer, which calls fail() with the message.
                        if (!Constants.RESP_SUCCESS.equals(request.getCode())) {
                            throw new Exception(request.getMessage());
                        }
                        // Stored before the pay-type Observable is returned, so by the time the
                        // consumer receives a PayTypeRequest the id is already in place.
                        orderIds[0] = request.getData().getOrderId();
                        // flatMap subscribes to the Observable getPayType builds, so the second
                        // request starts only after the order reply has arrived.
                        return getPayType();
                    }
                })
                .compose(context.<PayTypeRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayTypeRequest>() {
                    @Override
                    public void accept(PayTypeRequest request) throws Exception {
                        hideLoading();
                        // If the pay-type lookup fails after the order was created, fail is
                        // reported and the order id is not handed to the caller.
                        if(request.getCode().equals(Constants.RESP_SUCCESS)) {
                            action.ok(orderIds[0], request.getData());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        action.fail(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds, without subscribing, the pay-type query for the build's channel; nothing is sent
     * until a subscriber attaches, as createRechargeOrder does inside flatMap.
     */
    public Observable<PayTypeRequest> getPayType() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);

        return Dao.getInstance().get_custom(Constants.URL_PAY_TYPE, params, PayTypeRequest.class);
    }

    /**
     * Pays an existing order with the chosen pay type by posting channel, user id, order id and
     * pay type; only the code of the generic Response is checked.
     */
    public void recharge(String orderId, String payType, final BaseAction action) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        params.put("userId", User.getUser().getUserId());
        params.put("orderId", orderId);
        params.put("payType", payType);
        Dao.getInstance().post(Constants.URL_RECHASGE, params, Response.class)
                .compose(context.<Response>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        if (response.getCode().equals(Constants.RESP_SUCCESS)) {
                            action.ok();
                        } else {
                            hideLoading();
                            action.fail(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        action.fail(throwable.getMessage());
                    }
                });
    }


    /**
     * The status is queried once, five seconds after this call, not repeatedly.
     */
    public void getRechargeStatus(final String orderId, final RechargeStatusAction action) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("detail", "false");
        params.put("orderId", orderId);

        // The order id fills the URL template's format placeholder and is also sent in the query
        // map.
        final String url = String.format(Constants.URL_RECHASGE_STATUS, orderId);
        // timer emits a single tick after 5000 ms on the io scheduler; flatMap turns that tick
        // into the status request, so the loading indicator stays up for at least five seconds.
        Observable.timer(5000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<RechargeStatusBean>>() {
                    @Override
                    public ObservableSource<RechargeStatusBean> apply(Long aLong) throws Exception {
                        return Dao.getInstance().get_custom(url, params, RechargeStatusBean.class);
                    }
                })
                .compose(context.<RechargeStatusBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RechargeStatusBean>() {
                    @Override
                    public void accept(RechargeStatusBean bean) throws Exception {
                        hideLoading();
                        if (bean.getCode().equals(Constants.RESP_SUCCESS)) {
                            // Only the status string is handed on; interpreting it is left to the
                            // caller.
                            action.ok(bean.getData().getStatus());
                        } else {
                            action.fail(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        action.fail(throwable.getMessage());
                    }
                });
    }

    /**
     * Callback for getRechargeList: coupons keyed by string plus the list of recharge goods, or a
     * failure message.
     */
    public interface RechargeAction {
        void ok(Map<String, CouponBean> couponMap, List<RechargeGoodsBean> goods);
        void fail(String message);
    }

    /**
     * Callback for getBalance; the three amounts stay strings.
     */
    public interface BalanceAction {
        void ok(String total, String capital, String bonus);
        void fail(String message);
    }

    /**
     * Callback for createRechargeOrder: the created order id with the available payment types, or
     * a message.
     */
    public interface RechargeOrderAction {
        void ok(String orderId, List<PayTypeBean> payTypes);
        void fail(String message);
    }

    public interface RechargeResultAction {
        void ok(String status);
        void fail(String message);
    }

    public interface PayAction {
        void ok();
        void fail(String message);
    }
    /**
     * Callback for getRechargeStatus, carrying the status string from the reply.
     */
    public interface RechargeStatusAction {
        void ok(String status);
        void fail(String message);
    }

}
