/*
 * Shows the user's feedback entries in a pull-to-refresh list, with an empty-state message and
 * image when nothing comes back. The list is fetched through FeedbackListController on start, on
 * each pull and whenever the running instance gets a new intent. Each result is reordered so
 * entries with status "D" follow a synthetic header item at the end. Tapping a non-header row
 * opens the detail screen with that entry's data, and the create button opens the creation screen.
 * initRv assigns the adapter after the first fetch is started, so it must have run before the
 * success callback uses the adapter.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.FeedbackListAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.FeedbackListController;
import zenvoza.cloudpick.model.FeedbackListBean;

public class FeedbackListActivity extends BaseActivity {

    /**
     * Filled by FeedbackListActivity_ViewBinding from the layout and set back to null on unbind.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.msvFeedback)
    MultiStateView msvFeedback;
    /**
     * Holds the reordered list, including the header item whose isHistoryTitle is true.
     */
    private FeedbackListAdapter adapter;
    FeedbackListController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The empty-state text and image live inside the EMPTY view of msvFeedback, so they are
        // looked up there rather than in the activity layout.
        TextView errorTextView = msvFeedback.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tvMSVContent);
        ImageView iv_empty=msvFeedback.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.mImageView);
        errorTextView.setText(getResources().getString(R.string.msv_feedback));
        Glide.with(this).load(R.mipmap.ic_no_feedback).into(iv_empty);
        initCommonToolbar(R.string.title_feedback, true);
        controller = new FeedbackListController(getActivity());
        // The whole list comes from one unpaged call, so load-more is off, and a pull reloads
        // everything without a progress dialog.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(l -> getFeedbackList(false));
        getFeedbackList(false);
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedbackListAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the reordered list, so it can land on the header item,
                // which has no feedback data.
                FeedbackListBean.FeedbackBean item = FeedbackListActivity.this.adapter.getData().get(position);
                if (item.isHistoryTitle) {
                    return; // the history header opens nothing
                }
                String feedbackId=item.getFeedbackId();
                String feedbackDesc=item.getFeedbackDesc();
                String gmtCreateStr=item.getGmtCreate();
                // The same "D" status that puts an entry under the header is passed on as the
                // detail screen's isFinish flag.
                boolean isFinish="D".equals(item.getFeedbackStatus());
                startActivity(FeedbackDetailActivity.newIntent(FeedbackDetailActivity.FROM_FEEDBACK_LIST,getActivity(),feedbackId,feedbackDesc,gmtCreateStr,isFinish));
            }
        });
        rv.setAdapter(adapter);
    }

    public void getFeedbackList(boolean showDialog) {
        controller.getFeedbackList(showDialog, new FeedbackListController.FeedbackListAction() {
            @Override
            public void ok(FeedbackListBean bean) {
                // Both callbacks stop the pull indicator, so it never stays spinning whether the
                // request succeeds or fails.
                refresh.finishRefresh();
                List<FeedbackListBean.FeedbackBean> list = bean.getFeedbackList();
                // On a null list the view state is left as it was, and the adapter still receives
                // whatever getFeedbackList returns.
                if (list != null) {
                    if (list.size() > 0) {
                        msvFeedback.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        msvFeedback.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    List<FeedbackListBean.FeedbackBean> finishList = new ArrayList<>();
                    // Moves every "D" entry out in place, and i-- re-reads the slot the next
                    // element shifted into; for [A(D), B(D), C], removing A at 0 brings B to 0,
                    // which is checked next.
                    for (int i = 0; i < list.size(); i++) {
                        FeedbackListBean.FeedbackBean feedbackBean=list.get(i);
                        String status=feedbackBean.getFeedbackStatus();
                        if ("D".equals(status)) {
                            finishList.add(feedbackBean);
                            list.remove(i);
                            i--;
                        }
                    }
                    // The header is only added when at least one entry moved, so [A(D), B, C(D)]
                    // becomes [B, header, A, C] while [B] stays [B].
                    if (finishList.size() > 0) {
                        FeedbackListBean.FeedbackBean historyTitle = new FeedbackListBean.FeedbackBean();
                        historyTitle.isHistoryTitle = true;
                        list.add(historyTitle);
                        list.addAll(finishList);
                    }

                }
                adapter.setNewData(bean.getFeedbackList());
            }

            @Override
            public void fail() {
                // On failure the old list and view state are kept; only the indicator stops.
                refresh.finishRefresh();
            }
        });
    }

    @OnClick(R.id.tvCreateFeedback)
    void createFeedback(View view) {
        startActivity(CreateFeedbackActivity.newIntent(getActivity()));
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackListActivity.class);
    }

    /**
     * A new intent delivered to the existing instance reloads the list instead of showing the
     * earlier data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getFeedbackList(false);
    }
}
