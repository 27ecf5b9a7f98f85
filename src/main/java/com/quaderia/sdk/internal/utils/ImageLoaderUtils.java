/*
 * Gates access to the shared image loader on its initialization. init closes the condition and
 * runs ImageLoaderInitTask on the task executor, and that task opens it in a finally block.
 * getImageLoader blocks until that happens.
 */
package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.os.ConditionVariable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderUtils
{
	/**
	 * Starts open, so getImageLoader does not block when init is never called.
	 */
	static ConditionVariable initialized = new ConditionVariable(true);

	public static ImageLoader getImageLoader()
	{
		initialized.block();
		return ImageLoader.getInstance();
	}

	public static void init(final Context context)
	{
		if (!ImageLoader.getInstance().isInited())
		{
			// Closed before the task is queued so that callers block until the background init
			// finishes; the task's finally reopens it even if init throws.
			initialized.close();
			com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().execute(new ImageLoaderInitTask(context));
		}
	}

	/**
	 * Images are cached in memory and on disk, with debug logs on.
	 */
	public static ImageLoaderConfiguration buildConfiguration(final Context context)
	{
		// Default display options
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		        .cacheInMemory(true)
		        .cacheOnDisk(true)
		        .build();

		// Disk cache limit set to 10,000,000 bytes, which is about 10 MB; defaults for the rest.
		return new ImageLoaderConfiguration.Builder(context)
		        .writeDebugLogs()
		        .defaultDisplayImageOptions(displayOptions)
		        .diskCacheSize(10000000)
		        .build();
	}
}
