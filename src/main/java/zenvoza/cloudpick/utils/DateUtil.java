package zenvoza.cloudpick.utils;

/**
 * Date formatting; the same rule as TimeUtils.timeStamp2Date.
 */
public class DateUtil {

    public static String getStringDate(long millis, String pattern) {
        return TimeUtils.Companion.timeStamp2Date(millis, pattern);
    }
}
