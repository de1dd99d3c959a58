/*
 * Runs the SDK's APIs in TEST_R1 mode against one SpPayServer, started on a free port for the
 * whole class. Before each test, the default HTTPS socket factory is swapped for the server's
 * client context. The SDK is then initialized with the server's base URL, and a token issued for a
 * new random user is registered. The helpers build APIs through CSPApiFactory, fill their DTOs and
 * run them through SdkTestSupport.run. Tests then read result codes, amounts and development
 * messages. tearDown clears the server's paid flag and puts the saved socket factory back.
 */
package jp.cyvotec.sppay.sdk;

import static jp.cyvotec.sppay.sdk.SdkTestSupport.initialize;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.params;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.registerToken;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountQueryList;
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditRegister;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantRegister;
import jp.cyvotec.sppay.sdk.api.charge.CSPCharge;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeAmountQuery;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeQueryDetail;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeQueryList;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeRefund;
import jp.cyvotec.sppay.sdk.connector.certification.CSPThreeDSecureWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.instant.CSPAccountInstantWebViewActivity;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDtoBase;
import jp.cyvotec.sppay.sdk.dto.charge.CSPSearchResultDetail;
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory;
import sppayserver.SpPayServer;

/**
 * The jobs in TEST_R1 mode, through the REST connector, against the payment-server stand-in.
 * The JDK's own TLS talks to the stand-in, so Robolectric's Conscrypt provider stays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CSPRestJobsTest {

    private static SpPayServer server;
    private SSLSocketFactory previous;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() then reports the port actually used.
        server = SpPayServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Saved so tearDown can restore it; otherwise later tests in the same JVM would keep the
        // server's socket factory.
        previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
        // The pattern accepts any port and version path because the port changes on every run.
        assertTrue(initialize(CSPSdkMode.TEST_R1, params("baseUrl", server.baseUrl(),
                "urlOnNormal2", "^https://localhost:\\d+/pages/v[\\d.]+/normal\\.html")).getResultDto().getResult());
        // A fresh user per test is why the first card a test registers is expected to come back as
        // 01.
        registerToken(server.issueToken("user-" + UUID.randomUUID()));
    }

    @After
    public void tearDown() {
        // Charges are left unpaid unless a test turns this on, as chargeIsLeftUnpaid relies on.
        server.setPaid(false);
        HttpsURLConnection.setDefaultSSLSocketFactory(previous);
    }

    /**
     * Uses the SdkTestSupport Browser delegate, which the 3-D Secure flow needs. The API's error
     * message becomes the assertion text, and the new account method is returned.
     */
    private String registerCard(boolean threeDSecure) throws Exception {
        CSPAccountCreditRegister api = CSPApiFactory.getApi(CSPAccountCreditRegister.class);
        api.getDto().setAccountType("1");
        api.getDto().setAccountNum("4111111111111111");
        api.getDto().setExpiryDate("3012");
        api.getDto().setIsThreeDSecure(threeDSecure);
        api.getDto().setDelegate(new SdkTestSupport.Browser());
        boolean ok = run(api);
        assertTrue(api.getResultDto().getErrorMessage(), ok);
        return api.getResultDto().getAccountMethod();
    }

    private List<CSPAccountMethodInfo> accounts() throws Exception {
        CSPAccountQueryList list = CSPApiFactory.getApi(CSPAccountQueryList.class);
        assertTrue(run(list));
        return list.getResultDto().getAccountMethodInfo();
    }

    /**
     * Sets the fields shared by charge and refund DTOs and returns the same DTO typed as T, so
     * type-specific setters can be chained after it.
     */
    private <T extends CSPChargeDtoBase> T fill(T dto, String id, int amount) {
        dto.setMerchantId(SpPayServer.MERCHANT_ID);
        dto.setTerminalId("T01");
        dto.setMerchantTransactionId(id);
        dto.setAmount(amount);
        return dto;
    }

    private CSPCharge charge(String id, String accountMethod, int amount) throws Exception {
        CSPCharge charge = CSPApiFactory.getApi(CSPCharge.class);
        fill(charge.getDto(), id, amount).setAccountMethod(accountMethod);
        charge.getDto().setAccountType("1");
        // The result of run is ignored here and in refund, so tests can inspect failed results as
        // well.
        run(charge);
        return charge;
    }

    private CSPChargeRefund refund(String id, String salesId, int amount) throws Exception {
        CSPChargeRefund refund = CSPApiFactory.getApi(CSPChargeRefund.class);
        fill(refund.getDto(), id, amount).setSalesMerchantTransactionId(salesId);
        run(refund);
        return refund;
    }

    /** Opens the provider's page, lets its form lead on, turns the device and checks the page stays. */
    private static void turnOn(Class<? extends Activity> page, String... extras) {
        // extras are read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        // Adds a later history entry to stand for the provider page moving on after the first
        // form.
        shadowOf(webOf(controller.get())).pushEntryToHistory("https://provider.example/step2");
        // Recreating the activity is how a rotation is done here; the rebuilt WebView must come
        // back on the later entry.
        controller.recreate();
        WebView web = webOf(controller.get());
        assertEquals("https://provider.example/step2", web.getUrl());
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL()); // the form is not posted again
    }

    /**
     * Assumes the WebView is the first child of the content frame.
     */
    private static WebView webOf(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test(timeout = 20000)
    public void turningTheDeviceKeepsTheProviderPage() {
        turnOn(CSPThreeDSecureWebViewActivity.class, "bgConnectUrl", "https://acs.example/start",
                "mpiHostingInfoString", "{\"TermURL\":\"https://shop.example/term\"}");
        turnOn(CSPAccountInstantWebViewActivity.class, "financeURL", "https://bank.example/start", "method", "POST");
    }

    @Test
    public void registerCardWithThreeDSecureAndListIt() throws Exception {
        String method = registerCard(true);
        // Account methods are numbered per user in the order of registration: 01 here, then 02 for
        // the second card.
        assertEquals("01", method);
        List<CSPAccountMethodInfo> list = accounts();
        assertEquals(1, list.size());
        // Only the last four digits of the card number come back in the list.
        assertEquals("************1111", list.get(0).getAccountNum());
        assertEquals("02", registerCard(false));
        assertEquals(2, accounts().size());
    }

    @Test
    public void paidChargeRefundAndChargesList() throws Exception {
        String method = registerCard(false);
        // With the flag on, the server answers the charge as paid.
        server.setPaid(true);
        CSPCharge charge = charge("S1", method, 1000);
        assertTrue(charge.getResultDto().getResult());
        assertEquals(Integer.valueOf(1000), charge.getResultDto().getAmount());
        CSPChargeRefund refund = refund("R1", "S1", 400);
        assertTrue(refund.getResultDto().getResult());
        // The refund result reports the original sale amount, 1000, not the 400 refunded.
        assertEquals(Integer.valueOf(1000), refund.getResultDto().getSalesAmount());
        // With 400 of the 1000 already refunded, another 700 would exceed the sale, and E500002 is
        // expected.
        assertEquals("E500002", refund("R2", "S1", 700).getResultDto().getDevelopmentMessage());

        // Locale.ROOT keeps the yyyyMMdd digits ASCII whatever the device locale is.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        CSPChargeQueryList list = CSPApiFactory.getApi(CSPChargeQueryList.class);
        list.getDto().setSearchDateFrom(today);
        list.getDto().setSearchDateTo(today);
        list.getDto().setMaxNum(10);
        assertTrue(run(list));
        // Two results: the sale S1 and refund R1; the rejected R2 is not listed.
        assertEquals(Integer.valueOf(2), list.getResultDto().getResultCount());
        CSPSearchResultDetail sale = list.getResultDto().getSearchResult().get(0);
        assertEquals("paid", sale.getStatus());
        assertEquals(Integer.valueOf(400), sale.getRefundedAmount());
        assertEquals("refund", list.getResultDto().getSearchResult().get(1).getDealType());

        CSPChargeAmountQuery amount = CSPApiFactory.getApi(CSPChargeAmountQuery.class);
        assertTrue(run(amount));
        // 1000 charged minus 400 refunded leaves 600.
        assertEquals(Integer.valueOf(600), amount.getResultDto().getAmount());
    }

    @Test
    public void chargeIsLeftUnpaid() throws Exception {
        String method = registerCard(false);
        CSPCharge charge = charge("S1", method, 1000);
        assertFalse(charge.getResultDto().getResult());
        // Without the paid flag, the charge fails with status 402 and E500005.
        assertEquals(Integer.valueOf(402), charge.getResultDto().getStatusCode());
        assertEquals("E500005", charge.getResultDto().getDevelopmentMessage());

        CSPChargeQueryDetail detail = CSPApiFactory.getApi(CSPChargeQueryDetail.class);
        detail.getDto().setMerchantId(SpPayServer.MERCHANT_ID);
        detail.getDto().setSearchMerchantTransactionId("S1");
        assertTrue(run(detail));
        assertEquals("unpaid", detail.getResultDto().getSearchResult().getStatus());
        // Refunding a sale that was never paid gives the same E500005.
        assertEquals("E500005", refund("R1", "S1", 1000).getResultDto().getDevelopmentMessage());
    }

    @Test
    public void serverErrorsAreMappedToTheResult() throws Exception {
        // Method 07 was never registered in this test, and the charge is expected to fail with
        // E500004.
        assertEquals("E500004", charge("S1", "07", 100).getResultDto().getDevelopmentMessage());
        // A token the server never issued yields HTTP 401 and E500001.
        registerToken("not-issued-by-the-server");
        CSPAccountQueryList list = CSPApiFactory.getApi(CSPAccountQueryList.class);
        assertFalse(run(list));
        assertEquals(Integer.valueOf(401), list.getResultDto().getStatusCode());
        assertEquals("E500001", list.getResultDto().getDevelopmentMessage());

        // The same list API object is run again, and the connection failure comes back as E200007
        // rather than as an HTTP status.
        initialize(CSPSdkMode.TEST_R1, params("baseUrl", "https://localhost:1")); // nothing listens there
        assertFalse(run(list));
        assertEquals("E200007", list.getResultDto().getDevelopmentMessage());
    }

    @Test
    public void instantRegisterThroughTheBankPage() throws Exception {
        CSPAccountInstantRegister register = CSPApiFactory.getApi(CSPAccountInstantRegister.class);
        // Account type 2 with a bank code goes through the bank page that the Browser delegate
        // answers.
        register.getDto().setAccountType("2");
        register.getDto().setBankCode("0005");
        register.getDto().setAccountLabel("salary");
        register.getDto().setInputInformationQueryResultDto(new CSPAccountInstantInputInformationQueryResultDto());
        register.getDto().setDelegate(new SdkTestSupport.Browser());
        boolean ok = run(register);
        assertTrue(register.getResultDto().getErrorMessage(), ok);
        CSPAccountRegisterResultDto r = register.getResultDto();
        assertEquals("01", r.getAccountMethod());
        // The registered bank code shows up in the account list.
        assertEquals("0005", accounts().get(0).getBankCode());
    }
}
