/*
 * Screen with one bind button. A tap clears the earlier message and asks BindCardController to
 * link the payment method; a success toasts and closes the screen, and a failure shows a message
 * under the button.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.BindCardController;
import zenvoza.cloudpick.model.PayBean;
import zenvoza.cloudpick.utils.Tools;

/**
 * Links GrabPay: one tap sends the signing request. Success closes the screen, a refusal is shown
 * under the button.
 */
public class BindCardActivity extends BaseActivity {

    private TextView tvSignMessage;
    private BindCardController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.pay_name_grabpay, true);
        controller = new BindCardController(this);
        tvSignMessage = findViewById(R.id.tvSignMessage);
        findViewById(R.id.tvBind).setOnClickListener(v -> bindCard());
    }

    private void bindCard() {
        // Clearing first keeps an old refusal message from showing while a new attempt runs.
        tvSignMessage.setText("");
        controller.bindCard(true, new BindCardController.BindCardAction() {
            @Override
            public void ok(PayBean payBean) {
                Tools.ToastMessage(getActivity(), R.string.link_payment_success);
                // finish() returns the user to the screen that opened this one.
                finish();
            }

            @Override
            public void fail() {
                // The screen stays open so the user can tap the button again.
                tvSignMessage.setText(R.string.bind_grabpay_fail);
            }
        });
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BindCardActivity.class);
    }
}
