/*
 * Stand-in for the ad network (no ad server can be reached): the members that FlowKingActivity
 * calls. Each load brings a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** An ad slot of its AdSize; a loaded blank ad shows as a plain grey box. */
public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * Never fails, unlike the SDK, whose loads can end in onAdFailedToLoad.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			setBackgroundColor(Color.LTGRAY);
			if (mAdListener != null)
				mAdListener.onAdLoaded();
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		mAdListener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
	}
}
