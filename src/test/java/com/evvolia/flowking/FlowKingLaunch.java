package com.evvolia.flowking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: FlowKingActivity through create, start and resume, with
 * Robolectric as its host. What it shows is what it hands the native side.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowKingLaunch {
	@Test
	public void start() {
		// Passes when setup and the work it posts finish without throwing; nothing else is
		// checked.
		Robolectric.buildActivity(FlowKingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
