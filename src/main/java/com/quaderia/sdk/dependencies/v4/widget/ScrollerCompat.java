/*
 * Wraps a platform scroller object behind one call surface that works across Android versions. A
 * strategy chosen once, when the class loads, from the device's SDK level casts the untyped
 * scroller field to OverScroller or Scroller and forwards each call to it. The public methods pass
 * that field to the shared strategy, so the field's runtime type must match the chosen strategy.
 */
package com.quaderia.sdk.dependencies.v4.widget;

import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public final class ScrollerCompat {
    /**
     * Shared by all instances and set once in the static initializer; every public method
     * delegates through it.
     */
    static ScrollerImpl IMPL;
    /**
     * Held as Object so no OverScroller type is named here; it must be an OverScroller on SDK 9
     * and above and a Scroller below, or the strategy's casts throw ClassCastException.
     */
    Object scroller;

    interface ScrollerImpl
    {
        int getCurrX(Object o);

        int getCurrY(Object o);

        boolean computeScrollOffset(Object o);

        void abortAnimation(Object o);

        boolean isFinished(Object o);

        int getFinalX(Object o);
        
        int getFinalY(Object o);

        /**
         * Arguments follow the platform startScroll order: start x, start y, x distance, y
         * distance, duration in milliseconds.
         */
        void startScroll(Object o, int i, int j, int k, int l, int i1);
    }


    /**
     * Adds no behaviour to the API 9 strategy, so SDK 14 and above use the same OverScroller
     * calls.
     */
    static final class ScrollerCompatApi14 extends ScrollerCompatApi9
    {

        ScrollerCompatApi14()
        {
        }
    }


    static class ScrollerCompatApi9
        implements ScrollerImpl
    {

        public boolean computeScrollOffset(Object obj)
        {
            return ((OverScroller)obj).computeScrollOffset();
        }

        public void abortAnimation(Object obj)
        {
            ((OverScroller)obj).abortAnimation();
        }

        public boolean isFinished(Object obj)
        {
            return ((OverScroller)obj).isFinished();
        }

        public int getCurrX(Object obj)
        {
            return ((OverScroller)obj).getCurrX();
        }

        public int getCurrY(Object obj)
        {
            return ((OverScroller)obj).getCurrY();
        }

        public int getFinalX(Object obj)
        {
            return ((OverScroller)obj).getFinalX();
        }
        
        public int getFinalY(Object obj)
        {
            return ((OverScroller)obj).getFinalY();
        }

        public void startScroll(Object obj, int i, int j, int k, int l, int i1)
        {
            ((OverScroller)obj).startScroll(i, j, k, l, i1);
        }

        ScrollerCompatApi9()
        {
        }
    }


    static final class ScrollerCompatBase
        implements ScrollerImpl
    {

        public boolean computeScrollOffset(Object obj)
        {
            return ((Scroller)obj).computeScrollOffset();
        }

        public void abortAnimation(Object obj)
        {
            ((Scroller)obj).abortAnimation();
        }

        public boolean isFinished(Object obj)
        {
            return ((Scroller)obj).isFinished();
        }

        public int getCurrX(Object obj)
        {
            return ((Scroller)obj).getCurrX();
        }

        public int getCurrY(Object obj)
        {
            return ((Scroller)obj).getCurrY();
        }

        public int getFinalX(Object obj)
        {
            return ((Scroller)obj).getFinalX();
        }
        
        public int getFinalY(Object obj)
        {
            return ((Scroller)obj).getFinalY();
        }

        public void startScroll(Object obj, int i, int j, int k, int l, int i1)
        {
            ((Scroller)obj).startScroll(i, j, k, l, i1);
        }

        ScrollerCompatBase()
        {
        }
    }

    static {
    	// Checks run highest first so the newest matching branch wins. Example: SDK 16 gets the
    	// API 14 strategy, SDK 10 the API 9 one, SDK 8 the Scroller one.
    	int i = Build.VERSION.SDK_INT;
        if(i >= 14)
        {
            IMPL = new ScrollerCompatApi14();
        } else
        if(i >= 9)
        {
            IMPL = new ScrollerCompatApi9();
        } else
        {
            IMPL = new ScrollerCompatBase();
        }
    }  
    
    public final int getCurrX()
    {
        return IMPL.getCurrX(scroller);
    }

    public final int getCurrY()
    {
        return IMPL.getCurrY(scroller);
    }
    
    public final void abortAnimation()
    {
        IMPL.abortAnimation(scroller);
    }
    
}
