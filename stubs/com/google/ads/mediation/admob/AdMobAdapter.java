// Stand-in for Google Mobile Ads' AdMob mediation adapter: a class token that keys network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
