/*
 * Stands in for the network connector by answering each API call from local JSON instead of a
 * server. exchange sleeps for the configured delay, then picks one response source in this order:
 * the built-in 3DS JSON for "threeds_request", an app-placed "<apiKey>.json" under the external
 * files directory's sppaySDK folder, a detail answer built from account_query_list.json, or the
 * string resource "csp_<apiKey>_json". A status code of 200 marks the result as successful.
 * Successful account register, modify, delete and invalidate calls then rewrite
 * account_query_list.json, so later list and detail calls see the change. Missing result fields
 * are copied from the request or generated afterwards. The single instance is built on first
 * getInstance and needs CSPContextManager to already hold a Context.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPDateFormatter;
import jp.cyvotec.sppay.sdk.connector.certification.CSPThreeDSecureWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.connector.instant.CSPAccountInstantWebViewActivityTestSdk;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantNoticeDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestDto;
import jp.cyvotec.sppay.sdk.dto.account.token.CSPAccountOTATokenRequestResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryDetailResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeQueryListResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeRefundResultDto;
import jp.cyvotec.sppay.sdk.dto.charge.CSPChargeResultDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * テスト用<br>
 * CSPConnectorのテスト用実装<br>
 * 作成済みのjsonファイルを取得して値を設定する、Web通信なしのConnector<br>
 *<br>
 *　・アプリ側で「APIキー＋".json"」のファイルを配置すると、そのファイルをレスポンスとして使用する<br>
 *　・保存先ディレクトリ：外部ファイルディレクトリ配下のsppaySDK<br>
 *　・ファイルが無い場合は文字列リソース「csp_APIキー_json」をレスポンスとして使用する<br>
 */
public class CSPConnectorTestSdkImpl extends CSPConnectorBase {

    /** 1回の電文処理の間だけ保持する作業用コンテキスト */
    private static class TestSdkContext {
        /**
         * The two-digit account method number handed out by the add*MethodInfo methods during this
         * call. setResultDtoFromInputParameter reads it back for register results. It stays 0 when
         * no entry was added, for example when the call failed, so a credit register result that
         * lacks accountMethod then gets "00".
         */
        private int count = 0;
    }

    /**
     * インナークラスのStaticクラスのInstanceでインスタンス化する
     */
    private static class CSPConnectorTestSdkImplHolder {
        /**
         * The holder idiom defers construction, which reads the Context and builds file paths,
         * until the first getInstance call. JVM class initialisation guarantees that construction
         * runs once, even when several threads call getInstance at the same time.
         */
        private final static CSPConnectorTestSdkImpl INSTANCE = new CSPConnectorTestSdkImpl();
    }

    public static CSPConnectorTestSdkImpl getInstance() {
        return CSPConnectorTestSdkImplHolder.INSTANCE;
    }

    /**
     * 3DSを用いるThreeDSecureWebViewActivity相当のIntentを生成
     */
    @Override
    protected Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto result) {
        // The intent opens the test 3DS activity and passes the "PAN" value from mpiHostingInfo as
        // "accountNum". If that lookup throws JSONException, the extra is left out and the intent
        // is still returned.
        Intent intent = new Intent(CSPContextManager.getInstance().getContext(), CSPThreeDSecureWebViewActivityTestSdk.class);
        try {
            intent.putExtra("accountNum",
                    result.getMpiHostingInfo().get("PAN").toString());
        } catch (JSONException ignore) {
        }

        return intent;
    }

    /**
     * InstantWebViewActivity相当のIntentを生成
     */
    @Override
    protected Intent prepareAccountInstantIntent(CSPAccountDto requestDto, CSPAccountRegisterResultDto resultDto) {
        // requestDto must be a CSPAccountInstantDto, or the cast throws ClassCastException. Only
        // request fields that are non-null become extras, so the activity has to cope with any of
        // them being absent.
        Intent intent = new Intent(CSPContextManager.getInstance().getContext(),
                CSPAccountInstantWebViewActivityTestSdk.class);
        CSPAccountInstantDto request = (CSPAccountInstantDto) requestDto;
        if (request.getBranchCode() != null) {
            intent.putExtra("branchCode", request.getBranchCode());
        }
        if (request.getDepositType() != null) {
            intent.putExtra("depositType", request.getDepositType());
        }
        if (request.getAccountNum() != null) {
            intent.putExtra("accountNum", request.getAccountNum());
        }
        if (request.getAccountName() != null) {
            intent.putExtra("accountName", request.getAccountName());
        }

        return intent;
    }

    /** テスト用に用意した3DS用JSON */
    private final static String CSP_THREED_SECURE_JSON = "{" +
            "\"bgConnectUrl\": \"https://\"," +
            "\"mpiHostingInfo\": {\"ModeCode\": \"0083\",\"ShopID\": \"A000000001\",\"OrderNum\": \"2016112491100M0009110000053412MWB00108347\",\"Amount\": \"1\",\"MsgDigest\": \"hRdwY2HLMznNLh1b55DP9wVJGxpNnkKvJRzYGfvQJCTnSfjXTV8P\",\"TermURL\": \"https://terminate.com/\"}," +
            "\"statusCode\":200" +
            "}";

    /** 電文伝達の代替 */
    @Override
    public boolean exchange(final String apiKey, final CSPDto requestDto, final CSPResultDtoBase result) {
        try {
            // Simulates network latency using the delay held by CSPRepository. An
            // InterruptedException lands in the catch below like any other failure.
            Thread.sleep(CSPRepository.getInstance().getSleepForMillis());

            // A fresh context per call keeps the account method counter from leaking between
            // exchanges.
            final TestSdkContext context = new TestSdkContext();
            createDirectory();
            createResultDto(translateApiKey(apiKey), requestDto, result, context);
        } catch (final Exception e) {
            // Every exception from the sleep, the file and resource I/O, JSON parsing or DTO casts
            // is turned into an internal error on the result instead of being thrown to the
            // caller.
            CSPDtoUtilities.setErrorInternalError(
                    result,
                    "Android",
                    CSPConnectorTestSdkImpl.class.getSimpleName(),
                    e.getClass().getName() + " : " + e.getMessage());
        }

        // The returned flag is the result DTO's own result value, which createResultDto sets to
        // true only for a status code of 200.
        return result.getResult();
    }

    /**
     * apikeyを振り替え。
     */
    private String translateApiKey(final String apiKey) {
        // The 3DS variants of credit register and modify are mapped to the plain keys. They
        // therefore read the same JSON file or resource, get the same field filling, and update
        // the list file the same way.
        if ("account_credit_register_threed_secure".equals(apiKey)) {
            return "account_credit_register";
        }
        if ("account_credit_modify_threed_secure".equals(apiKey)) {
            return "account_credit_modify";
        }
        return apiKey;
    }

    /** jsonファイルを保存するディレクトリを用意 */
    private void createDirectory() {
        // A failure to create the directory is not reported here. Later writes of the list file
        // would then throw, and exchange turns that into an internal error.
        if (!responseJsonDirectory.isDirectory()) {
            responseJsonDirectory.mkdirs();
        }
    }

    /** 処理実行してResultDtoを生成する。 */
    private void createResultDto(final String apiKey, final CSPDto requestDto, final CSPResultDtoBase resultDto, final TestSdkContext context)
            throws Exception {
        // 3DSリクエストの時だけテスト用に用意した3DS用JSONを読み込む
        if ("threeds_request".equals(apiKey)) {
            // The 3DS request always uses the built-in constant, even if an app-placed
            // threeds_request.json exists.
            super.convertToResponse(new JSONObject(CSP_THREED_SECURE_JSON), resultDto);
        } else {
            // Nativeリクエストには対応する確認用レスポンスJSONを配置しておく
            final File jsonFile = new File(responseJsonPath + "/" + apiKey + ".json");
            // An app-placed file takes priority over everything else, including the synthesized
            // account_query_detail answer.
            if (jsonFile.isFile()) {
                //存在している場合(アプリ側で配置)
                executeExistResultJson(resultDto, jsonFile);
            } else if ("account_query_detail".equals(apiKey) && accountQueryListResponseFile.isFile()) {
                // The detail answer is built from the list file only when no
                // account_query_detail.json was placed and the list file already exists; otherwise
                // the string resource is used.
                executeAccountQueryDetailApi(requestDto, resultDto);
            } else {
                //アプリ側にファイルが無い場合（デフォルトとしてjsonファイルを保持しているため、それを使用）
                executeDefaultJson(apiKey, resultDto);
            }
        }
        // This must run before the two steps below: the list update only happens on success, and
        // the instant register and modify filling also checks getResult.
        setResultDtoFromStatusCode(resultDto); //statusCodeから、resultDtoのresult値を設定
        if (resultDto.getResult()) {
            // The list update runs before the result is filled so that context.count already holds
            // the newly assigned number when register results are completed.
            updateAccountQueryListResponse(apiKey, requestDto, context);
        }

        // Fields are filled only where the response JSON left them null, so values written in the
        // JSON always win over request values.
        setResultDtoFromInputParameter(apiKey, requestDto, resultDto, context); //reqDtoから、resultDtoのパラメータ値を更新
        // This fills processing date and transaction ID only if they are still null after the
        // per-API filling.
        setResultDtoFromSdk(resultDto); //SDK独自の値を設定
    }

    /** Http Responseを置換する部分 */
    private void executeExistResultJson(final CSPResultDtoBase resultDto, final File jsonFile) throws Exception {
        // The whole file must be one JSON object; malformed content throws JSONException, which
        // exchange reports as an internal error.
        final JSONObject obj = new JSONObject(readResponseJsonText(jsonFile));
        super.convertToResponse(obj, resultDto);
    }

    /** ダミー処理用 */
    private final File responseJsonDirectory;
    /**
     * account_query_list.json is the only state shared across calls. The add, modify, delete and
     * invalidate methods rewrite it, while detail, notice and max-number lookups read it.
     */
    private final File accountQueryListResponseFile;
    /**
     * Directory path: the app-specific external files directory followed by "/sppaySDK".
     */
    private String responseJsonPath; //ファイル配置先パス

    /** 口座照会API(連携)が呼ばれると独自のAPI処理を行う */
    private void executeAccountQueryDetailApi(final CSPDto requestDto, final CSPResultDtoBase resultDto) throws Exception {
        // Both casts assume this is only reached for account_query_detail, with an account request
        // and a detail result.
        CSPAccountDto accountDto = (CSPAccountDto) requestDto;
        CSPAccountQueryDetailResultDto result = (CSPAccountQueryDetailResultDto) resultDto;

        // account_query_list.jsonから支払方法を取得し、決済手段番号と種別で対象を特定
        JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

        // The list file is mapped through the same base-class conversion as a real list response,
        // so entries come back as CSPAccountMethodInfo objects.
        CSPAccountQueryListResultDto accountQueryListResponse = new CSPAccountQueryListResultDto();
        super.convertToResponse(obj, accountQueryListResponse);

        result.setMerchantId(accountQueryListResponse.getMerchantId());
        result.setMerchantUserId(accountQueryListResponse.getMerchantUserId());

        // 照会対象の情報が存在しない場合、400を設定する
        for (CSPAccountMethodInfo info : accountQueryListResponse.getAccountMethodInfo()) {
            // The first entry matching both accountMethod and accountType is returned; isValid is
            // not checked, so invalidated entries are still found.
            if (info.getAccountMethod().equals(accountDto.getAccountMethod()) && info.getAccountType().equals(accountDto.getAccountType())) {
                result.setAccountMethodInfo(info);
                // The status is set explicitly because the list file's own statusCode was mapped
                // into the temporary list DTO, not into this result.
                result.setStatusCode(200);
                return;
            }
        }

        // When nothing matches, including when the list is empty, the call yields status 400, so
        // setResultDtoFromStatusCode leaves the result unsuccessful and the list update is
        // skipped.
        resultDto.setStatusCode(400);
        resultDto.setErrorMessage("照会対象の情報が存在しません");
        resultDto.setDevelopmentMessage("E500004");
        resultDto.setMoreInfo("");
    }

    /** アプリ側にファイルが無い場合のDefault:: Http Responseを置換する部分 */
    private void executeDefaultJson(final String apiKey, final CSPResultDtoBase resultDto) throws Exception {
        // Used when no file was placed; a missing resource surfaces as an exception from
        // readDefaultJsonText.
        super.convertToResponse(new JSONObject(readDefaultJsonText(apiKey)), resultDto);
    }

    /** ファイルの内容を1つの文字列に読み込みます。 */
    private String readResponseJsonText(final File file) throws Exception {
        // Try-with-resources closes all three streams. The reader uses the platform default
        // charset, which is UTF-8 on Android and matches the UTF-8 used by writeResponseJsonFile.
        try (FileInputStream inputStream = new FileInputStream(file);
             InputStreamReader streamReader = new InputStreamReader(inputStream);
             BufferedReader reader = new BufferedReader(streamReader)) {

            final StringBuilder builder = new StringBuilder();

            String tmp;
            while ((tmp = reader.readLine()) != null) {
                // Every line, including the last, gets a "\n", so CRLF files are normalised; JSON
                // parsing is unaffected.
                builder.append(tmp).append("\n");
            }
            return builder.toString();
        }
    }

    /** 文字列リソースからデフォルトのJsonを読み込む */
    private String readDefaultJsonText(final String apiKey) {
        Context context = CSPContextManager.getInstance().getContext();
        // For apiKey "charge", the looked-up resource name is "csp_charge_json".
        String stringId = "csp_" + apiKey + "_json";
        // The lookup runs in the app's own package, so the resource must be in the app's merged
        // resources. getIdentifier returns 0 when the name is not found.
        int identifier = context.getResources()
                .getIdentifier(stringId, "string", context.getPackageName());
        // For identifier 0, getString throws Resources.NotFoundException, which becomes an
        // internal error in exchange.
        return context.getString(identifier);
    }

    /** StatusCodeに応じてSuccess/Failureを設定する */
    private void setResultDtoFromStatusCode(final CSPResultDtoBase resultDto) {
        // A null or non-200 status leaves the result flag untouched.
        if (resultDto.getStatusCode() != null && resultDto.getStatusCode() == 200) {
            resultDto.setResult(true);
        }
    }

    /** 期待値に合わせて不足データを設定する */
    private void setResultDtoFromInputParameter(final String apiKey, final CSPDto requestDto, final CSPResultDtoBase resultDto,
                                                final TestSdkContext context) throws Exception {
        // Each branch casts the request and result to the types for that key, so a mismatched DTO
        // throws ClassCastException. Keys without a branch only get the common fields at the end.
        if ("account_instant_input_information_query".equals(apiKey)) {
            final CSPAccountInstantInputInformationQueryDto req = (CSPAccountInstantInputInformationQueryDto) requestDto;
            final CSPAccountInstantInputInformationQueryResultDto res = (CSPAccountInstantInputInformationQueryResultDto) resultDto;

            if (res.getBankCode() == null) {
                res.setBankCode(req.getBankCode());
            }

        } else if ("account_credit_register".equals(apiKey)) {
            final CSPAccountCreditDto req = (CSPAccountCreditDto) requestDto;
            final CSPAccountRegisterResultDto res = (CSPAccountRegisterResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                // Uses the number assigned by addAccountCreditMethodInfo. For example, a list
                // holding "03" and "07" gives count 8 and therefore "08".
                res.setAccountMethod(String.format(Locale.JAPAN, "%02d", context.count));
            }
            if (res.getAccountLabel() == null) {
                res.setAccountLabel(req.getAccountLabel());
            }
            if (res.getAccountNum() == null) {
                res.setAccountNum(req.getAccountNum());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }
        } else if ("account_credit_modify".equals(apiKey)) {
            final CSPAccountCreditDto req = (CSPAccountCreditDto) requestDto;
            final CSPAccountRegisterResultDto res = (CSPAccountRegisterResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }
            if (res.getAccountLabel() == null) {
                res.setAccountLabel(req.getAccountLabel());
            }
            if (res.getAccountNum() == null) {
                res.setAccountNum(req.getAccountNum());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }

        } else if ("account_instant_register".equals(apiKey)) {
            final CSPAccountInstantDto req = (CSPAccountInstantDto) requestDto;
            final CSPAccountRegisterResultDto res = (CSPAccountRegisterResultDto) resultDto;

            if (res.getAccountLabel() == null) {
                res.setAccountLabel(req.getAccountLabel());
            }
            // Unlike credit register, the number is only filled on success, so a failed instant
            // register leaves accountMethod null.
            if (res.getAccountMethod() == null && res.getResult()) {
                res.setAccountMethod(String.format(Locale.JAPAN, "%02d", context.count));
            }
            if (res.getAccountNum() == null) {
                res.setAccountNum(req.getAccountNum());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }
            if (res.getBankCode() == null) {
                res.setBankCode(req.getBankCode());
            }
            if (res.getBranchCode() == null) {
                res.setBranchCode(req.getBranchCode());
            }
            if (res.getDepositType() == null) {
                res.setDepositType(req.getDepositType());
            }
            if (res.getSessionInfo() == null) {
                // A missing sessionInfo is replaced by a new random UUID on every call.
                res.setSessionInfo(UUID.randomUUID().toString());
            }

        } else if ("account_instant_modify".equals(apiKey)) {
            final CSPAccountInstantDto req = (CSPAccountInstantDto) requestDto;
            final CSPAccountRegisterResultDto res = (CSPAccountRegisterResultDto) resultDto;

            if (res.getAccountLabel() == null) {
                res.setAccountLabel(req.getAccountLabel());
            }
            if (res.getAccountMethod() == null && res.getResult()) {
                // Modify keeps the request's existing number rather than assigning a new one, and
                // only on success.
                res.setAccountMethod(req.getAccountMethod());
            }
            if (res.getAccountNum() == null) {
                res.setAccountNum(req.getAccountNum());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }
            if (res.getBankCode() == null) {
                res.setBankCode(req.getBankCode());
            }
            if (res.getBranchCode() == null) {
                res.setBranchCode(req.getBranchCode());
            }
            if (res.getDepositType() == null) {
                res.setDepositType(req.getDepositType());
            }
            if (res.getSessionInfo() == null) {
                res.setSessionInfo(UUID.randomUUID().toString());
            }
        } else if ("account_instant_notice".equals(apiKey)) {
            final CSPAccountInstantNoticeDto req = (CSPAccountInstantNoticeDto) requestDto;
            final CSPAccountRegisterResultDto res = (CSPAccountRegisterResultDto) resultDto;

            // accountMethodの決定(リクエスト値が無い場合は保持している最大の決済手段番号を利用）
            String accountMethod = req.getAccountMethod();
            if (accountMethod == null) {
                // accountMethodRecently reads the list file without checking that it exists, so a
                // notice call without accountMethod and without a list file fails as an internal
                // error.
                accountMethod = accountMethodRecently();
            }

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(accountMethod);
            }
            if (res.getAccountLabel() == null) {
                res.setAccountLabel(req.getAccountLabel());
            }
            if (res.getBankProcessingDate() == null) {
                // Bank date and time come from the device clock at fill time, as yyyyMMdd and
                // HHmmss.
                res.setBankProcessingDate(bankProcessingDate());
            }
            if (res.getBankProcessingTime() == null) {
                res.setBankProcessingTime(bankProcessingTime());
            }

            //その他設定
            copyJsonDataToCSPAccountRegisterResultDto(accountMethod, res);

        } else if ("account_delete".equals(apiKey)) {
            final CSPAccountDto req = (CSPAccountDto) requestDto;
            final CSPAccountResultDto res = (CSPAccountResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }

        } else if ("account_query_detail".equals(apiKey)) {
            final CSPAccountDto req = (CSPAccountDto) requestDto;
            final CSPAccountQueryDetailResultDto res = (CSPAccountQueryDetailResultDto) resultDto;

            // Only a result that already has an info object, from the synthesized detail or a
            // placed file, gets its number and type completed from the request.
            if (res.getAccountMethodInfo() != null) {
                if (res.getAccountMethodInfo().getAccountMethod() == null) {
                    res.getAccountMethodInfo().setAccountMethod(req.getAccountMethod());
                }
                if (res.getAccountMethodInfo().getAccountType() == null) {
                    res.getAccountMethodInfo().setAccountType(req.getAccountType());
                }
            }

        } else if ("account_invalidate".equals(apiKey)) {
            final CSPAccountDto req = (CSPAccountDto) requestDto;
            final CSPAccountResultDto res = (CSPAccountResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }

        } else if ("account_ota_token_request".equals(apiKey)) {
            final CSPAccountOTATokenRequestDto req = (CSPAccountOTATokenRequestDto) requestDto;
            final CSPAccountOTATokenRequestResultDto res = (CSPAccountOTATokenRequestResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }

        } else if ("account_instant_balance_query".equals(apiKey)) {
            final CSPAccountInstantBalanceQueryDto req = (CSPAccountInstantBalanceQueryDto) requestDto;
            final CSPAccountInstantBalanceQueryResultDto res = (CSPAccountInstantBalanceQueryResultDto) resultDto;

            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }
            if (res.getTerminalId() == null) {
                res.setTerminalId(req.getTerminalId());
            }

        } else if ("charge".equals(apiKey)) {
            final CSPChargeDto req = (CSPChargeDto) requestDto;
            final CSPChargeResultDto res = (CSPChargeResultDto) resultDto;

            if (res.getMerchantId() == null) {
                res.setMerchantId(req.getMerchantId());
            }
            if (res.getTerminalId() == null) {
                res.setTerminalId(req.getTerminalId());
            }
            if (res.getMerchantTransactionId() == null) {
                res.setMerchantTransactionId(req.getMerchantTransactionId());
            }
            if (res.getSettlementUnitId() == null) {
                res.setSettlementUnitId(req.getSettlementUnitId());
            }
            if (res.getAppId() == null) {
                res.setAppId(req.getAppId());
            }
            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }
            if (res.getAmount() == null) {
                res.setAmount(req.getAmount());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }
            if (res.getPaymentType() == null) {
                res.setPaymentType(req.getPaymentType());
            }
            if (res.getStartPaymentMonthFrom() == null) {
                res.setStartPaymentMonthFrom(req.getStartPaymentMonthFrom());
            }
            if (res.getRevolvingCount() == null) {
                res.setRevolvingCount(req.getRevolvingCount());
            }
            if (res.getInitialAmount() == null) {
                res.setInitialAmount(req.getInitialAmount());
            }
            if (res.getBonusMonth() == null) {
                res.setBonusMonth(req.getBonusMonth());
            }
            if (res.getAmountPerBonus() == null) {
                res.setAmountPerBonus(req.getAmountPerBonus());
            }
            if (res.getBonusFreq() == null) {
                res.setBonusFreq(req.getBonusFreq());
            }

        } else if ("charge_refund".equals(apiKey)) {
            final CSPChargeRefundDto req = (CSPChargeRefundDto) requestDto;
            final CSPChargeRefundResultDto res = (CSPChargeRefundResultDto) resultDto;

            if (res.getMerchantId() == null) {
                res.setMerchantId(req.getMerchantId());
            }
            if (res.getTerminalId() == null) {
                res.setTerminalId(req.getTerminalId());
            }
            if (res.getMerchantTransactionId() == null) {
                res.setMerchantTransactionId(req.getMerchantTransactionId());
            }
            if (res.getAccountMethod() == null) {
                res.setAccountMethod(req.getAccountMethod());
            }
            if (res.getAmount() == null) {
                res.setAmount(req.getAmount());
            }
            if (res.getAccountType() == null) {
                res.setAccountType(req.getAccountType());
            }
            if (res.getSalesMerchantTransactionId() == null) {
                res.setSalesMerchantTransactionId(req.getSalesMerchantTransactionId());
            }

        } else if ("charge_query_detail".equals(apiKey)) {
            final CSPChargeQueryDetailDto req = (CSPChargeQueryDetailDto) requestDto;
            final CSPChargeQueryDetailResultDto res = (CSPChargeQueryDetailResultDto) resultDto;

            if (res.getMerchantId() == null) {
                res.setMerchantId(req.getMerchantId());
            }
            if (res.getSearchMerchantTransactionId() == null) {
                res.setSearchMerchantTransactionId(req.getSearchMerchantTransactionId());
            }

        } else if ("charge_query_list".equals(apiKey)) {
            final CSPChargeQueryListDto req = (CSPChargeQueryListDto) requestDto;
            final CSPChargeQueryListResultDto res = (CSPChargeQueryListResultDto) resultDto;

            if (res.getMerchantId() == null) {
                res.setMerchantId(req.getMerchantId());
            }
            if (res.getSearchTerminalId() == null) {
                res.setSearchTerminalId(req.getSearchTerminalId());
            }
            if (res.getSearchDateFrom() == null) {
                res.setSearchDateFrom(req.getSearchDateFrom());
            }
            if (res.getSearchDateTo() == null) {
                res.setSearchDateTo(req.getSearchDateTo());
            }
        }

        // 全API共通
        if (resultDto.getProcessingDate() == null) {
            // Common to every API: a missing processing date and transaction ID are generated, and
            // the transaction ID is a new random UUID.
            resultDto.setProcessingDate(processingDate());
        }
        if (resultDto.getTransactionId() == null) {
            resultDto.setTransactionId(UUID.randomUUID().toString());
        }
    }

    /**
     * 特定APIの場合、完了後に処理を追加する
     * 登録・変更・削除・無効化の完了後、account_query_list.jsonを更新する。
     */
    private void updateAccountQueryListResponse(final String apiKey, final CSPDto requestDto, final TestSdkContext context) throws Exception {

        // Called only after a successful status. Keys other than these six never touch the list
        // file.
        if ("account_credit_register".equals(apiKey)) {
            addAccountCreditMethodInfo(requestDto, context);
        } else if ("account_credit_modify".equals(apiKey)) {
            modifyAccountCreditMethodInfo(requestDto);
        } else if ("account_instant_register".equals(apiKey)) {
            addAccountInstantMethodInfo(requestDto, context);
        } else if ("account_instant_modify".equals(apiKey)) {
            modifyAccountInstantMethodInfo(requestDto);
        } else if ("account_delete".equals(apiKey)) {
            deleteAccountMethodInfo(requestDto);
        } else if ("account_invalidate".equals(apiKey)) {
            invalidateAccountMethodInfo(requestDto);
        }

    }

    /**
     * 出力されたレスポンスJsonの出力
     */
    private void writeResponseJsonFile(final File file, final JSONObject obj) throws Exception {
        // The JSON is written indented by two spaces. FileOutputStream truncates an existing file,
        // so the whole list is replaced by obj.
        String newJsonString = obj.toString(2);
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"))) {

            bufferedWriter.write(newJsonString);
        }
    }

    /** カード情報追加 */
    private void addAccountCreditMethodInfo(final CSPDto requestDto, final TestSdkContext context) throws Exception {
        JSONObject obj;
        // Without a list file, the default list resource is the starting point; its entries are
        // not scanned, so count goes from 0 to 1 and the new entry gets "01".
        if (!accountQueryListResponseFile.isFile()) {
            obj = new JSONObject(readDefaultJsonText("account_query_list"));
        } else {
            obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            int len = jsonArray.length();
            // Scans all entries for the highest existing number; a non-numeric accountMethod
            // throws NumberFormatException.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // "accountMethod"を取得しcontext.countに保持している以上の値であれば更新する
                    int accountMethod = Integer.parseInt(jsonObject.getString("accountMethod"));
                    if (accountMethod > context.count) {
                        context.count = accountMethod;
                    }
                }
            }
            //---------------------------------------------------------------
        }

        // 1増やす。100で0に戻す
        context.count = (context.count + 1) % 100;

        CSPAccountMethodInfo accInfo = new CSPAccountMethodInfo();
        accInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", context.count));

        final CSPAccountCreditDto req = (CSPAccountCreditDto) requestDto;
        accInfo.setAccountType(req.getAccountType());
        accInfo.setAccountNum(req.getAccountNum());
        accInfo.setIsValid(true);
        accInfo.setAccountLabel(req.getAccountLabel());
        // Credit entries carry expiryDate; the bank fields are left unset on accInfo.
        accInfo.setExpiryDate(req.getExpiryDate());

        // Jsonに出力する項目
        final List<String> filterList = Arrays.asList(
                "accountMethod",
                "accountType",
                "accountNum",
                "bankCode",
                "branchCode",
                "depositType",
                "isValid",
                "accountLabel",
                "expiryDate"
        );

        // Only the listed keys are serialised, so other fields of CSPAccountMethodInfo never reach
        // the file.
        String addAccInfo = super.convertToJson(accInfo, filterList);
        // When accountMethodInfo already holds an array, accumulate appends the new object to it.
        obj.accumulate("accountMethodInfo", new JSONObject(addAccInfo));

        //レスポンスJsonを書き出し
        writeResponseJsonFile(accountQueryListResponseFile, obj);
    }

    /** 口座情報追加 */
    private void addAccountInstantMethodInfo(final CSPDto requestDto, final TestSdkContext context) throws Exception {
        JSONObject obj;
        if (!accountQueryListResponseFile.isFile()) {
            // Same numbering rules as addAccountCreditMethodInfo: the default resource is used
            // when no file exists, and the existing maximum otherwise.
            obj = new JSONObject(readDefaultJsonText("account_query_list"));
        } else {
            obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            int len = jsonArray.length();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // "accountMethod"を取得しcontext.countに保持している以上の値であれば更新する
                    int accountMethod = Integer.parseInt(jsonObject.getString("accountMethod"));
                    if (accountMethod > context.count) {
                        context.count = accountMethod;
                    }
                }
            }
            //---------------------------------------------------------------
        }

        // 1増やす。100で0に戻す
        context.count = (context.count + 1) % 100;

        CSPAccountMethodInfo accInfo = new CSPAccountMethodInfo();
        accInfo.setAccountMethod(String.format(Locale.JAPAN, "%02d", context.count));

        final CSPAccountInstantDto req = (CSPAccountInstantDto) requestDto;
        accInfo.setAccountType(req.getAccountType());
        accInfo.setAccountNum(req.getAccountNum());
        accInfo.setIsValid(true);
        accInfo.setAccountLabel(req.getAccountLabel());
        accInfo.setBankCode(req.getBankCode());
        accInfo.setBranchCode(req.getBranchCode());
        // Instant entries carry bank, branch and deposit type instead of an expiry date.
        accInfo.setDepositType(req.getDepositType());

        // Jsonに出力する項目
        final List<String> filterList = Arrays.asList(
                "accountMethod",
                "accountType",
                "accountNum",
                "bankCode",
                "branchCode",
                "depositType",
                "isValid",
                "accountLabel",
                "expiryDate"
        );

        String addAccInfo = super.convertToJson(accInfo, filterList);
        // Appended to the existing accountMethodInfo array and written back below, replacing the
        // whole file.
        obj.accumulate("accountMethodInfo", new JSONObject(addAccInfo));

        //レスポンスJsonを書き出し
        writeResponseJsonFile(accountQueryListResponseFile, obj);
    }

    /** カード情報更新 */
    private void modifyAccountCreditMethodInfo(final CSPDto requestDto) throws Exception {

        // Without a list file, nothing is changed and no file is created.
        if (accountQueryListResponseFile.isFile()) {
            JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            // An empty list returns without rewriting the file.
            if (jsonArray.length() == 0) {
                return;
            }

            int len = jsonArray.length();
            final CSPAccountCreditDto req = (CSPAccountCreditDto) requestDto;
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // "accountType"と"accountMethod"が一致するものを更新する
                if (jsonObject.getString("accountType").equals(req.getAccountType())
                        && jsonObject.getString("accountMethod").equals(req.getAccountMethod())) {
                    jsonObject.put("accountNum", req.getAccountNum());
                    jsonObject.put("isValid", true);
                    jsonObject.put("accountLabel", req.getAccountLabel());
                    jsonObject.put("expiryDate", req.getExpiryDate());
                }
            }
            //---------------------------------------------------------------
            //レスポンスJsonを書き出し
            writeResponseJsonFile(accountQueryListResponseFile, obj);
        }
    }

    /** 口座情報更新 */
    private void modifyAccountInstantMethodInfo(final CSPDto requestDto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            if (jsonArray.length() == 0) {
                return;
            }

            int len = jsonArray.length();
            final CSPAccountInstantDto req = (CSPAccountInstantDto) requestDto;
            // Same matching rule as the credit version; only bank-related fields are overwritten,
            // and isValid is set back to true.
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // "accountType"と"accountMethod"が一致するものを更新する
                if (jsonObject.getString("accountType").equals(req.getAccountType())
                        && jsonObject.getString("accountMethod").equals(req.getAccountMethod())) {
                    jsonObject.put("accountNum", req.getAccountNum());
                    jsonObject.put("isValid", true);
                    jsonObject.put("accountLabel", req.getAccountLabel());
                    jsonObject.put("bankCode", req.getBankCode());
                    jsonObject.put("branchCode", req.getBranchCode());
                    jsonObject.put("depositType", req.getDepositType());
                }
            }
            //---------------------------------------------------------------
            //レスポンスJsonを書き出し
            writeResponseJsonFile(accountQueryListResponseFile, obj);
        }
    }

    /**
     * カード情報削除
     */
    private void deleteAccountMethodInfo(final CSPDto requestDto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            if (jsonArray.length() == 0) {
                return;
            }

            final CSPAccountDto req = (CSPAccountDto) requestDto;
            // The bound re-reads length() on every pass because removals shrink the array.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // "accountMethod"を取得しdelete
                if (jsonObject.getString("accountMethod").equals(req.getAccountMethod())) {
                    // The index is decremented so that the element shifted into position i is
                    // checked on the next pass.
                    jsonArray.remove(i--);
                }
            }
            //---------------------------------------------------------------
            //レスポンスJsonを書き出し
            writeResponseJsonFile(accountQueryListResponseFile, obj);
        }
    }

    /**
     * カード情報無効化
     */
    private void invalidateAccountMethodInfo(final CSPDto requestDto) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            if (jsonArray.length() == 0) {
                return;
            }

            int len = jsonArray.length();
            final CSPAccountDto req = (CSPAccountDto) requestDto;
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // "accountType"と"accountMethod"が一致するものを無効にする
                if (jsonObject.getString("accountType").equals(req.getAccountType())
                        && jsonObject.getString("accountMethod").equals(req.getAccountMethod())) {
                    // The entry stays in the list and only isValid changes, so list and detail
                    // calls still return it.
                    jsonObject.put("isValid", false);
                }
            }
            //---------------------------------------------------------------
            //レスポンスJsonを書き出し
            writeResponseJsonFile(accountQueryListResponseFile, obj);
        }
    }


    /**
     * 保持している項目の中で不足項目(null)を加える
     */
    private void copyJsonDataToCSPAccountRegisterResultDto(final String accountMethod, final CSPAccountRegisterResultDto res) throws Exception {
        if (accountQueryListResponseFile.isFile()) {
            JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

            //---------------------------------------------------------------
            // accountMethodInfoの値を抽出
            JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
            // An empty list leaves the result as it is.
            if (jsonArray.length() == 0) {
                return;
            }

            int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // "accountMethod"が一致するものから値をコピーする
                if (jsonObject.getString("accountMethod").equals(accountMethod)) {
                    if (res.getAccountMethod() == null && !jsonObject.isNull("accountMethod")) {
                        res.setAccountMethod(jsonObject.getString("accountMethod"));
                    }
                    if (res.getAccountType() == null && !jsonObject.isNull("accountType")) {
                        res.setAccountType(jsonObject.getString("accountType"));
                    }
                    if (res.getAccountNum() == null && !jsonObject.isNull("accountNum")) {
                        res.setAccountNum(jsonObject.getString("accountNum"));
                    }
                    if (res.getBankCode() == null && !jsonObject.isNull("bankCode")) {
                        res.setBankCode(jsonObject.getString("bankCode"));
                    }
                    if (res.getBranchCode() == null && !jsonObject.isNull("branchCode")) {
                        res.setBranchCode(jsonObject.getString("branchCode"));
                    }
                    if (res.getDepositType() == null && !jsonObject.isNull("depositType")) {
                        res.setDepositType(jsonObject.getString("depositType"));
                    }
                    if (res.getAccountLabel() == null && !jsonObject.isNull("accountLabel")) {
                        res.setAccountLabel(jsonObject.getString("accountLabel"));
                    }
                }
            }
            //---------------------------------------------------------------
        }
    }

    /** 最新の決済手段を返す */
    private String accountMethodRecently() throws Exception {
        // The file is read without an existence check; a missing file throws
        // FileNotFoundException.
        JSONObject obj = new JSONObject(readResponseJsonText(accountQueryListResponseFile));

        JSONArray jsonArray = obj.getJSONArray("accountMethodInfo");
        if (jsonArray.length() == 0) {
            // An empty list yields "00".
            return String.format(Locale.JAPAN, "%02d", 0);
        }

        //---------------------------------------------------------------
        // accountMethodInfoの値を抽出
        int len = jsonArray.length();

        // Starting from 0 means only positive numbers can become the maximum. For example, "03"
        // and "12" give "12".
        long accountMethod = 0;
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            // "accountMethod"を取得し保持している値より大きければ更新する
            long accountMethodLong = Integer.parseInt(jsonObject.getString("accountMethod"));
            if (accountMethodLong > accountMethod) {
                accountMethod = accountMethodLong;
            }
        }
        //---------------------------------------------------------------
        return String.format(Locale.JAPAN, "%02d", accountMethod);
    }

    /** SDKが設定するパラメータ */
    private void setResultDtoFromSdk(final CSPResultDtoBase resultDto) {
        // Same rule as the common block in setResultDtoFromInputParameter: values are generated
        // only where still null.
        if (resultDto.getProcessingDate() == null) {
            resultDto.setProcessingDate(CSPDateFormatter.getNowDate());
        }
        if (resultDto.getTransactionId() == null) {
            resultDto.setTransactionId(UUID.randomUUID().toString());
        }
    }

    /** 共通 */
    private String processingDate() {
        // Same source as setResultDtoFromSdk, so both fills produce the same format.
        return CSPDateFormatter.getNowDate();
    }

    /** 共通 */
    private String bankProcessingDate() {
        // Eight-digit date in the device's default time zone; a new formatter is built on each
        // call.
        return new SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
                .format(new Date());
    }

    /** 共通 */
    private String bankProcessingTime() {
        // Six-digit 24-hour time from the same clock as bankProcessingDate. The two are separate
        // calls, so their values come from slightly different moments.
        return new SimpleDateFormat("HHmmss", Locale.JAPAN)
                .format(new Date());
    }

    /**
     * シングルトンのため外部からの生成は不可
     */
    private CSPConnectorTestSdkImpl() {
        super();

        // CSPContextManager must already hold a Context when getInstance is first called. All file
        // paths are fixed once here for the singleton's lifetime.
        this.responseJsonPath = CSPContextManager.getInstance().getContext().getExternalFilesDir(null) + "/sppaySDK";
        this.responseJsonDirectory = new File(responseJsonPath);
        // Fixed location of the shared list state that the account operations read and rewrite.
        this.accountQueryListResponseFile = new File(responseJsonPath + "/" + "account_query_list.json");
    }
}
