/* Stand-in for the Google Mobile Ads SDK (not served in any registry reached here): it fills no ad. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
