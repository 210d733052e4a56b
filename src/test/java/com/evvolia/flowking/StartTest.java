/*
 * Checks what start hands the native side and how the banner size follows the screen
 * configuration.
 */
package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class StartTest extends FlowKingHarness {
	/**
	 * A 17-field record with 7 wins, 3 losses and normal 460.
	 */
	static final String RECORD = "7,3,450,460,0,0,1,0,0,0,0,0,0,0,0,0,0";

	@Test
	public void startHandsCountryAndSavedRecordToNative() {
		saveRecord(RECORD);
		start();
		// The country line comes first, then the saved wins and losses.
		assertEquals(Arrays.asList("setCountryLang  en_US", "setGooPlayCloudData 7 3"), lines());
		assertEquals(460, app.mNormal);
	}

	@Test
	public void recordOfAnotherFieldCountIsIgnored() {
		saveRecord("7,3,450,460");
		start();
		// Four fields instead of 17 leave wins at 0 and send no cloud-data line.
		assertEquals(Arrays.asList("setCountryLang  en_US"), lines());
		assertEquals(0, app.mWin);
	}

	int bannerHeight() {
		// measure(0, 0) passes UNSPECIFIED specs, so the height is the view's own.
		app.adview.measure(0, 0);
		return app.adview.getMeasuredHeight();
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-mdpi")
	public void smartBannerWhenItFits() {
		start();
		assertEquals(AdSize.SMART_BANNER.getHeightInPixels(app), bannerHeight());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void standardBannerWhenOnlyItFits() {
		start();
		assertEquals(AdSize.BANNER.getHeightInPixels(app), bannerHeight());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void noBannerWhenNoneFits() {
		start();
		assertNull(app.adview);
	}
}
