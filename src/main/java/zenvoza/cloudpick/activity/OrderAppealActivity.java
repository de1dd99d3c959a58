/*
 * Shows the id of the order passed in the launching intent and sends the user's trimmed appeal
 * text for it through OrderAppealController. newIntent stores the order under KEY_ORDER and
 * initWidget reads it back, so the screen has to be started through newIntent. A loading indicator
 * covers the request. Success closes the screen; failure keeps it open with the typed text still
 * in place.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.OrderAppealController;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.utils.Tools;

/**
 * Appeal against one order: the user describes the problem and submits it.
 */
public class OrderAppealActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and initWidget. Both must use the same key, or initWidget
     * finds no order.
     */
    private static final String KEY_ORDER = "order";

    @BindView(R.id.tv_orderId)
    TextView tv_orderId;
    @BindView(R.id.et_order_appeal_content)
    EditText et_order_appeal_content;
    @BindView(R.id.btn_commit_appeal)
    TextView btn_commit_appeal;

    private Order order;
    private OrderAppealController controller;

    public static Intent newIntent(Context context, Order order) {
        Intent intent = new Intent(context, OrderAppealActivity.class);
        intent.putExtra(KEY_ORDER, order);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_appeal;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_order_appeal, true);
        order = (Order) getIntent().getSerializableExtra(KEY_ORDER);
        controller = new OrderAppealController(mActivity);
        tv_orderId.setText(order.getOrderId());
    }

    @OnClick(R.id.btn_commit_appeal)
    void commitAppeal(View view) {
        // Trimming makes text of only spaces count as empty, so such text is never sent.
        String content = et_order_appeal_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Tools.ToastMessage(mActivity, R.string.appeal_content_empty);
            return;
        }
        showLoading();
        controller.commitAppeal(order, content, new OrderAppealController.commitAppealAction() {
            @Override
            public void ok() {
                // Both outcomes hide the loading indicator, so it never stays up after a reply.
                hideLoading();
                Tools.ToastMessage(mActivity, R.string.appeal_success);
                // Closing returns to the screen below, and the appeal text is not kept.
                finish();
            }

            @Override
            public void failure(String message) {
                hideLoading();
                // The server's message is shown as given.
                Tools.ToastMessage(mActivity, message);
            }
        });
    }
}
