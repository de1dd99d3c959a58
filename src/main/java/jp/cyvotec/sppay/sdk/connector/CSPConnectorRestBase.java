/*
 * Sends one SDK API request over HTTPS and fills the caller's result DTO from the JSON reply.
 * exchange builds the request from string resources named after the API key and the
 * connection-target suffix: it expands path variables from DTO fields, then adds either a query
 * string or a JSON body. ConnectionTask then runs the request on a worker thread while exchange
 * waits. Results travel only through the shared resultDto, which both methods mutate in place.
 * Each concrete subclass must set uriIdSuffix, which its constructor does through setUriIdSuffix,
 * before exchange builds any resource name.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPDateFormatter;
import jp.cyvotec.sppay.sdk.connector.certification.CSPThreeDSecureWebViewActivity;
import jp.cyvotec.sppay.sdk.connector.instant.CSPAccountInstantWebViewActivity;
import jp.cyvotec.sppay.sdk.constants.CSPConstants;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;

import org.json.JSONObject;

/**
 * REST コネクタ (折衝クラス) 基底クラス
 */
public abstract class CSPConnectorRestBase extends CSPConnectorBase {

    /**
     * 追加 URI 名の接尾辞
     * <p>
     * APIリクエストのURIは、文字列リソースに記載されています。<br>
     * URIのリソース名には
     * <p>
     * "_release" (接尾辞)<br>
     * "_test_r1" (接尾辞)<br>
     * "_test_r2" (接尾辞)
     * <p>
     * が付加されています。<br>
     * サブクラスの setUriIdSuffix で設定してください。
     */
    protected String uriIdSuffix = null;

    /**
     * 口座振替同時即時実行 Activity を準備.
     *
     * @param registerDto      申込受付リクエストDto
     * @param registerResultDto 申込受付レスポンスDto
     * @return 口座振替同時即時実行 Activity の Intent
     */
    @Override
    protected Intent prepareAccountInstantIntent(CSPAccountDto registerDto,
                                                 CSPAccountRegisterResultDto registerResultDto) {
        // Copies the finance URL, method and passing data from the registration response into
        // extras under fixed keys for the account instant WebView activity.
        Intent intent = new Intent(CSPContextManager.getInstance().getContext(), CSPAccountInstantWebViewActivity.class);
        intent.putExtra("financeURL", registerResultDto.getFinanceURL());
        intent.putExtra("method", registerResultDto.getMethod());
        intent.putExtra("passingData", registerResultDto.getPassingData());
        return intent;
    }

    /**
     * 3Dセキュア Activity を準備.
     *
     * @param resultDto 3Dセキュアレスポンスのdto
     * @return 3Dセキュア Activity の Intent
     */
    @Override
    protected Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto resultDto) {
        // The MPI hosting info is passed as its toString form, so the activity receives a plain
        // string extra next to the background connect URL.
        Intent intent = new Intent(CSPContextManager.getInstance().getContext(), CSPThreeDSecureWebViewActivity.class);
        intent.putExtra("mpiHostingInfoString",
                resultDto.getMpiHostingInfo().toString());
        intent.putExtra("bgConnectUrl", resultDto.getBgConnectUrl());
        return intent;
    }

    /**
     * Returns resultDto.getResult() in every path, including early exits, so the boolean always
     * mirrors the state written into the DTO.
     */
    @Override
    public boolean exchange(String apiKey, CSPDto dto, CSPResultDtoBase resultDto) {
        Context context = CSPContextManager.getInstance().getContext();
        // Without a context no resources can be resolved, so the DTO is marked as
        // SDK-uninitialized and no request is built.
        if (context == null) {
            CSPDtoUtilities.setErrorSdkUnInitialized(resultDto);
            return resultDto.getResult();
        }

        // The resource name is "csp_" + apiKey + "_uri" + suffix; for example, apiKey "x" under
        // the release connector resolves "csp_x_uri_release", while the method and parameter
        // resources below carry no suffix.
        String uri = context.getString(
                context.getResources().getIdentifier("csp_" + apiKey + "_uri" + uriIdSuffix, "string", context.getPackageName()));
        String baseUrl = CSPRepository.getInstance().getBaseUrl();
        if (baseUrl != null && baseUrl.length() > 0) {
            // Only the leading scheme and host, up to the first slash, are swapped for the
            // configured base URL; the path and anything after it stay from the resource.
            uri = uri.replaceFirst("^https?://[^/]+", baseUrl);
        }
        String method = context.getResources().getString(
                context.getResources().getIdentifier("csp_" + apiKey + "_method", "string", context.getPackageName()));
        String parameter = context.getResources().getString(
                context.getResources().getIdentifier("csp_" + apiKey + "_parameter", "string", context.getPackageName()));

        List<String> parameterList = new ArrayList<>();
        // An empty parameter resource leaves the list empty; otherwise "a,b" becomes ["a", "b"],
        // naming the DTO fields to send.
        if (!"".equals(parameter)) {
            parameterList = Arrays.asList(parameter.split(","));
        }

        ConnectionTask connection = new ConnectionTask();
        connection.method = method;
        connection.resultDto = resultDto;

        try {
            uri = convertToPathVariableUri(uri, dto);
            // Uses the same GET/DELETE test as ConnectionTask, so those methods never carry a body
            // and all others send the JSON text built here.
            if ("GET".equals(method) || "DELETE".equals(method)) {
                uri += convertToQueryParam(dto, parameterList);
            } else {
                connection.jsonText = convertToJson(dto, parameterList);
            }
            connection.url = new URL(uri);
        } catch (Exception e) {
            CSPDtoUtilities.setErrorInternalError(resultDto, "Android",
                    CSPConnectorRestBase.class.getSimpleName(),
                    "リクエストの変換に失敗しました。" + e.getClass().getName() + " : " + e.getMessage());
            return resultDto.getResult();
        }

        try {
            // The network I/O runs on a pool thread, and future.get blocks until it ends, so
            // exchange stays synchronous for its caller; the Callable's return value is ignored
            // because results are already in resultDto.
            ExecutorService service = Executors.newCachedThreadPool();
            Future<?> future = service.submit(connection);
            future.get();
            service.shutdown();
        } catch (Exception e) {
            CSPDtoUtilities.setErrorInternalError(resultDto, "Android",
                    CSPConnectorRestBase.class.getSimpleName(),
                    "センタへの接続設定に誤りがあります。" + e.getClass().getName() + " : " + e.getMessage());
        }

        return resultDto.getResult();
    }

    /**
     * パス変数を含む uri をdtoを参照して展開します.
     *
     * @param uri uri
     * @param dto dto
     * @return 展開された uri
     * @throws IllegalArgumentException 正規表現のキー解析に失敗
     * @throws IllegalAccessException 正規表現のキー取得に失敗
     * @throws UnsupportedEncodingException 正規表現のキー解析エンコードの失敗
     */
    private String convertToPathVariableUri(String uri, CSPDto dto) throws IllegalArgumentException,
            IllegalAccessException, UnsupportedEncodingException {

        // Replaces each {name} placeholder with the encoded value of the DTO field of that name;
        // for example, "/u/{id}" with id "ab" becomes "/u/ab" when encodeStr leaves "ab"
        // unchanged. A missing field, or a null or empty value, throws IllegalArgumentException.
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(uri);

        while (m.find()) {
            Field field = getFieldFromClass(dto.getClass(), m.group(1));
            if (field == null) {
                throw new IllegalArgumentException();
            }
            field.setAccessible(true);
            String value = (String) field.get(dto);
            if (value == null || value.length() < 1) {
                throw new IllegalArgumentException();
            }
            m.appendReplacement(sb, encodeStr(value));
        }
        m.appendTail(sb);

        return sb.toString();
    }

    /**
     * OutputStream に書き込みます.
     *
     * @param writeStr  書き込み文字列
     * @param os        書き込み OutputStream
     * @param charset   キャラセット
     * @throws IOException 書き込みに失敗
     */
    private void writeOutputStream(String writeStr, OutputStream os, String charset) throws IOException {
        // Closing the writers also closes the wrapped stream, so the request body is complete once
        // this returns.
        try (OutputStreamWriter osw = new OutputStreamWriter(os, charset);
             BufferedWriter bw = new BufferedWriter(osw)) {
            bw.write(writeStr);
            bw.flush();
        }
    }

    /**
     * InputStream を String に変換します.
     *
     * @param is       変換する InputStream
     * @param charset  キャラセット
     * @return 変換された文字列
     * @throws IOException 変換に失敗
     */
    private String convertInputStreamToString(InputStream is, String charset) throws IOException {
        // readLine drops line terminators, so a multi-line body is joined without newlines; JSON
        // parsing is unaffected.
        StringBuilder sb = new StringBuilder();
        try (InputStreamReader isr = new InputStreamReader(is, charset);
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    // 抽象メソッド
    protected abstract void setUriIdSuffix();

    /**
     * コネクション実行タスク.
     */
    private class ConnectionTask implements Callable<CSPDto> {

        /**
         * Filled in by exchange before submission; jsonText stays null for GET and DELETE.
         */
        private URL url = null;
        private String method;
        private String jsonText;
        private CSPResultDtoBase resultDto = null;

        @Override
        public CSPDto call() throws Exception {
            HttpsURLConnection con = null;
            String responseText = null;

            try {
                try {
                    // A URL whose connection is not HTTPS fails this cast, and the outer catch
                    // reports it as an internal error.
                    con = (HttpsURLConnection) url.openConnection();

                    con.setConnectTimeout(CSPRepository.getInstance().getConnectTimeout());
                    con.setReadTimeout(CSPRepository.getInstance().getReadTimeout());
                    con.setRequestMethod(method);
                    // Every request carries the stored access token, request time, SDK version,
                    // application ID and a device string of model, OS release, locale and time
                    // zone separated by semicolons.
                    con.setRequestProperty("Authorization", "Bearer " + CSPRepository.getInstance().readAccessToken());
                    con.setRequestProperty("X-SdkRequestDate", CSPDateFormatter.getNowDate());
                    con.setRequestProperty("X-SdkVersion", CSPConstants.SDK_VERSION);
                    con.setRequestProperty("X-ApplicationId", CSPRepository.getInstance().readApplicationId());
                    con.setRequestProperty("X-DeviceInfo",
                            Build.MODEL + ";" +
                                    Build.VERSION.RELEASE + ";" +
                                    Locale.getDefault().toString() + ";" +
                                    TimeZone.getDefault().getID());
                    con.setDoInput(true);
                    // Redirects are not followed, so a redirect reply is read and parsed like any
                    // other response.
                    con.setInstanceFollowRedirects(false);

                    // POST/PUT の場合、 Json を添付
                    if (!"GET".equals(method) && !"DELETE".equals(method)) {
                        // The body is written right after connect as UTF-8 JSON, matching the
                        // declared content type.
                        con.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        con.setDoOutput(true);

                        con.connect();
                        writeOutputStream(jsonText, con.getOutputStream(), "UTF-8");
                    } else {
                        con.connect();
                    }

                    InputStream is;
                    // When getInputStream throws FileNotFoundException, the error stream is read
                    // instead, so an error reply's JSON still reaches parsing.
                    try {
                        is = con.getInputStream();
                    } catch (FileNotFoundException e) {
                        is = con.getErrorStream();
                    }
                    responseText = convertInputStreamToString(is, "UTF-8");

                } catch (SocketTimeoutException e) {
                    CSPDtoUtilities.setErrorNetworkTimeout(resultDto);
                    return resultDto;
                } catch (IOException e) {
                    CSPDtoUtilities.setErrorConnectionFailed(resultDto);
                    return resultDto;
                } finally {
                    // Disconnects before parsing, because the whole response has already been
                    // copied into responseText.
                    if (con != null) {
                        con.disconnect();
                    }
                }

                // 成否判定
                try {
                    JSONObject jsonObj = new JSONObject(responseText);
                    convertToResponse(jsonObj, resultDto);
                    // Success is set only for status code 200; any other code leaves the result as
                    // convertToResponse wrote it.
                    if (resultDto.getStatusCode().intValue() == 200) {
                        resultDto.setResult(true);
                    }
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException message is passed through as the
                    // invalid-parameter detail; any other parsing failure is recorded with "-".
                    CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, e.getMessage());
                } catch (Exception e) {
                    CSPDtoUtilities.setErrorResponseInvalidParameter(resultDto, "-");
                }
            } catch (Exception e) {
                // Catches anything the inner blocks did not handle and records its class name and
                // message as an internal error.
                CSPDtoUtilities.setErrorInternalError(resultDto, "Android",
                        CSPConnectorRestBase.class.getSimpleName(),
                        e.getClass().getName() + " : " + e.getMessage());
            }

            // Returns the same DTO instance exchange holds, so callers see the outcome without
            // using this value.
            return resultDto;
        }
    }
}
