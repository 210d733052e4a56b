/*
 * Stand-in for the ad network (no ad server can be reached): the members that FlowKingActivity
 * calls. Each load brings a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad: shown as a screen of its own, which the blank ad closes at once. */
public class InterstitialAd {
	public static final String ACTION_SHOW = "com.google.android.gms.ads.INTERSTITIAL_SCREEN";

	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		post(() -> {
			mLoaded = true;
			if (mAdListener != null)
				mAdListener.onAdLoaded();
		});
	}

	/** Shows the loaded ad, which is then used up; with none loaded, nothing shows. */
	public void show() {
		if (!mLoaded)
			return;
		mLoaded = false;
		mContext.startActivity(new Intent(ACTION_SHOW).putExtra("ad_unit_id", mAdUnitId));
		// Posted at once; the SDK waits for the user to close the ad.
		post(() -> {
			if (mAdListener != null)
				mAdListener.onAdClosed();
		});
	}

	private static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
