/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** The one local player who signs in on this device. */
public class Players {
	public static final String LOCAL_PLAYER_ID = "local_player";

	/**
	 * Ignores the client; Play Games needs it connected.
	 */
	public String getCurrentPlayerId(GoogleApiClient client) {
		return LOCAL_PLAYER_ID;
	}
}
