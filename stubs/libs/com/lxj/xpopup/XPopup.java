// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Entry point: {@code new XPopup.Builder(context).asXxx(...).show()}.
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A confirm dialog: title, text, and Cancel / Confirm buttons that call their listener (either
         * may be null) and dismiss. Empty title or text is hidden; null button texts read Cancel / OK.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context);
            popup.setTitleContent(title, content);
            popup.setCancelText(cancelBtnText);
            popup.setConfirmText(confirmBtnText);
            popup.setListener(confirmListener, cancelListener);
            popup.isHideCancel = isHideCancel;
            return popup;
        }

        /**
         * A list along the bottom of the screen; a tap on a row calls the listener with its position
         * and text, then dismisses.
         */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, OnSelectListener selectListener) {
            BottomListPopupView popup = new BottomListPopupView(context);
            popup.setStringData(title, data, iconIds);
            popup.setOnSelectListener(selectListener);
            return popup;
        }

        /** The app's own popup view. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
