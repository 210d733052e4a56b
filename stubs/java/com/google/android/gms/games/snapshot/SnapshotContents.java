/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
	private byte[] mData;

	SnapshotContents(byte[] data) {
		mData = data.clone();
	}

	public byte[] readFully() {
		return mData.clone();
	}

	/**
	 * Never fails, where Play Games may return false.
	 */
	public boolean writeBytes(byte[] content) {
		mData = content.clone();
		return true;
	}
}
