package com.evvolia.flowking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	/**
	 * The real standard output, kept so finish can restore it after each test.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	ActivityController<FlowKingActivity> controller;
	FlowKingActivity app;

	@Before
	public void prepare() {
		// The native side is seen only through the lines the app prints, so standard output is
		// captured; autoflush makes each line readable at once.
		System.setOut(new PrintStream(printed, true));
		// An AsyncTask's background part runs at once; its result still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These collections are static and outlive a test, so each test empties them before it
		// starts.
		Games.Achievements.unlocked.clear();
		Games.Achievements.steps.clear();
		Games.Leaderboards.scores.clear();
		Games.RealTimeMultiplayer.sent.clear();
		Games.Snapshots.saved.clear();
		Games.Snapshots.conflicts.clear();
		Games.Snapshots.opened.clear();
	}

	@After
	public void finish() {
		// A test that destroys the activity itself sets controller to null, so it is not destroyed
		// twice.
		if (controller != null)
			controller.pause().stop().destroy();
		System.setOut(console);
	}

	FlowKingActivity start() {
		return start(null);
	}

	FlowKingActivity start(Intent launch) {
		// setup takes the activity through create, start and resume; idle then runs what those
		// steps posted.
		controller = Robolectric.buildActivity(FlowKingActivity.class, launch).setup();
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
		// Only lines starting with "set" count as native calls; the buffer is reset so the next
		// call returns only newer lines.
		for (String line : printed.toString().split("\n"))
			if (line.startsWith("set"))
				lines.add(line);
		printed.reset();
		return lines;
	}

	/** The native lines until one starts with prefix, waiting up to seconds for the worker thread. */
	List<String> await(String prefix, int seconds) throws InterruptedException {
		List<String> lines = new ArrayList<>();
		// Polls every 20 ms, idling the main looper each time so results posted from the worker
		// thread arrive; on timeout it returns what came, without failing.
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			lines.addAll(lines());
			if (lines.stream().anyMatch(line -> line.startsWith(prefix)))
				break;
		}
		return lines;
	}

	/** The actions of the screens that the app opened since last asked, latest first. */
	List<String> screens() {
		List<String> actions = new ArrayList<>();
		// Drains the queue of started screens, so a second call returns only screens opened after
		// this one.
		for (IntentForResult opened; (opened = shadowOf(app).getNextStartedActivityForResult()) != null; )
			actions.add(opened.intent.getAction());
		return actions;
	}

	/** Answers the screen that the app opened with this action. */
	void answer(String action, int resultCode, Intent data) {
		shadowOf(app).receiveResult(new Intent(action), resultCode, data);
		idle();
	}

	/** The app's saved record, under its package name. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.evvolia.flowking", Context.MODE_PRIVATE);
	}

	static void saveRecord(String record) {
		// commit writes at once, so the record is there before the activity reads it; the key is
		// the same as the file name.
		prefs().edit().putString("com.evvolia.flowking", record).commit();
	}

	/** Another device's commit of the cloud record, from the version it opened. */
	static void cloud(Snapshot opened, String record) {
		opened.getSnapshotContents().writeBytes(record.getBytes());
		Games.Snapshots.commitAndClose(null, opened, null);
	}

	static Snapshot openCloud() {
		// true creates the snapshot when none exists yet.
		return Games.Snapshots.open(null, "snapshotBKMon", true).await().getSnapshot();
	}

	void signIn() {
		FlowKingActivity.doGooPlayLogin();
		idle();
		// The login request opens the sign-in screen, answered OK here; screens then drops it, so
		// tests start with an empty queue.
		answer(Cocos2dxActivity.ACTION_SIGN_IN, Activity.RESULT_OK, null);
		screens();
	}
}
