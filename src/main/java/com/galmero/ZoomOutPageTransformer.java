package com.galmero;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the pages of the pager while they scroll, down to gp's MIN_SCALE and
 * MIN_ALPHA for a page one whole width away.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float minScale = StartActivity.gp.getMIN_SCALE();
        float minAlpha = StartActivity.gp.getMIN_ALPHA();
        // A page further than one width away is not seen.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        float scale = Math.max(minScale, 1 - Math.abs(position));
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : vertMargin / 2 - horzMargin);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(minAlpha + (scale - minScale) / (1 - minScale) * (1 - minAlpha));
    }
}
