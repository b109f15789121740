// Stand-in for the AppLovin MAX SDK (the served versions lack what the app calls): why a MAX ad failed to load or show.
package com.applovin.mediation;

public interface MaxError {
}
