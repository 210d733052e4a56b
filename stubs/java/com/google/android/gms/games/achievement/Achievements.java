/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS_SCREEN";

	/** What the service holds: the unlocked achievements, and each incremental one's steps. */
	public final Set<String> unlocked = new HashSet<>();
	public final Map<String, Integer> steps = new HashMap<>();

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	/** Steps never go down: a lower count than the one held is ignored. */
	public void setSteps(GoogleApiClient client, String id, int numSteps) {
		steps.merge(id, numSteps, Math::max);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}
}
