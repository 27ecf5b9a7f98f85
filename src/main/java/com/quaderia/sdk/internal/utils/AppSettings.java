/*
 * Holds one process-wide set of app values: context, org id, version code and framework, built
 * once under LOCK. getInstance builds it lazily from the Pack context, the SDK preferences and the
 * package manager, while create builds it from values the caller gives. getIdid and setIdid share
 * an in-memory id that is synchronized on the instance.
 */
package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.SdkPreferences;

public final class AppSettings
{
	final static Object LOCK = new Object();
	static AppSettings instance = null;

	public static AppSettings getInstance()
	{
		synchronized (LOCK)
		{
			if (instance == null)
			{
				Pack internalSdk = Pack.getInstance();
				Context appContext = internalSdk.getContext();
				SharedPreferences preferences = SdkPreferences.get(appContext);

				// Stays -1 when the package manager cannot find this package.
				int versionCode = -1;
				try
				{
					versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
				}
				catch (PackageManager.NameNotFoundException e)
				{
				}

				// Both values default to an empty string when the preferences lack them.
				String orgId = preferences.getString("orgId", "");
				String framework = preferences.getString("framework", "");
				// LOCK is held and instance is null here, so create always builds and returns a
				// new instance rather than null.
				return create(appContext, orgId, versionCode, framework);
			}
		}
		return instance;
	}

	public static AppSettings create(Context context, String orgId, int versionCode, String framework)
	{
		synchronized (LOCK)
		{
			// Returns null, not the existing instance, once one is set; only the first call to
			// create stores its values.
			if (instance != null) { return null; }

			final AppSettings newInstance = new AppSettings(context, orgId, versionCode, framework);
			instance = newInstance;
			return newInstance;
		}
	}

	private String cachedId;

	Context context;

	String orgId;

	String framework;

	public int versionCode;

	private AppSettings(Context context, String orgId, int versionCode, String framework)
	{
		super();
		this.orgId = orgId;
		this.versionCode = versionCode;
		this.context = context;
		this.framework = framework;
	}

	/**
	 * Keeps a copy of the idid in memory for faster access later
	 *
	 * @param idid the idid
	 */
	public synchronized void setIdid(String idid)
	{
		cachedId = idid;
	}

	/**
	 * Gets the locally cached id, loading it from the preferences if needed
	 *
	 * @return the idid
	 */
	public synchronized String getIdid()
	{
		// A null cache triggers a read of "idid" from the preferences. If that key is absent the
		// cache stays null, so the preferences are read again on the next call. setIdid writes
		// only to memory.
		if (cachedId == null)
		{
			Context context = this.context;
			SharedPreferences preferences = SdkPreferences.get(context);
			cachedId = preferences.getString("idid", null);
		}

		return cachedId;
	}

}
