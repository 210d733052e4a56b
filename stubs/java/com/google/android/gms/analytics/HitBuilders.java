/*
 * Stand-in for the analytics service (its collection server cannot be reached): the members that
 * FlowKingActivity calls. A tracker keeps each hit that it would send, where a caller can read it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of a hit's fields, named as the measurement protocol names them. */
public class HitBuilders {
	public static final String HIT_TYPE = "&t";
	public static final String CATEGORY = "&ec";
	public static final String ACTION = "&ea";
	public static final String LABEL = "&el";

	public static class EventBuilder {
		private final Map<String, String> mFields = new HashMap<>();

		public EventBuilder() {
			mFields.put(HIT_TYPE, "event");
		}

		public EventBuilder setCategory(String category) {
			mFields.put(CATEGORY, category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mFields.put(ACTION, action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mFields.put(LABEL, label);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<>(mFields);
		}
	}

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> fields = new HashMap<>();
			fields.put(HIT_TYPE, "screenview");
			return fields;
		}
	}
}
