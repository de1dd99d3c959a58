/*
 * Each card is one payment option bound to a row layout. The constructor inflates
 * view_payment_card into this frame and binds its views and the unbind string. setPayType stores
 * the option's pay-type code and linked flag, then fills in the title, the action text, the
 * checkbox image and the icon. A tap on the row reaches paymentOptionClick, which hands those two
 * stored values to the listener. If setPayType has not run before a tap, the listener gets a null
 * pay type and false.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.AvailablePayTypeBean;
import zenvoza.cloudpick.utils.enums.BankCardEnum;
import zenvoza.cloudpick.utils.enums.ThirdType;

/**
 * One payment option on the payment screen: its icon and name, and whether it is linked. A tap is
 * handed to the listener with the option's pay type and linked state.
 */
public class PaymentCard extends FrameLayout {

    @BindView(R.id.rl_payment_card)
    RelativeLayout rl_payment_card;
    @BindView(R.id.tv_payment_title)
    TextView tv_payment_title;
    @BindView(R.id.tv_payment_content)
    TextView tv_payment_content;
    @BindView(R.id.img_payment)
    ImageView img_payment;
    @BindView(R.id.img_payment_option)
    ImageView img_payment_option;
    @BindString(R.string.unbind_card)
    String unbindCard;

    private String payType;
    private boolean bound;
    private OnPaymentOptionClickListener listener;

    public PaymentCard(Context context) {
        super(context);
        inflate(context, R.layout.view_payment_card, this);
        // Binding must follow the inflate, because the @BindView targets only exist once the
        // layout is inside this frame.
        ButterKnife.bind(this);
    }

    /**
     * Shows the option: an unbind text and a checked mark when it is linked, the link text
     * otherwise.
     */
    public void setPayType(AvailablePayTypeBean.PayType type, boolean bound) {
        // The stored code drives both the icon choice below and the values the click listener
        // receives.
        this.payType = type.getPayType();
        this.bound = bound;
        tv_payment_title.setText(type.getPayTypeDesc());
        tv_payment_content.setText(bound ? unbindCard : getResources().getString(R.string.open_pay));
        img_payment_option.setImageResource(bound ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
        // The constant's code is the receiver here, so a null payType matches neither check and
        // ends in the BankCardEnum branch.
        if (ThirdType.GRABPAY.getCode().equalsIgnoreCase(payType)) {
            img_payment.setImageResource(R.drawable.icon_grabpay);
        } else if (ThirdType.SUTD_ADYEN.getCode().equalsIgnoreCase(payType)) {
            img_payment.setImageResource(R.drawable.icon_adyen);
        } else {
            // Any code other than the GrabPay and Adyen codes takes its icon from the BankCardEnum
            // entry found for that code.
            img_payment.setImageResource(BankCardEnum.getInfo(payType).getResId());
        }
    }

    public void setListener(OnPaymentOptionClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.rl_payment_card)
    void paymentOptionClick(View view) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onClick(payType, bound);
        }
    }

    public interface OnPaymentOptionClickListener {
        void onClick(String payType, boolean bound);
    }
}
