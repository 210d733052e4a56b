/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_INVITATION = "invitation";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";

	private Multiplayer() {
	}
}
