/*
 * Lists the user's points flow between two dates in a paged, pull-to-refresh list. The two date
 * fields start at the first day of the current month and at today. Their text is the filter, and
 * picking a new date in either one reloads from page 1. loadData turns the field text into a
 * whole-day time range and asks the controller for one page, replacing the list on refresh and
 * appending on load-more. pageNum advances only on success, and a page shorter than pageSize ends
 * load-more.
 */
package zenvoza.cloudpick.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.IntegralRecordAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.integral.IntegralRecordController;
import zenvoza.cloudpick.model.IntegralFlowBean;
import zenvoza.cloudpick.utils.Tools;

public class IntegralRecordActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tvStartTime)
    TextView mStartTime;
    @BindView(R.id.tvEndTime)
    TextView mEndTime;

    private IntegralRecordController controller = null;

    private int pageNum = 1;
    private int pageSize = 20;
    private List<IntegralFlowBean> flows = null;
    private IntegralRecordAdapter adapter = null;

    @OnClick(R.id.tv_back)
    void back(View view){
        finish();
    }

    /**
     * One handler serves both date fields; the tapped view's id picks which TextView the picker
     * edits.
     */
    @OnClick({R.id.tvStartTime, R.id.tvEndTime})
    void selectStartTime(View view){
        TextView textView = (view.getId() == R.id.tvStartTime? mStartTime : mEndTime);
        // The callback ignores the picked date and reloads from the fields' text, with the loading
        // flag on and as a refresh, so the list restarts at page 1.
        showTimePicker(textView, true, true, true, false, false, false, date -> loadData(true, true));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new IntegralRecordController(mActivity);
        flows = new ArrayList<>();

        // The date fields are the filter itself. loadData reads their text, so it must stay in
        // yyyy-MM-dd form.
        mStartTime.setText(getStartTime(new Date()));
        mEndTime.setText(getEndTime(new Date()));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new IntegralRecordAdapter(mActivity,flows);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false, true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true, true);
    }

    private void loadData(boolean isShowLoading , final boolean isRefresh){
        if(isRefresh){
            pageNum = 1;
            refreshLayout.setNoMoreData(false);
        }

        // Appending the times makes the range cover both whole days, from midnight of the start
        // day to the last second of the end day.
        String startTime = mStartTime.getText().toString() + " 00:00:00";
        String endTime = mEndTime.getText().toString() + " 23:59:59";

        controller.getIntegralRecord(isShowLoading, startTime, endTime,pageNum, pageSize, new IntegralRecordController.IntegralRecordAction() {
            @Override
            public void ok(List<IntegralFlowBean> flowList) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(isRefresh){
                    adapter.refreshDatas(flowList);
                }else{
                    adapter.addDatas(flowList);
                }
                adapter.notifyDataSetChanged();
                // With pageSize 20, a reply of 15 rows ends load-more. A full reply of 20 lets the
                // next pull fetch the following page.
                if(flowList.size() < pageSize){
                    refreshLayout.setNoMoreData(true);
                }
                // Only a successful reply advances the page, so a failed load-more retries the
                // same page number.
                pageNum++;
            }

            @Override
            public void fail(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Tools.ToastMessage(mActivity,msg);
            }
        });
    }

    /**
     * Formats only the year and month and appends "-01", giving the first day of the given date's
     * month in yyyy-MM-dd form.
     */
    private String getStartTime(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM"); //设置日期格式
        String time = df.format(date);
        return time + "-01";
    }

    /**
     * Returns the given date itself in yyyy-MM-dd form; initWidget passes the current date, so the
     * end field starts at today.
     */
    private String getEndTime(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); //设置日期格式
        return df.format(date);
    }

    public static Intent newIntent(Context context){
        return new Intent(context,IntegralRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_record;
    }
}
