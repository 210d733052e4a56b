package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Starts FlowKingActivity as Android would, and reads what it hands the native side. */
@RunWith(RobolectricTestRunner.class)
public abstract class FlowKingHarness {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	ActivityController<FlowKingActivity> controller;
	FlowKingActivity app;

	@Before
	public void prepare() {
		System.setOut(new PrintStream(printed, true));
		// An AsyncTask's background part runs at once; its result still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Games.Achievements.unlocked.clear();
		Games.Achievements.steps.clear();
		Games.Leaderboards.scores.clear();
		Games.RealTimeMultiplayer.sent.clear();
		Games.Snapshots.saved.clear();
		Games.Snapshots.conflicts.clear();
	}

	@After
	public void finish() {
		if (controller != null)
			controller.pause().stop().destroy();
		System.setOut(console);
	}

	FlowKingActivity start() {
		controller = Robolectric.buildActivity(FlowKingActivity.class).setup();
		app = controller.get();
		idle();
		return app;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The native side's lines so far, then forgets them. */
	List<String> lines() {
		List<String> lines = new ArrayList<>();
		for (String line : printed.toString().split("\n"))
			if (line.startsWith("set"))
				lines.add(line);
		printed.reset();
		return lines;
	}

	/** The screen that the app opened last, which must be for requestCode. */
	Intent screen(int requestCode) {
		IntentForResult opened = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(requestCode, opened.requestCode);
		return opened.intent;
	}

	void answer(int requestCode, int resultCode, Intent data) {
		shadowOf(app).receiveResult(screen(requestCode), resultCode, data);
		idle();
	}

	void signIn() {
		FlowKingActivity.doGooPlayLogin();
		idle();
		answer(Cocos2dxActivity.RC_SIGN_IN, Activity.RESULT_OK, null);
	}
}
