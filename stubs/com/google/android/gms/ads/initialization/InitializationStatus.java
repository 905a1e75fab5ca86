// Stand-in for Google Mobile Ads' InitializationStatus (ad service, not served here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
