package com.quaderia.sdk.internal.Orchideous;

import com.quaderia.sdk.PromotionPresentFailedReason;

/**
 * Promotion and dock events posted on the SDK's event bus; each names its breakpoint.
 */
public final class Flipendo {
    /** Carries the name of the breakpoint an event is about. */
    public abstract static class Named {
        public final String Alohomora;

        Named(String breakpointName) {
            this.Alohomora = breakpointName;
        }
    }

    /** A promotion starts to open. */
    public static final class Protego extends Named {
        public Protego(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has opened. */
    public static final class Conjunctivitis extends Named {
        public Conjunctivitis(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion starts to close. */
    public static final class Flipendo_2 extends Named {
        public Flipendo_2(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has closed. */
    public static final class Tergeo extends Named {
        public Tergeo(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion starts to load. */
    public static final class Erecto extends Named {
        public Erecto(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion was clicked. */
    public static final class Orchideous extends Named {
        public Orchideous(String breakpointName) {
            super(breakpointName);
        }
    }

    /** Presenting a promotion was cancelled. */
    public static final class Reducio extends Named {
        public Reducio(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock starts to show. */
    public static final class Incendio extends Named {
        public Incendio(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock has shown. */
    public static final class Incarcerous extends Named {
        public Incarcerous(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock starts to hide. */
    public static final class Ennervate extends Named {
        public Ennervate(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A dock has hidden. */
    public static final class Prior_Incantato extends Named {
        public Prior_Incantato(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video started. */
    public static final class Fidelius extends Named {
        public Fidelius(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video was aborted. */
    public static final class Protego_Totalum extends Named {
        public Protego_Totalum(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion's video finished. */
    public static final class Locomotor_Mortis extends Named {
        public Locomotor_Mortis(String breakpointName) {
            super(breakpointName);
        }
    }

    /** A promotion has loaded. */
    public static final class Oppugno {
        public final String Levicorpus;

        public Oppugno(String breakpointName) {
            this.Levicorpus = breakpointName;
        }
    }

    /** A promotion could not be presented. */
    public static final class Scruge extends Named {
        public final PromotionPresentFailedReason reason;

        public Scruge(String breakpointName, PromotionPresentFailedReason reason) {
            super(breakpointName);
            this.reason = reason;
        }
    }

    /** The SDK state is set up. */
    public static final class Levicorpus {
    }
}
