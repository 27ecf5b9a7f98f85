package com.quaderia.sdk.internal;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import timber.log.Timber;
import com.quaderia.sdk.internal.Levicorpus.RequestQueue;
import com.quaderia.sdk.internal.utils.Levicorpus;
import com.quaderia.sdk.internal.utils.Orchideous.AdvertisingIdUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Keeps a session that expires after 2 minutes (120000 ms) of inactivity; sessions are persisted
 * in shared preferences under "lsid" and "lsts".
 */
public final class Erecto {
    public boolean forceNewSession = false;
    private Oppugno cachedSession;

    private static final Random RANDOM = new Random();

    private static byte[] randomBytes() {
        byte[] toReturn = new byte[8];
        RANDOM.nextBytes(toReturn);
        return toReturn;
    }

    private synchronized Oppugno loadOrCreateSession() {
        Oppugno toReturn = null;
        cachedSession = null;
        SharedPreferences preferences = Reducio.Alohomora(Pack.getInstance().getContext());
        // A value of 0 means no session has been recorded yet, and it always forces a new session.
        long lastSessionTime = preferences.getLong("lsts", 0);
        String sessionId = preferences.getString("lsid", null);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lsts", now);
        // Math.abs also accepts a stored time up to 2 minutes in the future, for example after the
        // clock has moved back.
        if ((sessionId != null) && (lastSessionTime != 0) && (Math.abs(now - lastSessionTime) <= 120000)) {
            toReturn = new Oppugno(sessionId, false);
        } else {
            Timber.d(
                    String.format("Previous session time %d expired, starting new session...", lastSessionTime)
            );
            // Created a new session
            String newId = generateSessionId();
            toReturn = new Oppugno(newId, true);
            editor.putString("lsid", toReturn.Alohomora);
        }
        editor.apply();
        return toReturn;
    }

    /**
     * Builds 16 bytes: the first 8 bytes of an MD5 of the current time, then 8 random bytes.
     * Without MD5, 16 random bytes are used. The result is hex encoded.
     */
    private static String generateSessionId() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            buffer.putLong(System.currentTimeMillis());
            digest.update(buffer.array(), 0, 8);
            // The time bytes are overwritten by the hash, so the time itself never shows up in the
            // id.
            buffer.rewind();
            byte[] hashedByteArray = digest.digest();
            buffer.put(hashedByteArray, 0, 8);
        }
        catch (NoSuchAlgorithmException exception) {
            buffer.put(randomBytes());
        }
        buffer.put(randomBytes());
        byte[] bytes = buffer.array();
        String hex = com.quaderia.sdk.internal.utils.Protego.Alohomora(bytes);
        Timber.d("Generated new session ID: " + hex);
        return hex;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final synchronized Oppugno getSession() {
        long now = System.currentTimeMillis();
        // A session is refreshed once it has been idle for more than 2 minutes, unless
        // forceNewSession is set, in which case an existing cached session is always kept.
        if ((cachedSession == null) || ((cachedSession.Levicorpus + 120000 < now) && !forceNewSession)) {
            cachedSession = loadOrCreateSession();

            // Grab the ADVertising ID from the API
            boolean trackingEnabled = false;
            String adid = AdvertisingIdUtils.getAdvertisingId(Pack.getInstance().getContext());
            trackingEnabled = AdvertisingIdUtils.isAdTrackingAllowed(Pack.getInstance().getContext());

            // These two sentinel strings mean no usable advertising ID, so tracking is recorded as
            // disabled.
            if (adid.equals("ADVERTISING_ID_IO_ERROR") || adid.equals("ADVERTISING_ID_NOT_AVAILABLE")) {
                cachedSession.Alohomora(null, false);
                if (adid.equals("ADVERTISING_ID_IO_ERROR")) {
                    Timber.d("Failed to fetch AdvertiserIdInfo.");
                }
            } else {
                cachedSession.Alohomora(adid, trackingEnabled);
            }
            String currentIdfa = cachedSession.Orchideous;
            String cachedIdfa = Reducio.Alohomora(Pack.getInstance().getContext())
                    .getString("idfa", null);
            // Counts as a change only when a non-empty ID differs from the stored one; losing the
            // ID never counts as a change.
            boolean idfaChanged = !TextUtils.isEmpty(currentIdfa) &&
                    (TextUtils.isEmpty(cachedIdfa) || !currentIdfa.equals(cachedIdfa));
            if (idfaChanged) {
                // Store the new advertising ID
                String newIdfa = cachedSession.Orchideous;
                SharedPreferences prefs = Reducio.Alohomora(Pack.getInstance().getContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("idfa", newIdfa);
                editor.apply();
            }

            String idid;
            boolean opted;
            boolean idPresent = true;
            // A network round trip is skipped only for a resumed session that already has a stored
            // id and whose advertising ID has not changed.
            if (!cachedSession.Flipendo &&
                    com.quaderia.sdk.internal.utils.Sectumsempra.Alohomora().Orchideous() != null &&
                    !idfaChanged) {

                RequestQueue.getInstance().signalStop();
            } else {
                idid = cachedSession.Orchideous;
                opted = cachedSession.Tergeo;
                final String session = cachedSession.Alohomora;
                String promChecksum = null;
                if (!AdvertisingIdUtils.isPlayServicesAvailable(Pack.getInstance().getContext())) {
                    promChecksum = Levicorpus.Alohomora().Alohomora(Pack.getInstance().getContext());
                }
                final String cachedHash = Reducio.Alohomora(Pack.getInstance().getContext()).getString("cache_hash", null);
                final com.quaderia.sdk.internal.Levicorpus.Alohomora.Alohomora task = new com.quaderia.sdk.internal.Levicorpus.Alohomora.Alohomora(idid, opted, promChecksum, session,
                        Levicorpus.Alohomora().Orchideous(), cachedHash
                );
                RequestQueue.getInstance().add(task);
                // The task was run synchronously just above, so its result and fields can be read
                // right here.
                String id = (String) task.awaitResult();
                Reducio.Alohomora(Pack.getInstance().getContext())
                        .edit()
                        .putString("cache_hash", task.Incarcerous)
                        .putBoolean("cache_flush", task.Ennervate)
                        .commit();
                if (id == null) {
                    Timber.d("Failed to establish valid session. IDID was null");
                    idPresent = false;
                } else {
                    com.quaderia.sdk.internal.utils.Sectumsempra.Alohomora().Alohomora(id);
                }
            }
            if (!idPresent) {
                // Clearing the cache makes the next call try again instead of returning a session
                // that has no id.
                cachedSession = null;
                return null;
            }
        } else {
            // Within the window each call slides the expiry forward and persists it, so a session
            // stays alive while it is in use.
            cachedSession.Levicorpus = System.currentTimeMillis();
            SharedPreferences preferences = Reducio.Alohomora(Pack.getInstance().getContext());
            preferences.edit().putLong("lsts", cachedSession.Levicorpus).apply();
        }

        return cachedSession;
    }
}
