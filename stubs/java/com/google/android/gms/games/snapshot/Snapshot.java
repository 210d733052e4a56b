/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.snapshot;

/** One version of a named save, as it was when opened. */
public class Snapshot {
	final String mName;
	/** How many commits had landed on the name when this version was opened. */
	final int mVersion;
	private final SnapshotContents mContents;
	private final SnapshotMetadata mMetadata;

	Snapshot(String name, int version, byte[] data, long lastModified) {
		mName = name;
		mVersion = version;
		mContents = new SnapshotContents(data);
		mMetadata = new SnapshotMetadata(lastModified);
	}

	/** A copy that its holder can change without touching this one. */
	Snapshot copy() {
		return new Snapshot(mName, mVersion, mContents.readFully(), mMetadata.getLastModifiedTimestamp());
	}

	public SnapshotContents getSnapshotContents() {
		return mContents;
	}

	public SnapshotMetadata getMetadata() {
		return mMetadata;
	}
}
