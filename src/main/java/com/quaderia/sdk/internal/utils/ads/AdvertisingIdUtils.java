package com.quaderia.sdk.internal.utils.ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Static utility class to help with the Play Services advertising ID framework.
 */
public final class AdvertisingIdUtils {
	static PlayServices helper;
	
	static {
		helper = new PlayServices();
	}

    /**
    * Gets the message type of an intent using the GoogleCloudMessaging class.
    *
    * @param context
    *            Application context.
    * @param intent
    *            Intent.
    * @return Message type.
    */
    public static String getMessageType(Context context, Intent intent){
    	return GoogleCloudMessaging.getInstance(context).getMessageType(intent);
    }
    
    /**
     * Registers a GCM registration id using the GoogleCloudMessaging class.
     *
     * @param context
     *            Application context.
     * @param senderId
     *            The SenderID.
     * @return Registration id.
     * @throws IOException
     */
    public static String registerGcm(Context context, String senderId) 
    		throws IOException {
    		
        return GoogleCloudMessaging.getInstance(context).register(senderId);
    }
    
	/**
	 * Check if Google Play Services is available.
	 *
	 * @return true if Google Play Services is available, false otherwise.
	 */
    public static boolean isPlayServicesAvailable(Context context){
    	return helper.isAvailable(context);
    }
    
	/**
	 * Reads the current Google Play Services advertising ID.
	 * The ADVERTISING_ID_NOT_AVAILABLE and ADVERTISING_ID_IO_ERROR ids are returned on error
	 *
	 * @param context the GPS Android advertising ID is specific to an app
	 * @return A string representation of the Google Play Services device ID
	 */
    public static String getAdvertisingId(Context context) {
    	// Without Play Services the ID client is never called and the not-available marker is
    	// returned at once.
    	if (!helper.isAvailable(context)) 
    		return ID_NOT_AVAILABLE;
    		
    	// Starts as the IO-error marker so that an IOException, which is caught without assigning,
    	// returns that marker.
    	String advertisingId = ID_IO_ERROR;
        try {
            timber.log.Timber.d("Requesting AdvertisingIdClient.Info...");
            AdvertisingIdClient.Info adInfo = helper.getAdvertisingIdInfo(context);
            timber.log.Timber.d("AdInfo id " + adInfo.getId());
            advertisingId = adInfo.getId();
        } catch (VerifyError e) {
            // A VerifyError is rethrown unchecked rather than mapped to a marker, so a missing
            // Play Services library stops the caller.
            throw new RuntimeException("Application does not have Google Play Services 4.0.30 or newer integrated. You MUST integrate Google Play Services 4.0.30 or newer for Xplode SDK to work correctly!");
        } catch (IllegalStateException e) {
        	// Chances are, the developer hasn't configured their AndroidManifest.xml to include the 
        	// <meta-data> tag.
            timber.log.Timber.d("Failed to get advertiser ID: " + e.getMessage());
            // An IllegalStateException from the client is rethrown with a manifest hint instead of
            // being mapped to a marker.
            throw new IllegalStateException("A required meta-data tag in your app's AndroidManifest.xml does not exist.  You must have the following declaration within the <application> element: " +
                    "    <meta-data android:name=\"com.google.android.gms.version\" android:value=\"" + 4030500 + "\" />\n");
        } catch (IOException e) {
            // The AdvertisingIdClient has encountered an exception. Return ADVERTISING_ID_IO_ERROR.
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable failure is reported the same way as a missing Play Services, not as an
            // IO error.
            advertisingId = ID_NOT_AVAILABLE;
        } catch (GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.d("Google play services not available: " + GooglePlayServicesUtil.getErrorString(e.errorCode));
            advertisingId = ID_NOT_AVAILABLE;
        }
        	
        // Callers get either a real ID or one of the two marker strings; they must compare against
        // those strings to spot failure.
        return advertisingId;
    }
    
    /**
     * Whether user has opted out of ad tracking or not.
     *
     * @param context the Android Context
     * @return true unless user has opted out of ad tracking
     */
    public static boolean isAdTrackingAllowed(Context context) {
    	// With no Play Services, tracking is reported as not allowed.
    	if (!helper.isAvailable(context)) 
    		return false; // considering tracking is not allowed since it is anyway not available 
    	
        // Every caught failure gives false, so false means either opted out or unknown. An
        // IllegalStateException is not caught here and reaches the caller.
        try {
        	return !helper.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (VerifyError e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (GooglePlayServicesRepairableException e) {
            return false;
        }
        catch(GooglePlayServicesNotAvailableException e) {
        	return false;
        }
    }

    private static final String ID_NOT_AVAILABLE = "ADVERTISING_ID_NOT_AVAILABLE";
    private static final String ID_IO_ERROR = "ADVERTISING_ID_IO_ERROR";
}
