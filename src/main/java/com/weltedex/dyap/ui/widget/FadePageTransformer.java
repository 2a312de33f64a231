/*
 * Cross-fades pager pages in place: the translation cancels the pager's slide and alpha is 1 minus
 * the distance, e.g. position 0.25 gives 0.75; pages at distance 1 or more are made GONE.
 */
package com.weltedex.dyap.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        if (position <= -1.0F || position >= 1.0F) {
            page.setAlpha(0.0F);
            page.setVisibility(View.GONE);
        } else if (position == 0.0F) {
            page.setAlpha(1.0F);
            page.setVisibility(View.VISIBLE);
        } else {
            page.setAlpha(1.0F - Math.abs(position));
            page.setVisibility(View.VISIBLE);
        }
    }
}
