/*
 * Loads what the goods-list screen shows: the store list, a store's goods categories, and the
 * goods of every category merged into one list. getGoodsTypes shows the loading indicator and
 * leaves it up on success; getGoodsList hides it when it finishes. Called in that order, the two
 * methods therefore keep one indicator up across both. getGoodsList fetches each category in turn
 * on ThreadUtil's executor. It builds one flat list in which a header entry with the category name
 * comes before that category's goods.
 */
package zenvoza.cloudpick.controller;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.GoodsListBean;
import zenvoza.cloudpick.model.GoodsTypeBean;
import zenvoza.cloudpick.model.StoreBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;

/**
 * 商品列表页逻辑
 */
public class GoodsListController extends BaseController {

    public GoodsListController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取门店信息
     *
     * @param action 回调
     */
    public void getStores(StoreAction action) {
        // No loading indicator is started here. Failure paths still call hideLoading, while
        // success leaves any existing indicator as it is.
        Requests.getAsync(Constants.URL_STORE_LIST, null, new Callback<StoreBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
                handler.post(() -> action.fail());
            }

            @Override
            public void ok(StoreBean bean) {
                // The code comparison ignores case; any other code shows the server message and
                // posts fail().
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    hideLoading();
                    showError(bean.getMessage());
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * 获取商品分类列表
     *
     * @param action 回调
     */
    public void getGoodsTypes(String storeId, GoodsTypeAction action) {
        // storeId is formatted into the URL, and no query parameters are sent.
        String url = String.format(Constants.URL_GOODS_TYPE, storeId);
        showLoading();
        Requests.getAsync(url, null, new Callback<GoodsTypeBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail());
                showError(R.string.network_error);
            }

            @Override
            public void ok(GoodsTypeBean bean) {
                // Success posts the bean without calling hideLoading; the indicator stays up for
                // getGoodsList to hide.
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    hideLoading();
                    handler.post(() -> action.fail());
                    showError(bean.getMessage());
                }
            }
        });
    }

    /**
     * 获取商品列表，按分类依次请求并在每组前插入分类标题
     *
     * @param bean   商品分类列表
     */
    public void getGoodsList(String storeId, GoodsTypeBean.TypeListBean bean, GoodsListAction action) {
        ThreadUtil.getInstance().execute(() -> {
            // Null input hides the loading indicator and reports fail().
            if (bean == null || bean.getTypeSet() == null) {
                hideLoading();
                handler.post(() -> action.fail());
                return;
            }
            try {
                List<GoodsTypeBean.TypeListBean.TypeSetBean> typeSet = bean.getTypeSet();
                // goodsList accumulates the merged result; goodsListBean holds only the latest
                // per-category response.
                GoodsListBean goodsList = new GoodsListBean(), goodsListBean = null;
                goodsList.setGoodsInfoList(new ArrayList<>());
                // Categories are requested one after another in typeSet order, each with a
                // blocking get, so the total time is the sum of all the requests.
                for (int i = 0; i < typeSet.size(); i++) {
                    String typeCode = typeSet.get(i).getTypeCode();
                    String url = String.format(Constants.URL_GOODS_LIST, storeId, typeCode);
                    goodsListBean = Requests.get(url, null, GoodsListBean.class);
                    // One non-success category stops the whole load: nothing gathered so far is
                    // delivered, and fail() is posted after the message is shown.
                    if (!Constants.RESP_SUCCESS.equalsIgnoreCase(goodsListBean.getCode())) {
                        hideLoading();
                        showError(goodsListBean.getMessage());
                        handler.post(() -> action.fail());
                        return;
                    }
                    // Categories whose goods list is null or empty get no header, so no empty
                    // sections appear. Example: types A with 2 goods, B with 0 and C with 1 give
                    // [header A, a1, a2, header C, c1].
                    if (goodsListBean.getGoodsInfoList() != null && goodsListBean.getGoodsInfoList().size() > 0) {
                        // The header entry is built with true and the category name, and is placed
                        // before that category's goods.
                        goodsList.getGoodsInfoList().add(new GoodsListBean.GoodsInfoListBean(true, typeSet.get(i).getTypeName()));
                        goodsList.getGoodsInfoList().addAll(goodsListBean.getGoodsInfoList());
                    }
                }
                hideLoading();
                handler.post(() -> action.ok(goodsList));
            } catch (Exception exception) {
                exception.printStackTrace();
                hideLoading();
                showError(R.string.network_error);
                handler.post(() -> action.fail());
            }
        });
    }

    /**
     * 商品列表
     */
    public interface GoodsListAction {
        /**
         * Receives the merged list, header entries included.
         */
        void ok(GoodsListBean bean);

        void fail();
    }

    /**
     * 商品类型
     */
    public interface GoodsTypeAction {
        void ok(GoodsTypeBean bean);

        void fail();
    }

    /**
     * 门店列表
     */
    public interface StoreAction {
        void ok(StoreBean bean);

        void fail();
    }
}
