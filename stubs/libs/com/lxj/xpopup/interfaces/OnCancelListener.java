// Stand-in for XPopup (com.lxj:xpopup), not served by any registry: only the members this app calls.
package com.lxj.xpopup.interfaces;

/**
 * Called when the Cancel button of a confirm popup is tapped.
 */
public interface OnCancelListener {
    void onCancel();
}
