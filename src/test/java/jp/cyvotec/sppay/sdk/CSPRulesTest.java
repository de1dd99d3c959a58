/*
 * Runs the SDK's checks in TEST_SDK mode. Each test starts from a fresh initialize with
 * sleepForMillis 0 and a registered token, then changes only the state it checks. assertError
 * expects run to fail, the development message to equal the code, and the error message to end
 * with the given text. assertParameterError applies this to E200006, whose message ends with the
 * missing keys in brackets, comma-separated.
 */
package jp.cyvotec.sppay.sdk;

import static jp.cyvotec.sppay.sdk.SdkTestSupport.initialize;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.params;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.registerToken;
import static jp.cyvotec.sppay.sdk.SdkTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.cyvotec.sppay.sdk.api.CSPApi;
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
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenRegister;
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory;

/** The SDK's checks and error codes: validators, initialization, access token, web page cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSPRulesTest {

    @Before
    public void setUp() throws Exception {
        assertTrue(initialize(CSPSdkMode.TEST_SDK, params("sleepForMillis", "0")).getResultDto().getResult());
        registerToken("customer-token");
    }

    private static void assertError(CSPApi<?, ?> api, String code, String messageEnd) throws Exception {
        assertFalse(run(api));
        CSPResultDtoBase r = api.getResultDto();
        // The error message is the assertion text, so a wrong code shows what the SDK actually
        // reported.
        assertEquals(r.getErrorMessage(), code, r.getDevelopmentMessage());
        assertTrue(r.getErrorMessage(), r.getErrorMessage().endsWith(messageEnd));
    }

    /**
     * For example, keys "accountMethod" expects the message to end in "[accountMethod]". Key order
     * must match the order in which the SDK reports the keys, since the text is compared exactly.
     */
    private static void assertParameterError(CSPApi<?, ?> api, String keys) throws Exception {
        assertError(api, "E200006", "[" + keys + "]");
    }

    @Test
    public void everyApiNamesItsMissingRequiredFields() throws Exception {
        // LinkedHashMap keeps insertion order, so the APIs are checked and fail in a fixed order.
        Map<Class<? extends CSPApi<?, ?>>, String> required = new LinkedHashMap<>();
        required.put(CSPAccountCreditRegister.class, "accountType,accountNum,expiryDate");
        required.put(CSPAccountCreditModify.class, "accountMethod,accountType,accountNum,expiryDate");
        required.put(CSPAccountDelete.class, "accountMethod");
        required.put(CSPAccountInvalidate.class, "accountMethod,accountType");
        required.put(CSPAccountQueryDetail.class, "accountMethod,accountType");
        required.put(CSPAccountInstantInputInformationQuery.class, "bankCode");
        required.put(CSPAccountInstantRegister.class, "accountType,bankCode,delegate,inputInformationQueryResultDto");
        required.put(CSPAccountInstantModify.class, "accountMethod,accountType,bankCode,delegate,inputInformationQueryResultDto");
        required.put(CSPAccountInstantBalanceQuery.class, "terminalId,accountMethod,accountType,token");
        required.put(CSPAccountOTATokenRequest.class, "accountMethod");
        required.put(CSPCharge.class, "merchantId,merchantTransactionId,amount,accountMethod,accountType");
        required.put(CSPChargeRefund.class, "merchantId,merchantTransactionId,salesMerchantTransactionId,amount");
        required.put(CSPChargeQueryList.class, "searchDateFrom,searchDateTo,maxNum");
        required.put(CSPChargeQueryDetail.class, "searchMerchantTransactionId,merchantId");
        required.put(CSPCustomerAccessTokenRegister.class, "cAccessToken");
        for (Map.Entry<Class<? extends CSPApi<?, ?>>, String> e : required.entrySet()) {
            // Each API comes from the factory with an empty DTO, so every required key should be
            // listed.
            assertParameterError(CSPApiFactory.getApi(e.getKey()), e.getValue());
        }
        // Nothing is required by these.
        assertTrue(run(CSPApiFactory.getApi(CSPAccountQueryList.class)));
        // These pass with empty DTOs because setUp already initialized the SDK and set a token.
        assertTrue(run(CSPApiFactory.getApi(CSPChargeAmountQuery.class)));
        assertTrue(run(CSPApiFactory.getApi(CSPCustomerAccessTokenDelete.class)));
    }

    @Test
    public void conditionalFields() throws Exception {
        CSPAccountCreditRegister card = CSPApiFactory.getApi(CSPAccountCreditRegister.class);
        card.getDto().setAccountType("1");
        card.getDto().setAccountNum("4111111111111111");
        card.getDto().setExpiryDate("3012");
        card.getDto().setIsThreeDSecure(true);
        // All base fields are set, so turning 3-D Secure on leaves only the delegate missing.
        assertParameterError(card, "delegate");

        CSPAccountInstantRegister bank = CSPApiFactory.getApi(CSPAccountInstantRegister.class);
        CSPAccountInstantDto dto = bank.getDto();
        dto.setAccountType("2");
        dto.setBankCode("0005");
        dto.setDelegate(new SdkTestSupport.TestPage("NORMAL"));
        CSPAccountInstantInputInformationQueryResultDto flags = new CSPAccountInstantInputInformationQueryResultDto();
        flags.setAccountNumFlag(true);
        flags.setBranchCodeFlag(true);
        flags.setAccountNameFlag(true);
        flags.setDepositTypeFlag(false);
        dto.setInputInformationQueryResultDto(flags);
        // Fields whose flag is true are required; depositType has a false flag and is not listed.
        assertParameterError(bank, "accountNum,branchCode,accountName");
        // With transfer not required, depositType is demanded despite its false flag, and it takes
        // its place between branchCode and accountName.
        dto.setIsRequiredTransfer(false);
        assertParameterError(bank, "accountNum,branchCode,depositType,accountName");
    }

    @Test
    public void initializeNeedsContextAndModeAndSettableParams() throws Exception {
        CSPSdkInitialize init = CSPApiFactory.getApi(CSPSdkInitialize.class);
        // An API with no context and no mode fails, and the mode set in setUp is left as it was.
        assertParameterError(init, "applicationContext,mode");
        assertEquals(CSPSdkMode.TEST_SDK, CSPRepository.getInstance().getMode());

        // PREFERENCES_NAME is refused as a settable key, while unknownKey does not appear in the
        // bracket.
        CSPSdkInitialize bad = initialize(CSPSdkMode.TEST_SDK, params("PREFERENCES_NAME", "x", "unknownKey", "1"));
        assertEquals("E200006", bad.getResultDto().getDevelopmentMessage());
        assertTrue(bad.getResultDto().getErrorMessage().endsWith("[PREFERENCES_NAME]"));
        // A non-numeric connectTimeout fails, and a numeric one is stored as the int 1000.
        assertFalse(initialize(CSPSdkMode.TEST_SDK, params("connectTimeout", "soon")).getResultDto().getResult());
        assertTrue(initialize(CSPSdkMode.TEST_SDK, params("connectTimeout", "1000")).getResultDto().getResult());
        assertEquals(1000, CSPRepository.getInstance().getConnectTimeout());
    }

    @Test
    public void apisBeforeInitializeReportUninitialized() throws Exception {
        // Setting mode NONE directly reproduces an uninitialized SDK; even token registration then
        // reports E200003.
        CSPRepository.getInstance().setMode(CSPSdkMode.NONE);
        assertError(CSPApiFactory.getApi(CSPAccountQueryList.class), "E200003", "SDKが初期化されていません");
        CSPCustomerAccessTokenRegister token = CSPApiFactory.getApi(CSPCustomerAccessTokenRegister.class);
        token.getDto().setcAccessToken("t");
        assertError(token, "E200003", "SDKが初期化されていません");
    }

    @Test
    public void connectionApisNeedTheAccessToken() throws Exception {
        // Deleting the token set in setUp succeeds, which leaves the amount query without one, so
        // it fails with E200005.
        assertTrue(run(CSPApiFactory.getApi(CSPCustomerAccessTokenDelete.class)));
        assertError(CSPApiFactory.getApi(CSPChargeAmountQuery.class), "E200005", "アクセストークンが設定されていません");
    }

    @Test
    public void restModesNeedTheNetwork() throws Exception {
        // REST modes check connectivity first; with no active network the query fails with E200004
        // before any request is made.
        initialize(CSPSdkMode.TEST_R1, null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertError(CSPApiFactory.getApi(CSPChargeAmountQuery.class), "E200004", "接続されていません");
    }

    @Test
    public void closingTheWebPageWithoutAnswerIsACancel() throws Exception {
        CSPAccountCreditRegister card = CSPApiFactory.getApi(CSPAccountCreditRegister.class);
        card.getDto().setAccountType("1");
        card.getDto().setAccountNum("4111111111111111");
        card.getDto().setExpiryDate("3012");
        card.getDto().setIsThreeDSecure(true);
        // A page delegate built with null gives the flow no answer, and the register ends as
        // E200011.
        card.getDto().setDelegate(new SdkTestSupport.TestPage(null));
        assertError(card, "E200011", "キャンセルされました");
    }
}
