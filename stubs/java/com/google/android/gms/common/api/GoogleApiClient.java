/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.common.api;

/** The connection to Play Games; connected once the player has signed in. */
public class GoogleApiClient {
	private boolean mConnected;

	/**
	 * Connects at once, with no sign-in.
	 */
	public void connect() {
		mConnected = true;
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
