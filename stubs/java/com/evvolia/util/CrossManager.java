/*
 * Stand-in for the maker's shared cross-promotion and consent library: FlowKingActivity only calls
 * init and cross_getCountry, and a full version would outgrow those callers.
 */
package com.evvolia.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CrossManager {
	private static Activity sActivity;

	private String mPackageKey;
	private String mImageType;
	private String mImageSize;
	private int mMode;

	public void init(Activity activity, String packageKey, String imageType, String imageSize, int mode) {
		sActivity = activity;
		mPackageKey = packageKey;
		mImageType = imageType;
		mImageSize = imageSize;
		mMode = mode;
	}

	/** The country of the activity given to init: its network's, else its locale's, in lower case. */
	public static String cross_getCountry() {
		TelephonyManager telephony = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telephony == null ? "" : telephony.getNetworkCountryIso();
		if (country == null || country.isEmpty())
			country = sActivity.getResources().getConfiguration().getLocales().get(0).getCountry();
		return country.toLowerCase(Locale.ROOT);
	}
}
