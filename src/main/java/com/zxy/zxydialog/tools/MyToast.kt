package com.zxy.zxydialog.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

/**
 * The app's toast: one at a time (a new one replaces the shown one), safe from any thread.
 * The application hands over its context once with [init].
 */
class MyToast private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null

    fun show(message: String?) {
        showToast { context -> Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT) }
    }

    /**
     * @param gravityAndYOffset the gravity the toast is placed with (no offset)
     */
    fun show(message: String?, gravityAndYOffset: Int) {
        showToast { context ->
            Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).apply {
                setGravity(gravityAndYOffset, 0, 0)
            }
        }
    }

    fun show(view: View) {
        showToast { context -> viewToast(context, view) }
    }

    /**
     * @param gravityAndYOffset the gravity the toast is placed with (no offset)
     */
    fun show(view: View, gravityAndYOffset: Int) {
        showToast { context ->
            viewToast(context, view).apply { setGravity(gravityAndYOffset, 0, 0) }
        }
    }

    @Suppress("DEPRECATION")
    private fun viewToast(context: Context, view: View): Toast =
        Toast(context).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
        }

    private fun showToast(make: (Context) -> Toast) {
        val context = appContext ?: return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { showToast(make) }
            return
        }
        toast?.cancel()
        toast = make(context).also { it.show() }
    }

    companion object {
        private var appContext: Context? = null
        private val INSTANCE by lazy { MyToast() }

        /**
         * Gives the toasts the application context; call once at start.
         */
        fun init(context: Context) {
            appContext = context.applicationContext ?: context
        }

        fun instance(): MyToast = INSTANCE
    }
}
