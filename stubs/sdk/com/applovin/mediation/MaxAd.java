// Stand-in for the AppLovin MAX SDK (the served versions lack what the app calls): a loaded MAX ad.
package com.applovin.mediation;

public interface MaxAd {
}
