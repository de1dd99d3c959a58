/*
 * Shows a vertical list of stores fetched through ShopListController, one row per StoreInfo.Info.
 * initWidget binds views, sets the toolbar title, builds the adapter with a row-click callback and
 * a row-render callback, then calls getStores, whose success callback hands the fetched list to
 * the adapter. renderItem fills each row with the store's name, address and image and sets zoom
 * limits on the row's gesture view.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.util.ArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CommonRecyclerViewAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.ShopListController;
import zenvoza.cloudpick.model.StoreInfo;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

/**
 * 门店列表
 */
public class ShopListActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tb_main)
    Toolbar mTbMain;
    @BindView(R.id.rv)
    RecyclerView mRv;
    ShopListController mShopListController;
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 8888;

    private CommonRecyclerViewAdapter<StoreInfo.Info> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initWidget() {
        // Binding comes first because every later step in this method uses the bound fields.
        ButterKnife.bind(this);
        initCommonToolbar(R.string.title_store_address, true);

        mShopListController = new ShopListController(this);

        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The first lambda receives the clicked position, the second the item and its row view to
        // fill in.
        adapter = new CommonRecyclerViewAdapter<>(this, R.layout.item_shop, (v, pos) -> {
            toStoreDetail(pos);
        }, (infoBean, view) -> {
            renderItem(infoBean, view);
        });

        mRv.setAdapter(adapter);

        // Called last, after the adapter is attached, so the success callback always has an
        // adapter to fill.
        getStores();
    }

    private void renderItem(StoreInfo.Info bean, View view) {
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        tvDesc.setText(bean.getAddress());
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(bean.getName());
        GestureFrameLayout gestureView = view.findViewById(R.id.gestureView);
        GestureController controller = gestureView.getController();
        // Lets the row content be zoomed from half size up to ten times, with bounds type INSIDE.
        controller.getSettings()
                .setBoundsType(Settings.Bounds.INSIDE)
                .setMaxZoom(10f)
                .setMinZoom(0.5f);

        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        // A null or empty image URL clears ivIcon.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImageLoaderWrapper.displayImage(this, ivIcon, bean.getImageUrl());
        } else {
            ImageLoaderWrapper.displayImage(this, ivIcon, null);
        }
    }

    private void getStores() {
        mShopListController.getShops(new ShopListController.ShopAction() {

            @Override
            public void ok(ArrayList<StoreInfo.Info> data) {
                adapter.setDataSource(data);
            }

            @Override
            public void fail() {

            }
        });
    }

    private void toStoreDetail(int pos) {

    }

    /**
     * Builds an explicit intent for this screen; it needs no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ShopListActivity.class);
    }

}
