/*
 * Converts between formatted date strings and epoch timestamps with SimpleDateFormat, using the
 * default locale and time zone.
 */
package zenvoza.cloudpick.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class TimeUtils {
    companion object {
        fun timeStamp2Date(time: Long, format: String?): String {
            var timeFormat = format
            // A null or empty pattern falls back to the default; time is in milliseconds.
            if (timeFormat == null || timeFormat.isEmpty()) {
                timeFormat = "yyyy-MM-dd HH:mm:ss"
            }
            val sdf = SimpleDateFormat(timeFormat)
            return sdf.format(Date(time))
        }


        fun getTime(user_time: String?): String? {
            var re_time: String? = null
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val d: Date
            try {
                d = sdf.parse(user_time);
                val l = d.getTime().toString();
                // Keeps the first ten digits of the millisecond string, i.e. seconds:
                // 1500000000000 gives "1500000000". A parse failure leaves null.
                val str = l.substring(0, 10);
                re_time = str;
            } catch (e: ParseException) {
            }
            return re_time
        }
        //将秒级时间戳转为指定格式的时间字符串
        fun getStrTime(cc_time: String?, foramt:String?): String? {
            val re_StrTime: String?
            val sdf = SimpleDateFormat(foramt);
            val lcc_time = java.lang.Long.valueOf(cc_time!!)
            // Seconds are scaled to milliseconds for Date; a null input throws at the !! above.
            re_StrTime = sdf.format(Date(lcc_time * 1000L))
            return re_StrTime
        }
    }
}
