// Stand-in for the Google Mobile Ads SDK, which is not served whole here: only what the app calls.
package com.google.android.gms.ads;

/** Why an ad did not load; here always because there is no ad network. */
public class LoadAdError {
}
