/*
 * Checks FlowKingActivity's entry points for ads, analytics, links and toasts. Each test calls a
 * static do method, lets idle run the queued work, then reads back view visibility, recorded
 * tracker hits or the next started activity.
 */
package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ServicesTest extends FlowKingHarness {
	/**
	 * Banner first and middle ad second, as View visibility constants.
	 */
	List<Integer> shown() {
		return Arrays.asList(app.adview.getVisibility(), app.admiddleview.getVisibility());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void bannerAndMiddleAdSwapAndInterstitialReloadsAfterClosing() {
		start();
		// With these qualifiers StartTest expects a standard banner, so adview exists.
		FlowKingActivity.doBannerAdView(1);
		idle();
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), shown());
		// Showing the middle ad hides the banner, and hiding it again brings the banner back.
		FlowKingActivity.doMiddleAdView(1);
		idle();
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE), shown());
		FlowKingActivity.doMiddleAdView(0);
		idle();
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), shown());
		FlowKingActivity.doAlladOff();
		idle();
		assertEquals(Arrays.asList(View.GONE, View.GONE), shown());
		// Each of two calls starts the interstitial's show screen, so an ad is ready again after
		// the first is shown.
		for (int i = 0; i < 2; i++) {
			FlowKingActivity.doFullAdView();
			idle();
			assertEquals(InterstitialAd.ACTION_SHOW, shadowOf(app).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void analyticsSendsEventsAndScreens() {
		start();
		Tracker tracker = app.getTracker(FlowKingActivity.TrackerName.APP_TRACKER);
		FlowKingActivity.doGooanalytics("MAINMENU,SELECT,PLAY");
		FlowKingActivity.doGooanalytics("MAINMENU,SELECT");
		FlowKingActivity.doPlayScreen("STAGE");
		FlowKingActivity.doViewBanner("banner.webp");
		idle();
		// Hits use the analytics parameter keys: &t for hit type, &ec category, &ea action, &el
		// label and &cd screen name.
		List<Map<String, String>> hits = tracker.hits;
		assertEquals(4, hits.size());
		// Three fields make an event. Two fields make a screen view of the first field, which
		// lands after the STAGE hit, so hit order differs from call order.
		assertEquals(Arrays.asList("event", "MAINMENU", "SELECT", "PLAY"), Arrays.asList(hits.get(0).get("&t"),
				hits.get(0).get("&ec"), hits.get(0).get("&ea"), hits.get(0).get("&el")));
		assertEquals(Arrays.asList("screenview", "STAGE"), Arrays.asList(hits.get(1).get("&t"), hits.get(1).get("&cd")));
		assertEquals(Arrays.asList("screenview", "MAINMENU"), Arrays.asList(hits.get(2).get("&t"), hits.get(2).get("&cd")));
		assertEquals(Arrays.asList("VIEW", "banner.webp"), Arrays.asList(hits.get(3).get("&ea"), hits.get(3).get("&el")));
	}

	String opened() {
		// Consumes one started activity per call and returns null when none was started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void linksOpenStorePagesAndSocialPages() {
		start();
		// The second comma field names the package whose store page opens, and an empty string
		// opens nothing.
		FlowKingActivity.doGameCall("icon.webp,com.example.game");
		idle();
		assertEquals("android.intent.action.VIEW market://details?id=com.example.game", opened());
		FlowKingActivity.doGameCall("");
		idle();
		assertNull(opened());
		FlowKingActivity.doRecommand();
		idle();
		assertEquals("android.intent.action.VIEW market://details?id=com.evvolia.flowking", opened());
		FlowKingActivity.doHomepageCall("home.webp");
		idle();
		assertEquals("android.intent.action.VIEW market://details?id=com.evvolia.flowking", opened());
		FlowKingActivity.doFacebookEvvolia();
		idle();
		assertEquals("android.intent.action.VIEW https://www.facebook.com/examplepage", opened());
		FlowKingActivity.doYoutubeEvvolia();
		// No idle is needed, since the start is seen at once. Until a launcher activity resolves
		// for the video app's package, the intent carries no package.
		assertNull(shadowOf(app).getNextStartedActivity().getPackage());
		ResolveInfo youtube = new ResolveInfo();
		youtube.activityInfo = new ActivityInfo();
		youtube.activityInfo.packageName = "com.google.android.youtube";
		youtube.activityInfo.name = "Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.youtube"), youtube);
		FlowKingActivity.doYoutubeEvvolia();
		assertEquals("com.google.android.youtube", shadowOf(app).getNextStartedActivity().getPackage());
		FlowKingActivity.doEtcLink();
		idle();
		// Expects a chooser.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void toastShowsTheTextLong() {
		start();
		// Shown without idle, and with LENGTH_LONG.
		FlowKingActivity.doToastMessage("Connection lost");
		assertEquals("Connection lost", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
