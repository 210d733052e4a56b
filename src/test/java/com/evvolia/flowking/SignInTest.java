/*
 * Checks sign-in with Google Play Games: merging the cloud record into the local one, signing out,
 * and running requests made while signed out. Each such request opens the sign-in screen, and
 * after sign-in they run one per later login.
 */
package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class SignInTest extends FlowKingHarness {
	@Test
	public void signInMergesCloudRecordAndSignOutEndsIt() {
		saveRecord(StartTest.RECORD);
		// Wins lower, losses and normal higher, hard past its band's top, flag 0 unset, flag 1 set.
		cloud(openCloud(), "5,9,300,470,1400,0,0,1,0,0,0,0,0,0,0,0,0");
		start();
		lines();
		signIn();
		assertEquals(Arrays.asList("setGooPlayMessage g 1 0 0", "setGooPlayCloudData 7 9"), lines());
		assertTrue(Games.Snapshots.opened.isEmpty());
		// The merge keeps the larger wins (7), losses (9), easy (450) and normal (470) of the two
		// records, drops the cloud's hard 1400 to 0, and sets both flags.
		assertEquals(Arrays.asList(450, 470, 0), Arrays.asList(app.mEasy, app.mNormal, app.mHard));
		assertEquals(1, app.mAchieve[0]);
		assertEquals(1, app.mAchieve[1]);
		// The app is expected to register itself as the invitation listener.
		assertSame(app, Games.Invitations.listener);

		FlowKingActivity.doGooPlayLogout();
		idle();
		assertFalse(app.isSignedIn());
		FlowKingActivity.doGooPlayLogin();
		idle();
		// A cancelled sign-in sends g 0 0 0.
		answer(Cocos2dxActivity.ACTION_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList("setGooPlayMessage g 0 0 0"), lines());
	}

	@Test
	public void screensOpenSignedInAndReconnectRequiredSignsOut() {
		start();
		signIn();
		lines();
		FlowKingActivity.doLeaderboards();
		idle();
		FlowKingActivity.doAchievement();
		idle();
		assertEquals(Arrays.asList(Achievements.ACTION_SHOW_ACHIEVEMENTS, Leaderboards.ACTION_SHOW_LEADERBOARDS), screens());
		// An achievements screen answering with result code 10001 signs the app out.
		answer(Achievements.ACTION_SHOW_ACHIEVEMENTS, 10001, null);
		assertFalse(app.isSignedIn());
		assertEquals(Collections.singletonList("setGooPlayMessage g 0 0 0"), lines());
	}

	@Test
	public void deferredRequestsRunAfterSignInOneAtATime() {
		start(new Intent(Intent.ACTION_MAIN).putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv1")));
		FlowKingActivity.doLeaderboards();
		FlowKingActivity.doAchievement();
		FlowKingActivity.doSelectPlayers();
		FlowKingActivity.doInvitationInbox();
		FlowKingActivity.doMultiQuickStart();
		idle();
		// Signed out, each of the five requests opens the sign-in screen instead.
		assertEquals(Collections.nCopies(5, Cocos2dxActivity.ACTION_SIGN_IN), screens());
		answer(Cocos2dxActivity.ACTION_SIGN_IN, Activity.RESULT_OK, null);
		// The invitation that opened the app comes first.
		assertEquals(Collections.singletonList(RealTimeMultiplayer.ACTION_WAITING_ROOM), screens());
		for (String next : new String[] {Leaderboards.ACTION_SHOW_LEADERBOARDS, Achievements.ACTION_SHOW_ACHIEVEMENTS,
				RealTimeMultiplayer.ACTION_SELECT_OPPONENTS, Invitations.ACTION_INVITATION_INBOX,
				RealTimeMultiplayer.ACTION_WAITING_ROOM}) {
			// Each later login runs the next deferred request in the order made, and after the
			// fifth a login opens nothing more.
			FlowKingActivity.doGooPlayLogin();
			idle();
			assertEquals(Collections.singletonList(next), screens());
		}
		FlowKingActivity.doGooPlayLogin();
		idle();
		assertEquals(Collections.emptyList(), screens());
	}
}
