/*
 * Shows one goods item passed in the intent (name, price, image and average rating) above a paged
 * list of customer comments, with an optional bar for leaving a comment. Comments load PAGE_SIZE
 * at a time through GoodsDetailController. Page 1 is loaded on start and on pull and replaces the
 * list; load-more asks for the next page; currentCommentPage records the last page that succeeded.
 * The comment bar opens a dialog whose text and rating are uploaded with the order id and goods
 * data from the intent. newIntent writes the three extras initWidget reads, and a missing "goods"
 * extra fails at its first use.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CommonRecyclerViewAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.GoodsDetailController;
import zenvoza.cloudpick.model.CommentBean;
import zenvoza.cloudpick.model.Goods;
import zenvoza.cloudpick.model.GoodsScoreBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.widget.CommentDialog;
import zenvoza.cloudpick.widget.RatingBar;

public class GoodsDetailActivity extends BaseActivity {
    /**
     * Used both as the request size and in the load-more threshold.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.goods_name)
    TextView tvGoodsName;
    @BindView(R.id.goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.rating)
    RatingBar mRatingBar;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    private CommonRecyclerViewAdapter<CommentBean.DataBean> adapter;
    Goods goods;
    private String orderId;
    GoodsDetailController controller;
    /**
     * Only updated in the success callback, so it always names the last page that actually loaded.
     */
    int currentCommentPage = 1;
    public boolean canComment = true;//判断当前是否可以点评

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initWidget() {
        initCommonToolbar(R.string.title_goods_detail, true);
        // With nested scrolling off and focus refused, the list scrolls together with the
        // enclosing refresh layout instead of separately.
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);
        // Defaults to true when the extra is absent, so the comment bar shows unless a caller
        // turns it off.
        canComment = getIntent().getBooleanExtra("canComment", true);
        llComment.setVisibility(canComment ? View.VISIBLE : View.GONE);
        // Reserves 45dp under the refresh area for the visible comment bar; the cast requires the
        // refresh view's parent to be a RelativeLayout.
        if (canComment) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            layoutParams.bottomMargin = Tools.dp2px(this, 45);
            refreshView.setLayoutParams(layoutParams);
        }
        controller = new GoodsDetailController(this);
        goods = getIntent().getParcelableExtra("goods");
        orderId = getIntent().getStringExtra("orderId");
        //设置商品数据
        tvGoodsName.setText(goods.getGoodsName());
        tvGoodsPrice.setText(String.format(getString(R.string.goods_price), goods.getGoodsPrice()));
        ImageLoaderWrapper.displayImageByGoodsId(this, ivGoodsImg, goods.getGoodsId());
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binds each comment row, showing the commenter's number with its middle digits masked by
        // hidePartialPhone.
        adapter = new CommonRecyclerViewAdapter<>(this, R.layout.item_comment, null, (item, view) -> {
            TextView tvMobile = view.findViewById(R.id.tvMobile);
            TextView tvComment = view.findViewById(R.id.tvComment);
            RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            ratingBar.setStar(item.getScore());
            tvMobile.setText(hidePartialPhone(item.getMobile()));
            tvComment.setText(item.getComment());
        });
        rv.setAdapter(adapter);
        currentCommentPage=1;
        getComment(1);
        getGoodsRating();
        // A pull always restarts from page 1, which replaces the list in getComment.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getComment(1);
            }
        });
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only while no more than the loaded pages' worth is
                // shown. For example, 20 items after page 1 fetches page 2, 40 after page 2 page 3.
                if (adapter.getDataSource().size() <= currentCommentPage * PAGE_SIZE) {
                    getComment(currentCommentPage + 1);
                } else {
                    // Past the threshold, load-more is ended without a request.
                    refreshView.finishLoadMore();
                }
            }
        });
    }

    /**
     * Page 1 replaces the list with the first page, a later page is appended.
     */
    public void getComment(int page) {
        controller.getComment(goods.getGoodsId(), page, PAGE_SIZE, new GoodsDetailController.CommentAction() {
            @Override
            public void ok(CommentBean bean) {
                // One callback serves both refresh and load-more, so both indicators are stopped.
                refreshView.finishLoadMore();
                refreshView.finishRefresh();
                if (page == 1){
                    adapter.setDataSource(bean.getData());
                }else {
                    adapter.appendItems(bean.getData());
                }
                // A failed request leaves this unchanged, so if page 3 fails after page 2, the
                // next load-more asks for page 3 again.
                currentCommentPage = page;
            }

            @Override
            public void fail() {
                refreshView.finishLoadMore();
                refreshView.finishRefresh();
            }
        });
    }

    public void getGoodsRating() {
        controller.getGoodsScore(goods.getGoodsId(), new GoodsDetailController.ScoreAction() {
            @Override
            public void ok(GoodsScoreBean bean) {
                // On failure the header rating keeps whatever it showed before.
                mRatingBar.setStar(bean.getCommentScore());
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.llComment)
    void comment(View view) {
        // The dialog's result is uploaded for this order and goods item; both upload callbacks are
        // empty, so the screen and comment list stay as they are afterwards.
        CommentDialog dialog = new CommentDialog(this, (comment, rating) -> controller.uploadComment(orderId, goods.getGoodsId(), goods.getGoodsName(), comment, rating, new GoodsDetailController.UserCommentAction() {
            @Override
            public void ok() {

            }

            @Override
            public void fail() {

            }
        }));
        // A window feature has to be requested before the dialog's content is created, so this
        // comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public static Intent newIntent(Context context, Goods goods, String orderId, boolean canComment) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        intent.putExtra("orderId", orderId);
        intent.putExtra("canComment", canComment);
        return intent;
    }

    /**
     * Masks the middle five of any run of eleven digits, e.g. "12345678901" becomes "123*****901",
     * and returns strings without such a run unchanged; a null tel throws inside the try and is
     * returned as null.
     */
    public String hidePartialPhone(String tel) {
        String phone = "";
        try {
            phone = tel.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return tel;
        }
        return phone;
    }
}
