/*
 * Tests of the payment-method screens under Robolectric, against a backend that runs inside the
 * test and records what each method did. Each test logs in with loginAs, drives a screen with taps
 * and typed text, and waits with waitFor while the main looper runs. It then checks both what the
 * screen shows and what the backend stored. The card tests share state through the
 * Card3DS2AuthenticatorUtils singleton's publicKey: typeCard waits for it to be filled, and forget
 * empties it after every test. The network test also changes the app's host setting in the middle
 * of a test.
 */
package zenvoza.cloudpick.pay;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.hms.mlplugin.card.bcr.StandInCamera;
import com.huawei.hms.mlplugin.card.bcr.camera.CameraController2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.BindCardActivity;
import zenvoza.cloudpick.activity.BindCardAdyenActivity;
import zenvoza.cloudpick.activity.BindedCardActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.PaymentActivity;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Card3DS2AuthenticatorUtils;
import zenvoza.cloudpick.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment methods (issue 8). Seed: U1001 GrabPay; U1002 nothing bound; U1003 GrabPay + card, card default. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodsTest extends PayScreens {

    /**
     * Runs after every test. It clears any card number queued with placeCard and empties the
     * shared publicKey. Without this, a key left from an earlier test would let typeCard start
     * typing before the new screen had fetched its own key.
     */
    @After
    public void forget() {
        StandInCamera.clear();
        Card3DS2AuthenticatorUtils.getInstance().publicKey = ""; // each backend has its own key
    }

    /**
     * As the assertions show, 89001122 has both methods bound with the card as default, 81234567
     * is U1001 with only grabpay bound, and 87654321 is U1002 with nothing bound.
     */
    @Test
    public void mineTabShowsBoundMethodsAndDefault() throws Exception {
        loginAs("89001122");
        MainActivity main = tapMineRow(R.id.llBankCard);
        BindedCardActivity a = next(main, BindedCardActivity.class);
        // The list loads asynchronously, so the test first waits for the card row. Once it is
        // visible, the grabpay row is also expected to be shown, with its button offering
        // close_pay.
        waitFor(() -> a.findViewById(R.id.tvBindedAdyen).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvBinded).getVisibility());
        assertEquals(text(R.string.close_pay), text(a, R.id.tvBindUnbind));
        assertEquals(text(R.string.pay_name_adyen), text(a, R.id.tvDefaultPayType));
    }

    @Test
    public void defaultPayTypeIsSaved() throws Exception {
        loginAs("89001122");
        BindedCardActivity a = launch(BindedCardActivity.class, BindedCardActivity.newIntent(app()));
        waitFor(() -> a.findViewById(R.id.tvBindedAdyen).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.llDefaultPayType));
        tapText(dialog(), text(R.string.pay_name_grabpay));
        // The choice is checked twice: once in the row text after the reply arrives, and once in
        // the defaultPayType value the backend stored.
        waitFor(() -> text(R.string.pay_name_grabpay).equals(text(a, R.id.tvDefaultPayType)));
        assertEquals("grabpay", backend.getUserByMobile("89001122").get("defaultPayType").getAsString());
    }

    @Test
    public void unbindAfterConfirm() throws Exception {
        loginAs("81234567");
        BindedCardActivity a = launch(BindedCardActivity.class, BindedCardActivity.newIntent(app()));
        waitFor(() -> a.findViewById(R.id.tvBinded).getVisibility() == View.VISIBLE);
        tap(a.findViewById(R.id.tvBindUnbind));
        // Unbinding waits for the confirm dialog's ok. Afterwards the row hides, the button offers
        // open_pay again, and U1001 is no longer signed for grabpay.
        tapText(dialog(), text(R.string.ok));
        waitFor(() -> a.findViewById(R.id.tvBinded).getVisibility() == View.GONE);
        assertEquals(text(R.string.open_pay), text(a, R.id.tvBindUnbind));
        assertFalse(backend.isSigned("U1001", "grabpay"));
    }

    @Test
    public void grabPayBindsWhenAuthorised() throws Exception {
        loginAs("87654321");
        BindedCardActivity list = launch(BindedCardActivity.class, BindedCardActivity.newIntent(app()));
        waitFor(() -> text(R.string.open_pay).equals(text(list, R.id.tvBindUnbind)));
        tap(list.findViewById(R.id.tvBindUnbind));
        BindCardActivity bind = next(list, BindCardActivity.class);
        // Marks grabpay as authorised before the bind tap. refusedBindsShowTheReason leaves this
        // unset and expects the bind to fail.
        backend.setPaid("grabpay", true);
        tap(bind.findViewById(R.id.tvBind));
        waitFor(bind::isFinishing);
        assertEquals(text(R.string.link_payment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.isSigned("U1002", "grabpay"));
    }

    @Test
    public void bankCardBindsThrough3DSecure() throws Exception {
        loginAs("87654321");
        // The card method is marked paid before the screen opens, so the bind that follows 3-D
        // Secure succeeds.
        backend.setPaid("cheers_adyen", true);
        BindedCardActivity list = launch(BindedCardActivity.class, BindedCardActivity.newIntent(app()));
        waitFor(() -> text(R.string.open_pay).equals(text(list, R.id.tvBindUnbindAdyen)));
        tap(list.findViewById(R.id.tvBindUnbindAdyen));
        Intent bind = shadowOf(list).getNextStartedActivity();
        assertEquals(BindCardAdyenActivity.class.getName(), bind.getComponent().getClassName());
        // The started intent is run through a kept ActivityController, so that c.newIntent can
        // later deliver the return address as a new intent.
        ActivityController<BindCardAdyenActivity> c = Robolectric.buildActivity(BindCardAdyenActivity.class, bind).setup();
        BindCardAdyenActivity a = c.get();
        typeCard(a, "4111 1111 1111 1111");
        tap(a.findViewById(R.id.tvBind));
        // Delivers the 3-D Secure page's return address as an ACTION_VIEW intent, the way a
        // browser hands control back to the app.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(verifiedIn3DSecurePage(a))));
        waitWhileTimePasses(a::isFinishing); // the screen checks two seconds later
        assertEquals(text(R.string.link_payment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.isSigned("U1002", "cheers_adyen"));
    }

    @Test
    public void scannedCardNumberFillsTheField() throws Exception {
        loginAs("87654321");
        // Grants the camera and storage permissions before the camera tap. The queued number
        // should then appear in the field, and tvNonsupport stays INVISIBLE for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BindCardAdyenActivity a = launch(BindCardAdyenActivity.class, BindCardAdyenActivity.newIntent(app()));
        StandInCamera.placeCard("5555555555554444");
        tap(a.findViewById(R.id.ivCamera));
        waitFor(() -> text(a, R.id.etCardNumber).length() > 0);
        assertEquals("5555555555554444", text(a, R.id.etCardNumber));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tvNonsupport).getVisibility());
    }

    @Test
    public void cardCameraPreviewsAgainAfterReleaseWhilePreviewing() throws Exception {
        // Releases the camera while it is still previewing, opens it again, and checks on the
        // shadow camera that the preview restarts.
        CameraController2 c = new CameraController2(app());
        c.openCamera(null, null);
        c.startPreview();
        c.releaseCamera();
        c.openCamera(null, null);
        c.startPreview();
        assertTrue(shadowOf(c.getCamera()).isPreviewing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-port-xxhdpi")
    public void cardCameraFocusAreaIsInDriverCoordinates() throws Exception {
        // The qualifiers fix a portrait xxhdpi screen. Setting a supported focus mode and one
        // focus area on the shadow parameters lets requestAutoFocus set an area. That area must
        // lie inside the driver's range of -1000 to 1000 on both axes and cover its centre, 0,0.
        CameraController2 c = new CameraController2(app());
        c.openCamera(null, null);
        c.startPreview();
        shadowOf(c.getCamera().getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        shadowOf(c.getCamera().getParameters()).setMaxNumFocusAreas(1);
        c.requestAutoFocus(null, 0);
        Rect area = c.getCamera().getParameters().getFocusAreas().get(0).rect;
        assertTrue(area.toShortString(), new Rect(-1000, -1000, 1000, 1000).contains(area) && area.contains(0, 0));
    }

    @Test
    public void paymentOptionsShowBoundStateAndUnbind() throws Exception {
        loginAs("81234567");
        PaymentActivity a = launch(PaymentActivity.class, PaymentActivity.newIntent(app()));
        ViewGroup cards = a.findViewById(R.id.ll_payment_card_container);
        // For U1001 the container holds two cards. The first is grabpay, bound and offering
        // unbind_card; the second is unbound and offering open_pay.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals("GrabPay", text(cards.getChildAt(0), R.id.tv_payment_title));
        assertEquals(text(R.string.unbind_card), text(cards.getChildAt(0), R.id.tv_payment_content));
        assertEquals(text(R.string.open_pay), text(cards.getChildAt(1), R.id.tv_payment_content));

        // Tapping the unbound card only starts the card-binding screen. Tapping the bound one
        // opens the confirm dialog, and after ok its text turns back to open_pay.
        tap(cards.getChildAt(1).findViewById(R.id.rl_payment_card));
        assertEquals(BindCardAdyenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(cards.getChildAt(0).findViewById(R.id.rl_payment_card));
        tapText(dialog(), text(R.string.ok));
        waitFor(() -> text(R.string.open_pay).equals(text(cards.getChildAt(0), R.id.tv_payment_content)));
        assertFalse(backend.isSigned("U1001", "grabpay"));
    }

    @Test
    public void emptyOrUnsupportedCardIsNotSent() throws Exception {
        loginAs("87654321");
        BindCardAdyenActivity a = launch(BindCardAdyenActivity.class, BindCardAdyenActivity.newIntent(app()));
        ((EditText) a.findViewById(R.id.etCardNumber)).setText("4111111111111111");
        // With only the card number filled in, the tap must send nothing. The final assertions
        // check that no activity was started and tvSignMessage is still empty.
        tap(a.findViewById(R.id.tvBind)); // no expiry or CVV yet
        typeCard(a, "6011111111111117"); // Discover
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNonsupport).getVisibility());
        tap(a.findViewById(R.id.tvBind));
        assertEquals(text(R.string.card_support), ShadowToast.getTextOfLatestToast());
        // Runs the looper for half a second with a condition that never holds, and ignores the
        // false result. This gives any late reply time to arrive before the test checks that
        // nothing happened.
        waitFor(() -> false, 500);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", text(a, R.id.tvSignMessage));
    }

    @Test
    public void refusedBindsShowTheReason() throws Exception {
        loginAs("87654321");
        BindCardActivity grab = launch(BindCardActivity.class, BindCardActivity.newIntent(app()));
        // No setPaid call is made here, so the grabpay bind shows bind_grabpay_fail and the screen
        // stays open. The card bind that follows shows the backend's "Refused", and U1002 ends
        // with neither method signed.
        tap(grab.findViewById(R.id.tvBind));
        waitFor(() -> text(R.string.bind_grabpay_fail).equals(text(grab, R.id.tvSignMessage)));
        assertFalse(grab.isFinishing());

        BindCardAdyenActivity a = launch(BindCardAdyenActivity.class, BindCardAdyenActivity.newIntent(app()));
        typeCard(a, "4111111111111111");
        tap(a.findViewById(R.id.tvBind));
        waitFor(() -> "Refused".equals(text(a, R.id.tvSignMessage)));
        assertFalse(backend.isSigned("U1002", "grabpay") || backend.isSigned("U1002", "cheers_adyen"));
    }

    /** 3-D Secure verifies, the provider answers "received", the card is bound later: the screen says so after its five checks. */
    @Test
    public void cardNotBoundYetAfter3DSecureIsSaid() throws Exception {
        backend.setPaid("cheers_adyen", true);
        // With pending set, 3-D Secure succeeds but the card is not yet bound. The loop runs the
        // same flow for one user with nothing bound and one with grabpay already bound.
        backend.setAdyenPending(true);
        for (String mobile : new String[]{"87654321", "81234567"}) { // nothing bound before; GrabPay bound before
            loginAs(mobile);
            // Each pass opens a new screen after a new login. Emptying the key makes typeCard wait
            // for this screen's own fetch.
            Card3DS2AuthenticatorUtils.getInstance().publicKey = "";
            ActivityController<BindCardAdyenActivity> c = Robolectric.buildActivity(BindCardAdyenActivity.class, BindCardAdyenActivity.newIntent(app())).setup();
            BindCardAdyenActivity a = c.get();
            typeCard(a, "4111111111111111");
            tap(a.findViewById(R.id.tvBind));
            // Reading the first page also pops its browser intent. Without that, the next
            // verifiedIn3DSecurePage would pick up the first attempt's page instead of the
            // retry's.
            verifiedIn3DSecurePage(a); // left in the browser: the user tries again
            // Clears the log so that the count below covers only the retry.
            ShadowLog.clear();
            tap(a.findViewById(R.id.tvBind));
            c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(verifiedIn3DSecurePage(a))));
            waitWhileTimePasses(() -> text(R.string.bind_card_error_message).equals(text(a, R.id.tvSignMessage)));
            assertFalse(a.isFinishing());
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing()); // no loading popup left
            // Exactly one POST to /payments/details is allowed after the clear. The retry sends
            // it, and the abandoned first attempt adds none.
            assertEquals(1, ShadowLog.getLogsForTag("HttpLogInfo").stream()
                    .filter(l -> l.msg.startsWith("--> POST") && l.msg.contains("/payments/details")).count());
        }
    }

    @Test
    public void networkErrorsWhileBindingACardAreSaid() throws Exception {
        loginAs("87654321");
        backend.setPaid("cheers_adyen", true);
        ActivityController<BindCardAdyenActivity> c = Robolectric.buildActivity(BindCardAdyenActivity.class, BindCardAdyenActivity.newIntent(app())).setup();
        BindCardAdyenActivity a = c.get();
        typeCard(a, "4111111111111111");
        View message = a.findViewById(R.id.tvSignMessage);
        // Port 1 on the loopback address is used as a host where nothing answers. The first bind
        // tap therefore fails and shows "network error".
        AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:1"); // nothing answers
        tap(a.findViewById(R.id.tvBind));
        waitFor(() -> message.isShown() && "network error".equals(text(a, R.id.tvSignMessage)));

        AppData.getAppData().put(Constants.KEY_ENV_HOST, backend.getBaseUrl());
        tap(a.findViewById(R.id.tvBind));
        String back = verifiedIn3DSecurePage(a);
        // Once the host is restored, the bind reaches the 3-D Secure page, and the earlier error
        // message is hidden again.
        assertFalse(message.isShown());
        // The host is broken again before the return address is delivered, so the call made after
        // 3-D Secure fails. No loading dialog may be left showing afterwards.
        AppData.getAppData().put(Constants.KEY_ENV_HOST, "http://127.0.0.1:1");
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(back)));
        waitFor(() -> message.isShown() && "network error".equals(text(a, R.id.tvSignMessage)));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /**
     * Waits while time passes on the main looper. Each poll moves the main looper's clock forward
     * by 100 ms before checking, so delayed work gets to run; for example, a check posted two
     * seconds ahead runs after twenty polls.
     */
    private static void waitWhileTimePasses(BooleanSupplier cond) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** The browser the screen opened: the provider's page verifies the card; returns where it sends the shopper back to. */
    private static String verifiedIn3DSecurePage(BindCardAdyenActivity a) throws Exception {
        // Waits until the screen has started the browser intent, then takes it from the queue.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // The page is fetched without following its redirect, so the Location header can be read
        // as the return address.
        page.setInstanceFollowRedirects(false);
        String back = page.getHeaderField("Location");
        // The return address must use the app's adyencheckout scheme and carry a redirectResult
        // query.
        assertTrue(back, back.startsWith("adyencheckout://shop.example?redirectResult="));
        return back;
    }

    /** Types a card as a user does, once the screen has the provider's key. */
    private static void typeCard(BindCardAdyenActivity a, String number) {
        // Typing waits for the key that the screen fetches. The fields are then filled with month
        // 12, year 30, CVV 737 and a holder name.
        waitFor(() -> !Card3DS2AuthenticatorUtils.getInstance().publicKey.isEmpty());
        ((EditText) a.findViewById(R.id.etCardNumber)).setText(number);
        ((EditText) a.findViewById(R.id.etMonth)).setText("12");
        ((EditText) a.findViewById(R.id.etYear)).setText("30");
        ((EditText) a.findViewById(R.id.etCvv)).setText("737");
        ((EditText) a.findViewById(R.id.etHolderName)).setText("Ben Lim");
    }
}
