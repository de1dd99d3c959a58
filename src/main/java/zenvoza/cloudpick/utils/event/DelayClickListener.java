/*
 * Throttles clicks so a view's action runs at most once per second: onClick compares timestamps
 * and forwards accepted clicks to the subclass's onNoDoubleClick.
 */
package zenvoza.cloudpick.utils.event;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

/**
 * 防抖动：防止点击事件过度触发
 * 解决：在执行点击事件的时候，记录一个系统时间的时间戳，
 *      在事件触发时，判断当时的时间与之前的时间戳相比较得差在规定时间内。
 * 具体做法：
 *   1. 提供默认最短有效时间
 *   2. 提供最后一次点击时的系统时间的记录时间戳
 *   3. 实现OnClickListener接口，重写onClick方法
 *   4. 在onClick回调方法里，记录回调时的系统当前时间，点击事件执行时时间戳相减，
 *   然后对比是否在有效时间以内，以此判断是否重复执行敌不动作
 * */
public abstract class DelayClickListener implements View.OnClickListener {
    // 设置防抖动最短间隔 （在这段时间内，点击无效）
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Kept per listener instance; starting at 0 lets the first click pass. Rejected clicks leave
     * it unchanged, so clicks at 5000, 5600 and 6001 ms run only the first and third (1001 >
     * 1000).
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Logs every click, including ones that are then dropped.
        Log.d("Cloudpick", "on click");

        // 记录当前点击时间
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // 判断当前点击时间于上次记录点击时间差值
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // 更新最后一次点击时间戳
            lastClickTime = currentTime;
            // 进行正常操作 (执行点击事件)
            onNoDoubleClick(v);
        }
    }
    // 抽象出onNoDoubleClick方法，由子类去实现，以使当前类能对不同View使用
    public abstract void onNoDoubleClick(View v);
}
