/*
 * Bottom-sheet popup that shows an order's amount and lets the user pick a payment type, Grab or
 * Adyen, then hands that choice to a listener. Callers set the order, the supported types and the
 * listener before the popup is created. onCreate reads them once to hide unsupported rows, check
 * the preselected type and fill in the amount. Row taps go through onClick, which swaps the two
 * checkbox images and updates selectedPayType. The pay button passes that selection and the order
 * to PayOnclickListener.pay.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.utils.enums.PayType;

public class PayOrderPopup extends BottomPopupView implements View.OnClickListener {
    Order order;
    ImageView ivClose;
    TextView tvAmount;
    RelativeLayout rlGrab;
    RelativeLayout rlAdyen;
    TextView tvPay;
    ImageView ivStatusAdyen;
    ImageView ivStatusGrab;
    /**
     * Starts empty, so a popup created without setSupportPayType hides both rows and leaves
     * selectedPayType null.
     */
    ArrayList<PayType> supportPayTypes = new ArrayList<>();
    /**
     * Stays null until setSupportPayType gets a non-empty list or a row is tapped, so pay can
     * receive null.
     */
    PayType selectedPayType;
    PayOnclickListener payListener;

    public PayOrderPopup(Context context) {
        super(context);
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvAmount = findViewById(R.id.tvAmount);
        rlGrab = findViewById(R.id.rlGrab);
        rlAdyen = findViewById(R.id.rlAdyen);
        ivStatusGrab = findViewById(R.id.ivStatusGrab);
        ivStatusAdyen = findViewById(R.id.ivStatusAdyen);
        ivClose = findViewById(R.id.ivClose);
        tvPay = findViewById(R.id.tvPay);
        // Row visibility is decided only here, so changing the supported list after creation does
        // not update the rows.
        if(!supportPayTypes.contains(PayType.GRAB_PAY)){
            rlGrab.setVisibility(View.GONE);
        }
        if(!supportPayTypes.contains(PayType.ADYEN_PAY)){
            rlAdyen.setVisibility(View.GONE);
        }
        if (selectedPayType != null) {
            if (selectedPayType == PayType.ADYEN_PAY) {
                ivStatusAdyen.setImageResource(R.drawable.checkbox_checked);
            } else if (selectedPayType == PayType.GRAB_PAY) {
                ivStatusGrab.setImageResource(R.drawable.checkbox_checked);
            }
        }

        rlGrab.setOnClickListener(this);
        rlAdyen.setOnClickListener(this);
        // Nothing is sent when no listener is set, and this handler does not dismiss the popup
        // after pay.
        tvPay.setOnClickListener((v) -> {
            if(payListener!=null){
                payListener.pay(selectedPayType,order);
            }
        });
        ivClose.setOnClickListener((v -> {
            this.dismiss();
        }));
        // order must be set before creation, or this line fails on a null order.
        tvAmount.setText(order.getDiscountPrice(false));
    }

    @Override
    public void onClick(View view) {
        // One checkbox ends up checked, the tapped row's, and the other is reset to the normal
        // image.
        if (view.getId() == R.id.rlGrab) {
            ivStatusGrab.setImageResource(R.drawable.checkbox_checked);
            ivStatusAdyen.setImageResource(R.drawable.checkbox_normal);
            selectedPayType = PayType.GRAB_PAY;
        } else if (view.getId() == R.id.rlAdyen) {
            ivStatusAdyen.setImageResource(R.drawable.checkbox_checked);
            ivStatusGrab.setImageResource(R.drawable.checkbox_normal);
            selectedPayType = PayType.ADYEN_PAY;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sg_pay_order;
    }

    /**
     * Preselects the first entry. A null or empty list leaves the previous selection as it was;
     * null offers no type.
     */
    public void setSupportPayType(ArrayList<PayType> supportPayTypes) {
        // Stores the caller's list itself, not a copy, so later edits to that list are seen by the
        // next onCreate.
        this.supportPayTypes = supportPayTypes != null ? supportPayTypes : new ArrayList<>();
        if (supportPayTypes != null && supportPayTypes.size() > 0) {
            this.selectedPayType = supportPayTypes.get(0);
        }
    }

    public void setPayListener(PayOnclickListener payListener) {
        this.payListener = payListener;
    }

    public interface PayOnclickListener{
        void pay(PayType payType, Order order);
    }
}
