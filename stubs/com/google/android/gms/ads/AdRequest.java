// Stand-in for the ads SDK's request (com.google.android.gms.ads.AdRequest): it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's "no fill" error code, which every load of the stand-in ends with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
