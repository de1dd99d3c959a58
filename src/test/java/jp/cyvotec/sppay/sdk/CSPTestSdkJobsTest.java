/*
 * Exercises the SDK's API jobs end to end in TEST_SDK mode under Robolectric. Each test gets an
 * API object from CSPApiFactory, fills its request DTO, runs execute() through SdkTestSupport.run
 * and checks the result DTO and, where it matters, what CSPRepository holds afterwards. setUp
 * initializes the SDK and registers an access token before every test, so the account and charge
 * jobs always run with a token present. Registrations are cross-checked through the list and
 * detail queries. Web steps (3-D Secure, bank pages) are answered by SdkTestSupport.TestPage,
 * which records the HTML it was shown and how often the SDK dismissed it.
 */
package jp.cyvotec.sppay.sdk;

import static jp.cyvotec.sppay.sdk.SdkTestSupport.initialize;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.params;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.registerToken;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountDelete;
import jp.cyvotec.sppay.sdk.api.account.CSPAccountInvalidate;
import jp.cyvotec.sppay.sdk.api.account.CSPAccountQueryDetail;
import jp.cyvotec.sppay.sdk.api.account.CSPAccountQueryList;
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditModify;
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditRegister;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantBalanceQuery;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantInputInformationQuery;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantModify;
import jp.cyvotec.sppay.sdk.api.account.instant.CSPAccountInstantRegister;
import jp.cyvotec.sppay.sdk.api.account.token.CSPAccountOTATokenRequest;
import jp.cyvotec.sppay.sdk.api.charge.CSPCharge;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeAmountQuery;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeQueryDetail;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeQueryList;
import jp.cyvotec.sppay.sdk.api.charge.CSPChargeRefund;
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenDelete;
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDtoBase;
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory;

/** Each job of the SDK through the factory in the offline test mode (TEST_SDK). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSPTestSdkJobsTest {

    /**
     * Result of the initialize call made in setUp, kept so a test can check its result DTO.
     */
    private CSPSdkInitialize init;

    @Before
    public void setUp() throws Exception {
        // sleepForMillis "0" goes into the init params;
        // initializeSetsModeParamsAndKeepsTheApplicationId checks that the repository then reports
        // 0.
        init = initialize(CSPSdkMode.TEST_SDK, params("sleepForMillis", "0"));
        // Every test starts with this token in the repository; accessTokenRegisterAndDelete reads
        // this exact value back before deleting it.
        registerToken("customer-token");
    }

    /**
     * Registers a credit account (type "1") with expiry "3012" and label "my card" and fails the
     * test if execute() returns false. With a page, 3-D Secure is switched on and the page becomes
     * the delegate that answers the web step. With null, neither is set and the card is registered
     * without a delegate.
     */
    private CSPAccountRegisterResultDto registerCard(String number, SdkTestSupport.TestPage page) throws Exception {
        CSPAccountCreditRegister api = CSPApiFactory.getApi(CSPAccountCreditRegister.class);
        api.getDto().setAccountType("1");
        api.getDto().setAccountNum(number);
        api.getDto().setExpiryDate("3012");
        api.getDto().setAccountLabel("my card");
        if (page != null) {
            api.getDto().setIsThreeDSecure(true);
            api.getDto().setDelegate(page);
        }
        assertTrue(run(api));
        return api.getResultDto();
    }

    /**
     * Runs the account list query, which must succeed, and returns the entry whose account method
     * equals the given one. It returns null when nothing matches, which
     * invalidateAndDeleteFollowInTheRegistry uses to show that a deleted account is gone.
     */
    private CSPAccountMethodInfo listed(String accountMethod) throws Exception {
        CSPAccountQueryList list = CSPApiFactory.getApi(CSPAccountQueryList.class);
        assertTrue(run(list));
        for (CSPAccountMethodInfo info : list.getResultDto().getAccountMethodInfo()) {
            if (info.getAccountMethod().equals(accountMethod)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Queries the detail of a credit account (type "1") and returns the API object rather than its
     * result. The outcome of run is deliberately not asserted, so callers can check getResult and
     * the development message themselves, as the deleted-account case needs a failing query.
     */
    private CSPAccountQueryDetail detail(String accountMethod) throws Exception {
        CSPAccountQueryDetail api = CSPApiFactory.getApi(CSPAccountQueryDetail.class);
        api.getDto().setAccountMethod(accountMethod);
        api.getDto().setAccountType("1");
        run(api);
        return api;
    }

    /**
     * Fills the fields every charge-type DTO shares: fixed merchant "A000000001" and terminal
     * "T01", plus the given transaction id and amount. It returns the same object typed as T, so
     * the caller can chain a setter of the subclass, such as setAccountMethod on the charge DTO or
     * setSalesMerchantTransactionId on the refund DTO.
     */
    private <T extends CSPChargeDtoBase> T charge(T dto, String id, int amount) {
        dto.setMerchantId("A000000001");
        dto.setTerminalId("T01");
        dto.setMerchantTransactionId(id);
        dto.setAmount(amount);
        return dto;
    }

    @Test
    public void initializeSetsModeParamsAndKeepsTheApplicationId() throws Exception {
        assertTrue(init.getResultDto().getResult());
        assertEquals(CSPSdkMode.TEST_SDK, CSPRepository.getInstance().getMode());
        assertEquals(0, CSPRepository.getInstance().getSleepForMillis());
        String appId = CSPRepository.getInstance().readApplicationId();
        assertNotNull(appId);
        // A second initialize, this time with null params, must leave the application id read
        // after the first one unchanged.
        initialize(CSPSdkMode.TEST_SDK, null);
        assertEquals(appId, CSPRepository.getInstance().readApplicationId());
    }

    @Test
    public void accessTokenRegisterAndDelete() throws Exception {
        assertEquals("customer-token", CSPRepository.getInstance().readAccessToken());
        CSPCustomerAccessTokenDelete delete = CSPApiFactory.getApi(CSPCustomerAccessTokenDelete.class);
        // After the delete job succeeds, readAccessToken must return null.
        assertTrue(run(delete));
        assertNull(CSPRepository.getInstance().readAccessToken());
    }

    @Test
    public void creditRegisterAddsTheCardToTheList() throws Exception {
        CSPAccountRegisterResultDto r = registerCard("4111111111111111", null);
        assertEquals("4111111111111111", r.getAccountNum());
        // The list entry for the returned account method must carry the label, the expiry and the
        // valid flag given at registration.
        CSPAccountMethodInfo info = listed(r.getAccountMethod());
        assertEquals("my card", info.getAccountLabel());
        assertEquals("3012", info.getExpiryDate());
        assertTrue(info.getIsValid());
    }

    @Test
    public void creditRegisterWithThreeDSecureShowsTheTestPage() throws Exception {
        // "NORMAL" makes TestPage press the page's normal button. The card number must then appear
        // in the HTML the page loaded, and the SDK must dismiss the page exactly once.
        SdkTestSupport.TestPage page = new SdkTestSupport.TestPage("NORMAL");
        CSPAccountRegisterResultDto r = registerCard("5555555555554444", page);
        assertTrue(page.shownHtml.contains("5555555555554444"));
        assertEquals(1, page.dismissed);
        assertEquals("5555555555554444", listed(r.getAccountMethod()).getAccountNum());
    }

    /**
     * The timeout caps the test at 20 seconds; without it, an execute() that never returns would
     * keep run polling for its full 60 seconds.
     */
    @Test(timeout = 20000)
    public void turningTheDeviceOnTheWebPagesKeepsOneAnswer() throws Exception {
        SdkTestSupport.TestPage card = new SdkTestSupport.TestPage("NORMAL");
        // With rotate set, TestPage recreates the activity before pressing the button; the SDK
        // must still dismiss the page exactly once.
        card.rotate = true;
        String method = registerCard("5555555555554444", card).getAccountMethod();
        assertEquals(1, card.dismissed);

        // The same check on a bank page: the account method registered above is modified to bank
        // "0009" with an empty input-information DTO, and the job must still succeed after the
        // recreate.
        SdkTestSupport.TestPage bank = new SdkTestSupport.TestPage("NORMAL");
        bank.rotate = true;
        CSPAccountInstantModify modify = CSPApiFactory.getApi(CSPAccountInstantModify.class);
        modify.getDto().setAccountMethod(method);
        modify.getDto().setAccountType("2");
        modify.getDto().setBankCode("0009");
        modify.getDto().setInputInformationQueryResultDto(new CSPAccountInstantInputInformationQueryResultDto());
        modify.getDto().setDelegate(bank);
        assertTrue(run(modify));
    }

    @Test
    public void creditModifyChangesTheDetail() throws Exception {
        // The modify job replaces the number and expiry of the card registered here, and the
        // detail query must then report the new values.
        String method = registerCard("4111111111111111", null).getAccountMethod();
        CSPAccountCreditModify modify = CSPApiFactory.getApi(CSPAccountCreditModify.class);
        modify.getDto().setAccountMethod(method);
        modify.getDto().setAccountType("1");
        modify.getDto().setAccountNum("4012888888881881");
        modify.getDto().setExpiryDate("3101");
        assertTrue(run(modify));
        CSPAccountMethodInfo info = detail(method).getResultDto().getAccountMethodInfo();
        assertEquals("4012888888881881", info.getAccountNum());
        assertEquals("3101", info.getExpiryDate());
    }

    @Test
    public void invalidateAndDeleteFollowInTheRegistry() throws Exception {
        // The account is invalidated first; the detail query must still find it, now with the
        // valid flag false.
        String method = registerCard("4111111111111111", null).getAccountMethod();
        CSPAccountInvalidate invalidate = CSPApiFactory.getApi(CSPAccountInvalidate.class);
        invalidate.getDto().setAccountMethod(method);
        invalidate.getDto().setAccountType("1");
        assertTrue(run(invalidate));
        assertFalse(detail(method).getResultDto().getAccountMethodInfo().getIsValid());

        CSPAccountDelete delete = CSPApiFactory.getApi(CSPAccountDelete.class);
        delete.getDto().setAccountMethod(method);
        assertTrue(run(delete));
        assertEquals(method, delete.getResultDto().getAccountMethod());
        // After the delete, the account is missing from the list, and the detail query fails with
        // development message "E500004".
        assertNull(listed(method));
        CSPAccountQueryDetail gone = detail(method);
        assertFalse(gone.getResultDto().getResult());
        assertEquals("E500004", gone.getResultDto().getDevelopmentMessage());
    }

    /**
     * Queries input information for bank "0005"; the register test passes this result DTO on to
     * the instant register job.
     */
    private CSPAccountInstantInputInformationQueryResultDto inputInformation() throws Exception {
        CSPAccountInstantInputInformationQuery api = CSPApiFactory.getApi(CSPAccountInstantInputInformationQuery.class);
        api.getDto().setBankCode("0005");
        assertTrue(run(api));
        return api.getResultDto();
    }

    @Test
    public void instantInputInformationQuery() throws Exception {
        CSPAccountInstantInputInformationQueryResultDto r = inputInformation();
        assertEquals("0005", r.getBankCode());
        // For bank "0005", all four input flags must be true.
        assertTrue(r.getAccountNumFlag() && r.getBranchCodeFlag() && r.getDepositTypeFlag() && r.getAccountNameFlag());
    }

    @Test
    public void instantRegisterAndModifyGoThroughTheBankTestPage() throws Exception {
        // The bank register runs through a TestPage that presses "NORMAL". The account number must
        // appear in the page's HTML, the result must carry a bank processing date, and the listed
        // account must show bank "0005".
        SdkTestSupport.TestPage page = new SdkTestSupport.TestPage("NORMAL");
        CSPAccountInstantRegister register = CSPApiFactory.getApi(CSPAccountInstantRegister.class);
        register.getDto().setAccountType("2");
        register.getDto().setBankCode("0005");
        register.getDto().setBranchCode("123");
        register.getDto().setDepositType("1");
        register.getDto().setAccountNum("1234567");
        register.getDto().setAccountName("TARO YAMADA");
        register.getDto().setInputInformationQueryResultDto(inputInformation());
        register.getDto().setDelegate(page);
        assertTrue(run(register));
        assertTrue(page.shownHtml.contains("1234567"));
        CSPAccountRegisterResultDto r = register.getResultDto();
        assertNotNull(r.getBankProcessingDate());
        assertEquals("0005", listed(r.getAccountMethod()).getBankCode());

        // Modifying to bank "0009" needs a fresh page and an input-information DTO, here an empty
        // one. The account method stays the same and the list shows the new bank code.
        CSPAccountInstantModify modify = CSPApiFactory.getApi(CSPAccountInstantModify.class);
        modify.getDto().setAccountMethod(r.getAccountMethod());
        modify.getDto().setAccountType("2");
        modify.getDto().setBankCode("0009");
        modify.getDto().setInputInformationQueryResultDto(new CSPAccountInstantInputInformationQueryResultDto());
        modify.getDto().setDelegate(new SdkTestSupport.TestPage("NORMAL"));
        assertTrue(run(modify));
        assertEquals(r.getAccountMethod(), modify.getResultDto().getAccountMethod());
        assertEquals("0009", listed(r.getAccountMethod()).getBankCode());
    }

    @Test
    public void otaTokenAndBalanceQuery() throws Exception {
        // Requests a one-time token for account method "01" and hands it to the balance query,
        // which must echo terminal "T01" and report a balance of 0.
        CSPAccountOTATokenRequest ota = CSPApiFactory.getApi(CSPAccountOTATokenRequest.class);
        ota.getDto().setAccountMethod("01");
        assertTrue(run(ota));
        assertEquals("01", ota.getResultDto().getAccountMethod());
        assertNotNull(ota.getResultDto().getToken());

        CSPAccountInstantBalanceQuery balance = CSPApiFactory.getApi(CSPAccountInstantBalanceQuery.class);
        balance.getDto().setTerminalId("T01");
        balance.getDto().setAccountMethod("01");
        balance.getDto().setAccountType("2");
        balance.getDto().setToken(ota.getResultDto().getToken());
        assertTrue(run(balance));
        assertEquals("T01", balance.getResultDto().getTerminalId());
        assertEquals(Integer.valueOf(0), balance.getResultDto().getBalance());
    }

    @Test
    public void chargeAndRefund() throws Exception {
        // Charges 500 under transaction id "M100". The refund uses its own id "M101" and points
        // back at the charge through the sales merchant transaction id.
        CSPCharge charge = CSPApiFactory.getApi(CSPCharge.class);
        charge(charge.getDto(), "M100", 500).setAccountMethod("01");
        charge.getDto().setAccountType("1");
        assertTrue(run(charge));
        assertEquals(Integer.valueOf(500), charge.getResultDto().getAmount());
        assertEquals("M100", charge.getResultDto().getMerchantTransactionId());
        assertNotNull(charge.getResultDto().getApprovalNum());

        CSPChargeRefund refund = CSPApiFactory.getApi(CSPChargeRefund.class);
        charge(refund.getDto(), "M101", 500).setSalesMerchantTransactionId("M100");
        assertTrue(run(refund));
        assertEquals("M100", refund.getResultDto().getSalesMerchantTransactionId());
    }

    @Test
    public void chargeQueries() throws Exception {
        // Lists charges for the 2024 date range with at most 10 results. The start date must be
        // echoed back, and resultCount must equal the size of searchResult.
        CSPChargeQueryList list = CSPApiFactory.getApi(CSPChargeQueryList.class);
        list.getDto().setSearchDateFrom("20240101");
        list.getDto().setSearchDateTo("20241231");
        list.getDto().setMaxNum(10);
        assertTrue(run(list));
        assertEquals("20240101", list.getResultDto().getSearchDateFrom());
        assertEquals(list.getResultDto().getResultCount().intValue(), list.getResultDto().getSearchResult().size());

        // The detail query for transaction "M0000001" must return a charge of amount 100.
        CSPChargeQueryDetail detail = CSPApiFactory.getApi(CSPChargeQueryDetail.class);
        detail.getDto().setMerchantId("A000000001");
        detail.getDto().setSearchMerchantTransactionId("M0000001");
        assertTrue(run(detail));
        assertEquals("M0000001", detail.getResultDto().getSearchMerchantTransactionId());
        assertEquals(Integer.valueOf(100), detail.getResultDto().getSearchResult().getAmount());

        // The amount query runs with no request fields set and must still return an amount.
        CSPChargeAmountQuery amount = CSPApiFactory.getApi(CSPChargeAmountQuery.class);
        assertTrue(run(amount));
        assertNotNull(amount.getResultDto().getAmount());
    }
}
