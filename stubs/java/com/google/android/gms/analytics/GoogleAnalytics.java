/*
 * Stand-in for the analytics service (its collection server cannot be reached): the members that
 * FlowKingActivity calls. A tracker keeps each hit that it would send, where a caller can read it.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private final Context mContext;

	private GoogleAnalytics(Context context) {
		mContext = context;
	}

	/** One for the app. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext())
			sInstance = new GoogleAnalytics(context.getApplicationContext());
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker for the ga_trackingId that the res/xml config names. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try (XmlResourceParser parser = mContext.getResources().getXml(configResId)) {
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
				if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
					trackingId = parser.nextText().trim();
		} catch (Exception e) {
			throw new IllegalArgumentException("unreadable tracker config", e);
		}
		return new Tracker(trackingId);
	}
}
