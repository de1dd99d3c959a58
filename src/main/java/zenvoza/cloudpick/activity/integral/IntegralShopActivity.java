/*
 * Runs the points shop screen: the account's point balance, points about to expire, a row of
 * category tabs, and a two-column paged product grid that can be filtered by a points range.
 * initData asks the controller for the balance, the expiry and the first page with its categories.
 * Pull-to-refresh, load-more, tab clicks and range clicks all go through loadData. The shared map
 * carries the request parameters (catelogId, pageNum, pageSize, minScore, maxScore) between these
 * calls, and pageNum goes up by one after each successful page. Tapping an in-stock product asks
 * for confirmation, calls the exchange endpoint and reloads everything on success.
 */
package zenvoza.cloudpick.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.IntegralProductAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.integral.IntegralShopController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.IntegralProductBean;
import zenvoza.cloudpick.model.IntegralProductCatelogBean;
import zenvoza.cloudpick.utils.DateUtil;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.widget.ConfirmDialog;

/**
 * Synopsis 积分商城
 */
public class IntegralShopActivity extends BaseActivity {
    // 创建控制器
    private IntegralShopController controller = null;

    @BindView(R.id.layout_integral_type) // 绑定积分分类容器
    LinearLayout layoutIntegralCateLog;
    @BindView(R.id.tv_integral) // 绑定积分文本框
    TextView tvIntegral;

    /**
     * Holds one inflated tab view per category, in the same order as the server list, so a tab's
     * tag index is also its index here; separator lines are not stored.
     */
    private List<View> cateLogViews = null; // 积分商品分类集合
    private List<IntegralProductBean> productBeans = null; // 积分商品集合
    private IntegralProductAdapter adapter = null; // 积分商品适配器
    @BindView(R.id.refresh_layout) // 绑定刷新组件
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) // 绑定积分商品容器
    RecyclerView recyclerView;

    private View footer; // Item底部视图
    @BindView(R.id.tv_all) // 绑定积分范围全部文本框
    TextView tvAll;
    @BindView(R.id.tv_value_1_50) // 绑定积分范围1-50文本框
    TextView tvValue1_50;
    @BindView(R.id.tv_value_51_100) // 绑定积分范围51-100文本框
    TextView tvValue51_100;
    @BindView(R.id.tv_value_101_200) // 绑定积分范围101-200文本框
    TextView tvValue101_200;
    @BindView(R.id.tv_value_200) // 绑定积分范围200以上文本框
    TextView tvValue200;
    @BindView(R.id.layout_value) // 绑定积分范围容器
    LinearLayout layoutValue;
    /**
     * Request parameters sent by both initData and loadData; keys stay between requests, so a
     * category or range chosen earlier stays in force until it is replaced or removed.
     */
    private Map<String, String> map = new HashMap<>(); // 请求参数集合
    /**
     * Range buttons in the order All, 1-50, 51-100, 101-200, 200+, so an index here matches
     * rangePosition and the case numbers in onClick.
     */
    private List<TextView> valueViews = null; // 积分范围文本框集合
    @BindView(R.id.tv_score_expired) // 绑定积分过期提示文本框
    TextView tvScoreExpired;
    /**
     * Index of the highlighted category tab; it is kept across reloads so initData can select the
     * same tab again.
     */
    private int catePosition = 0; // 积分分类位置
    /**
     * Index into valueViews of the active range filter; 0 means map holds no minScore or maxScore.
     */
    private int rangePosition = 0; // 积分范围位置
    /**
     * Next page to request: reset to 1 on refresh and incremented after each successful load, so
     * it is 2 once the first page is shown.
     */
    private int pageNum = 1; // 页码
    private int pageSize = 10; // 每页数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_shop;
    }

    /**
     * 初始化沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new IntegralShopController(mActivity);
        cateLogViews = new ArrayList<>();
        productBeans = new ArrayList<>();
        valueViews = new ArrayList<>();
        // This add order must match the indices used in onClick and selectRangeValue.
        valueViews.add(tvAll);
        valueViews.add(tvValue1_50);
        valueViews.add(tvValue51_100);
        valueViews.add(tvValue101_200);
        valueViews.add(tvValue200);
        // 设置RecyclerView布局管理器为2列垂直排列
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // 创建积分商城适配器并设置事件监听
        adapter = new IntegralProductAdapter(mActivity, productBeans, new IntegralProductAdapter.onClickListener() {
            @Override
            public void onClick(IntegralProductBean itemData) {
                // 如果剩余库存大于0，弹出确认兑换对话框
                if (itemData.getTotalNum() - itemData.getNum() > 0) {// 确认兑换
                    new ConfirmDialog(mActivity, mActivity.getResources().getString(R.string.confirm_cancel), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void confirm() {
                            // 调用兑换接口
                            controller.exchangeIntegralProduct(itemData.getProductId(), new BaseAction() {
                                @Override
                                public void ok() {
                                    Tools.ToastMessage(mActivity, R.string.exchange_success);
                                    // Reloads the balance, the expiry, the categories and the
                                    // first page so the spent points and the new stock show up.
                                    initData();
                                }

                                @Override
                                public void fail(String error) {
                                    Tools.ToastMessage(mActivity, error);
                                }
                            });
                        }
                    }).show();
                }
            }
        });
        // 设置加载空视图
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout_item, null);
        // 获取底部视图
        footer = LayoutInflater.from(mActivity).inflate(R.layout.rc_footer_item, null);
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
        // 设置刷新加载监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Refresh resets pageNum to 1 and replaces the list; load more requests the current
            // pageNum and appends to the list.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 页码设置为1
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载下一页
                loadData(false);
            }
        });
    }

    /**
     * 初始化控件数据
     */
    @Override
    protected void initData() {
        super.initData();
        pageNum = 1; // the controller asks for page 1 again
        // Clears the no-more-data flag so load-more works again after an earlier empty page.
        refreshLayout.setNoMoreData(false);
        // 调用接口获取账号的积分数量
        controller.getIntegral(new IntegralShopController.IntegralAction() {
            @Override
            public void ok(int integral) {
                tvIntegral.setText(integral + ""); // 显示积分
            }

            @Override
            public void fail(String error) {
                Tools.ToastMessage(mActivity, error);
            }
        });
        // 调用接口获取账号的过期积分数量
        controller.getExpiringScore(new IntegralShopController.ExpiringScoreAction() {
            @Override
            public void ok(int total, long time) {
                // The tip shows only for a positive total, filled with that total and the expiry
                // time formatted as yyyy-MM-dd; otherwise the text is cleared so an old tip does
                // not remain.
                if (total > 0) {
                    String mTime = DateUtil.getStringDate(time, "yyyy-MM-dd");
                    tvScoreExpired.setText(String.format(getResources().
                            getString(R.string.points_expired_tip), total, mTime));
                } else {
                    tvScoreExpired.setText("");
                }
            }
        });
        // 调用接口获取积分商品
        controller.getIntegralProductType(catePosition, map, new IntegralShopController.IntegralProductTypeAction() {
            // Rebuilds the tabs, reselects catePosition and stores its catelogId in map for later
            // pages, then replaces the grid with the returned products.
            @Override
            public void ok(List<IntegralProductCatelogBean> catelogBeans, int total, List<IntegralProductBean> data) {
                if (catelogBeans.size() > 0) {// 显示积分范围
                    layoutValue.setVisibility(View.VISIBLE);
                }
                addCateLogView(catelogBeans); // 添加分类视图
                // If the new category list is no longer than catePosition, no tab is highlighted.
                if (catelogBeans.size() > catePosition) {
                    selectProductCatelog(catePosition); // 选择指定的分类
                    map.put("catelogId", catelogBeans.get(catePosition).getCatelogId());
                }
                adapter.setCount(total);
                adapter.refreshDatas(data);// 刷新数据
                // A null or empty first page marks the end of the list for the refresh layout.
                if (data == null || data.size() == 0) {
                    refreshLayout.setNoMoreData(true); // 无更多数据
                }
                adapter.notifyDataSetChanged();
                // After page 1 is shown, this makes the next load-more ask for page 2.
                pageNum++;
            }

            @Override
            public void fail(String error) {
                Tools.ToastMessage(mActivity, error);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新数据
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            refreshLayout.setNoMoreData(false); // 还有跟多数据
        }
        // Page number and size are written into the shared map just before each request, next to
        // any catelogId and score range already there.
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // 调用接口获取积分商品列表
        controller.getIntegralProductList(false, map, new IntegralShopController.IntegralProductAction() {
            // Both finish calls run in ok and in fail, because the same callback serves refresh
            // and load-more and either spinner may be active.
            @Override
            public void ok(int total, List<IntegralProductBean> data) {
                // 刷新页面视图
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.setCount(total);
                // pageNum still holds the page just requested. A value of 1 replaces the list and
                // anything higher appends; for example, the first load-more after page 1 has
                // pageNum 2 and appends.
                if (pageNum == 1) {
                    adapter.refreshDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                // An empty page marks the end, so load-more stops until a refresh or initData
                // clears the flag.
                if (data == null || data.size() == 0) {
                    refreshLayout.setNoMoreData(true);
                }
                adapter.notifyDataSetChanged();
                pageNum++;
            }

            @Override
            public void fail(String error) {
                // pageNum is not advanced on failure, so the next load-more asks for the same page
                // again.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Tools.ToastMessage(mActivity, error);
            }
        });

    }

    /**
     * 添加积分分类视图
     *
     * @param catelogBeans 积分分类集合
     */
    private void addCateLogView(List<IntegralProductCatelogBean> catelogBeans) {
        // Removes the old tabs and separators so repeated calls from initData do not stack
        // duplicates.
        layoutIntegralCateLog.removeAllViews();
        cateLogViews.clear();
        for (int i = 0; i < catelogBeans.size(); i++) {
            // A separator goes before every tab except the first, since childCount is 0 only
            // before the first tab is added.
            if (layoutIntegralCateLog.getChildCount() > 0) {
                View line = LayoutInflater.from(mActivity).inflate(R.layout.integral_catelog_item_line, null, false);
                layoutIntegralCateLog.addView(line);
            }
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.integral_catelog_item, null, false);
            // The tag stores the tab's index, which the click handler reads back to compare with
            // catePosition.
            itemView.setTag(i);
            // Captured for each tab so its click handler sends that tab's category id.
            String cateLogId = catelogBeans.get(i).getCatelogId();
            TextView tvTitle = itemView.findViewById(R.id.tv_type_name);
            tvTitle.setText(catelogBeans.get(i).getCatelogName());
            layoutIntegralCateLog.addView(itemView);
            cateLogViews.add(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.
                            getTag();// 获取当前的分类位置
                    // Clicking the already selected tab does nothing. Another tab restyles, sets
                    // catelogId and reloads from page 1, keeping any range filter already in map.
                    if (position != catePosition) {
                        selectProductCatelog(position);
                        map.put("catelogId", cateLogId);
                        loadData(true);
                    }
                }
            });
        }
    }

    /**
     * 选择积分分类
     *
     * @param position 分类位置
     */
    private void selectProductCatelog(int position) {
        // Resets every tab first so only one tab ends up highlighted; position must be below
        // cateLogViews.size().
        clearAll();
        catePosition = position;
        View view = cateLogViews.get(position);
        TextView textView = view.findViewById(R.id.tv_type_name);
        View line = view.findViewById(R.id.line);
        // Selected style is red text at 16dip with a red underline; clearAll sets grey text at
        // 14dip with a transparent line.
        textView.setTextColor(getResources().getColor(R.color.c_e0242e));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        line.setBackgroundColor(getResources().getColor(R.color.c_e0242e));
    }

    /**
     * 清除所有积分商品样式
     */
    private void clearAll() {
        for (int i = 0; i < cateLogViews.size(); i++) {
            View view = cateLogViews.get(i);
            TextView textView = view.findViewById(R.id.tv_type_name);
            View line = view.findViewById(R.id.line);
            textView.setTextColor(getResources().getColor(R.color.c_333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            line.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @OnClick(R.id.tv_back)
    // 返回上一页
    void goback(View view) {
        finish();
    }

    @OnClick(R.id.tv_exchange_record) // 跳转兑换记录
    void toExchangeRecord(View view) {
        startActivity(ExchangeRecordActivity.newIntent(mActivity));
    }

    /**
     * Tapping the balance text opens the points history.
     */
    @OnClick(R.id.tv_integral) // 跳转积分记录
    void toIntegralRecord(View view) {
        startActivity(IntegralRecordActivity.newIntent(mActivity));
    }

    @OnClick(R.id.layout_role) // 积分规则
    void toIntegralRole(View view) {
        startActivity(IntegralRuleActivity.newIntent(mActivity));
    }
    @OnClick({R.id.tv_all, R.id.tv_value_1_50, R.id.tv_value_51_100,
            R.id.tv_value_101_200, R.id.tv_value_200}) // 绑定事件注解
    void onClick(View view) {
        // Each range button acts only when it is not already active. It restyles, updates minScore
        // and maxScore in map, and reloads from page 1. All removes both bounds; 200+ sets only
        // minScore 201 and leaves no upper bound.
        switch (view.getId()) {
            case R.id.tv_all:
                if (rangePosition != 0) {
                    selectRangeValue(0);
                    map.remove("minScore");
                    map.remove("maxScore");
                    loadData(true);
                }
                break;
            case R.id.tv_value_1_50:
                if (rangePosition != 1) {
                    selectRangeValue(1);
                    map.put("minScore", "1");
                    map.put("maxScore", "50");
                    loadData(true);
                }
                break;
            case R.id.tv_value_51_100:
                if (rangePosition != 2) {
                    selectRangeValue(2);
                    map.put("minScore", "51");
                    map.put("maxScore", "100");
                    loadData(true);
                }
                break;
            case R.id.tv_value_101_200:
                if (rangePosition != 3) {
                    selectRangeValue(3);
                    map.put("minScore", "101");
                    map.put("maxScore", "200");
                    loadData(true);
                }
                break;
            case R.id.tv_value_200:
                if (rangePosition != 4) {
                    selectRangeValue(4);
                    map.put("minScore", "201");
                    map.remove("maxScore");
                    loadData(true);
                }
                break;
        }
    }

    /**
     * Sets all five range buttons to the off style, then marks the one at index; index follows the
     * valueViews order.
     */
    private void selectRangeValue(int index) {
        rangePosition = index;
        for (int i = 0; i < valueViews.size(); i++) {
            valueViews.get(i).setBackground(getResources().getDrawable(R.drawable.integral_select_off));
            valueViews.get(i).setTextColor(getResources().getColor(R.color.c_333));
        }
        valueViews.get(index).setBackground(getResources().getDrawable(R.drawable.integral_select_on));
        valueViews.get(index).setTextColor(getResources().getColor(R.color.c_e0242e));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads everything only for the adapter's REQUEST_CODE with RESULT_OK; any other result
        // is ignored.
        if (requestCode == IntegralProductAdapter.REQUEST_CODE && resultCode == RESULT_OK) {
            initData();// 刷新数据
        }
    }

    /**
     * Intent for opening this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, IntegralShopActivity.class);
    }
}
