/*
 * Shows which of two payment types the user has signed, lets the user open or close each one, and
 * lets the user pick a default among the signed ones. Each onResume and each pull-to-refresh calls
 * getCards. getCards asks BindedCardController for the sign list and passes the result to
 * onGetCards, which sets the visibility of tvBinded and tvBindedAdyen and the open/close labels.
 * The click handlers read those visibilities as shared state: setDefaultPayType offers only the
 * visible rows, and each bind/unbind handler either confirms and unbinds, or opens the matching
 * bind screen. initWidget must build the controller before any of these calls run.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.BindedCardController;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.enums.PayType;
import zenvoza.cloudpick.utils.enums.ThirdType;

/**
 * 绑卡详情
 */
public class BindedCardActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tvBinded)
    TextView tvBinded;
    @BindView(R.id.tvBindedAdyen)
    TextView tvBindedAdyen;
    @BindView(R.id.tvDefaultPayType)
    TextView tvDefaultPayType;
    @BindView(R.id.layout_adyen)
    LinearLayout layoutAdyen;
    @BindView(R.id.layout_select)
    RelativeLayout layoutSelect;
    @BindView(R.id.tvBindUnbind)
    TextView tvBindUnbind;
    @BindView(R.id.tvBindUnbindAdyen)
    TextView tvBindUnbindAdyen;

    @BindString(R.string.pay_name_grabpay)
    String payNameGrabPay;
    @BindString(R.string.pay_name_adyen)
    String payNameAdyen;

    /**
     * Created in initWidget. Every fetch, unbind and default change goes through it.
     */
    BindedCardController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binded_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        controller = new BindedCardController(this);
        initCommonToolbar(R.string.tv_bind_card_title, true);
        // Only pull-to-refresh is wired; load-more is switched off so the layout never asks for a
        // next page.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            getCards(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up a card bound in BindCardActivity or
        // BindCardAdyenActivity once the user returns from that screen.
        getCards(false);
    }

    /**
     * showWaitDialog is passed through to the controller: refreshes and resumes pass false,
     * reloads after an unbind pass true. Both outcomes end the refresh animation, and a failure
     * reaches onGetCards as null.
     */
    final void getCards(boolean showWaitDialog) {
        controller.getCard(showWaitDialog, new BindedCardController.GetCardsAction() {
            @Override
            public void ok(ArrayList<ThirdTypeSignInfo> list) {
                refresh.finishRefresh();
                onGetCards(list);
            }

            @Override
            public void fail() {
                onGetCards(null);
                refresh.finishRefresh();
            }
        });
    }

    /**
     * On null (the failure case) it hides both markers and blanks both labels, and leaves
     * tvDefaultPayType as it was. An empty list acts as "nothing signed": both markers are hidden,
     * both labels show open_pay and the default text is empty. Example: a list holding only a
     * signed, non-default entry whose value matches PAY_TYPE_ADYEN shows tvBindedAdyen, hides
     * tvBinded, sets the default text to pay_name_adyen, and sets tvBindUnbind to open_pay.
     */
    public void onGetCards(ArrayList<ThirdTypeSignInfo> list) {
        if (list == null) {
            gone(R.id.tvBinded, R.id.tvBindedAdyen);
            tvBindUnbind.setText("");
            tvBindUnbindAdyen.setText("");
            return;
        }
        boolean hasSignedGrabPay = false;
        boolean hasSignedAdyen = false;
        boolean hasDefaultPayType = false;
        for (ThirdTypeSignInfo signInfo : list) {
            // The pay-type value is compared case-insensitively, so "X" and "x" count as the same
            // type.
            if (Constants2.PAY_TYPE.getCode().equalsIgnoreCase(signInfo.getPayTypeValue())) {
                if (signInfo.isSigned()) {
                    visible(R.id.tvBinded);
                    tvBindUnbind.setText(R.string.close_pay);
                    hasSignedGrabPay = true;
                }
            }
            if (Constants2.PAY_TYPE_ADYEN.getCode().equalsIgnoreCase(signInfo.getPayTypeValue())) {
                if (signInfo.isSigned()) {
                    visible(tvBindedAdyen);
                    tvBindUnbindAdyen.setText(R.string.close_pay);
                    hasSignedAdyen = true;
                }
            }
            // This check is independent of the two code checks above, so a signed default entry of
            // any pay type sets the label. If several entries qualify, the last one in the list
            // wins.
            if (signInfo.isSigned() && signInfo.isDefaultPayType()) {
                tvDefaultPayType.setText(signInfo.getPayType().getName());
                hasDefaultPayType = true;
            }
        }
        // With no signed default, the label falls back to the first signed type in fixed order
        // (PAY_TYPE before PAY_TYPE_ADYEN), or to empty.
        if (!hasDefaultPayType) {
            if (hasSignedGrabPay) {
                tvDefaultPayType.setText(R.string.pay_name_grabpay);
            } else if (hasSignedAdyen) {
                tvDefaultPayType.setText(R.string.pay_name_adyen);
            } else {
                tvDefaultPayType.setText("");
            }
        }
        // These checks run after the loop rather than per entry, so an unsigned entry cannot undo
        // an earlier signed entry of the same type.
        if (!hasSignedGrabPay) {
            gone(R.id.tvBinded);
            tvBindUnbind.setText(R.string.open_pay);
        }
        if (!hasSignedAdyen) {
            gone(R.id.tvBindedAdyen);
            tvBindUnbindAdyen.setText(R.string.open_pay);
        }
    }

    /**
     * 设置默认支付方式
     */
    @OnClick(R.id.llDefaultPayType)
    void setDefaultPayType(View view) {
        // Builds the choices from the marker visibility left by onGetCards, so only signed types
        // are offered, in a fixed order with a parallel icon list.
        ArrayList<String> listName = new ArrayList<>();
        ArrayList<Integer> iconList = new ArrayList<>();
        if (tvBinded.getVisibility() == View.VISIBLE) {
            listName.add(payNameGrabPay);
            iconList.add(R.drawable.icon_grabpay);
        }
        if (tvBindedAdyen.getVisibility() == View.VISIBLE) {
            listName.add(payNameAdyen);
            iconList.add(R.drawable.icon_adyen);
        }
        // The popup takes a primitive int[] of icons, so the Integer list is unboxed one element
        // at a time.
        Integer[] list = iconList.toArray(new Integer[iconList.size()]);
        int[] imageResIDs = new int[list.length];
        for (int i = 0; i < list.length; i++) {
            imageResIDs[i] = list[i];
        }
        // When nothing is signed, no popup is shown.
        if (listName.size() == 0) {
            return;
        }
        new XPopup.Builder(BindedCardActivity.this).asBottomList(null, listName.toArray(new String[listName.size()]),
                imageResIDs, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The text is re-read from listName by position, so the comparison below
                        // uses exactly the bound resource strings.
                        text = listName.get(position);
                        String payType = null;
                        String textName = null;
                        if (payNameAdyen.equalsIgnoreCase(text)) {
                            payType = PayType.ADYEN_PAY.getCode();
                            textName = payNameAdyen;
                        } else if (payNameGrabPay.equalsIgnoreCase(text)) {
                            payType = PayType.GRAB_PAY.getCode();
                            textName = payNameGrabPay;
                        }
                        // payType stays null only when the text matches neither name; then no
                        // request is sent. The label changes only after the controller reports
                        // success.
                        if (payType != null) {
                            // Copied into an effectively final local so the lambda can capture it.
                            String finalTextName = textName;
                            controller.changeDefaultPayType(payType, () -> {
                                tvDefaultPayType.setText(finalTextName);
                            });
                        }
                    }
                })
                .bindItemLayout(R.layout.item_bottom_pay_type)
                .show();
    }

    @OnClick(R.id.tvBindUnbind)
    void tvBindUnbind(View view) {
        // A visible marker means the type is signed: after confirmation it unbinds the matching
        // ThirdType code and reloads with the wait dialog. Otherwise it opens the bind screen, and
        // onResume reloads the list when the user comes back.
        if (tvBinded.getVisibility() == View.VISIBLE) {
            new XPopup.Builder(BindedCardActivity.this)
                    .asConfirm(getString(R.string.prompt), getString(R.string.sure_close_pay), getString(R.string.cancel),
                            getString(R.string.ok), () -> {
                                controller.unbind(ThirdType.GRABPAY.getCode(), new BindedCardController.UnbindAction() {
                                    @Override
                                    public void ok() {
                                        getCards(true);
                                    }
                                });
                            }, null, false)
                    .show();
        } else {
            startActivity(BindCardActivity.newIntent(getActivity()));
        }
    }

    @OnClick(R.id.tvBindUnbindAdyen)
    void tvBindUnbindAdyen(View view) {
        if (tvBindedAdyen.getVisibility() == View.VISIBLE) {
            new XPopup.Builder(BindedCardActivity.this)
                    .asConfirm(getString(R.string.prompt), getString(R.string.sure_close_pay), getString(R.string.cancel),
                            getString(R.string.ok), () -> {
                                // A lambda works here because UnbindAction has a single callback,
                                // ok, as the anonymous class above shows.
                                controller.unbind(ThirdType.SUTD_ADYEN.getCode(), () -> {
                                    getCards(true);
                                });
                            }, null, false)
                    .show();
        } else {
            startActivity(BindCardAdyenActivity.newIntent(getActivity()));
        }
    }

    @OnClick(R.id.layout_select)
    void select(View view) {
        // isShown also checks ancestors, so while a parent is hidden this branch makes the panel
        // visible rather than hiding it.
        if (layoutAdyen.isShown()) {
            layoutAdyen.setVisibility(View.GONE);
        } else {
            layoutAdyen.setVisibility(View.VISIBLE);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BindedCardActivity.class);
    }

}
