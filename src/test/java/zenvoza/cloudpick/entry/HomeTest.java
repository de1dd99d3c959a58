/*
 * Drives the main screen's home tab against the backend from Screens. Tests log in with loginAs,
 * launch MainActivity and keep MainFrag's view in home, which v() searches. The QR code and its
 * renewal use delayed work on the main looper, so await moves the looper's clock 100 ms at a time
 * while it waits. A scan is done by launching the scanner intent the Scan tap started and placing
 * a code before its camera. Results are read from the next started intent, toasts, dialogs and the
 * backend's rows. Two tests compare the live "Timer-" threads before and after to check that
 * closed or stopped screens leave none.
 */
package zenvoza.cloudpick.entry;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.qrcode.core.StandInCamera;
import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.BindedCardActivity;
import zenvoza.cloudpick.activity.CoffeeActivity;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.CreateFeedbackActivity;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.QrcodeActivity;
import zenvoza.cloudpick.activity.ShopListActivity;
import zenvoza.cloudpick.activity.UserCardListActivity;
import zenvoza.cloudpick.activity.WebviewAct;
import zenvoza.cloudpick.activity.integral.IntegralShopActivity;
import zenvoza.cloudpick.fragment.MainFrag;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;
import zenvoza.cloudpick.widget.DailyBonusPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 5 and 18: the home tab (MainFrag), the screens it leads to, and what it leaves running when closed, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

    /**
     * Robolectric's application, used for intents and string resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by showHome, or directly by tests that build the screen themselves; v() and the helpers
     * read these two fields, so they must be set first.
     */
    private MainActivity main;
    private View home;

    /** Waits while the main looper's clock moves on, so delayed work (the QR code's 500 ms) runs. */
    private static void await(BooleanSupplier cond) {
        // Each check first advances the paused main looper's clock by 100 ms and runs whatever
        // came due. waitFor's plain idle runs only work due now, so a task posted 500 ms ahead
        // would never run without this.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    private void openHome(String mobile) throws Exception {
        loginAs(mobile);
        showHome();
    }

    private void showHome() {
        main = launch(MainActivity.class, MainActivity.newIntent(ctx, false, null));
        // Fragments are attached after setup, so the wait is for at least one. If none is a
        // MainFrag, home keeps its value from an earlier call.
        await(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFrag) home = f.getView();
        }
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    private String startedScreen(android.app.Activity from) {
        // Takes the next started intent off the activity's queue, so each call consumes one;
        // returns null when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the entry QR code shown, or null while none is shown. */
    private String shownQrCode() throws Exception {
        ImageView img = (ImageView) v(R.id.img_qr_code);
        // Not shown yet while the code area is hidden or the image holds no bitmap.
        if (v(R.id.rl_qrcode).getVisibility() != View.VISIBLE || !(img.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The pixels are copied row by row into width*height ints for ZXing's luminance source.
        // decode throws when it finds no QR code, and callers treat that as not shown yet.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private void awaitQrCode() {
        await(() -> {
            try {
                // The shown code must decode and the backend must accept it as the current code
                // for U1001, the id this login user is given; exceptions while the image changes
                // count as not yet.
                return shownQrCode() != null && "U1001".equals(backend.checkEntryCode(shownQrCode()));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Taps Scan, shows the code to the scanner's camera; the scanner closes and its result reaches the home tab. */
    private void scan(String code) {
        v(R.id.llScan).performClick();
        // The main screen only records the scanner intent. The test launches it itself, after
        // granting the camera permission the scanner needs.
        Intent scanner = shadowOf(main).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrcodeActivity qr = launch(QrcodeActivity.class, scanner);
        // await moves the clock until the scanner finishes with the code. clear removes the code
        // so the next scan starts with none.
        StandInCamera.placeCode(code);
        await(qr::isFinishing);
        StandInCamera.clear();
    }

    @Test
    public void entryQrCodeIsShownAndRenewedOnTapAndPull() throws Exception {
        openHome("81234567");
        awaitQrCode();
        // A condition that never holds just keeps the looper running for about 1.1 s of wall time,
        // so the next tap on the image is not ignored.
        waitFor(() -> false, 1100); // the tap's debounce
        String first = backend.getEntryCode("U1001");
        v(R.id.img_qr_code).performClick();
        // The renewal shows on the backend first, as a new code for U1001; the shown image must
        // then catch up to that code.
        await(() -> !first.equals(backend.getEntryCode("U1001")));
        String second = backend.getEntryCode("U1001");
        awaitShown(second);

        // A downward pull on the refresh layout renews the code as well.
        pull((ViewGroup) v(R.id.refresh), true);
        await(() -> !second.equals(backend.getEntryCode("U1001")));
        awaitShown(backend.getEntryCode("U1001"));
        // The last code shown is still the backend's valid one.
        assertEquals("U1001", backend.checkEntryCode(shownQrCode()));
    }

    /** Waits until the QR code shown holds that text. */
    private void awaitShown(String code) {
        await(() -> {
            try {
                return code.equals(shownQrCode());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void qrCodeRefusalsLeadToBindCardOrOrders() throws Exception {
        // For this user the code request is refused because no payment method is bound, and the
        // option button opens BindedCardActivity.
        openHome("87654321");
        await(() -> v(R.id.ll_msg_qrcode_error).getVisibility() == View.VISIBLE);
        assertEquals("No payment method is bound. Please bind one to enter the shop.", ((TextView) v(R.id.tv_message)).getText().toString());
        v(R.id.tv_option).performClick();
        assertEquals(BindedCardActivity.class.getName(), startedScreen(main));

        // Logs in as a second refused user and launches a new main screen, which replaces main and
        // home.
        openHome("89001122");
        await(() -> v(R.id.ll_msg_qrcode_error).getVisibility() == View.VISIBLE);
        assertEquals(ctx.getString(R.string.message_goto_order_page), ((TextView) v(R.id.tv_option)).getText().toString());
        v(R.id.tv_option).performClick();
        // Index 1 of the main pager is the orders page the button's text names.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void expiredTokenLeadsBackToLogin() throws Exception {
        loginAs("81234567");
        // The token is expired after login but before the home loads, so the home's first
        // authorised call is refused.
        backend.expireTokens("U1001");
        showHome();
        String ok = ctx.getString(R.string.ok);
        // Waits for a dialog holding an OK text; clicking it must finish the main screen, start
        // the login screen and log the user out.
        await(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok).performClick();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, next);
        assertFalse(login.isFinishing());
        assertFalse(User.getUser().isLogin());
    }

    @Test
    public void noNetworkShowsRetry() throws Exception {
        loginAs("81234567");
        // A local address where the home's requests fail, so the network error button appears. The
        // host is restored before the retry tap, which must then bring a valid code.
        AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:9");
        showHome();
        await(() -> v(R.id.btn_network_error).getVisibility() == View.VISIBLE);
        AppData.getAppData().put(Constants.KEY_ENV_HOST, backend.getBaseUrl());
        v(R.id.btn_network_error).performClick();
        awaitQrCode();
    }

    @Test
    public void bannerLinksOpenPointsShopShopListAndWebPage() throws Exception {
        openHome("81234567");
        ViewGroup banner = (ViewGroup) v(R.id.banner);
        // The banner's first child is its ViewPager; the wait lasts until it is visible and has an
        // adapter.
        await(() -> banner.getVisibility() == View.VISIBLE && ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        Set<String> opened = new HashSet<>();
        // On each of the three pages, every child the pager currently holds is clicked, so some
        // links open more than once. The set keeps each screen name once, plus null for a click
        // that started nothing.
        for (int p = 0; p < 3; p++) {
            pages.setCurrentItem(p, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pages.getChildCount(); i++) {
                pages.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                opened.add(startedScreen(main));
            }
        }
        assertTrue(opened.toString(), opened.contains(IntegralShopActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(ShopListActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(WebviewAct.class.getName()));
    }

    @Test
    public void shopListShowsTheShops() {
        // Opened without logging in; the backend has three shops.
        ShopListActivity shops = launch(ShopListActivity.class, ShopListActivity.newIntent(ctx));
        RecyclerView list = shops.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertNotNull(findText(list, "Cheers Raffles Place"));
    }

    @Test
    public void dailyCheckInGivesBonusOncePerDay() throws Exception {
        openHome("81234567");
        // The first check-in of the day brings the bonus dialog with its coupon. A second scan of
        // the same code gets a toast instead, and no bonus dialog showing.
        scan("CHEERS-CHECKIN-S001");
        await(() -> ShadowDialog.getLatestDialog() instanceof DailyBonusPopupWindow);
        Dialog bonus = ShadowDialog.getLatestDialog();
        await(() -> findText(bonus.getWindow().getDecorView(), "$1 off drinks") != null);
        bonus.dismiss();

        scan("CHEERS-CHECKIN-S001");
        await(() -> "You have already checked in today. Come back tomorrow!".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog may still be the dismissed bonus one, so the check is that no bonus
        // dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DailyBonusPopupWindow && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scannedRechargeRedirectAndUnknownCodes() throws Exception {
        openHome("81234567");
        // The recharge code opens the card list. The promo code opens a web page whose URL carries
        // the user's token and lang=EN. Any other text gets the not-recognised toast.
        scan("CHEERS-RECHARGE-1000");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(UserCardListActivity.class.getName(), startedScreen(main));

        scan("CHEERS-PROMO-SPRING");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.cloudstore.example/static/promo.html?campaign=spring&token=" + User.getUser().getToken() + "&lang=EN",
                page.getStringExtra("url"));

        scan("HELLO");
        await(() -> "This code is not recognised.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scans a coffee machine's code and opens the coffee screen it leads to, its drinks listed. */
    private CoffeeActivity scanCoffeeMachine(String code) {
        scan(code);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent coffeeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CoffeeActivity.class.getName(), coffeeIntent.getComponent().getClassName());
        CoffeeActivity coffee = launch(CoffeeActivity.class, coffeeIntent);
        ViewGroup list = coffee.findViewById(R.id.recycle_view);
        // The machine lists four drinks, so the wait is for four rows.
        await(() -> list.getChildCount() == 4);
        return coffee;
    }

    private void pickDrink(CoffeeActivity coffee, String name) {
        ViewGroup list = coffee.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row holding the name, not just the first.
            if (findText(list.getChildAt(i), name) != null) list.getChildAt(i).performClick();
        }
    }

    private String amount(CoffeeActivity coffee) {
        // The amount is read from the commit button's parent, the bottom bar.
        View bottom = (View) coffee.findViewById(R.id.tv_commit_order).getParent();
        return ((TextView) bottom.findViewById(R.id.tv_amount)).getText().toString();
    }

    @Test
    public void coffeeMachinePurchaseStaysUnpaidWhenRefused() throws Exception {
        openHome("81234567");
        CoffeeActivity coffee = scanCoffeeMachine("CHEERS-DEVICE-D001");
        // Submitting with no drink picked shows coffee_select_goods at once; the idle in tap lets
        // the toast appear.
        tap(coffee.findViewById(R.id.tv_commit_order));
        assertEquals(ctx.getString(R.string.coffee_select_goods), ShadowToast.getTextOfLatestToast());

        pickDrink(coffee, "Cafe Latte");
        // Cafe Latte costs 3.2, and its goodsId is C002 in the order checked below.
        assertEquals("3.2", amount(coffee));
        coffee.findViewById(R.id.tv_commit_order).performClick();
        // The backend refuses the payment. The screen stays open, and exactly one order for D001
        // is stored for U1001, still UNPAID.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("refused the payment"));
        assertFalse(coffee.isFinishing());
        List<JsonObject> orders = backend.rows("orders", "deviceId", "D001");
        assertEquals(1, orders.size());
        assertEquals("U1001", orders.get(0).get("userId").getAsString());
        assertEquals("C002", orders.get(0).getAsJsonArray("goods").get(0).getAsJsonObject().get("goodsId").getAsString());
        assertEquals("UNPAID", orders.get(0).get("orderStatus").getAsString());
    }

    @Test
    public void coffeeCodeWithDrinkPicksAndLocksIt() throws Exception {
        openHome("81234567");
        // A code ending in -C002 preselects Cafe Latte, so 3.2 shows before any pick. Picking
        // Americano leaves the amount at 3.2, so the drink is locked.
        CoffeeActivity coffee = scanCoffeeMachine("CHEERS-DEVICE-D001-C002");
        assertEquals("3.2", amount(coffee));
        pickDrink(coffee, "Americano");
        assertEquals("3.2", amount(coffee));
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        openHome("81234567");
        // Buttons and the screens they must start are matched by index.
        int[] buttons = {R.id.ivMainQuery, R.id.llGuid, R.id.llCoupon, R.id.llFeedback};
        String[] screens = {WebviewAct.class.getName(), IntegralShopActivity.class.getName(),
                CouponActivity.class.getName(), CreateFeedbackActivity.class.getName()};
        Intent faq = null;
        for (int i = 0; i < buttons.length; i++) {
            // Running the looper before each click lets the earlier click settle, since
            // ButterKnife takes no second tap before that.
            shadowOf(Looper.getMainLooper()).idle();
            v(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            // The FAQ intent is kept, and its web page is opened after the loop.
            if (i == 0) faq = next;
        }
        WebviewAct page = launch(WebviewAct.class, faq);
        // The expected title starts with a space.
        assertEquals(" Cheers Unmanned FAQ", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** Issue 18: a main screen opened on Mine or Orders, then closed, leaves no refresh timer and nothing that throws later. */
    @Test
    public void closedMainScreenLeavesNothingRunning() throws Exception {
        loginAs("81234567");
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread are collected instead of ending the run; the earlier handler is
        // put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            // Opens the main screen once on each AppActionTypes tab, waits until the home code
            // shows, then closes it.
            for (AppActionTypes tab : AppActionTypes.values()) {
                Set<Thread> before = timers();
                ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                        MainActivity.newIntent(ctx, false, new AppAction(tab))).setup();
                main = screen.get();
                home = fragmentView(main, MainFrag.class);
                awaitQrCode(); // the home tab's code is shown; its renewal starts once the tab is seen
                screen.pause().stop().destroy();
                // Each new timer thread gets up to 5 s to end after destroy; any still alive make
                // the sets differ.
                for (Thread timer : timers()) {
                    if (!before.contains(timer)) timer.join(5000);
                }
                assertEquals(before, timers());
            }
            // closed while the Orders tab still loads its coupon count: the host answers only after the close
            try (ServerSocket slowHost = new ServerSocket(0)) {
                AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:" + slowHost.getLocalPort());
                Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(ctx, false,
                        new AppAction(AppActionTypes.APP_ACTION_ORDERLIST))).setup().pause().stop().destroy();
            }
            // the coupon worker's end; the replies that failed with the host reach the closed screen's handler
            waitFor(() -> !thrown.isEmpty(), 2000);
            // Comparing as a string puts any collected exceptions in the failure message.
            assertEquals("[]", thrown.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Issue 23: a code that arrives after the home tab stopped (the app went to the background) starts no renewal. */
    @Test
    public void codeArrivingAfterHomeStoppedStartsNoTimer() throws Exception {
        loginAs("81234567");
        Set<Thread> before = timers();
        try (ServerSocket slowHost = new ServerSocket(0)) {
            AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:" + slowHost.getLocalPort());
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                    MainActivity.newIntent(ctx, false, null)).setup();
            main = screen.get();
            home = fragmentView(main, MainFrag.class);
            // Stopped while the code request to the silent host is still open.
            screen.pause().stop(); // the code's request is still unanswered
            // Answers only the /logon/qrcode request, with LATE-CODE; other connections are closed
            // unanswered. The loop ends when an accept fails because the socket was closed by
            // try-with-resources.
            new Thread(() -> {
                while (true) {
                    try (Socket s = slowHost.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                        String request = in.readLine();
                        // Reads and drops the header lines up to the blank line before answering.
                        for (String line = request; line != null && !line.isEmpty(); ) line = in.readLine();
                        String body = "{\"code\":\"0000\",\"success\":true,\"data\":\"LATE-CODE\"}";
                        // body.length() serves as Content-Length because the body is ASCII, so
                        // characters and bytes match.
                        if (request != null && request.contains("/logon/qrcode")) s.getOutputStream().write(("HTTP/1.1 200 OK\r\n"
                                + "Content-Type: application/json\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body)
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (Exception closed) {
                        if (slowHost.isClosed()) return;
                    }
                }
            }).start();
            // The late code is still shown on the stopped home, but no new timer thread may
            // appear.
            awaitShown("LATE-CODE");
            assertEquals(before, timers());
            screen.destroy();
        }
    }

    /**
     * Collects live threads named with the "Timer-" prefix, the default name java.util.Timer gives
     * its threads.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) timers.add(t);
        }
        return timers;
    }
}
