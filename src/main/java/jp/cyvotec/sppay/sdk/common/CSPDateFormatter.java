package jp.cyvotec.sppay.sdk.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the SDK (request header X-SdkRequestDate, result processingDate).
 */
public class CSPDateFormatter {

    /**
     * @return the current local time as yyyyMMddHHmmss
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(new Date());
    }
}
