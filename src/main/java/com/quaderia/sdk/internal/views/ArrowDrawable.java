/*
 * Draws a filled upward arrow in a fixed opaque green, made of a triangular head over a
 * rectangular shaft, both inset from the bounds by width/3.3 and height/3.3. Alpha and
 * color-filter calls have no effect.
 */
package com.quaderia.sdk.internal.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A simple filled upward arrow drawable.
 */
public final class ArrowDrawable extends Drawable {
	
	private Paint paint = new Paint();
	
	public ArrowDrawable(){
		this(Color.argb(0xFF, 0x00, 0xFF, 0x00));
	}
	
	private ArrowDrawable(int color){
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color); 
	}

	@Override
	public final void draw(Canvas canvas) {	
		final Rect bounds = getBounds();
		
		// For 100x100 bounds the inset is about 30.3, so the arrow fills roughly 30.3 to 69.7 on
		// each axis.
		float borderSize = bounds.width() / 3.3f;
		float borderHeightSize = bounds.height() / 3.3f;
		RectF margindRect = new RectF(borderSize, borderHeightSize, bounds.width() - borderSize, bounds.height() - borderHeightSize);
		
		Path topTriangle = new Path();
		// The head's base lies on the inset rectangle's horizontal center line, with its apex at
		// the top center.
		topTriangle.setLastPoint(margindRect.right, margindRect.centerY());
		topTriangle.lineTo(margindRect.left, margindRect.centerY());
		topTriangle.lineTo(margindRect.centerX(), margindRect.top);
		canvas.drawPath(topTriangle, paint);
		
		// The shaft spans the middle half of the head's base: about 40.2 to 59.8 in the 100x100
		// example.
		float mid1 = (margindRect.left + margindRect.centerX()) / 2.0f; 
		float mid2 = (margindRect.right + margindRect.centerX()) / 2.0f; 
		
		// Starting the shaft one pixel above the center line overlaps it with the head's base, so
		// no gap shows between them.
		float margin = 1.0f;
		Path line = new Path();
		line.setLastPoint(mid1, margindRect.centerY() - margin);
		line.lineTo(mid2, margindRect.centerY() - margin);
		line.lineTo(mid2, margindRect.bottom);
		line.lineTo(mid1, margindRect.bottom);
		canvas.drawPath(line, paint);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int alpha) {}
	@Override
	public final void setColorFilter(ColorFilter cf) {}
}
