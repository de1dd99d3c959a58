/*
 * Lets the user choose a coffee item for a device and order it. initWidget reads deviceId and
 * goodsId from the launching intent, then creates the controller and the list adapter; initData
 * depends on both. initData requests the device's order and its goods list, preselects and locks
 * the item matching goodsId, and shows the summed price of the checked items. Tapping commit sends
 * the selected item to the controller as a PayBean; on success it shows a toast and closes the
 * screen.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.CoffeeGoodsListAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.CoffeeController;
import zenvoza.cloudpick.model.CoffeeGoodsBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Tools;

public class CoffeeActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    private CoffeeGoodsListAdapter adapter;

    /**
     * Overwritten in initWidget by the intent extra, which is null rather than empty when the
     * extra is absent.
     */
    private String deviceId = "";

    private String goodsId = "";

    private CoffeeController controller;

    /**
     * Set to this in initWidget so the anonymous callbacks can pass the activity to
     * Tools.ToastMessage.
     */
    private CoffeeActivity mActivity;

    @OnClick({R.id.tv_commit_order})
    void toPay(View view) {
        // Only the adapter's selected goods is ordered, always with quantity 1, at its listed price
        // (in cents, as the goods list gave it). The user id comes from the current User.
        if (adapter.getSelectedGoods() == null) {
            Tools.ToastMessage(mActivity, getString(R.string.coffee_select_goods));
            return;
        }
        CoffeeController.PayBean payBean = new CoffeeController.PayBean();
        CoffeeController.DataBean data = new CoffeeController.DataBean();
        data.setGoodsId(adapter.getSelectedGoods().getGoodsId());
        data.setGoodsNum(1);
        data.setGoodsPrice(String.valueOf(adapter.getSelectedGoods().getGoodsPrice()));
        payBean.setUserId(User.getUser().getUserId());
        payBean.setDeviceId(deviceId);
        payBean.setGoodsItem(data);
        // deviceId goes into the PayBean and is also passed as a separate argument to the
        // controller.
        controller.toPay(payBean, deviceId, new CoffeeController.BaseAction() {
            @Override
            public void ok() {
                Tools.ToastMessage(mActivity, "订单成功");
                finish();
            }

            @Override
            public void fail(String msg) {
                Tools.ToastMessage(mActivity, msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coffee;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Binding must come before anything touches recyclerView or tvAmount, which stay null
        // until then.
        ButterKnife.bind(this);
        initCommonToolbar(R.string.coffee, true);
        deviceId = getIntent().getStringExtra("deviceId");
        goodsId = getIntent().getStringExtra("goodsId");
        controller = new CoffeeController(this);
        mActivity = this;
        adapter = new CoffeeGoodsListAdapter(new ArrayList<>());
        // Every click in the list recomputes the total, so tvAmount tracks the checked items.
        adapter.setListener(new CoffeeGoodsListAdapter.OnClickListener() {
            @Override
            public void onClick(CoffeeGoodsBean bean) {
                initAmount();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        controller.getOrder(deviceId, new CoffeeController.OrderAction() {
            @Override
            public void fail(String msg) {
                Tools.ToastMessage(mActivity, msg);
            }
        });
        controller.getCoffeeGoods(deviceId, new CoffeeController.CoffeeGoodsAction() {
            @Override
            public void ok(List<CoffeeGoodsBean> list) {
                // With a goodsId given, the matching item is marked checked and becomes the
                // adapter's selection, and further selection is turned off. The user can then
                // order only that item. This happens before setNewData, so the adapter gets a list
                // that is already marked. If nothing matches, the list is shown as returned.
                if (!TextUtils.isEmpty(goodsId)) {
                    for (CoffeeGoodsBean bean : list) {
                        if (bean.getGoodsId().equals(goodsId)) {
                            bean.setCheck(true);
                            if (!TextUtils.isEmpty(goodsId)) {
                                adapter.setIsCanSelect(false);
                                adapter.setSelectedGoods(bean);
                            }
                        }
                    }
                }
                adapter.setNewData(list);
                // Recomputed after setNewData because the total is read from the adapter's current
                // data.
                initAmount();
            }

            @Override
            public void fail(String msg) {
                Tools.ToastMessage(mActivity, msg);
            }
        });
    }

    private void initAmount() {
        if (adapter.getData() != null) {
            // Sums getFloatPrice over checked items only; for example, checked items at 1.5 and
            // 2.0 show "3.5", and no checked item shows "0.0".
            float amount = 0;
            for (CoffeeGoodsBean item : adapter.getData()) {
                if (item.isCheck()) {
                    amount = amount + item.getFloatPrice();
                }
            }
            tvAmount.setText(amount + "");
        }
    }


    /**
     * The extra keys must match the ones initWidget reads; a null goodsId leaves the list fully
     * selectable.
     */
    public static Intent newIntent(Context context, String deviceId, String goodsId) {
        Intent starter = new Intent(context, CoffeeActivity.class);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("goodsId", goodsId);
        return starter;
    }

}
