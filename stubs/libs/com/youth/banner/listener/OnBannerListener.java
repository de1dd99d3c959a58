// Stand-in for Banner 1.4.x (com.youth.banner:banner), not served by any registry: only the
// members this app calls.
package com.youth.banner.listener;

/**
 * Called with the index (from 0) of the picture tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
