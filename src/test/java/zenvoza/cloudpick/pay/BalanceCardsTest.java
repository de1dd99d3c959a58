/*
 * Covers stored-value cards and top-ups on Robolectric, using the login, launch, tap and row
 * helpers of PayScreens. Tests start from seeded users, change state through the screens or direct
 * requests, then check both the views and the backend rows. Top-up payment goes through openTopUp,
 * which reaches the top-up screen from the cards list and first checks the seeded balance, and
 * payDialog, which waits for the pay popup.
 */
package zenvoza.cloudpick.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.RechargeCenterActivity;
import zenvoza.cloudpick.activity.RechargeRecordActivity;
import zenvoza.cloudpick.activity.UserCardDetailActivity;
import zenvoza.cloudpick.activity.UserCardListActivity;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Balance and stored-value cards (issue 9). Seed: U1001 balance 20.00 + 2.00, cards K001 on / K002 off; top-ups R01-R03. */
@RunWith(RobolectricTestRunner.class)
public class BalanceCardsTest extends PayScreens {

    @Test
    public void cardsListSwitchesACardAndOpensItsDetail() throws Exception {
        loginAs("81234567");
        Map<String, String> scan = new HashMap<>(); // a recharge code scanned in a shop earlier
        scan.put("qrcode", "CHEERS-RECHARGE-5000");
        // Posting the scanned code gives the user the gift card that then shows in the discount
        // block.
        Requests.post(Constants.URL_DAILY_BONUS, scan, Response.class);
        MainActivity main = tapMineRow(R.id.llCard);
        UserCardListActivity a = next(main, UserCardListActivity.class);
        // Waits for both the three card rows and the discount block, as they are filled
        // separately.
        waitFor(() -> rows(a, R.id.rv) == 3 && a.findViewById(R.id.llDiscount).getVisibility() == View.VISIBLE);
        assertEquals("Gift Card $50", text(a, R.id.tvDiscountName));
        assertEquals(text(R.string.card_spare_amount) + "50.00  1 records", text(a, R.id.tvDiscountCapital));
        assertEquals("Lunch Card", text(row(a, R.id.rv, 1), R.id.tvCardName));
        // K002 is off, so its switch offers to turn it on.
        assertEquals(text(R.string.card_turn_on), text(row(a, R.id.rv, 1), R.id.tvCardSwitch));

        // Tapping flips the label and sets the card's status to 1 in the backend.
        tap(row(a, R.id.rv, 1).findViewById(R.id.tvCardSwitch));
        waitFor(() -> text(R.string.card_turn_off).equals(text(row(a, R.id.rv, 1), R.id.tvCardSwitch)));
        assertEquals(1, backend.rows("cards", "cardId", "K002").get(0).get("status").getAsInt());

        // The first row is K001, passed to the detail screen as the cardId extra.
        tap(row(a, R.id.rv, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("K001", detail.getStringExtra("cardId"));
    }

    @Test
    public void cardDetailShowsSpareAmountAndFlows() throws Exception {
        loginAs("81234567");
        UserCardDetailActivity a = launch(UserCardDetailActivity.class,
                UserCardDetailActivity.newIntent(app(), "https://assets.example/cards/welcome.png", "K001"));
        // K001 has two flows; the first is a payment, shown with its discount of -1.50 and the
        // card_flow_03 icon.
        waitFor(() -> rows(a, R.id.rv) == 2);
        assertEquals(text(R.string.card_spare_amount) + "3.50", text(a, R.id.tvAccount));
        View paid = row(a, R.id.rv, 0);
        assertEquals(text(R.string.discount_amount) + "-1.50", text(paid, R.id.tvDesc));
        assertEquals(R.drawable.card_flow_03, shadowOf(((ImageView) paid.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void paidTopUpRaisesBalanceAndHistory() throws Exception {
        loginAs("81234567");
        // Without setPaid(true), as in the refused test, the payment fails.
        backend.setPaid(true);
        RechargeCenterActivity a = openTopUp();
        // Row 1 is the 50.00 top-up, paid by the preselected GrabPay.
        tap(row(a, R.id.recycler_view, 1).findViewById(R.id.tv_recharge));
        View pay = payDialog();
        assertEquals("50.00", text(pay, R.id.tvAmount));
        assertEquals("GrabPay", text(pay, R.id.tv_pay_type));
        tap(pay.findViewById(R.id.tvPay));
        // Balance 22.00 becomes 77.00: top-up money 20.00 + 50.00 = 70.00 and bonus 2.00 + 5.00 =
        // 7.00.
        waitFor(() -> "77.00".equals(text(a, R.id.tv_balance)), 15000);
        assertEquals(text(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", text(a, R.id.tv_recharge_money));
        assertEquals("7.00", text(a, R.id.tv_give_money));

        tap(a.findViewById(R.id.tv_recharge_record));
        RechargeRecordActivity record = next(a, RechargeRecordActivity.class);
        // The history now holds the seeded top-up and the new one, newest first.
        waitFor(() -> rows(record, R.id.recycler_view) == 2);
        assertEquals("+50.00", text(row(record, R.id.recycler_view, 0), R.id.tv_score));
    }

    @Test
    public void refusedTopUpLeavesBalanceAndOrderUnpaid() throws Exception {
        loginAs("81234567");
        RechargeCenterActivity a = openTopUp();
        tap(row(a, R.id.recycler_view, 0).findViewById(R.id.tv_recharge));
        tap(payDialog().findViewById(R.id.tvPay));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("refused"));
        // The refused payment leaves the top-up order unpaid in the backend.
        assertEquals("UNPAID", backend.rows("orders", "orderType", "recharge").get(0).get("orderStatus").getAsString());
        // Waits so that a late refresh would show before checking that the balance kept its seeded
        // 22.00.
        waitFor(() -> false, 500);
        assertEquals("22.00", text(a, R.id.tv_balance));
    }

    /** Issue 23: a top-up order the server refuses (the login expired meanwhile) shows its reason. */
    @Test
    public void refusedTopUpOrderShowsTheReason() throws Exception {
        loginAs("81234567");
        RechargeCenterActivity a = openTopUp();
        // Tokens expire after the screen has loaded, so only the order request is refused.
        backend.expireTokens("U1001");
        tap(row(a, R.id.recycler_view, 0).findViewById(R.id.tv_recharge));
        waitFor(() -> "Your login has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyListsFlowsOrNothing() throws Exception {
        loginAs("81234567");
        RechargeRecordActivity a = launch(RechargeRecordActivity.class, RechargeRecordActivity.newIntent(app()));
        // This user's history holds one seeded top-up of 20.00.
        waitFor(() -> rows(a, R.id.recycler_view) == 1);
        assertEquals("Top-up", text(row(a, R.id.recycler_view, 0), R.id.tv_desc));
        assertEquals("+20.00", text(row(a, R.id.recycler_view, 0), R.id.tv_score));

        loginAs("87654321");
        RechargeRecordActivity empty = launch(RechargeRecordActivity.class, RechargeRecordActivity.newIntent(app()));
        // An empty list gives no rows to wait for, so a fixed wait comes before the checks.
        waitFor(() -> false, 1000);
        assertEquals(0, rows(empty, R.id.recycler_view));
        // An empty result must not raise an error toast.
        assertNull(ShadowToast.getTextOfLatestToast()); // no error
    }

    private static View payDialog() {
        // The popup is taken only once it holds its pay button, not as soon as any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.tvPay) != null);
        return dialog();
    }

    /** The top-up screen as the cards list opens it, with the balance and the top-ups shown. */
    private RechargeCenterActivity openTopUp() {
        UserCardListActivity cards = launch(UserCardListActivity.class, UserCardListActivity.newIntent(app()));
        tap(cards.findViewById(R.id.tvRecharge));
        RechargeCenterActivity a = next(cards, RechargeCenterActivity.class);
        // 22.00 is the seeded 20.00 plus the 2.00 bonus, and three top-up choices are offered.
        waitFor(() -> "22.00".equals(text(a, R.id.tv_balance)) && rows(a, R.id.recycler_view) == 3);
        assertEquals("20.00", text(a, R.id.tv_recharge_money));
        assertEquals("2.00", text(a, R.id.tv_give_money));
        return a;
    }
}
