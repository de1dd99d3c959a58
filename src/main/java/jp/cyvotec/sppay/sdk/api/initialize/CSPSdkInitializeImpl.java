/*
 * Sets up the SDK in order. exchange stores the application context and mode, then creates and
 * saves a random UUID as the application ID when none is stored. Last, it copies the request's
 * parameter map onto fields of the repository singleton by reflection. A failing step records an
 * error in the result DTO and returns that DTO's result flag at once. Success is set only when
 * every step passes. The inner SDK check here returns true without calling any base-class check.
 */
package jp.cyvotec.sppay.sdk.api.initialize;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPSdkInitializeValidator;

/**
 * SDK初期化用のSPPayAPIクラス<br>
 */
public class CSPSdkInitializeImpl
        extends
        CSPApiBase<CSPSdkInitializeDto, CSPSdkInitializeResultDto>
        implements CSPSdkInitialize {

    /**
     * コンストラクタ
     */
    public CSPSdkInitializeImpl() {
        super();
        mCspDto = new CSPSdkInitializeDto();
        mCspValidator = new CSPSdkInitializeValidator();
    }

    @Override
    protected boolean exchange() {
        // コンテキストの保持
        CSPContextManager.getInstance().setContext(
                getDto().getApplicationContext());

        // 環境フラグの保持
        CSPRepository.getInstance().setMode(getDto().getMode());

        // アプリID生成
        if (CSPRepository.getInstance().readApplicationId() == null) {
            // An ID is generated only when none is stored yet, so repeated initialization keeps
            // the first one. A failed write ends setup before any parameters are applied.
            if (!CSPRepository.getInstance().writeApplicationId(
                    UUID.randomUUID().toString())) {
                CSPDtoUtilities.setErrorInternalError(mCspResultDto,
                        "Android",
                        CSPSdkInitializeImpl.class.getSimpleName(),
                        "アプリケーションIDの保存に失敗しました");
                // Returns the result flag that the error helper left in the DTO, rather than a
                // literal value.
                return mCspResultDto.getResult();
            }
        }

        // SDK設定値
        if (!populateParam(CSPRepository.getInstance(),
                getDto().getParam())) {
            // populateParam has already written a parameter error naming the failed keys into the
            // result DTO.
            return mCspResultDto.getResult();
        }

        // Reached only when the ID step and every parameter succeeded.
        CSPDtoUtilities.setSucceeded(mCspResultDto);

        return mCspResultDto.getResult();
    }

    @Override
    protected void initResultDto() {
        mCspResultDto = new CSPSdkInitializeResultDto();
    }

    /**
     * リフレクションを使用して、SDK内部設定クラスにパラメータを設定します。
     *
     * @param inner
     *            SDK内部設定クラス
     * @param param
     *            SDK設定値情報
     * @return 設定の成否
     */
    private boolean populateParam(Object inner, Map<Object, Object> param) {

        // A null map means there are no settings to apply, which counts as success.
        if (param == null) {
            return true;
        }

        // Collects the keys that failed, joined by commas, so they can be reported together.
        StringBuilder builder = new StringBuilder();
        Iterator<Entry<Object, Object>> it = param.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            // Keys are converted with String.valueOf, so a key must match a declared field name
            // exactly.
            String key = String.valueOf(entry.getKey());
            try {
                Object value = entry.getValue();
                // getDeclaredField sees only fields declared on the target's own class, not
                // inherited ones. setAccessible allows private fields to be written.
                Field field = inner.getClass().getDeclaredField(key);
                field.setAccessible(true);
                Class<?> cls = field.getType();

                // Primitive boolean, int and long fields get the value parsed from its string
                // form. For example, "30" becomes 30 for an int field, and any string other than
                // "true" in any case gives false for a boolean. Other field types receive the
                // value unchanged.
                if (boolean.class.isAssignableFrom(cls)) {
                    value = Boolean.parseBoolean(String.valueOf(value));
                } else if (int.class.isAssignableFrom(cls)) {
                    value = Integer.parseInt(String.valueOf(value));
                } else if (long.class.isAssignableFrom(cls)) {
                    value = Long.parseLong(String.valueOf(value));
                }

                // A mismatched type makes set throw, which is handled like a parse failure below.
                // Fields set for earlier keys keep their new values.
                field.set(inner, value);

            } catch (NoSuchFieldException e) {
                // 未定義のキーは無視する
            } catch (Exception e) {
                // With keys "a" and "b" failing, builder ends as "a,b". The loop continues with
                // the remaining entries.
                if (builder.length() == 0) {
                    builder.append(key);
                } else {
                    builder.append(",");
                    builder.append(key);
                }
            }
        }

        // Every entry has been tried before the error is recorded, so a single parameter error
        // lists all failed keys. Keys with no matching field are skipped without error.
        if (builder.length() > 0) {
            CSPDtoUtilities.setErrorParameterError(mCspResultDto, builder.toString());
            return false;
        }

        return true;
    }

    @Override
    protected boolean isInnerSdkCheck() {
        // Always passes, unlike the other APIs, which return a base-class check.
        return true;
    }

}
