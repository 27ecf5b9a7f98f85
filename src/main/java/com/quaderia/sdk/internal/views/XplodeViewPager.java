/*
 * A ViewPager whose page-change animations all run for a fixed time. The pager's private scroller
 * is replaced by reflection with a SpeedScroller that ignores the duration it is given and uses
 * its own. That duration is 250 ms until setScrollSpeed changes it. If the reflection fails, the
 * failure is logged and the stock scroller stays in place.
 */
package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

public class XplodeViewPager extends ViewPager {
    private SpeedScroller scroller;

    public XplodeViewPager(Context context) {
        super(context);
        setCustomScroller();
    }

    public XplodeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomScroller();
    }

    private void setCustomScroller() {
        try {
            // This depends on the support ViewPager keeping a private field with this exact name.
            // If it is missing, the log line below runs and scrolling keeps its default timing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new SpeedScroller(getContext());
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
            timber.log.Timber.d("Could not setup scroll speed.");
        } catch (IllegalAccessException e) {
            timber.log.Timber.d("Could not setup scroll speed.");
        }
    }

    @Override
    public boolean isOpaque() {
        // Tells the framework that this view covers everything behind it, so views underneath need
        // not be drawn.
        return true;
    }

    /**
     * Takes the time in milliseconds and affects every scroll started afterwards.
     */
    public void setScrollSpeed(int time) {
        scroller.duration = time;
    }

    public static final class SpeedScroller extends Scroller {
        int duration;

        public SpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
            duration = 250;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in is discarded in favour of the stored value.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
