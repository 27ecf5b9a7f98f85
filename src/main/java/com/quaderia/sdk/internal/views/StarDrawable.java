/*
 * Draws a single yellow star character centred in its bounds as 20 dp text. Alpha changes go to
 * the paint; colour filters are ignored.
 */
package com.quaderia.sdk.internal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * Implements a drawable.
 */
public final class StarDrawable extends Drawable {
    private Paint paint = new Paint();

    public StarDrawable(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 243, 231, 33));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ViewUtils.dpToPx(20, context.getResources().getDisplayMetrics().density));
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The centre alignment places x. Because ascent is negative, subtracting half of (descent
        // + ascent) moves the baseline down: ascent -20 and descent 5 shift it by 7.5 px.
        canvas.drawText("\u2605", bounds.right / 2.0F,
                bounds.bottom / 2.0F - (paint.descent() +
                        paint.ascent()) / 2.0F, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // nothing to do
    }

    @Override
    public final int getOpacity() {
        // Reports translucent because the glyph leaves transparent pixels around it and alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
