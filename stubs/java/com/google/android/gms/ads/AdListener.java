/*
 * Stand-in for the ad network (no ad server can be reached): the members that FlowKingActivity
 * calls. Each load brings a blank ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
