/*
 * Static entry points that forward a view or a message, with or without a gravity-and-y-offset
 * value, to the shared instance returned by MyToast.Companion.instance().
 */
package com.zxy.zxydialog;

import android.view.View;

import com.zxy.zxydialog.tools.MyToast;

public class TToast {
    public static void show(View view, int gravityAndYOffset) {
        MyToast.Companion.instance().show(view,gravityAndYOffset);
    }

    public static void show(View view) {
        MyToast.Companion.instance().show(view);
    }

    public static void show(String message, int gravityAndYOffset) {
        MyToast.Companion.instance().show(message,gravityAndYOffset);
    }

    public static void show(String message) {
        MyToast.Companion.instance().show(message);
    }
}
