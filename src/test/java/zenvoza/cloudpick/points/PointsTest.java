package zenvoza.cloudpick.points;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.integral.IntegralShopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points shop (issue 10): balance and expiry, products, exchange, records, flow, rules. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends Screens {

    private static final long DAY = 24L * 3600 * 1000;

    private Activity openShop(String mobile) throws Exception {
        loginAs(mobile);
        Activity shop = launch(IntegralShopActivity.class, IntegralShopActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shows(shop, "Coca-Cola 330ml"));
        return shop;
    }

    /** Opens the screen that a started last (as the app asked for it), waiting for text when given. */
    private static Activity next(Activity a, String text) throws Exception {
        Activity b = open(shadowOf(a).getNextStartedActivity());
        if (text != null) waitFor(() -> shows(b, text));
        return b;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    private static String productNames(Activity shop) {
        List<String> names = new ArrayList<>();
        collect(shop.findViewById(R.id.recycler_view), names);
        return names.toString();
    }

    private static void collect(View v, List<String> names) {
        if (v.getId() == R.id.tv_product_name) names.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), names);
    }

    /** Taps what shows text under root: the click goes to the nearest clickable view around it. */
    private static void tapText(View root, String text) {
        View v = findText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }

    /** Taps a product row; then its confirm dialog's OK. */
    private static void exchange(Activity shop, String product) {
        tapText(shop.findViewById(R.id.recycler_view), product);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** Taps the image of a product's row. */
    private static void tapImage(Activity shop, String product) {
        tap(((View) findText(shop.findViewById(R.id.recycler_view), product).getParent()).findViewById(R.id.image_view));
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void exchangeLowersBalanceAndTheFlowShowsIt() throws Exception {
        Activity shop = openShop("81234567");
        // 200 + 50 - 80 + 5; the 80 spent come off the oldest 200, whose 120 left expire a year after
        waitFor(() -> text(shop, R.id.tv_integral).equals("175"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date((System.currentTimeMillis() + 65 * DAY) / DAY * DAY));
        assertEquals("120 points will expire on " + day, text(shop, R.id.tv_score_expired));
        pull(shop.findViewById(R.id.refresh_layout), false);
        waitFor(() -> shows(shop, "No more data"));

        exchange(shop, "Coca-Cola 330ml");
        waitFor(() -> text(shop, R.id.tv_integral).equals("145") && shows(shop, "62 left"));
        assertEquals("Exchange successful", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(shop, "No more data")); // the list starts again at page 1
        assertEquals("90 points will expire on " + day, text(shop, R.id.tv_score_expired));

        tap(shop.findViewById(R.id.tv_integral));
        Activity flow = next(shop, "Exchange Coca-Cola 330ml");
        assertTrue(shows(flow, "-30"));
        assertFalse(shows(flow, "Welcome bonus"));
        // an earlier start date from the picker brings the older flow in
        tap(flow.findViewById(R.id.tvStartTime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 200 * DAY));
        picker.updateDate(Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)) - 1,
                Integer.parseInt(start.substring(8)));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shows(flow, "Welcome bonus"));
        assertEquals(start, text(flow, R.id.tvStartTime));
        assertTrue(shows(flow, "+50"));
        assertFalse(shows(flow, "Purchase reward"));
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void productsByCategoryAndScoreRange() throws Exception {
        Activity shop = openShop("81234567");
        assertTrue(shows(shop, "Vouchers"));
        assertEquals("[Coca-Cola 330ml, Cafe Latte voucher]", productNames(shop));
        assertTrue(shows(shop, "Sold out"));

        tapText(shop.getWindow().getDecorView(), "Snacks");
        waitFor(() -> productNames(shop).equals("[Sea Salt Potato Chips, Chocolate gift box]"));
        tap(shop.findViewById(R.id.tv_value_200));
        waitFor(() -> productNames(shop).equals("[Chocolate gift box]"));
        tap(shop.findViewById(R.id.tv_value_1_50));
        waitFor(() -> productNames(shop).equals("[Sea Salt Potato Chips]"));
        // the range stays when the category changes
        tapText(shop.getWindow().getDecorView(), "Drinks");
        waitFor(() -> productNames(shop).equals("[Coca-Cola 330ml]"));
        tap(shop.findViewById(R.id.tv_all));
        waitFor(() -> productNames(shop).equals("[Coca-Cola 330ml, Cafe Latte voucher]"));
        // load more asks for page 2, which is empty: nothing is added twice
        pull(shop.findViewById(R.id.refresh_layout), false);
        waitFor(() -> shows(shop, "No more data"));
        assertEquals("[Coca-Cola 330ml, Cafe Latte voucher]", productNames(shop));
    }

    @Test
    public void productScreenExchangesAndTheRecordsShowIt() throws Exception {
        Activity shop = openShop("81234567");
        tapImage(shop, "Coca-Cola 330ml");
        ShadowActivity.IntentForResult request = shadowOf(shop).peekNextStartedActivityForResult();
        assertEquals(999, request.requestCode);
        Activity product = next(shop, "63 left");
        assertTrue(shows(product, "30 points"));
        assertEquals(View.VISIBLE, product.findViewById(R.id.iv_image).getVisibility()); // content "#<url>"
        tap(product.findViewById(R.id.tv_exchange));
        waitFor(product::isFinishing);
        shadowOf(shop).receiveResult(request.intent, shadowOf(product).getResultCode(), null);
        waitFor(() -> text(shop, R.id.tv_integral).equals("145"));

        tap(shop.findViewById(R.id.tv_exchange_record));
        Activity records = next(shop, "Coca-Cola 330ml");
        assertTrue(shows(records, "-30 points"));
        assertTrue(shows(records, "Cafe Latte voucher"));

        // a sold-out product can't be exchanged from its screen
        tapImage(shop, "Cafe Latte voucher");
        Activity soldOut = next(shop, "Sold out");
        assertFalse(soldOut.findViewById(R.id.tv_exchange).isEnabled());
        assertTrue(shows(soldOut, "Redeem at any Cheers coffee machine."));
    }

    @Test
    public void exchangeRefusedForTooFewPoints() throws Exception {
        Activity shop = openShop("87654321");
        waitFor(() -> text(shop, R.id.tv_integral).equals("0"));
        assertEquals("", text(shop, R.id.tv_score_expired));
        exchange(shop, "Coca-Cola 330ml");
        waitFor(() -> "You do not have enough points for this product.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.getPoints("U1002"));
        assertTrue(shows(shop, "63 left"));
        // a sold-out row opens no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        tapText(shop.findViewById(R.id.recycler_view), "Cafe Latte voucher");
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rulesShowTheRulesImage() throws Exception {
        Activity shop = openShop("81234567");
        tap(shop.findViewById(R.id.layout_role));
        Activity rules = next(shop, null);
        SketchImageView image = rules.findViewById(com.cloudpick.zenvoza.cheers.R.id.sketchImageView);
        assertNotNull(image.getZoomer());
        tap(rules.findViewById(R.id.tv_back));
        assertTrue(rules.isFinishing());
    }
}
