// Small replacement for Banner 1.4.x (com.youth.banner): click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
