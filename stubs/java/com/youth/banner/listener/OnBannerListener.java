// Stand-in replacement for Banner 1.4.x (com.youth.banner), written for this project: only the members the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
