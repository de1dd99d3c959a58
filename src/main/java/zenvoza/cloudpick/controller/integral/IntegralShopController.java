/*
 * Talks to the points shop endpoints through Dao's Rx calls, each tied to the screen's lifecycle
 * and observed on the Android main thread. The balance, the expiring points and the exchange are
 * single requests. getIntegralProductType chains the category request into a product request with
 * flatMap, collecting categories in a list it shares with the final subscriber. productParams
 * copies a caller's filter map and adds the channel, and productList turns a missing list into an
 * empty one, so both product paths build and read requests alike. getIntegralProductType writes
 * page keys into the caller's map, so a later getIntegralProductList call with that map reuses
 * them.
 */
package zenvoza.cloudpick.controller.integral;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.ExpiringScoreBean;
import zenvoza.cloudpick.model.IntegralProductBean;
import zenvoza.cloudpick.model.IntegralProductCatelogBean;
import zenvoza.cloudpick.model.IntegralProductCatelogRequest;
import zenvoza.cloudpick.model.IntegralProductDetailRequest;
import zenvoza.cloudpick.model.Model;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Dao;

/**
 * Points shop requests: the user's points, the points about to expire, the product categories and
 * products, and the exchange of a product. Every callback runs on the main thread.
 */
public class IntegralShopController extends BaseController {

    public IntegralShopController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取用户积分
     */
    public void getIntegral(final IntegralAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        // No loading indicator is used for the balance, so neither callback calls hideLoading.
        Dao.getInstance().get(Constants.URL_USER_INTEGRAL, params, UserScoreRequest.class)
                .compose(context.<UserScoreRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserScoreRequest>() {
                    @Override
                    public void accept(UserScoreRequest request) throws Exception {
                        // A non-success code sends the server message to fail(); a thrown error
                        // sends its own message, which may be null.
                        if (Constants.RESP_SUCCESS.equals(request.getCode())) {
                            action.ok(request.getScore());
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
     * 获取即将过期的积分。A failure leaves the tip as it is.
     */
    public void getExpiringScore(final ExpiringScoreAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        Dao.getInstance().get(Constants.URL_Expiring_Score, params, ExpiringScoreBean.class)
                .compose(context.<ExpiringScoreBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpiringScoreBean>() {
                    @Override
                    public void accept(ExpiringScoreBean bean) throws Exception {
                        // Any other code is ignored and an error is only printed, so ok() is the
                        // only outcome the caller ever sees.
                        if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                            action.ok(bean.getExpireScore(), bean.getExpireScoreTime());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 获取积分商品分类及所选分类的第一页商品。Loads the categories, then page 1 of the products of
     * the one at catePosition with the other filters in map; sets map's page keys to page 1.
     */
    public void getIntegralProductType(final int catePosition, final Map<String, String> map,
                                       final IntegralProductTypeAction action) {
        showLoading();
        // This is a first load, so it always starts again from page 1.
        map.put("pageNum", "1");
        // A pageSize the caller set is kept; without one, 10 is written into the caller's own map,
        // which therefore keeps both page keys after this call.
        if (!map.containsKey("pageSize")) {
            map.put("pageSize", "10");
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        // Filled inside flatMap and read by the subscriber, so the categories reach ok() together
        // with the products from the second request; it is final so both anonymous classes can use
        // it.
        final List<IntegralProductCatelogBean> catelogBeans = new ArrayList<>();
        Dao.getInstance().get(Constants.URL_INTEGRAL_CATEGORY, params, IntegralProductCatelogRequest.class)
                .flatMap(new Function<IntegralProductCatelogRequest, ObservableSource<IntegralProductDetailRequest>>() {
                    @Override
                    public ObservableSource<IntegralProductDetailRequest> apply(IntegralProductCatelogRequest request) throws Exception {
                        // Throwing here skips the product request and sends the category message
                        // to the Throwable consumer, which hides loading and calls fail().
                        if (!Constants.RESP_SUCCESS.equals(request.getCode())) {
                            throw new Exception(request.getMessage());
                        }
                        if (request.getList() != null) {
                            catelogBeans.addAll(request.getList());
                        }
                        // The filters are copied, so adding channel and catelogId never alters the
                        // caller's map.
                        Map<String, String> productParams = productParams(map);
                        // A position outside the list sends no catelogId, so products load without
                        // a category filter; with 3 categories, catePosition 1 uses the second
                        // one's id and catePosition 5 uses none.
                        if (catelogBeans.size() > catePosition) {
                            productParams.put("catelogId", catelogBeans.get(catePosition).getCatelogId());
                        }
                        // The product request goes through get_custom, unlike
                        // getIntegralProductList, and its reply replaces the category reply
                        // downstream.
                        return Dao.getInstance().get_custom(Constants.URL_INTEGRAL_PROGRAMME, productParams, IntegralProductDetailRequest.class);
                    }
                })
                .compose(context.<IntegralProductDetailRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntegralProductDetailRequest>() {
                    @Override
                    public void accept(IntegralProductDetailRequest request) throws Exception {
                        hideLoading();
                        if (Constants.RESP_SUCCESS.equals(request.getCode())) {
                            List<IntegralProductBean> data = productList(request);
                            // Categories are passed even when the product list is empty.
                            action.ok(catelogBeans, data.size(), data);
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
     * 获取积分商品列表。map holds catelogId, minScore, maxScore, pageNum and pageSize.
     */
    public void getIntegralProductList(boolean isShowLoading, Map<String, String> map, final IntegralProductAction action) {
        // The indicator is shown only on request, yet hideLoading runs on every outcome.
        if (isShowLoading) {
            showLoading();
        }
        // Unlike getIntegralProductType, the caller's map is sent as it is plus channel, with no
        // page defaults filled in and no catelogId added.
        Dao.getInstance().get(Constants.URL_INTEGRAL_PROGRAMME, productParams(map), IntegralProductDetailRequest.class)
                .compose(context.<IntegralProductDetailRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntegralProductDetailRequest>() {
                    @Override
                    public void accept(IntegralProductDetailRequest request) throws Exception {
                        hideLoading();
                        if (Constants.RESP_SUCCESS.equals(request.getCode())) {
                            List<IntegralProductBean> data = productList(request);
                            action.ok(data.size(), data);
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
     * 兑换积分商品
     */
    public void exchangeIntegralProduct(String productId, final BaseAction action) {
        // The exchange always shows loading and reports through the shared BaseAction, which
        // IntegralProductController also uses.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        // This is a POST, and success is judged only by the Model's code.
        Dao.getInstance().post(Constants.URL_INTEGRAL_EXCHANGE, params, Model.class)
                .compose(context.<Model>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Model>() {
                    @Override
                    public void accept(Model model) throws Exception {
                        hideLoading();
                        if (Constants.RESP_SUCCESS.equals(model.getCode())) {
                            action.ok();
                        } else {
                            action.fail(model.getMessage());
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
     * Returns a new HashMap, so the caller's map is left untouched; a channel key already in map
     * is overwritten with Constants2.CHANNEL.
     */
    private static Map<String, String> productParams(Map<String, String> map) {
        Map<String, String> params = new HashMap<>(map);
        params.put("channel", Constants2.CHANNEL);
        return params;
    }

    /**
     * Turns a missing product list into an empty one, so callers can always take size().
     */
    private static List<IntegralProductBean> productList(IntegralProductDetailRequest request) {
        return request.getProductList() != null ? request.getProductList() : new ArrayList<IntegralProductBean>();
    }

    /**
     * Reply of the user's points request.
     */
    public static class UserScoreRequest extends Model {
        /**
         * getIntegral hands this value unchanged to IntegralAction.ok on success.
         */
        private int score;

        public int getScore() {
            return score;
        }
    }

    public interface IntegralAction {
        void ok(int integral);

        void fail(String error);
    }

    public interface ExpiringScoreAction {
        /**
         * total and time are passed exactly as ExpiringScoreBean gives them; ok() is called only
         * on a success code.
         */
        void ok(int total, long time);
    }

    /**
     * total is the number of products delivered.
     */
    public interface IntegralProductTypeAction {
        void ok(List<IntegralProductCatelogBean> catelogBeans, int total, List<IntegralProductBean> data);

        void fail(String error);
    }

    /**
     * total equals data.size() here as well, counting only the products of the page just loaded.
     */
    public interface IntegralProductAction {
        void ok(int total, List<IntegralProductBean> data);

        void fail(String error);
    }
}
