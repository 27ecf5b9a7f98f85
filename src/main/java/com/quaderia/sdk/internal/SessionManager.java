/*
 * Keeps one cached session and decides when to continue or replace it. getSession reuses the
 * cached session while it has been used within 2 minutes, and otherwise reloads it through
 * loadOrCreateSession. After a reload it reads the advertising ID and stores it when it changed.
 * Unless the session is continued with a known IDID and the same advertising ID, it then sends a
 * SessionRequest and saves the returned IDID and cache hash. Both methods are synchronized on the
 * manager.
 */
package com.quaderia.sdk.internal;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import timber.log.Timber;
import com.quaderia.sdk.internal.network.RequestQueue;
import com.quaderia.sdk.internal.utils.DeviceInfo;
import com.quaderia.sdk.internal.utils.ads.AdvertisingIdUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class SessionManager {
    /**
     * When true, a cached session is kept however long it has been idle; it does not prevent the
     * first load.
     */
    public boolean keepSession = false;
    /**
     * Last session handed out; null before the first call and after a failed session request,
     * which forces a reload next time.
     */
    private Session cachedSession;

    private static final Random RANDOM = new Random();

    private static byte[] randomBytes() {
        byte[] toReturn = new byte[8];
        RANDOM.nextBytes(toReturn);
        return toReturn;
    }

    /**
     * The caller must assign the result to cachedSession, since the field is cleared here; "lsts"
     * is rewritten to now on every call, whether the session continues or is new.
     */
    private synchronized Session loadOrCreateSession() {
        Session toReturn = null;
        cachedSession = null;
        SharedPreferences preferences = SdkPreferences.get(Pack.getInstance().getContext());
        long lastSessionTime = preferences.getLong("lsts", 0);
        String sessionId = preferences.getString("lsid", null);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lsts", now);
        // Example: stored time 1,000,000 and now 1,100,000 differ by 100,000 ms, within 120,000,
        // so the stored ID continues with isNew false; at now 1,130,000 a new ID is made.
        if ((sessionId != null) && (lastSessionTime != 0) && (Math.abs(now - lastSessionTime) <= 120000)) {
            toReturn = new Session(sessionId, false);
        } else {
            Timber.d(
                    String.format("Previous session time %d expired, starting new session...", lastSessionTime)
            );
            // Created a new session
            String newId = generateSessionId();
            toReturn = new Session(newId, true);
            editor.putString("lsid", toReturn.id);
        }
        editor.apply();
        return toReturn;
    }

    /**
     * Always fills all 16 bytes: the first 8 come from an MD5 digest of the current time, written
     * over the time after the rewind, or are 8 random bytes when getInstance throws before
     * anything is written; the last 8 are random.
     */
    private static String generateSessionId() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            buffer.putLong(System.currentTimeMillis());
            digest.update(buffer.array(), 0, 8);
            buffer.rewind();
            byte[] hashedByteArray = digest.digest();
            buffer.put(hashedByteArray, 0, 8);
        }
        catch (NoSuchAlgorithmException exception) {
            buffer.put(randomBytes());
        }
        buffer.put(randomBytes());
        byte[] bytes = buffer.array();
        String hex = com.quaderia.sdk.internal.utils.Strings.toHex(bytes);
        Timber.d("Generated new session ID: " + hex);
        return hex;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final synchronized Session getSession() {
        long now = System.currentTimeMillis();
        // A session is refreshed once it has been idle for more than 2 minutes, unless
        // keepSession is set, in which case an existing cached session is always kept.
        if ((cachedSession == null) || ((cachedSession.lastUsed + 120000 < now) && !keepSession)) {
            // Example: lastUsed 10,000 and now 131,000 give 130,000 < 131,000, so the session is
            // reloaded; at now 129,000 only the time is refreshed.
            cachedSession = loadOrCreateSession();

            // Grab the ADVertising ID from the API
            boolean trackingEnabled = false;
            String adid = AdvertisingIdUtils.getAdvertisingId(Pack.getInstance().getContext());
            trackingEnabled = AdvertisingIdUtils.isAdTrackingAllowed(Pack.getInstance().getContext());

            // These two values mean no usable ID: the session gets a null ID with tracking off, so
            // idfaChanged is false and the stored "idfa" stays.
            if (adid.equals("ADVERTISING_ID_IO_ERROR") || adid.equals("ADVERTISING_ID_NOT_AVAILABLE")) {
                cachedSession.setAdvertisingId(null, false);
                if (adid.equals("ADVERTISING_ID_IO_ERROR")) {
                    Timber.d("Failed to fetch AdvertiserIdInfo.");
                }
            } else {
                cachedSession.setAdvertisingId(adid, trackingEnabled);
            }
            String currentIdfa = cachedSession.advertisingId;
            String cachedIdfa = SdkPreferences.get(Pack.getInstance().getContext())
                    .getString("idfa", null);
            boolean idfaChanged = !TextUtils.isEmpty(currentIdfa) &&
                    (TextUtils.isEmpty(cachedIdfa) || !currentIdfa.equals(cachedIdfa));
            if (idfaChanged) {
                // Store the new advertising ID
                String newIdfa = cachedSession.advertisingId;
                SharedPreferences prefs = SdkPreferences.get(Pack.getInstance().getContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("idfa", newIdfa);
                editor.apply();
            }

            String idid;
            boolean opted;
            boolean idPresent = true;
            // Only this path skips the server, and it leaves idPresent true, so the session is
            // returned.
            if (!cachedSession.isNew &&
                    com.quaderia.sdk.internal.utils.AppSettings.getInstance().getIdid() != null &&
                    !idfaChanged) {

                RequestQueue.getInstance().signalStop();
            } else {
                idid = cachedSession.advertisingId;
                opted = cachedSession.trackingAllowed;
                final String session = cachedSession.id;
                String promChecksum = null;
                // The device checksum is sent only when Play Services is unavailable; otherwise
                // promChecksum stays null.
                if (!AdvertisingIdUtils.isPlayServicesAvailable(Pack.getInstance().getContext())) {
                    promChecksum = DeviceInfo.getInstance().checksum(Pack.getInstance().getContext());
                }
                final String cachedHash = SdkPreferences.get(Pack.getInstance().getContext()).getString("cache_hash", null);
                final com.quaderia.sdk.internal.network.session.SessionRequest task = new com.quaderia.sdk.internal.network.session.SessionRequest(idid, opted, promChecksum, session,
                        DeviceInfo.getInstance().toJson(), cachedHash
                );
                RequestQueue.getInstance().add(task);
                // The request runs while this manager's lock is held, so other getSession calls
                // wait for it.
                String id = (String) task.awaitResult();
                // The new cache hash and flush flag are written with commit even when no IDID came
                // back.
                SdkPreferences.get(Pack.getInstance().getContext())
                        .edit()
                        .putString("cache_hash", task.newCacheHash)
                        .putBoolean("cache_flush", task.cacheFlush)
                        .commit();
                if (id == null) {
                    Timber.d("Failed to establish valid session. IDID was null");
                    idPresent = false;
                } else {
                    com.quaderia.sdk.internal.utils.AppSettings.getInstance().setIdid(id);
                }
            }
            // Because "lsts" and "lsid" were already written, a retry within 2 minutes continues
            // the same ID with isNew false.
            if (!idPresent) {
                cachedSession = null;
                return null;
            }
        } else {
            // Touching the time both in memory and in "lsts" makes later reloads measure idle time
            // from this call.
            cachedSession.lastUsed = System.currentTimeMillis();
            SharedPreferences preferences = SdkPreferences.get(Pack.getInstance().getContext());
            preferences.edit().putLong("lsts", cachedSession.lastUsed).apply();
        }

        return cachedSession;
    }
}
