package com.quaderia.sdk.internal.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import timber.log.Timber;
import com.quaderia.sdk.internal.promo.model.properties.Target;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A toolkit class for common View related operations.
 */
public final class ViewUtils
{
	/**
	 * Starts at 1 so the fallback generator never hands out 0, which is not a usable view id.
	 */
	private final static AtomicInteger ID_COUNTER = new AtomicInteger(1);

	/**
	 * Generates a unique id for a view both on API >17 and API <17
	 *
	 * @return a generated id
	 */
	public static int generateViewId()
	{
		// If we are on API 17 we can simply use this method
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { return View.generateViewId(); }

		// Otherwise I we'll iterate to generate a unique id
		int result;
		// Example: when the counter holds 0xFFFFFF, that value is returned and the counter resets
		// to 1.
		int newValue;

		// Loop until the atomic compare and set operation succeeds
		do
		{
			// Gets the id stored in AtomicInt
			result = ID_COUNTER.get();

			// Generate a new Id
			newValue = result + 1;

			// On API17 the generated id can't be over 0xFFFFFF
			if (newValue > 0xFFFFFF)
			{
				// Wraps back to 1 rather than 0 so the counter stays within 1..0xFFFFFF; after a
				// wrap, ids can repeat.
				newValue = 1;
			}
		}
		while (!ID_COUNTER.compareAndSet(result, newValue));

		// Returns the value read before the increment, so the first id handed out is 1 and each
		// caller gets a distinct value even under contention.
		return result;
	}

	/**
	 * Gets a new shade of a color. Value indicates how light it is on a 0-1.0f
	 * range.
	 *
	 * @param color the original color
	 * @param value the shade
	 * @return a color different by the factor of <b>value</b>
	 */
	public static int shadeColor(int color, float value)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Scales only the brightness component; hue and saturation are kept. For example 0.5
		// halves the brightness, while values above 1.0 brighten.
		hsv[2] *= value; // value component
		// HSVToColor with no alpha argument gives an opaque colour, so any transparency in the
		// input colour is lost.
		color = Color.HSVToColor(hsv);
		return color;
	}

	/**
	 * Gets the status bar size
	 *
	 * @param activity the current activity.
	 * @return the status bar size
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static int getStatusBarHeight(Activity activity)
	{
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// The top of the visible display frame is taken as the status bar height; it is 0 when the
		// window draws under the status bar or has not been laid out yet.
		return r.top;
	}

	/**
	 * Create an intent that can open the store activity for a given package.
	 *
	 * @param context an application context
	 * @param target the target
	 * @return an intent to open the market with the target package
	 */
	public static Intent storeIntent(Context context, Target target)
	{
		// Tried in order: the deep link, then the home page (or the launch intent when there is
		// none), then the store page. The deep link branch can return null on its own.
		Intent intent = null;

		PackageManager pm = context.getPackageManager();

		// First lookup deepLink
		if (!TextUtils.isEmpty(target.invokeLink))
		{
			intent = new Intent(Intent.ACTION_VIEW);
			// Restricts the deep link to the target app, so another app that handles the same URI
			// is not chosen.
			intent.setPackage(target.appNativeId);
			intent.setData(Uri.parse(target.invokeLink));
			// The deep link is returned only if an activity both matches it and resolves;
			// otherwise it returns null here instead of falling through to the home page or the
			// store.
			if (!(pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)).isEmpty()) { return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent; }
		}

		// Then lookup homePage
		if (!TextUtils.isEmpty(target.link))
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(target.link));
			// If no browser or app can open the home page, the app's own launch intent is used
			// instead, which is null when the package is not installed.
			if ((pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)).isEmpty())
			{
				// The home page cannot be opened, so the app itself is launched if installed.
				intent = pm.getLaunchIntentForPackage(target.appNativeId);
			}
		}
		else
		{
			// With no home page, the installed app's launch intent is tried; it is null when the
			// package has no launcher activity.
			intent = pm.getLaunchIntentForPackage(target.appNativeId);
		}

		// Reached when neither a deep link, a home page nor a launch intent could be used; the
		// store page is the last resort.
		if (intent == null)
		{
			// Then if all has failed just open the market
			intent = new Intent(Intent.ACTION_VIEW);
			String StringUri = "market://details?id=" + target.appNativeId;

			if (!TextUtils.isEmpty(target.referrer))
			{
				// The referrer is appended as is, without URL encoding, so it must already be safe
				// to place in a query string.
				StringUri += "&referrer=" + target.referrer;
			}

			Timber.d("Created an intent with link: " + StringUri);
			intent.setData(Uri.parse(StringUri));
		}

		// Checks if the intent can be handled
		if (context.getPackageManager().resolveActivity(intent, 0) == null) { return null; }

		// Reaching here means an activity resolves the intent; without a store app the market URI
		// does not resolve and null is returned above.
		return intent;
	}

	/**
	 * Creates a rounded drawable, on semi transparent background and with
	 * rounded corners.
	 *
	 * @param roundValue the roundness of corner
	 * @return a drawable that is the same for background, borders and
	 *         progressDrawable
	 */
	public static GradientDrawable roundedDrawable(float roundValue)
	{
		// 0xEE222222 is a dark grey with alpha 0xEE, so it is slightly transparent. The eight
		// radii are x/y pairs for the four corners, all equal here.
		return roundedDrawable(0xEE222222, new float[]
		{
		        roundValue, roundValue, roundValue, roundValue, roundValue, roundValue, roundValue, roundValue
		});
	}

	/**
	 * Creates a rounded drawable.
	 */
	public static GradientDrawable roundedDrawable(int initialColor, float[] radius)
	{
		GradientDrawable popupGradientDrawable = new GradientDrawable();
		// Sets a solid fill, and the colour's alpha byte is kept.
		popupGradientDrawable.setColor(initialColor);
		// The radii array must hold 8 values, an x/y pair for each corner in clockwise order from
		// top-left.
		popupGradientDrawable.setCornerRadii(radius);
		// A new drawable is built on every call, so changing one view's background does not affect
		// another's.
		return popupGradientDrawable;

	}

	/**
	 * Check the SDK version and use the appropriate background helper method
	 *
	 * @param view the view on which to set the background
	 * @param drawable the drawable to set
	 */
	public static void setBackground(View view, Drawable drawable)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// setBackground only exists from API 16; older versions need the deprecated
			// setBackgroundDrawable.
			view.setBackground(drawable);
		}
		else
		{
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Check the SDK version and use the appropriate layout listener helper
	 * method
	 *
	 * @param view the view on which to remove the listener
	 * @param listener the layout listener
	 */
	public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// removeOnGlobalLayoutListener only exists from API 16; older versions need the
			// misspelled predecessor.
			view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
		else
		{
			view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		}
	}

	/**
	 * Return true if 2 float are within a tolerance
	 */
	public static boolean withinTolerance(float width1, float width2, float height1, float height2, float allowedDifference)
	{

		// Example: widths 100 and 103 with a tolerance of 3 match, while 100 and 104 do not.
		final float widthDiff = Math.abs(width1 - width2);
		final float heightDiff = Math.abs(height1 - height2);

		// Both differences must be within the tolerance, and a difference equal to the tolerance
		// still counts as a match.
		return !(widthDiff > allowedDifference || heightDiff > allowedDifference);
	}

	/**
	 * Return true if the screen size is at least 480
	 */
	public static boolean isLargeScreen(Context context)
	{
		// The threshold of 480 is inclusive.
		return DeviceInfo.smallestWidthDp(context) >= 480;
	}

	/**
	 * Multiplies dps by a density scale.
	 *
	 * @param dps A size in dps
	 * @param scale A scale factor
	 * @return The computed size
	 */
	public static int dpToPx(int dps, float scale)
	{
		// The cast truncates toward zero, so 10 dps at scale 1.5 gives 15, and 3 dps at 0.5 gives
		// 1 rather than 2.
		return (int) (dps * scale);
	}

	/**
	 * Check if target app is installed on the device
	 *
	 * @param context An application context
	 * @param target A valid target
	 * @return true if the target app is installed, false otherwise
	 */
	public static boolean isInstalled(Context context, Target target)
	{
		// Only packages that have a launcher activity count as installed here.
		return context.getPackageManager().getLaunchIntentForPackage(target.appNativeId) != null;
	}

	/**
	 * Get device screen size
	 *
	 * @return {width, height} as an array of integers
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int[] getScreenSize(Context context)
	{
		// The context must provide the window service; the default display is the one measured.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			// API 13 or sup
			Point size = new Point();
			// getSize excludes system decorations such as the navigation bar, so this is not
			// always the physical resolution.
			display.getSize(size);
			// Width comes first, then height, in the current orientation, so the two swap when the
			// device rotates.
			return new int[]
			{
			        size.x, size.y
			};
		}
		// Before API 13 only the deprecated getters exist; the annotations silence the warnings
		// they raise.
		return new int[]
		{
		        display.getWidth(), display.getHeight()
		};
	}
}
