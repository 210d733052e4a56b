/*
 * Stand-in for the maker's shared cross-promotion and consent library: FlowKingActivity only calls
 * init and cross_getCountry, and a full version would outgrow those callers.
 */
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
	private Activity mActivity;
	private String mPackageKey;
	private String mImageType;
	private int mMode;
	private String mCountry;

	public void init(Activity activity, String packageKey, String imageType, int mode, String country) {
		mActivity = activity;
		mPackageKey = packageKey;
		mImageType = imageType;
		mMode = mode;
		mCountry = country;
	}
}
