/*
 * Base for connectors that show a web page for an account-instant or 3-D Secure transaction, wait
 * for the page's outcome on the queue from CSPContextManager, and record that outcome in the
 * response DTO. transfer picks the flow by transaction id. Each flow asks the subclass for an
 * Intent, shows it through the request's delegate, blocks on the queue for a CSPWebViewStatus, and
 * dismisses the page in a finally block once it has been shown. The 3-D Secure flow parses the
 * status's result data as JSON and maps it onto the response by reflection. Further reflective
 * helpers turn DTO fields into JSON or a URL query string, searching fields through the whole
 * class hierarchy.
 */
package jp.cyvotec.sppay.sdk.connector;

import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPWebViewStatus;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * コネクター抽象クラス。
 *
 */
public abstract class CSPConnectorBase implements CSPConnector {

    /**
     * Dispatches on transactionId, and the casts require request and response to be that flow's
     * DTO types. Any other id marks the response as an internal error and returns its result.
     */
    @Override
    public boolean transfer(String transactionId, CSPDto request, CSPResultDtoBase response) {
        if ("account_instant_register".equals(transactionId)
                || "account_instant_modify".equals(transactionId)) {
            return transferInstant((CSPAccountInstantDto) request, (CSPAccountRegisterResultDto) response);
        } else if("threeds_request".equals(transactionId)) {
            return transferThreeDSecure((CSPThreeDSecureResultDto)request,(CSPThreeDSecureVerifyResultDto)response);
        } else {
            CSPDtoUtilities.setErrorInternalError(response,
                    "Android",
                    CSPConnectorBase.class.getSimpleName(),
                    "画面の表示に失敗しました");
            return response.getResult();
        }
    }

    /**
     * インスタント口座登録処理。
     *
     * @param request リクエストデータ
     * @param response レスポンスデータ
     * @return 結果。 true:正常 , false:異常
     */
    private boolean transferInstant(CSPAccountInstantDto request, CSPAccountRegisterResultDto response) {
        // All four server-supplied values must be non-null and non-empty before any page is shown.
        // The first missing one is reported by its name, and nothing is displayed.
        if (response.getFinanceURL() == null || response.getFinanceURL().length() <= 0) {
            CSPDtoUtilities.setErrorResponseInvalidParameter(response, "financeURL");
            return response.getResult();
        }

        if (response.getMethod() == null || response.getMethod().length() <= 0) {
            CSPDtoUtilities.setErrorResponseInvalidParameter(response, "method");
            return response.getResult();
        }

        if (response.getPassingData() == null || response.getPassingData().length() <= 0) {
            CSPDtoUtilities.setErrorResponseInvalidParameter(response, "passingData");
            return response.getResult();
        }

        if (response.getSessionInfo() == null || response.getSessionInfo().length() <= 0) {
            CSPDtoUtilities.setErrorResponseInvalidParameter(response, "sessionInfo");
            return response.getResult();
        }

        Intent intent = prepareAccountInstantIntent(request, response);

        request.getDelegate().showWebPage(intent);

        try {
            // Blocks this thread until another thread hands a status over through the same shared
            // queue.
            CSPWebViewStatus status = CSPContextManager.getInstance().getQueue().take();

            // A failed status that carries an error code is reported as a web view error. A failed
            // status without one is reported as a cancellation.
            if (status.getResult() == false) {
                if (status.getErrorCode() != null) {
                    CSPDtoUtilities.setErrorWebViewError(
                            response,
                            "Android",
                            status.getErrorCode().toString(),
                            status.getDescription());
                    return response.getResult();
                } else {
                    CSPDtoUtilities.setErrorWebViewCanceled(
                            response);
                    return response.getResult();
                }
            }
        } catch (InterruptedException e) {
            CSPDtoUtilities.setErrorInternalError(response,
                    "Android",
                    CSPConnectorBase.class.getSimpleName(),
                    "画面の処理に失敗しました。" +
                            e.getClass().getName() + " : " + e.getMessage());
            return response.getResult();
        } finally {
            // Runs on every exit from the try, including interruption and the early returns, so
            // the page shown above is closed however the wait ends.
            request.getDelegate().dismissWebPage(intent);
        }

        // A successful status leaves the response untouched, so the returned value is whatever
        // result the response already carried.
        return response.getResult();
    }

    /**
     * 3Dセキュア認証処理
     *
     * @param request リクエストデータ
     * @param response レスポンスデータ
     * @return 結果。 true:正常 , false:異常
     */
    private boolean transferThreeDSecure(CSPThreeDSecureResultDto request, CSPThreeDSecureVerifyResultDto response) {

        Intent intent = prepareThreeDSecureIntent(request);
        request.getDelegate().showWebPage(intent);

        try{
            CSPWebViewStatus status = CSPContextManager.getInstance().getQueue().take();

            if (status.getResult() == false){
                if(status.getErrorCode() != null) {
                    CSPDtoUtilities.setErrorWebViewError(
                            response,
                            "Android",
                            status.getErrorCode().toString(),
                            status.getDescription());
                } else {
                    CSPDtoUtilities.setErrorWebViewCanceled(
                            response);
                }
            } else {
                String resultData = status.getResultData();
                // A quoted JSON string is decoded, escapes included. For example,
                // "{\"statusCode\":200}" with its outer quotes becomes
                // {"statusCode":200}. An empty or null resultData throws here, and the catch-all
                // below reports it as an internal error.
                JSONObject jsonObj = new JSONObject(replaceJsonString(resultData));
                convertToResponse(jsonObj, response);
                // Only a statusCode of 200 in the parsed JSON sets the result to true. Other codes
                // leave the result as the mapping left it.
                if(response.getStatusCode() == 200) {
                    response.setResult(true);
                }
            }
        } catch(InterruptedException e){
            CSPDtoUtilities.setErrorInternalError(response,
                    "Android",
                    CSPConnectorBase.class.getSimpleName(),
                    "画面の処理に失敗しました。" +
                            e.getClass().getName() + " : " + e.getMessage());
        } catch(Exception e){
            // Catches JSON parse failures, reflective mapping errors and anything else thrown
            // while decoding, and reports the exception class and message.
            CSPDtoUtilities.setErrorInternalError(response,
                    "Android",
                    CSPConnectorBase.class.getSimpleName(),
                    e.getClass().getName() + " : " + e.getMessage());
        } finally {
            request.getDelegate().dismissWebPage(intent);
        }

        return response.getResult();
    }

    /**
     * Subclasses build the Intent shown for the account-instant flow. It is called only after
     * financeURL, method, passingData and sessionInfo have been checked as non-empty.
     */
    abstract protected Intent prepareAccountInstantIntent(CSPAccountDto request,
            CSPAccountRegisterResultDto response);

            /**
             * 3DセキュアURLへ遷移するIntentを用意します。
             *
             * @param request リクエストデータ
             * @return Intent Intent
             */
            abstract protected Intent prepareThreeDSecureIntent(CSPThreeDSecureResultDto request);


    /**
     * DTOからJSON出力形式へ変換します。
     *
     * @param dto DTO
     * @param field DTOのフィールド名のリスト
     * @return JSON
     * @throws Exception 変換エラー発生時
     */
    protected String convertToJson(Object dto, List<String> field) throws Exception {

        JSONObject json = new JSONObject();

        // DTOから全項目のフィールドを取得する
        Map<String, Object> dtoMap = new HashMap<String, Object>();
        // Fields of the class and every superclass are collected, subclass first. If a superclass
        // declares a field with the same name, its value overwrites the subclass's value in the
        // map.
        for (Field f : getFieldsFromClass(dto.getClass())) {
            f.setAccessible(true);
            dtoMap.put(f.getName(), f.get(dto));
        }

        // フィールドのリストからJSONを生成する
        for (String s : field) {

            // A requested name that no DTO field declares aborts with IllegalArgumentException.
            // Null fields are skipped rather than written as JSON null.
            if (!dtoMap.containsKey(s)) {
                throw new IllegalArgumentException();
            }
            Object val = dtoMap.get(s);
            if (val != null) {
                json.put(s, val);
            }
        }

        if (json.length() == 0) {
            return  "{}";
        }
        return json.toString();

    }

    /**
     * DTOからQueryParameter出力形式へ変換します。
     *
     * @param dto DTO
     * @param field DTOのフィールド名のリスト
     * @return QueryParameter
     * @throws Exception 変換エラー発生時
     */
    protected String convertToQueryParam(CSPDto dto, List<String> field) throws Exception {

        // DTOから全項目のフィールドを取得する
        Map<String, Object> dtoMap = new HashMap<String, Object>();
        for (Field f : getFieldsFromClass(dto.getClass())) {
            f.setAccessible(true);
            dtoMap.put(f.getName(), f.get(dto));
        }

        // フィールドのリストからQueryParameterを生成する
        StringBuilder sb = new StringBuilder();

        for (String s : field) {

            if (!dtoMap.containsKey(s)) {
                throw new IllegalArgumentException();
            }
            Object val = dtoMap.get(s);
            if (val != null) {
                // The first non-null field opens with '?' and later ones with '&'. For example,
                // id=5, memo=null and name="a b" give ?id=5&name=a%20b.
                if (sb.length() == 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }

                sb.append(encodeStr(s));
                sb.append("=");
                sb.append(encodeStr(val.toString()));
            }
        }

        // When every listed field is null, or the list is empty, no '?' is emitted and the empty
        // string is returned.
        if (sb.length() < 1) {
            return "";
        }
        return sb.toString();

    }

    /**
     * JSONからDTOへ変換します (Response用)。
     *
     * @param json JSON
     * @param dto DTO
     * @throws Exception 変換エラー発生時
     */
    protected void convertToResponse(JSONObject json, Object dto) throws Exception {

        // 全項目取得
        for (Iterator<String> iter = json.keys(); iter.hasNext();) {

            // JSONの値を取得
            String name = iter.next();
            // Every key in the JSON must name a field somewhere in the DTO's class hierarchy. An
            // unknown key throws, with that key as the message.
            Object jsonVal = json.get(name);

            // DTOのフィールドを取得
            Field f = getFieldFromClass(dto.getClass(), name);
            if(f == null) {
                throw new IllegalArgumentException(name);
            }

            // DTOのフィールドに値を格納する
            if (jsonVal instanceof JSONArray) {

                // JSON内部に配列がある場合
                JSONArray jsonArray = (JSONArray)jsonVal;
                // The field must be declared with a generic type such as List<X>. X is read as the
                // element class, and instances of it are created for object elements.
                Class<?> dataType = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                List<Object> objects = new ArrayList<Object>();
                for(int i = 0; i < jsonArray.length(); i++) {

                    // Integer elements are stored as they are. Every other element must be a JSON
                    // object, because getJSONObject throws for anything else, and it is mapped
                    // recursively into a new element instance that needs a no-argument
                    // constructor.
                    if (jsonArray.get(i) instanceof Integer) {

                        // 値がIntegerの場合
                        objects.add(jsonArray.get(i));
                    } else {

                        // 値がIntegerではない場合
                        Object object = dataType.newInstance();
                        convertToResponse(jsonArray.getJSONObject(i), object);
                        objects.add(object);
                    }
                }

                try {
                    f.set(dto, objects);
                } catch (Exception e) {
                    throw new IllegalArgumentException(f.getName());
                }

            } else if (jsonVal instanceof JSONObject) {

                // A field typed JSONObject receives the raw object. Any other field type is
                // instantiated through its no-argument constructor and filled recursively.
                if(f.getType().equals(JSONObject.class)) {
                    // JSON内部にJSONがあり、フィールドがJSONObjectの場合
                    // JSONObjectとして値を格納する
                    f.set(dto, jsonVal);

                } else {

                    // JSON内部にJSONがあるが、フィールドがJSONObjectではない場合
                    JSONObject jsonObj = (JSONObject)jsonVal;
                    Object object = f.getType().newInstance();
                    convertToResponse(jsonObj, object);

                    try {
                        f.set(dto, object);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(f.getName());
                    }

                }

            } else {

                // JSON内部が配列でもJSONでもない場合
                try {
                    // Scalars are assigned directly, so the JSON value's runtime type must fit the
                    // field, for example an Integer into an int or Integer field. A mismatch is
                    // rethrown with the field name.
                    f.set(dto, jsonVal);
                } catch (Exception e) {
                    throw new IllegalArgumentException(f.getName());
                }
            }
        }
    }

    /**
     * フィールド名からフィールドを取得する。
     *
     * @param clazz クラス
     * @param fieldName フィールド名
     * @return 取得したフィールド
     */
    protected Field getFieldFromClass(Class<?> clazz, String fieldName) {

        // Stops at the nearest class that declares the name, so a subclass field hides a
        // superclass field. Returns null when no class up to Object declares it.
        Field f = null;
        while (clazz != null) {
            // 取得に失敗したら親クラスのフィールドを取得させる
            try {
                f = clazz.getDeclaredField(fieldName);
                f.setAccessible(true);
                break;
            } catch (NoSuchFieldException | SecurityException e) {
                // 親クラスで再試行する
            }

            clazz = clazz.getSuperclass();

        }

        return f;
    }


    /**
     * クラスから全フィールドを取得する。
     *
     * @param clazz クラス
     * @return 取得したフィールドリスト
     */
    protected List<Field> getFieldsFromClass(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<Field>();
        // Walks up to and including Object, adding declared fields of every visibility, static
        // ones included.
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }

        return fieldList;
    }

    /**
     * URLエンコードを実施する。
     *
     * @param str 文字列
     * @return エンコードした文字列
     * @throws UnsupportedEncodingException エンコードエラー発生時
     */
    protected String encodeStr(String str) throws UnsupportedEncodingException {
        // URLEncoder encodes spaces as '+', which is then rewritten to %20. A literal '+' is
        // already %2B by that point, so "a b+c" becomes a%20b%2Bc.
        return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
    }

    /**
     * Json文字列をパースするため、JSON文字列リテラルならエスケープを解いて中身を取り出し、前後のダブルクォートを削除する。
     *
     * @param jsonString Json文字列
     * @return Json文字列
     * @throws JSONException JSON文字列リテラルが不正な場合
     */
    private String replaceJsonString(String jsonString) throws JSONException {

        // A leading quote marks a JSON string literal, which the tokener reads while undoing its
        // escapes. Anything after the literal's closing quote is ignored by nextValue.
        String str = jsonString.startsWith("\"") ? (String) new JSONTokener(jsonString).nextValue() : jsonString;
        // Strips at most one quote from each end, whether or not decoding took place, so input
        // without quotes passes through unchanged.
        if("\"".equals(str.substring(0, 1))) {
            str = str.substring(1, str.length());
        }

        String tail = str.substring(str.length()-1, str.length());
        if("\"".equals(tail)) {
            str = str.substring(0, str.length()-1);
        }
        return str;
    }
}
