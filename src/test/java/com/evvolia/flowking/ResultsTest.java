/*
 * Feeds single-player results, match results and opened added maps to FlowKingActivity, then
 * checks achievements, leaderboards, the saved record and the cloud snapshot snapshotBKMon. The
 * record is 17 comma-separated ints, as the asserted strings show: wins and losses, then the easy,
 * normal, hard and master stages at 2 to 5, then flags. cloudModified is compared before and after
 * a call to show that no commit happened. conflict sets up commits from other devices before the
 * app meets them.
 */
package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class ResultsTest extends FlowKingHarness {
	static String record() {
		return prefs().getString("com.evvolia.flowking", "");
	}

	static long cloudModified() {
		return Games.Snapshots.saved.get("snapshotBKMon").getMetadata().getLastModifiedTimestamp();
	}

	static String cloudRecord() {
		return new String(openCloud().getSnapshotContents().readFully());
	}

	int steps(int id) {
		// Unboxes the stored step count, so an achievement that was never stepped throws
		// NullPointerException.
		return Games.Achievements.steps.get(app.getString(id));
	}

	/**
	 * True only when every given id is unlocked, and true for no ids.
	 */
	boolean unlocked(int... ids) {
		for (int id : ids)
			if (!Games.Achievements.unlocked.contains(app.getString(id)))
				return false;
		return true;
	}

	@Test
	public void singleResultRaisesBandStarsBoardAndSaves() {
		start();
		signIn();
		FlowKingActivity.doSinglePlayResult(120, 1000);
		idle();
		// Stars 120 with stage 1000: hard steps to 100, star5000 to 120, and the three lower star
		// tiers unlock, which sets flags 6 to 8 in the record.
		assertEquals(100, steps(R.string.achievement_hard));
		assertEquals(120, steps(R.string.achievement_star5000));
		assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.achievement_star10), app.getString(R.string.achievement_star50),
				app.getString(R.string.achievement_star100))), Games.Achievements.unlocked);
		assertEquals(120L, (long) Games.Leaderboards.scores.get(app.getString(R.string.leaderboard_single)));
		assertEquals("0,0,0,0,1000,0,1,1,1,0,0,0,0,0,0,0,0", cloudRecord());
		assertEquals(cloudRecord(), record());
	}

	@Test
	public void stageStepsFollowTheirBandAndLowerStagesChangeNothing() {
		start();
		signIn();
		// Stage 900 gives normal 450 steps and 1800 gives master 450, while 1351 leaves the hard
		// field 0 and 1801 changes nothing.
		for (int stage : new int[] {200, 900, 1351, 1800, 1801})
			FlowKingActivity.doSinglePlayResult(0, stage);
		idle();
		assertEquals(Arrays.asList(200, 450, 450), Arrays.asList(steps(R.string.achievement_easy), steps(R.string.achievement_normal),
				steps(R.string.achievement_master)));
		FlowKingActivity.doSinglePlayResult(0, 450);
		idle();
		assertEquals(450, steps(R.string.achievement_easy));
		assertEquals("0,0,450,900,0,1800,0,0,0,0,0,0,0,0,0,0,0", record());
		// An unchanged timestamp afterwards shows that the lower stage 300 made no commit.
		long modified = cloudModified();
		FlowKingActivity.doSinglePlayResult(0, 300);
		idle();
		assertEquals(modified, cloudModified());
		assertEquals(450, app.mEasy);
	}

	@Test
	public void matchResultUnlocksWinTiersOnlyForNewWins() {
		start();
		// Signed out, the result still changes the local record, to 0,1, but unlocks nothing.
		FlowKingActivity.doPlayResult(3, 1, 0);
		idle();
		assertEquals("0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", record());
		assertTrue(Games.Achievements.unlocked.isEmpty());
		signIn();
		FlowKingActivity.doPlayResult(3, 1, 0);
		idle();
		assertTrue(unlocked(R.string.achievement_multi3));
		FlowKingActivity.doPlayResult(10, 1, 3);
		idle();
		assertTrue(unlocked(R.string.achievement_multi10, R.string.achievement_add3));
		FlowKingActivity.doPlayResult(100, 2, 10);
		idle();
		assertTrue(unlocked(R.string.achievement_multi100, R.string.achievement_add10));
		assertEquals(100, steps(R.string.achievement_multi1000));
		// 999 wins after 1000 keep 1000 in the record and on the board, while losses take 4.
		FlowKingActivity.doPlayResult(1000, 3, 100);
		FlowKingActivity.doPlayResult(999, 4, 0);
		idle();
		assertEquals(Arrays.asList(1000, 100), Arrays.asList(steps(R.string.achievement_multi1000), steps(R.string.achievement_add100)));
		assertEquals(1000L, (long) Games.Leaderboards.scores.get(app.getString(R.string.leaderboard_multi)));
		assertEquals("1000,4,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1", record());
		assertEquals(record(), cloudRecord());
	}

	@Test
	public void addedMapsUnlockOnceAndSaveOnlyThen() {
		start();
		signIn();
		FlowKingActivity.doAddmapOpen(3);
		idle();
		assertTrue(unlocked(R.string.achievement_add3));
		long modified = cloudModified();
		// Opening 5 added maps reaches no new tier, so the cloud is not committed.
		FlowKingActivity.doAddmapOpen(5);
		idle();
		assertEquals(modified, cloudModified());
		FlowKingActivity.doAddmapOpen(100);
		idle();
		assertTrue(unlocked(R.string.achievement_add10));
		assertEquals(100, steps(R.string.achievement_add100));
		assertEquals("0,0,0,0,0,0,0,0,0,0,1,1,1,0,0,0,0", cloudRecord());
	}

	/** Other devices commit from the same version, in this order: each after the first conflicts. */
	static void conflict(String... records) {
		// All snapshots are opened before any commit, so each comes from the same version.
		Snapshot[] opened = new Snapshot[records.length];
		for (int i = 0; i < records.length; i++)
			opened[i] = openCloud();
		for (int i = 0; i < records.length; i++)
			cloud(opened[i], records[i]);
	}

	@Test
	public void cloudConflictsKeepTheLaterVersion() {
		// Resolving the first conflict meets the second, which is resolved in turn.
		conflict("50,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", "9,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", "8,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
		start();
		lines();
		signIn();
		// Sign-in works through the chain of conflicts, hands the last commit's 8 wins and 3
		// losses to native, and leaves no snapshot open.
		assertEquals(Arrays.asList("setGooPlayMessage g 1 0 0", "setGooPlayCloudData 8 3"), lines());
		assertTrue(Games.Snapshots.opened.isEmpty());
		conflict("60,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", "70,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", "80,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
		// The app's commit comes after three new conflicting ones and keeps its own 8,3 with the
		// new result, not 80.
		FlowKingActivity.doSinglePlayResult(10, 1);
		idle();
		assertTrue(Games.Snapshots.conflicts.isEmpty());
		assertEquals("8,3,1,0,0,0,1,0,0,0,0,0,0,0,0,0,0", cloudRecord());
	}
}
