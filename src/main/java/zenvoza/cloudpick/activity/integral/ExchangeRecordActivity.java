/*
 * Lists the user's exchange records in a paged, pull-to-refresh list. initWidget builds the
 * controller, the adapter and the refresh listener. initData then loads page one with the loading
 * flag on, and later pulls go through the same loadData with that flag off. loadData keeps pageNum
 * as the next page to ask for and advances it only after a successful reply, so a failed load-more
 * retries the same page. A short page switches the footer to its no-more-data state.
 */
package zenvoza.cloudpick.activity.integral;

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
import zenvoza.cloudpick.adapter.ExchangeRecordAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.integral.ExchangeRecordController;
import zenvoza.cloudpick.model.ExchangeRecordBean;
import zenvoza.cloudpick.utils.Tools;

public class ExchangeRecordActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initWidget. loadData needs it and the adapter, so initData relies on initWidget
     * having run first.
     */
    private ExchangeRecordController controller = null;

    private int pageNum = 1;
    private int pageSize = 10;
    private List<ExchangeRecordBean> exchangeRecords = null;
    private ExchangeRecordAdapter adapter = null;

    @OnClick(R.id.tv_back)
    void back(View view){
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new ExchangeRecordController(mActivity);
        exchangeRecords = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ExchangeRecordAdapter(mActivity,exchangeRecords);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false,true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadData(true,true);
    }

    /**
     * A refresh restarts at page 1 and clears the no-more-data state before the request, so
     * loading can resume after the end of the list was reached.
     */
    private void loadData(boolean isShowLoading , final boolean isRefresh){
        if(isRefresh){
            pageNum = 1;
            refreshLayout.setNoMoreData(false);
        }
        controller.getExchangeRecord(isShowLoading, pageNum, pageSize, new ExchangeRecordController.ExchangeRecordAction() {
            @Override
            public void ok(List<ExchangeRecordBean> data) {
                // Both finish calls run on every reply, since the same callback serves pull-down
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(isRefresh){
                    adapter.refreshDatas(data);
                }else{
                    adapter.addDatas(data);
                }
                adapter.notifyDataSetChanged();
                // With pageSize 10, a reply of 7 rows marks the end. A reply of exactly 10 leaves
                // load-more on, and a later empty page then ends it.
                if(data.size() < pageSize){
                    refreshLayout.setNoMoreData(true);
                }
                pageNum++;
            }

            @Override
            public void fail(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Tools.ToastMessage(mActivity,error);
            }
        });
    }

    public static Intent newIntent(Context context){
        return new Intent(context,ExchangeRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_record;
    }
}
