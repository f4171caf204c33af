// Stand-in for Google's ads SDK (com.google.android.gms:play-services-ads, not served here): an interstitial that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignores the request and unit id; the SDK loads an interstitial.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
