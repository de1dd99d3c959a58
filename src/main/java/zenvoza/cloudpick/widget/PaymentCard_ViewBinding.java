/*
 * Binds the views of a PaymentCard's layout into its fields, routes taps on the card row to
 * paymentOptionClick and loads the unbind-card text from resources. Each required lookup fails
 * with a message naming the field if the id is missing or has the wrong view type. unbind reverses
 * the view bindings and detaches the click listener, and it may be called only once.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class PaymentCard_ViewBinding implements Unbinder {
    private PaymentCard target;

    /**
     * Kept so unbind can remove the click listener even after the target's field has been cleared.
     */
    private View rlPaymentCardView;

    public PaymentCard_ViewBinding(PaymentCard target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_payment_card, "field 'rl_payment_card' and method 'paymentOptionClick'");
        target.rl_payment_card = Utils.castView(view, R.id.rl_payment_card, "field 'rl_payment_card'", RelativeLayout.class);
        rlPaymentCardView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // calls paymentOptionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.paymentOptionClick(clicked);
            }
        });
        target.tv_payment_title = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tv_payment_title'", TextView.class);
        target.tv_payment_content = Utils.findRequiredViewAsType(source, R.id.tv_payment_content, "field 'tv_payment_content'", TextView.class);
        target.img_payment = Utils.findRequiredViewAsType(source, R.id.img_payment, "field 'img_payment'", ImageView.class);
        target.img_payment_option = Utils.findRequiredViewAsType(source, R.id.img_payment_option, "field 'img_payment_option'", ImageView.class);
        Context context = source.getContext();
        // Stored as a plain string, so unbind leaves it in place.
        target.unbindCard = context.getResources().getString(R.string.unbind_card);
    }

    @Override
    public void unbind() {
        PaymentCard target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_payment_card = null;
        target.tv_payment_title = null;
        target.tv_payment_content = null;
        target.img_payment = null;
        target.img_payment_option = null;

        rlPaymentCardView .setOnClickListener(null);
        rlPaymentCardView = null;
    }
}
