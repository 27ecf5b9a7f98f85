// Stand-in for Google Play services' GooglePlayServicesNotAvailableException, not served on
// Maven Central: a checked exception carrying the availability error code.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: "
                + GooglePlayServicesUtil.getErrorString(errorCode));
        this.errorCode = errorCode;
    }
}
