package com.zxy.zxydialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A dialog around a layout of the caller's: chosen views report their clicks, the listener
 * decides what to do (dismiss, read the inputs through [layoutView]).
 * `AlertDialogUtils.build(context).setView(..).setOnClick(..).create { v, dialog -> }` shows it.
 */
class AlertDialogUtils private constructor(private val context: Context) {

    @LayoutRes
    private var layoutRes: Int = 0
    private var cancelable = true
    private var transparency = 0.5f
    private var clickIds: IntArray = IntArray(0)
    private var dialog: Dialog? = null

    /** The dialog's inflated layout, there once [create] has run. */
    lateinit var layoutView: View
        private set

    fun setView(@LayoutRes layout: Int): AlertDialogUtils {
        layoutRes = layout
        return this
    }

    fun setCancelable(cancelable: Boolean): AlertDialogUtils {
        this.cancelable = cancelable
        return this
    }

    /**
     * @param transparency how far the screen behind is dimmed, 0 (not) to 1 (black)
     */
    fun setTransparency(transparency: Float): AlertDialogUtils {
        this.transparency = transparency
        return this
    }

    fun setOnClick(@IdRes vararg ids: Int): AlertDialogUtils {
        clickIds = ids
        return this
    }

    /**
     * Builds and shows the dialog; clicks on the views named in [setOnClick] go to listener.
     */
    fun create(listener: (View, AlertDialogUtils) -> Unit): AlertDialogUtils {
        val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
        layoutView = view
        for (id in clickIds) {
            view.findViewById<View>(id)?.setOnClickListener { v -> listener(v, this) }
        }
        val d = Dialog(context)
        d.setContentView(view)
        d.setCancelable(cancelable)
        d.setCanceledOnTouchOutside(cancelable)
        d.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(transparency)
        }
        dialog = d
        d.show()
        return this
    }

    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
    }

    companion object {
        fun build(context: Context): AlertDialogUtils = AlertDialogUtils(context)
    }
}
