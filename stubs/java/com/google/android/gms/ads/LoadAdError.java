/* Stand-in for the Google Mobile Ads SDK (not served in any registry reached here): it fills no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
