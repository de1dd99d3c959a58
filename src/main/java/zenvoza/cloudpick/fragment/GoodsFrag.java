/*
 * Shows a store picker, the goods types of the chosen store and the goods of the selected type,
 * with pull-to-refresh. Loading runs as a chain of controller callbacks. lazyLoadData fetches the
 * stores and fills the spinner, onStoreChange fetches that store's types, and selecting a type
 * fetches its goods using the store id read back from the spinner. Pull-to-refresh restarts the
 * chain from the store fetch. The callbacks that end the chain, on success or failure, call
 * finishRefresh so the refresh header closes.
 */
package zenvoza.cloudpick.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.GoodsFragGoodsAdapter;
import zenvoza.cloudpick.adapter.GoodsFragTypesAdapter;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.GoodsListController;
import zenvoza.cloudpick.model.GoodsListBean;
import zenvoza.cloudpick.model.GoodsTypeBean;
import zenvoza.cloudpick.model.StoreBean;
import zenvoza.cloudpick.widget.spinner.MaterialSpinner;
import zenvoza.cloudpick.widget.spinner.MaterialSpinnerAdapter;

public class GoodsFrag extends BaseFragment {

    @BindView(R.id.rvTypes)
    RecyclerView rvTypes;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.spinnerStores)
    MaterialSpinner spinnerStores;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    GoodsListController controller;

    GoodsFragTypesAdapter typesAdapter;
    GoodsFragGoodsAdapter goodsAdapter;

    @Override
    protected void initWidget() {
        rvTypes.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));
        rvGoods.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));

        // lazyLoadData and every callback below use this controller, so they depend on initWidget
        // having run first.
        controller = new GoodsListController(hostActivity);

        typesAdapter = new GoodsFragTypesAdapter(R.layout.item_types_goods_frag);
        // Tapping a type loads its goods, and the highlight moves to that row only once the load
        // succeeds, so a failed load keeps the previous selection. onStoreChange also calls this
        // listener directly with a null view, which the listener never reads.
        typesAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsTypeBean.TypeListBean bean = (GoodsTypeBean.TypeListBean) adapter.getData().get(position);
            controller.getGoodsList(getStoreId(), bean, new GoodsListController.GoodsListAction() {
                @Override
                public void ok(GoodsListBean bean) {
                    hostActivity.hideLoading();
                    refresh.finishRefresh();
                    typesAdapter.setSelectedPos(position);
                    goodsAdapter.setNewData(bean.getGoodsInfoList());
                }

                @Override
                public void fail() {
                    // On failure the loading indicator and refresh header are closed too, and the
                    // goods list is left unchanged.
                    hostActivity.hideLoading();
                    refresh.finishRefresh();
                }
            });
        });
        rvTypes.setAdapter(typesAdapter);

        // Starts with no goods data; rows arrive later through setNewData.
        goodsAdapter = new GoodsFragGoodsAdapter(R.layout.item_goods, R.layout.item_goods_title, null);
        rvGoods.setAdapter(goodsAdapter);

        // The spinner starts with an empty store list until lazyLoadData gives it an adapter
        // holding the fetched stores.
        spinnerStores.setAdapter(new MaterialSpinnerAdapter(hostActivity, new ArrayList()));
        spinnerStores.setOnItemSelectedListener((view, position, id, item) -> {
            onStoreChange(position);
        });

        // Only pull-down refresh is used, and it reloads everything from the store list down.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener((layout) -> {
            lazyLoadData();
        });
    }

    private void onStoreChange(int i) {
        Log.e("tag", "");

        // The position indexes the spinner's current items, which are store beans. A null item
        // list makes this method do nothing.
        List items = spinnerStores.getItems();
        if (items != null) {
            String storeId = ((StoreBean.GsdStoreListBean) items.get(i)).getStoreId();
            controller.getGoodsTypes(storeId, new GoodsListController.GoodsTypeAction() {
                @Override
                public void ok(GoodsTypeBean bean) {
                    typesAdapter.setNewData(bean.getTypeList());
                    // A non-empty type list selects its first entry and loads its goods at once.
                    // An empty one only closes the refresh header and leaves the old goods shown.
                    if (bean.getTypeList() != null && bean.getTypeList().size() > 0) {
                        typesAdapter.setSelectedPos(0);
                        typesAdapter.getOnItemClickListener().onItemClick(typesAdapter, null, 0);
                    } else {
                        refresh.finishRefresh();
                    }
                }

                @Override
                public void fail() {
                    refresh.finishRefresh();
                }
            });
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();

        controller.getStores(new GoodsListController.StoreAction() {
            @Override
            public void ok(StoreBean bean) {
                // A null bean or an empty store list ends the refresh without touching the
                // spinner. Otherwise the spinner gets the new stores and the first one is loaded.
                if (bean == null || bean.getGsdStoreList().size() <= 0) {
                    refresh.finishRefresh();
                } else {
                    spinnerStores.setAdapter(new MaterialSpinnerAdapter(hostActivity, bean.getGsdStoreList()));
                    onStoreChange(0);
                }
            }

            @Override
            public void fail() {
                refresh.finishRefresh();
            }
        });
    }

    public String getStoreId() {
        // For example, with three stores index 2 gives the third store's id, and index 3 gives an
        // empty string, as does any index when the list is null.
        int selectedIndex = spinnerStores.getSelectedIndex();
        List items = spinnerStores.getItems();
        if (items != null && selectedIndex <= items.size() - 1) {
            return ((StoreBean.GsdStoreListBean) items.get(selectedIndex)).getStoreId();
        }
        return "";
    }

    /**
     * Both this mode hook and the status bar setup request the non-dark style.
     */
    @Override
    protected void setMode() {
        setDarkMode(false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setDarkMode(false);
    }

    /**
     * Builds the fragment with an empty argument bundle, and the fragment reads no arguments.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        GoodsFrag fragment = new GoodsFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_goods;
    }
}
