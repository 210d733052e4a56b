/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.LEADERBOARDS_SCREEN";

	/** What the service holds: each board's best score. */
	public final Map<String, Long> scores = new HashMap<>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		// Highest wins here, even on a board where Play Games ranks lower scores first.
		scores.merge(leaderboardId, score, Math::max);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}
}
