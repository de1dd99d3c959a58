/*
 * Exercises the Orders tab and the screens reached from it on Robolectric, using the Screens
 * helpers to log in as seeded mobiles, open screens, tap and wait. Each test checks what the
 * screen shows and, where an action writes, what the backend recorded: comments, trades, order
 * status and feedback. The helpers here find a list row only once its view holder is bound, read
 * view text from a row or a whole window, and wait for a given toast. Paying goes through
 * payO20003, which opens the pay popup for an unpaid seeded order and picks a method.
 */
package zenvoza.cloudpick.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.GoodsDetailActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.OrderAppealActivity;
import zenvoza.cloudpick.activity.OrderDetailActivity;
import zenvoza.cloudpick.model.Goods;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;
import zenvoza.cloudpick.widget.PayOrderPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the Orders tab, an order's detail, its goods and comments, paying and appealing it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends Screens {

    /**
     * The Robolectric application, used for intents, strings and the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The orders list is the second child of the bottom bar; tapping it is what shows the tab.
     */
    private MainActivity ordersTab(String mobile) throws Exception {
        loginAs(mobile);
        MainActivity main = open(MainActivity.newIntent(app, false, null));
        tap(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1));
        return main;
    }

    /**
     * Returns only once llAll is shown, which the tests take as the order having loaded.
     */
    private OrderDetailActivity detail(String mobile, String orderId) throws Exception {
        loginAs(mobile);
        OrderDetailActivity detail = open(OrderDetailActivity.newIntent(app, orderId));
        waitFor(() -> detail.findViewById(R.id.llAll).isShown());
        return detail;
    }

    /**
     * RecyclerView binds rows lazily, so this waits until the row at that adapter position has a
     * view holder before returning its view.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through the decor view, so ids inside included layouts are found
     * too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Matches the latest toast exactly, not as a substring.
     */
    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersTabListsNewestFirstAndOpensDetailAndCoupons() throws Exception {
        MainActivity main = ordersTab("81234567");
        RecyclerView list = main.findViewById(R.id.rv_order_list);
        // This user has two seeded orders; the first row is O20001, as the tap at the end
        // confirms.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cheers Raffles Place", text(row(main, R.id.rv_order_list, 0), R.id.tvStoreName));
        assertEquals(app.getString(R.string.order_status_paid), text(row(main, R.id.rv_order_list, 1), R.id.tvOrderStatus));

        // The coupon banner is waited for before it is tapped.
        waitFor(() -> main.findViewById(R.id.ll_coupon_notify_layout).isShown());
        tap(main.findViewById(R.id.ll_coupon_notify_layout));
        assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row(main, R.id.rv_order_list, 0));
        // The row opens the detail with the order id as the orderId extra.
        assertEquals("O20001", shadowOf(main).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void noOrdersShowsTheEmptyLayout() throws Exception {
        // This mobile has no orders: the empty layout shows and both the list and the coupon
        // banner stay hidden.
        MainActivity main = ordersTab("87654321");
        waitFor(() -> main.findViewById(R.id.layout_empty).isShown());
        assertFalse(main.findViewById(R.id.layout_items).isShown());
        assertFalse(main.findViewById(R.id.ll_coupon_notify_layout).isShown());
    }

    @Test
    public void detailShowsDiscountsPaidByReceiptAndCopiesTheId() throws Exception {
        OrderDetailActivity detail = detail("81234567", "O20001");
        // The combo block is waited for on its own before its discount is read.
        waitFor(() -> detail.findViewById(R.id.layout_combo).isShown());
        assertEquals("-$0.50", text(detail.findViewById(R.id.layout_combo), R.id.tvDiscountAmount));
        assertEquals("O20001", text(detail, R.id.tvOrderId));
        assertEquals(app.getString(R.string.pay_name_grabpay), text(detail, R.id.tvPaidby));
        // A paid order has no pay button.
        assertFalse(detail.findViewById(R.id.tvGo2Pay).isShown());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());

        // The receipt may start open or closed; the test only checks that one tap flips it.
        boolean receipt = detail.findViewById(R.id.llReceipt).isShown();
        tap(detail.findViewById(R.id.tvReceipt));
        assertEquals(!receipt, detail.findViewById(R.id.llReceipt).isShown());
        // The copy button puts the plain order id on the system clipboard.
        tap(detail.findViewById(R.id.flCopy));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O20001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void goodsOfAPaidOrderShowsCommentsAndTakesOne() throws Exception {
        OrderDetailActivity detail = detail("81234567", "O20001");
        tap(row(detail, R.id.rv, 0));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Goods of a paid order open with canComment set, which the comment button below relies
        // on.
        assertTrue(intent.getBooleanExtra("canComment", false));
        GoodsDetailActivity goods = open(intent);
        // The goods already has two comments, and the first rating star being selected shows that
        // the score has loaded.
        waitFor(() -> ((RecyclerView) goods.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        waitFor(() -> ((ViewGroup) goods.findViewById(R.id.rating)).getChildAt(0).isSelected()); // the score

        tap(goods.findViewById(R.id.llComment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Committing with no star chosen is refused with a toast, and the dialog stays usable.
        tap(dialog.findViewById(R.id.tvCommit));
        assertEquals(app.getString(R.string.prompt_no_rating), ShadowToast.getTextOfLatestToast());
        // Child 3 is the fourth star, so the comment is posted with score 4.
        tap(((ViewGroup) dialog.findViewById(R.id.rating)).getChildAt(3));
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Nice and cold");
        tap(dialog.findViewById(R.id.tvCommit));
        // Two seeded comments plus the new one make three for G001, and the new one carries the
        // order the goods was opened from.
        waitFor(() -> backend.rows("comments", "goodsId", "G001").size() == 3);
        JsonObject posted = backend.rows("comments", "comment", "Nice and cold").get(0);
        assertEquals(4, posted.get("score").getAsInt());
        assertEquals("O20001", posted.get("orderId").getAsString());
    }

    /** Comments come 20 a page: pulls up load the next pages, 43 in all; one more adds nothing. */
    @Test
    public void commentsLoadTheNextPagesThenStop() throws Exception {
        loginAs("81234567");
        Map<String, String> comment = new HashMap<>();
        comment.put("goodsId", "G002");
        comment.put("score", "5");
        // Posts twenty comments straight to the backend; with those the goods has 43, so pages
        // come back as 20, 20 and 3.
        for (int i = 0; i < 20; i++) Requests.post(Constants.UPLOAD_COMMENT, comment, Response.class);
        // Only the fields the screen needs are set on the goods passed in.
        Goods g = new Goods();
        g.setGoodsId("G002");
        g.setGoodsName("Jasmine Green Tea 500ml");
        g.setGoodsPrice("2.20");
        GoodsDetailActivity goods = open(GoodsDetailActivity.newIntent(app, g, "O20002", true));
        RecyclerView.Adapter<?> comments = ((RecyclerView) goods.findViewById(R.id.rv)).getAdapter();
        waitFor(() -> comments.getItemCount() == 20);
        ViewGroup refresh = goods.findViewById(R.id.refreshView);
        // Each pull up asks for the next page.
        pull(refresh, false);
        waitFor(() -> comments.getItemCount() == 40);
        pull(refresh, false);
        waitFor(() -> comments.getItemCount() == 43);
        // A pull past the last page: after a wait the count is unchanged and no loading text
        // remains.
        pull(refresh, false);
        waitFor(() -> false, 500);
        assertEquals(43, comments.getItemCount());
        assertNull(findText(refresh, "Loading..."));
    }

    /**
     * O20003 is the unpaid order of 89001122. The popup is taken only once its pay button exists;
     * Adyen is chosen by tapping its row, otherwise the preselected method pays, which the trade
     * check below shows to be GrabPay.
     */
    private OrderDetailActivity payO20003(boolean adyen) throws Exception {
        OrderDetailActivity detail = detail("89001122", "O20003");
        tap(detail.findViewById(R.id.tvGo2Pay));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvPay) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.findViewById(R.id.rlGrab).isShown() && popup.findViewById(R.id.rlAdyen).isShown());
        if (adyen) tap(popup.findViewById(R.id.rlAdyen));
        tap(popup.findViewById(R.id.tvPay));
        return detail;
    }

    @Test
    public void payingAnUnpaidOrderMarksItPaid() throws Exception {
        // setPaid(true) makes the backend accept the payment; without it, as in the next test, the
        // payment is refused.
        backend.setPaid(true);
        OrderDetailActivity detail = payO20003(false);
        waitToast(app.getString(R.string.pay_success));
        waitFor(() -> !detail.findViewById(R.id.tvGo2Pay).isShown());
        assertEquals(app.getString(R.string.order_status_paid), text(detail, R.id.tvOrderStatus));
        // The backend's order status and its trade must agree with the screen.
        assertEquals("PAID", backend.getOrderStatus("O20003"));
        assertEquals("grabpay", backend.rows("trades", "orderId", "O20003").get(0).get("payType").getAsString());
    }

    @Test
    public void aRefusedPaymentLeavesTheOrderUnpaid() throws Exception {
        OrderDetailActivity detail = payO20003(true);
        waitToast("Bank card refused the payment. The order stays unpaid.");
        // Lets any late refresh run before checking that the pay button is still there.
        waitFor(() -> false, 300);
        assertTrue(detail.findViewById(R.id.tvGo2Pay).isShown());
        assertEquals("UNPAID", backend.getOrderStatus("O20003"));
    }

    /** Issue 23: the pay popup given a null list, as its setter allows, shows with no pay row. */
    @Test
    public void payPopupWithNullTypesShowsNoRow() throws Exception {
        OrderDetailActivity detail = detail("89001122", "O20003");
        // Built by hand rather than from the pay button, so the null list reaches the popup as
        // given.
        PayOrderPopup popup = new PayOrderPopup(detail);
        popup.setOrder(new Order());
        popup.setSupportPayType(null);
        new XPopup.Builder(detail).asCustom(popup).show();
        // Runs the queued main-thread work so the popup is shown and laid out before its views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.findViewById(R.id.tvPay).isShown());
        assertFalse(popup.findViewById(R.id.rlGrab).isShown() || popup.findViewById(R.id.rlAdyen).isShown());
    }

    @Test
    public void appealNeedsATextThenReachesTheBackend() throws Exception {
        OrderDetailActivity detail = detail("81234567", "O20001");
        tap(detail.findViewById(R.id.tvFeedback));
        OrderAppealActivity appeal = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("O20001", text(appeal, R.id.tv_orderId));
        // An empty appeal is refused with a toast and the screen stays open.
        tap(appeal.findViewById(R.id.btn_commit_appeal));
        assertEquals(app.getString(R.string.appeal_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) appeal.findViewById(R.id.et_order_appeal_content)).setText("Charged twice");

        tap(appeal.findViewById(R.id.btn_commit_appeal));
        waitToast(app.getString(R.string.appeal_success));
        // A successful appeal closes the screen and leaves a feedback row tied to the order.
        assertTrue(appeal.isFinishing());
        assertEquals("O20001", backend.rows("feedback", "feedbackDesc", "Charged twice").get(0).get("orderId").getAsString());
    }
}
