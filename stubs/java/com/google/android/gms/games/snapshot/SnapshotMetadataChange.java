/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	private final String mDescription;

	SnapshotMetadataChange(String description) {
		mDescription = description;
	}

	public static final class Builder {
		private String mDescription;

		public Builder setDescription(String description) {
			mDescription = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange(mDescription);
		}
	}
}
