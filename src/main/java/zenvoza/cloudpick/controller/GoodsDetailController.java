/*
 * Serves the goods-detail screen: paged comments for a product, the product's score, and
 * submitting a user's comment and score for an ordered product. Each method makes one async
 * request without a loading indicator and reports to its own action interface: ok on success, fail
 * otherwise. getComment and getGoodsScore report failures to the caller only, whereas
 * uploadComment also shows a message for both outcomes.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.CommentBean;
import zenvoza.cloudpick.model.GoodsScoreBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 商品详细页逻辑
 */
public class GoodsDetailController extends BaseController {

    public GoodsDetailController(BaseActivity activity) {
        super(activity);
    }


    /**
     * 获取评论
     */
    public void getComment(String goodsId, int pageNum, int pageSize, CommentAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        // pageSize and pageNum are sent as decimal strings; no bounds check is done here.
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        Requests.getAsync(Constants.URL_GOODS_COMMENT, params, new Callback<CommentBean>() {
            @Override
            public void error(Exception e) {
                handler.post(() -> action.fail());
            }

            @Override
            public void ok(CommentBean bean) {
                // Success is an exact match of the code with RESP_SUCCESS; the whole CommentBean
                // is passed on.
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * 获取商品评分
     */
    public void getGoodsScore(String goodsId, ScoreAction scoreAction) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        Requests.getAsync(Constants.URL_GOODS_SCORE, params, new Callback<Response<GoodsScoreBean>>() {
            @Override
            public void error(Exception e) {
                scoreAction.fail();
            }

            @Override
            public void ok(Response<GoodsScoreBean> response) {
                // Success here is decided by response.isSuccess() rather than a code comparison,
                // and ok receives only the payload from getData().
                if (response.isSuccess()) {
                    handler.post(() -> scoreAction.ok(response.getData()));
                } else {
                    handler.post(() -> scoreAction.fail());
                }
            }
        });
    }

    /**
     * 用户提交评论
     *
     * @param orderId   订单号
     * @param goodsId   商品id
     * @param comment   评论内容
     * @param score     评分
     * @param action    回调
     */
    public void uploadComment(String orderId, String goodsId, String goodsName, String comment, int score, UserCommentAction action) {
        Map<String, Object> params = new HashMap<>();
        // userId and mobile are read from User.getUser() at call time; score goes in as an Integer
        // while the other values are Strings.
        params.put("userId", User.getUser().getUserId());
        params.put("orderId", orderId);
        params.put("goodsId", goodsId);
        params.put("mobile", User.getUser().getMobile());
        params.put("score", score);
        params.put("comment", comment);
        params.put("goodsName", goodsName);
        Requests.postAsync(Constants.UPLOAD_COMMENT, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                showMessage(R.string.network_error);
                handler.post(() -> action.fail());
            }

            @Override
            public void ok(Response response) {
                if (response.isSuccess()) {
                    // On success a fixed confirmation text is shown before ok() is posted; on
                    // failure the server message is shown instead.
                    showMessage("评价成功");
                    handler.post(() -> action.ok());
                } else {
                    showMessage(response.getMessage());
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * 商品评分
     */
    public interface ScoreAction {
        /**
         * Receives the data payload, not the wrapping Response.
         */
        void ok(GoodsScoreBean bean);

        void fail();
    }

    /**
     * 商品评论
     */
    public interface CommentAction {
        void ok(CommentBean bean);

        void fail();
    }

    /**
     * 用户提交评论
     */
    public interface UserCommentAction {
        void ok();

        void fail();
    }
}
