/*
 * Fetches the pay types available for the app's channel, then the user's signed pay types through
 * BindedCardController. It builds one PaymentCard per available type, in the order the server
 * lists them. A type counts as linked when some signed entry is marked signed and its value
 * matches the type, ignoring case. Only GrabPay and Adyen respond to taps; other types are shown
 * but do nothing. Unlinking reloads the list with a loading indicator.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.BindedCardController;
import zenvoza.cloudpick.model.AvailablePayTypeBean;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.ThirdType;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.widget.PaymentCard;

/**
 * Payment options: one card per available pay type, marked when the user has linked it. A tap on a
 * linked card unlinks it after a confirm; a tap on an unlinked one opens its bind screen.
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.ll_payment_card_container)
    LinearLayout ll_payment_card_container;
    @BindView(R.id.tb_main)
    Toolbar toolbar;

    private BindedCardController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.payment_title, true);
        controller = new BindedCardController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so a bind finished in another screen shows at once.
        loadPayTypes(false);
    }

    /**
     * showLoading is true only for the reload after an unbind. hideLoading runs on every outcome
     * either way.
     */
    private void loadPayTypes(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        if (showLoading) showLoading();
        Requests.getAsync(Constants.URL_PAYTYPE_AVAILABLE, params, new Callback<AvailablePayTypeBean>() {
            @Override
            public void ok(AvailablePayTypeBean bean) {
                // A reply whose code is not RESP_SUCCESS shows its message and leaves the current
                // cards in place.
                if (!Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    hideLoading();
                    Tools.ToastMessage(getActivity(), bean.getMessage());
                    return;
                }
                // A null list becomes empty, and showCards then clears the container and adds no
                // cards.
                ArrayList<AvailablePayTypeBean.PayType> types = bean.getPayTypeList() == null
                        ? new ArrayList<>() : bean.getPayTypeList();
                // The signed list is fetched only after the available types, because showCards
                // needs both.
                controller.getCard(false, new BindedCardController.GetCardsAction() {
                    @Override
                    public void ok(ArrayList<ThirdTypeSignInfo> list) {
                        hideLoading();
                        showCards(types, list);
                    }

                    @Override
                    public void fail() {
                        hideLoading();
                        // If the signed list cannot be read, every type is still shown, all of
                        // them as unlinked.
                        showCards(types, new ArrayList<>());
                    }
                });
            }

            @Override
            public void error(Exception e) {
                hideLoading();
                // A network error keeps the cards from the last successful load.
                Tools.ToastMessage(getActivity(), R.string.network_error);
            }
        });
    }

    private void showCards(ArrayList<AvailablePayTypeBean.PayType> types, ArrayList<ThirdTypeSignInfo> signed) {
        // Cleared first, since each load rebuilds all the cards.
        ll_payment_card_container.removeAllViews();
        for (AvailablePayTypeBean.PayType type : types) {
            boolean bound = false;
            for (ThirdTypeSignInfo info : signed) {
                // The loop does not stop at the first match; a single matching signed entry is
                // enough to mark the type linked.
                if (info.isSigned() && info.getPayTypeValue() != null && info.getPayTypeValue().equalsIgnoreCase(type.getPayType())) {
                    bound = true;
                }
            }
            PaymentCard card = new PaymentCard(this);
            card.setPayType(type, bound);
            card.setListener(this::onPaymentOption);
            ll_payment_card_container.addView(card);
        }
    }

    private void onPaymentOption(String payType, boolean bound) {
        // Codes are compared ignoring case, as in showCards.
        boolean isGrabPay = ThirdType.GRABPAY.getCode().equalsIgnoreCase(payType);
        boolean isAdyen = ThirdType.SUTD_ADYEN.getCode().equalsIgnoreCase(payType);
        if (!isGrabPay && !isAdyen) {
            return;
        }
        if (bound) {
            // Unbinding uses the enum's own code rather than the string the card passed in.
            String thirdType = isGrabPay ? ThirdType.GRABPAY.getCode() : ThirdType.SUTD_ADYEN.getCode();
            new XPopup.Builder(this)
                    .asConfirm(getString(R.string.prompt), getString(R.string.sure_close_pay), getString(R.string.cancel),
                            getString(R.string.ok), () -> controller.unbind(thirdType, () -> loadPayTypes(true)), null, false)
                    .show();
        } else if (isGrabPay) {
            // Binding finishes in another screen, and onResume picks up the result when the user
            // returns.
            startActivity(BindCardActivity.newIntent(this));
        } else {
            startActivity(BindCardAdyenActivity.newIntent(this));
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PaymentActivity.class);
    }
}
