/*
 * Stand-in for the analytics service (its collection server cannot be reached): the members that
 * FlowKingActivity calls. A tracker keeps each hit that it would send, where a caller can read it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	/** The screen name field of a hit. */
	public static final String SCREEN_NAME = "&cd";

	private final String mTrackingId;
	private String mScreenName;
	/** Every hit sent, in order, each with the screen name set at the time. */
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public String getTrackingId() {
		return mTrackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(params);
		if (mScreenName != null)
			hit.put(SCREEN_NAME, mScreenName);
		hits.add(hit);
	}
}
