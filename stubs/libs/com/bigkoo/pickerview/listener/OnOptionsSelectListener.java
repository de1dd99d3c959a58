// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served by any
// registry: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called on Confirm with the picked position of each wheel (only the first is used by a
 * one-wheel picker) and the tapped button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
