/*
 * Moves SDK calls from buffering to direct execution: the shared instance starts as an ActionQueue
 * and becomes a PackActions when markInitialized runs. init saves the org ID and framework to
 * preferences and hands an InitTask to the TaskExecutor. onConfigLoaded posts Initialized, picks
 * which breakpoints to fetch, then replays queued calls. The initializing flag blocks a second
 * init while one is underway, and reset or onInitFailed roll back to an empty queue.
 */
package com.quaderia.sdk.internal.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaderia.sdk.SDKNotInitializedException;
import com.quaderia.sdk.internal.SessionManager;
import com.quaderia.sdk.internal.init.actions.SdkActions;
import com.quaderia.sdk.internal.Session;
import com.quaderia.sdk.internal.Pack;
import com.quaderia.sdk.internal.SdkPreferences;
import com.quaderia.sdk.internal.promo.model.properties.BreakpointSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer {
    /**
     * The field is volatile so getInstance can read it without the class lock that init, reset and
     * markInitialized hold while they replace it.
     */
    static volatile SdkActions instance;
    static AtomicBoolean initializing;
    static SessionManager sessionManager;

    static {
        instance = new ActionQueue();
        initializing = new AtomicBoolean(false);
        sessionManager = new SessionManager();
    }

    /**
     * Returns the live actions if they are ready, or the current queue while an init is running.
     * Otherwise it starts init from the org ID and framework saved earlier; if nothing was saved,
     * the org ID is empty and init throws.
     */
    public static SdkActions getInstance(Context context) {
        if (instance instanceof PackActions) {
            return instance;
        }
        if (initializing.get()) {
            return instance;
        }
        SharedPreferences prefs = SdkPreferences.get(context);
        return init(context, prefs.getString("orgId", ""), prefs.getString("framework", ""), false);
    }

    public static synchronized SdkActions initLegacy(Context context, String appHandle, String appSecret, String appVersion) {
        SdkActions init;
        synchronized (SdkInitializer.class) {
            if (TextUtils.isEmpty(appHandle) || TextUtils.isEmpty(appSecret)) {
                reset();
                throw new SDKNotInitializedException("You must supply an organization ID or alternatively an app handle and secret!");
            } else {
                // Legacy credentials are folded into a synthetic org ID, so handle h and secret s
                // become legacy_h_s. appVersion goes in the framework slot, so it is stored as
                // native unless it names one of the three recognised frameworks.
                init = init(context, "legacy_" + appHandle + "_" + appSecret, appVersion, true);
            }
        }
        return init;
    }

    public static synchronized SdkActions init(Context context, String orgId, String framework, boolean initHandlerQueue) {
        SdkActions actions;
        synchronized (SdkInitializer.class) {
            // getAndSet claims the flag atomically, and a caller that finds it already set gets
            // the current instance back without starting a second load.
            if (initializing.getAndSet(true)) {
                actions = instance;
            } else {
                Context appContext = context.getApplicationContext();
                Pack.getInstance().context = appContext;
                // Any other framework, including an empty or null one, is recorded as native.
                if (!("unity".equals(framework) || "corona".equals(framework) || "air".equals(framework))) {
                    framework = "native";
                }
                // The flag was set just above, so reset clears it before throwing; without that,
                // every later init would return early.
                if (TextUtils.isEmpty(orgId)) {
                    reset();
                    throw new SDKNotInitializedException("You must supply an organization ID or alternatively an app handle and secret!");
                }
                SdkPreferences.get(context).edit().putString("orgId", orgId).putString("framework", framework).apply();
                // When already initialized, the session is re-announced only if asked, and the
                // flag is cleared without reloading anything.
                if (instance instanceof PackActions) {
                    if (initHandlerQueue) {
                        com.quaderia.sdk.internal.EventBus.getInstance()
                                .post(new com.quaderia.sdk.internal.bus.InitEvents.Initialized(sessionManager.getSession()));
                    }
                    initializing.set(false);
                    actions = instance;
                } else {
                    // The flag stays set here until markInitialized or reset clears it.
                    com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance().execute(new InitTask(context, orgId, framework));
                    actions = instance;
                }
            }
        }
        return actions;
    }

    static void onConfigLoaded(Session config) {
        com.quaderia.sdk.internal.EventBus.getInstance()
                .post(new com.quaderia.sdk.internal.bus.InitEvents.Initialized(config));
        Pack pack = Pack.getInstance();
        SharedPreferences prefs = SdkPreferences.get(pack.context);
        boolean flushCache = prefs.getBoolean("cache_flush", false);
        // cache_breakpoints defaults to true, which means a full reload unless it was stored as
        // false; cache_flush forces a full reload after the flush.
        boolean reloadAll = prefs.getBoolean("cache_breakpoints", true);
        if (flushCache) {
            com.quaderia.sdk.internal.utils.tasks.TaskExecutor.getInstance()
                    .execute(new com.quaderia.sdk.internal.utils.tasks.FlushCacheTask(pack.context));
            reloadAll = true;
        }
        if (pack.preloadOnLaunch) {
            if (!reloadAll) {
                Context context = pack.context;
                // A partial refresh needs both a non-empty breakpoints directory and a cached
                // _default entry; otherwise every breakpoint is fetched.
                boolean hasCachedBreakpoints = com.quaderia.sdk.internal.promo.BreakpointStore.breakpointsDir(context).list().length != 0
                        && com.quaderia.sdk.internal.promo.BreakpointStore.breakpointExists(context, "_default");
                if (hasCachedBreakpoints) {
                    // Drop expired or unreadable cached breakpoints and reload only those
                    Context appContext = pack.context;
                    String[] names = com.quaderia.sdk.internal.promo.BreakpointStore.breakpointsDir(pack.context).list();
                    List<String> expired = new ArrayList<>();
                    for (String name : names) {
                        BreakpointSettings settings = com.quaderia.sdk.internal.promo.BreakpointStore.loadBreakpointSettings(appContext, name);
                        // A settings file that cannot be read counts as expired; settings.cacheExpiration
                        // is compared against the current time in milliseconds.
                        if (settings == null || System.currentTimeMillis() > settings.cacheExpiration) {
                            new File(com.quaderia.sdk.internal.promo.BreakpointStore.breakpointsDir(appContext), name).delete();
                            expired.add(name);
                        }
                    }
                    if (expired.size() > 0) {
                        // Each expired name maps to 1, while the branches that reload everything
                        // pass null instead of a map.
                        Map map = new HashMap();
                        for (String name : expired) {
                            map.put(name, 1);
                        }
                        pack.promotionManager.fetchBreakpoints(pack.context, map);
                    }
                } else {
                    pack.promotionManager.fetchBreakpoints(pack.context, null);
                }
            } else {
                pack.promotionManager.fetchBreakpoints(pack.context, null);
            }
        }
        markInitialized();
    }

    public static boolean isInitialized() {
        return instance instanceof PackActions;
    }

    /**
     * A live PackActions is swapped for a fresh ActionQueue. The queue itself is static, so while
     * still queuing it is enough to drop the buffered calls.
     */
    static synchronized void reset() {
        synchronized (SdkInitializer.class) {
            initializing.set(false);
            if (instance instanceof PackActions) {
                instance = new ActionQueue();
            } else {
                ActionQueue.discardAll();
            }
        }
    }

    static void onInitFailed() {
        // Resetting first means listeners of InitFailed and InitFinished see an uninitialized SDK
        // with an empty queue.
        reset();
        com.quaderia.sdk.internal.EventBus.getInstance()
                .post(new com.quaderia.sdk.internal.bus.InitEvents.InitFailed());
        com.quaderia.sdk.internal.EventBus.getInstance()
                .post(new com.quaderia.sdk.internal.bus.InitEvents.InitFinished());
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    static synchronized void markInitialized() {
        synchronized (SdkInitializer.class) {
            initializing.set(false);
            // Buffered calls run in order before the instance switches to PackActions, all under
            // the class lock that init and reset also take.
            ActionQueue.processAll();
            instance = new PackActions();
        }
    }
}
