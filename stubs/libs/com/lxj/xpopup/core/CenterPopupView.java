// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup whose view sits in the middle of the screen, at most 86% of the screen width wide.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    void placeImplView(FrameLayout.LayoutParams params) {
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT || params.width > maxWidth) {
            params.width = maxWidth;
        }
        params.gravity = Gravity.CENTER;
    }
}
