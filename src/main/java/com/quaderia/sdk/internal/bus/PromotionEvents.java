package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.PromotionPresentFailedReason;

/**
 * Promotion and dock events posted on the SDK's event bus; each names its breakpoint.
 */
public final class PromotionEvents {
    /** Carries the name of the breakpoint an event is about. */
    public abstract static class Named {
        /**
         * Final and public: subscribers read the name directly, and it cannot change after the
         * event is posted.
         */
        public final String breakpointName;

        /**
         * Package-private, so only event classes declared in this package can extend Named.
         */
        Named(String breakpointName) {
            this.breakpointName = breakpointName;
        }
    }

    /** A promotion starts to open. */
    public static final class OpenStarted extends Named {
        /**
         * Each subclass passes the breakpoint name to Named unchanged; null is not rejected.
         */
        public OpenStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has opened. */
    public static final class Opened extends Named {
        public Opened(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion starts to close. */
    public static final class CloseStarted extends Named {
        public CloseStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has closed. */
    public static final class Closed extends Named {
        public Closed(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion starts to load. */
    public static final class LoadStarted extends Named {
        public LoadStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion was clicked. */
    public static final class Clicked extends Named {
        public Clicked(String breakpointName) {
            super(breakpointName);
        }
    }

    /** Presenting a promotion was cancelled. */
    public static final class PresentCancelled extends Named {
        /**
         * Unlike PresentFailed, a cancelled present carries no reason.
         */
        public PresentCancelled(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock starts to show. */
    public static final class DockShowStarted extends Named {
        /**
         * Dock events share Named with the promotion events, so the same field identifies the
         * breakpoint.
         */
        public DockShowStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock has shown. */
    public static final class DockShown extends Named {
        public DockShown(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock starts to hide. */
    public static final class DockHideStarted extends Named {
        public DockHideStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock has hidden. */
    public static final class DockHidden extends Named {
        public DockHidden(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video started. */
    public static final class VideoStarted extends Named {
        public VideoStarted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video was aborted. */
    public static final class VideoAborted extends Named {
        public VideoAborted(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video finished. */
    public static final class VideoFinished extends Named {
        public VideoFinished(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has loaded. */
    public static final class Loaded {
        /**
         * Loaded does not extend Named; code that handles events as Named must treat Loaded on its
         * own.
         */
        public final String breakpointName;

        public Loaded(String breakpointName) {
            this.breakpointName = breakpointName;
        }
    }

    /** A promotion could not be presented. */
    public static final class PresentFailed extends Named {
        public final PromotionPresentFailedReason reason;

        /**
         * reason is stored as given, with no check for null.
         */
        public PresentFailed(String breakpointName, PromotionPresentFailedReason reason) {
            super(breakpointName);
            this.reason = reason;
        }
    }

    /** The SDK state is set up. */
    public static final class StateSetUp {
    }
}
