/*
 * Walks the SDK's calls in the order an app makes them: initialize in TEST_SDK mode, register an
 * access token, register a credit card, charge it with the account method the registration
 * returned, and list the accounts. Each result DTO is printed by reflection. The JUnit method only
 * supplies the Robolectric application context and a worker thread. payWithCard makes every call
 * and asserts nothing, so a failed step shows only in the printed fields.
 */
package jp.cyvotec.sppay.sdk.example;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountQueryList;
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditRegister;
import jp.cyvotec.sppay.sdk.api.charge.CSPCharge;
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenRegister;
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo;
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory;

/**
 * What a caller of the payment SDK writes: initialize in the offline test mode, register the
 * customer's access token and a card, charge the card and list the accounts, printing each result.
 * Runs under Robolectric (the SDK needs an Android Context): mvn -q -o test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        // execute() blocks: call the SDK off the UI thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // get() keeps the test waiting until payWithCard ends, and rethrows its exception wrapped
        // in ExecutionException.
        worker.submit(() -> payWithCard(RuntimeEnvironment.getApplication())).get();
        worker.shutdown();
    }

    /**
     * Returning Void makes the lambda a Callable, which may throw the checked exceptions of
     * execute() and print.
     */
    static Void payWithCard(Context context) throws Exception {
        CSPSdkInitialize init = CSPApiFactory.getApi(CSPSdkInitialize.class);
        init.getDto().setApplicationContext(context);
        init.getDto().setMode(CSPSdkMode.TEST_SDK);
        Map<Object, Object> param = new HashMap<>();
        // Turns off the SDK's configurable sleep, as the tests do.
        param.put("sleepForMillis", "0");
        init.getDto().setParam(param);
        init.execute();
        print("initialize", init.getResultDto());

        CSPCustomerAccessTokenRegister token = CSPApiFactory.getApi(CSPCustomerAccessTokenRegister.class);
        token.getDto().setcAccessToken("token-from-the-merchant-backend");
        token.execute();
        print("access token", token.getResultDto());

        CSPAccountCreditRegister card = CSPApiFactory.getApi(CSPAccountCreditRegister.class);
        card.getDto().setAccountType("1");
        card.getDto().setAccountNum("4111111111111111");
        card.getDto().setExpiryDate("3012");
        card.getDto().setAccountLabel("my card");
        card.execute();
        print("card register", card.getResultDto());

        CSPCharge charge = CSPApiFactory.getApi(CSPCharge.class);
        charge.getDto().setMerchantId("A000000001");
        charge.getDto().setMerchantTransactionId("ORDER-0001");
        charge.getDto().setAmount(1200);
        // The charge needs the account method from the card registration result, so the card must
        // be registered first.
        charge.getDto().setAccountMethod(card.getResultDto().getAccountMethod());
        charge.getDto().setAccountType("1");
        charge.execute();
        print("charge", charge.getResultDto());

        CSPAccountQueryList accounts = CSPApiFactory.getApi(CSPAccountQueryList.class);
        accounts.execute();
        print("accounts", accounts.getResultDto());
        // The account entries are printed one by one because print skips any field holding an
        // Iterable.
        for (CSPAccountMethodInfo info : accounts.getResultDto().getAccountMethodInfo()) {
            print("  account", info);
        }
        return null;
    }

    /** Prints the fields that are set. */
    static void print(String what, Object dto) throws IllegalAccessException {
        // Walks the class and its superclasses up to Object. setAccessible lets private fields be
        // read, and each non-static, non-null, non-Iterable field is appended as name=value after
        // the label.
        StringBuilder line = new StringBuilder(what).append(':');
        for (Class<?> c = dto.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object value = f.get(dto);
                if (!Modifier.isStatic(f.getModifiers()) && value != null && !(value instanceof Iterable)) {
                    line.append(' ').append(f.getName()).append('=').append(value);
                }
            }
        }
        System.out.println(line);
    }
}
