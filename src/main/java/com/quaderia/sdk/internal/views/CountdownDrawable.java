/*
 * Draws a circular countdown badge: a disc in the background colour, a white ring whose sweep
 * shrinks with the time left, and the remaining whole seconds as bold white text in the middle.
 * draw reads the public totalMillis and remainingMillis fields each time it runs. Nothing here
 * calls invalidateSelf, so a caller that lowers remainingMillis has to request the redraw itself.
 */
package com.quaderia.sdk.internal.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.quaderia.sdk.internal.utils.ViewUtils;

/**
 * Implements a drawable with a textbox embedded in it.
 */
public final class CountdownDrawable extends Drawable {

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint;
    private Paint textPaint;

    public long totalMillis;
    public long remainingMillis;

    public CountdownDrawable(long totalMillis, float density, int backgroundColor) {
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ViewUtils.dpToPx(3, density));
        ringPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextSize(12 * density);

        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The sweep is proportional to the time left: 7500 of 10000 ms gives 7500*360/10000 = 270
        // degrees. This is long division, so a totalMillis of zero throws ArithmeticException.
        int arcDegrees = (int) (remainingMillis * 360 / totalMillis);

        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();

        // The radius is half of half the mean side: for 100x60 bounds, (160*0.5*0.5)/2 = 20, a
        // circle 40 px across.
        float avg = (float) ((width + height) * 0.5 * 0.5) / 2;
        float xCenter = width / 2;
        float yCenter = height / 2;

        // One square box holds both the background disc (full 360-degree sweep, filled) and the
        // ring, which starts at the top (-90) and runs counter-clockwise by arcDegrees.
        RectF touchable = new RectF(xCenter - avg, yCenter - avg, xCenter + avg, yCenter + avg);

        //draw background circle
        canvas.drawArc(touchable, 0, 360, false, backgroundPaint);

        //draw timer circle
        canvas.drawArc(touchable, -90, -arcDegrees, false, ringPaint);

        //draw text
        String text = String.valueOf((int) ((remainingMillis + 999) / 1000));
        // The text above rounds up to whole seconds, so 1001 ms shows 2 and 0 ms shows 0. It is
        // measured here so it can be centred.
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int xPos = (width - textBounds.width()) / 2;
        // Setting the baseline at half of (text height + height) centres the glyph box: height 60
        // with text height 10 gives baseline 35 and top 25.
        int yPos = (textBounds.height() + height) / 2;
        canvas.drawText(text, xPos, yPos, textPaint);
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
