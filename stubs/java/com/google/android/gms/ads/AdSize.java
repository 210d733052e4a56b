/*
 * Stand-in for the ad network (no ad server can be reached): the members that FlowKingActivity
 * calls. Each load brings a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	/** The screen's full width, and a height that follows the screen's height. */
	public static final AdSize SMART_BANNER = new AdSize(-1, -1);

	private final int mWidthDp;
	private final int mHeightDp;

	private AdSize(int widthDp, int heightDp) {
		mWidthDp = widthDp;
		mHeightDp = heightDp;
	}

	public int getWidthInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return mWidthDp < 0 ? metrics.widthPixels : Math.round(mWidthDp * metrics.density);
	}

	/** A smart banner is 32 dp high on screens up to 400 dp high, 50 dp up to 720 dp, else 90 dp. */
	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int heightDp = mHeightDp;
		if (heightDp < 0) {
			float screenDp = metrics.heightPixels / metrics.density;
			heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		}
		return Math.round(heightDp * metrics.density);
	}
}
