package com.quaderia.sdk.internal.Ennervate.Levicorpus;

import android.widget.PopupWindow;

/**
 * One activity's dock.
 */
public final class Alohomora {
    public boolean Oppugno_2;
    public boolean Reducio;
    public boolean Erecto;
    public PopupWindow Conjunctivitis;

    public final void Alohomora(boolean animate) {
        throw new UnsupportedOperationException("[dock]");
    }
}
