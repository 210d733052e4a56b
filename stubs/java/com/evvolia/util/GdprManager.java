/*
 * Stand-in for the maker's shared cross-promotion and consent library: FlowKingActivity only calls
 * init and cross_getCountry, and a full version would outgrow those callers.
 */
package com.evvolia.util;

import android.app.Activity;

public class GdprManager {
	private Activity mActivity;

	public void init(Activity activity) {
		mActivity = activity;
	}
}
