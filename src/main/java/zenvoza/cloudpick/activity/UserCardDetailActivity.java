/*
 * Shows one card's picture, remaining balance and a paged, pull-to-refresh list of its flow
 * records. newIntent puts the picture URL and card id into the intent; initWidget reads them back,
 * loads the picture, builds the list adapter and requests page 1. Refresh and load-more both go
 * through flow, which asks UserCardDetailController for the current page and, on success, updates
 * the balance header and replaces or appends rows. The page field is shared: listeners change it
 * before a request and the callbacks roll it back when nothing usable comes back.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.UserCardDetailController;
import zenvoza.cloudpick.model.CardFlowBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class UserCardDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tb_main)
    Toolbar mTbMain;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.msvCardDetail)
    MultiStateView msvCardDetail;

    private String pic;
    private String cardId;
    UserCardDetailController mController;

    /**
     * Page number of the latest request; starts at 1 and is reset, advanced or decremented by the
     * refresh listeners and the flow callbacks.
     */
    int page = 1;
    BaseQuickAdapter<CardFlowBean.CardFlowsBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_card_detail;
    }

    @Override
    protected void initWidget() {
        ButterKnife.bind(this);

        // Sets the empty-state text before any request can switch the state view to EMPTY.
        View emptyView = msvCardDetail.getView(MultiStateView.ViewState.EMPTY);
        TextView tvMSVContent = emptyView.findViewById(R.id.tvMSVContent);
        tvMSVContent.setText(getResources().getString(R.string.msv_card_detail));

        initCommonToolbar(R.string.card_detail_title, true);

        pic = getIntent().getStringExtra("pic");
        cardId = getIntent().getStringExtra("cardId");
        mController = new UserCardDetailController(this);

        loadCardPic();

        adapter = new BaseQuickAdapter<CardFlowBean.CardFlowsBean, BaseViewHolder>(R.layout.item_card_flow) {
            @Override
            protected void convert(BaseViewHolder helper, CardFlowBean.CardFlowsBean item) {
                helper
                        .setText(R.id.tvDesc, getString(R.string.discount_amount) + item.getAmount())
                        .setText(R.id.tvDate, item.getFlowDate());
                // Type codes 01 to 04 each pick an icon; any other type sets no image.
                if ("01".equals(item.getType())) {
                    helper.setImageResource(R.id.iv, R.drawable.card_flow_01);
                } else if ("02".equals(item.getType())) {
                    helper.setImageResource(R.id.iv, R.drawable.card_flow_02);
                } else if ("03".equals(item.getType())) {
                    helper.setImageResource(R.id.iv, R.drawable.card_flow_03);
                } else if ("04".equals(item.getType())) {
                    helper.setImageResource(R.id.iv, R.drawable.card_flow_04);
                }
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(adapter);
        flow(true);

        // Refresh restarts at page 1 so that ok clears the list before adding rows.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            flow(false);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            flow(false);
        });
    }

    private void loadCardPic() {
        ImageLoaderWrapper.displayImage(this, mIv, pic);
    }

    public void flow(boolean isFirst) {
        mController.flow(cardId, page, isFirst, new UserCardDetailController.CardFlowAction() {
            @Override
            public void ok(CardFlowBean data) {
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();

                // Runs before the null check; null data makes setSpareAmount fall into its empty
                // state.
                setSpareAmount(data);
                if (data == null || data.getCardFlows().size() == 0) {
                    // Undoes the advance made by load-more, so after an empty page 3 the field
                    // returns to 2 and the next load-more asks for 3 again.
                    page--;
                    return;
                }
                // Page 1 means a first load or a refresh, so the old rows are dropped and
                // replaced; later pages append.
                if (page == 1) {
                    adapter.getData().clear();
                }
                adapter.addData(data.getCardFlows());
            }

            @Override
            public void fail() {
                page--;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }

    private void setSpareAmount(CardFlowBean data) {
        // -1 is the fallback for a missing or unparsable balance: null data or text like "abc"
        // both end in the catch and leave -1, which hides the header and shows the empty state,
        // while "12.50" shows the balance text and the content state.
        float spareAmount = -1;
        try {
            spareAmount = Float.parseFloat(data.getSpareAmount());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (spareAmount < 0) {
            mTvAccount.setVisibility(View.GONE);
            mIv.setVisibility(View.GONE);
            msvCardDetail.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            mTvAccount.setText(getString(R.string.card_spare_amount) + data.getSpareAmount());
            mTvAccount.setVisibility(View.VISIBLE);
            mIv.setVisibility(View.VISIBLE);
            msvCardDetail.setViewState(MultiStateView.ViewState.CONTENT);
        }
    }


    /**
     * The extra keys must match the ones initWidget reads back.
     */
    public static Intent newIntent(Context context, String pic, String cardId) {
        Intent intent = new Intent(context, UserCardDetailActivity.class);
        intent.putExtra("pic", pic);
        intent.putExtra("cardId", cardId);
        return intent;
    }
}
