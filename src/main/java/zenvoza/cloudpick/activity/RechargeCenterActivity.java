/*
 * Recharge screen that shows the balance with recharge and bonus totals, lists recharge packages,
 * and runs a package purchase through order creation, payment and a status check. Tapping a
 * package builds a one-item order and asks RechargeCenterController to create it. The returned
 * order id and payment types fill a PayOrderDialog, and the channel picked there triggers the
 * recharge call and then a status query. A "success" status refreshes the balance in place. Any
 * other status opens the main screen's order list and closes this one. Controller failures are
 * shown as toasts.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.RechargeCenterAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.RechargeCenterController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.CouponBean;
import zenvoza.cloudpick.model.PayTypeBean;
import zenvoza.cloudpick.model.RechargeBean;
import zenvoza.cloudpick.model.RechargeGoodsBean;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;
import zenvoza.cloudpick.widget.PayOrderDialog;

public class RechargeCenterActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.tv_give_money)
    TextView tvGiveMoney;


    private RechargeCenterController controller;
    private RechargeCenterAdapter adapter;
    private List<RechargeGoodsBean> goodsBeanList;
    /**
     * Replaced on each order that returns payment types; getRechargeStatus dismisses whichever
     * dialog is current.
     */
    private PayOrderDialog payOrderDialog;
    private Map<String, CouponBean> map;
    /**
     * One instance reused for every order: its channel is fixed here and only goodsInfo is
     * replaced per tap.
     */
    private RechargeBean rechargeBean;

    public static Intent newIntent(Context context) {
        return new Intent(context, RechargeCenterActivity.class);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new RechargeCenterController(mActivity);
        goodsBeanList = new ArrayList<>();
        map = new HashMap<>();
        rechargeBean = new RechargeBean(Constants2.CHANNEL);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives goodsBeanList, and a tapped row reports its bean and display text
        // to start an order.
        adapter = new RechargeCenterAdapter(mActivity, goodsBeanList, new RechargeCenterAdapter.OnClickListener() {
            @Override
            public void onClick(RechargeGoodsBean bean, String desc) {
                // Each tap orders exactly one unit of the tapped package.
                RechargeBean.DataBean dataBean = new RechargeBean.DataBean();
                dataBean.setGoodsId(bean.getGoodsId());
                dataBean.setGoodsNum(1);
                List<RechargeBean.DataBean> goodsInfo = new ArrayList<>();
                goodsInfo.clear();
                goodsInfo.add(dataBean);
                rechargeBean.setGoodsInfo(goodsInfo);
                controller.createRechargeOrder(rechargeBean, new RechargeCenterController.RechargeOrderAction() {
                            @Override
                            public void ok(String orderId, List<PayTypeBean> payTypes) {
                                // With no payment types the order cannot be paid, so a toast is
                                // shown instead of the dialog.
                                if (payTypes.size() > 0) {
                                    payOrderDialog = new PayOrderDialog(mActivity);
                                    // The dialog shows the tapped package's price and the row's
                                    // description.
                                    payOrderDialog.setOrder(bean.getPrice(), desc, payTypes);
                                    payOrderDialog.setPayListener(new PayOrderDialog.PayOnclickListener() {
                                        @Override
                                        public void pay(String payChannel) {
                                            controller.recharge(orderId, payChannel, new BaseAction() {
                                                @Override
                                                public void ok() {
                                                   // The recharge call succeeding does not settle the
                                                   // outcome; the status query for this orderId decides
                                                   // what happens next.
                                                   getRechargeStatus(orderId);
                                                }

                                                @Override
                                                public void fail(String message) {
                                                    Tools.ToastMessage(getActivity(), message);
                                                }
                                            });
                                        }
                                    });
                                    new XPopup.Builder(mActivity)
                                            .asCustom(payOrderDialog)
                                            .show();
                                } else {
                                    Tools.ToastMessage(getActivity(), R.string.no_alternative_payment_method);
                                }
                            }

                            @Override
                            public void fail(String message) {
                                Tools.ToastMessage(mActivity, message);
                            }
                        }
                );
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Balance and package list are requested separately, each with its own failure toast.
        getBalance();
        controller.getRechargeList(new RechargeCenterController.RechargeAction() {
            @Override
            public void ok(Map<String, CouponBean> couponMap, List<RechargeGoodsBean> rechargeGoodsBeanList) {
                // The coupon map is handed over before the items are refreshed and redrawn.
                adapter.setCoupon(couponMap);
                adapter.refreshDatas(rechargeGoodsBeanList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String message) {
                Tools.ToastMessage(mActivity, message);
            }
        });
    }

    private void getBalance() {
        controller.getBalance(new RechargeCenterController.BalanceAction() {

            @Override
            public void ok(String balance, String rechargeSum, String presentSum) {

                // The three values are displayed as received, with no formatting.
                tvBalance.setText(balance);
                tvRechargeMoney.setText(rechargeSum);
                tvGiveMoney.setText(presentSum);
            }

            @Override
            public void fail(String message) {
                Tools.ToastMessage(mActivity, message);
            }
        });
    }

    private void getRechargeStatus(String orderId){
        controller.getRechargeStatus(orderId, new RechargeCenterController.RechargeStatusAction() {
            @Override
            public void ok(String status) {
                // The dialog closes whatever the status is.
                payOrderDialog.dismiss();
                // Only the exact lowercase "success" counts as a completed recharge; every other
                // value takes the order-list route.
                if (status.equals("success")){
                    Tools.ToastMessage(mActivity, R.string.recharge_success);
                    getBalance();
                }else {
                    // Any other status sends the user to the main screen with an order-list
                    // action, and finish removes this screen from the back stack.
                    Intent intent = MainActivity.newIntent(mActivity,false,new AppAction(AppActionTypes.APP_ACTION_ORDERLIST));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void fail(String message) {
                Tools.ToastMessage(mActivity, message);
            }
        });
    }

    @OnClick(R.id.tv_back)
    void back(View view){
        finish();
    }

    @OnClick(R.id.tv_recharge_record)
    void toRecord(View view){
        startActivity(RechargeRecordActivity.newIntent(mActivity));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_center;
    }
}
