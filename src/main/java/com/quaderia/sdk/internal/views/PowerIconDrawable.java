/*
 * Draws a stroked three-quarter circle inset 18 dp from the bounds, with a small filled triangle
 * at its top end, all in one colour. A single Paint serves both shapes, so draw switches its style
 * before each one.
 */
package com.quaderia.sdk.internal.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * Implements a drawable.
 */
public final class PowerIconDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the screen density passed to the constructor, not a size; draw converts dp with it.
     */
    private float size;

    public PowerIconDrawable(float density, int color) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ViewUtils.dpToPx(2, density));
        paint.setColor(color);

        this.size = density;
    }

    @Override
    public final void draw(Canvas canvas) {
        int pad = ViewUtils.dpToPx(18, size);
        Rect bounds = getBounds();
        RectF touchable = new RectF(bounds.left + pad, bounds.top + pad,
                bounds.right - pad, bounds.bottom - pad);
        //draw arrow head
        Path path = new Path();
        // With 96 px square bounds at the origin and an 18 px pad, the triangle runs (48,12) to
        // (48,24) to (60,18) and back, centred on the arc's top at y=18 and pointing right.
        path.moveTo(bounds.width() / 2, pad + bounds.top - bounds.height() / 16);
        path.rLineTo(0, bounds.height() / 8);
        path.rLineTo(bounds.width() / 8, -bounds.height() / 16);
        path.rLineTo(-bounds.width() / 8, -bounds.height() / 16);
        // The fill style lasts only until the arc sets the style back to stroke, so this order
        // must be kept.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path,paint);

        //draw arc
        Path path1 = new Path();
        path1.moveTo(touchable.centerX(), touchable.centerY());
        // Starting at the top with a -270 degree sweep, the arc runs counter-clockwise to the
        // right side and leaves the upper-right quarter open.
        path1.addArc(touchable, -90, -270);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path1, paint);

    }

    @Override
    public final void setAlpha(int alpha) {
        // nothing to do
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // nothing to do
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
