/*
 * Shows a paged list of recharge flow records with pull-to-refresh and load-more. initWidget
 * connects the RecyclerView to an adapter over the flows list and routes both gestures into
 * loadData, and initData makes the first request. loadData treats pageNum as the next page to ask
 * the controller for. It resets pageNum to 1 on refresh and advances it after each successful
 * page. It turns off further loading once a page comes back shorter than pageSize.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.RechargeRecordAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.RechargeRecordController;
import zenvoza.cloudpick.model.RechargeFlowBean;
import zenvoza.cloudpick.utils.Tools;

public class RechargeRecordActivity extends BaseActivity{

    private RechargeRecordController controller;
    /**
     * pageNum is the 1-based page the next request asks for; pageSize is both the request size and
     * the limit used to detect the last page.
     */
    private int pageNum = 1,pageSize = 20;
    /**
     * Handed to the adapter when it is created; later loads change the data through the adapter's
     * refreshDatas and addDatas calls.
     */
    private List<RechargeFlowBean> flows = null;
    private RechargeRecordAdapter adapter = null;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @OnClick(R.id.tv_back)
    void back(View view){
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new RechargeRecordController(mActivity);
        flows = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RechargeRecordAdapter(mActivity,flows);
        recyclerView.setAdapter(adapter);
        // Refresh restarts at page 1 and replaces the list, while load-more appends the next page;
        // both pass isDialog false, unlike the first load.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false,true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false,false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load passes isDialog true and relies on initWidget having already created the
        // controller and adapter.
        loadData(true,true);
    }
    private void loadData(boolean isDialog,boolean isRefresh){
        if (isRefresh){
            pageNum = 1;
            // Clears an earlier end-of-list state so load-more works again after a refresh.
            refreshLayout.setNoMoreData(false);
        }
        controller.getRechargeRecord(isDialog, pageNum, pageSize, new RechargeRecordController.RechargeRecordAction() {
            @Override
            public void ok(List<RechargeFlowBean> records) {
                // Both finish calls run whichever gesture started the request, so one callback
                // serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (isRefresh){
                    adapter.refreshDatas(records);
                }else {
                    adapter.addDatas(records);
                }
                adapter.notifyDataSetChanged();
                // A short page marks the end: with pageSize 20, a page of 20 records leaves
                // load-more enabled and a following page of 7 disables it. An exactly full last
                // page keeps it enabled until an empty page arrives.
                if (records.size() < pageSize){
                    refreshLayout.setNoMoreData(true);
                }
                // Advanced only on success, so after fail the next load-more asks for the same
                // page again.
                pageNum++;
            }

            @Override
            public void fail(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Tools.ToastMessage(mActivity,message);
            }
        });

    }

    public static Intent newIntent(Context mActivity){
        return new Intent(mActivity, RechargeRecordActivity.class);
    }
}
