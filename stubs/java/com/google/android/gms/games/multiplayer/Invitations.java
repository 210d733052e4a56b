/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {
	public static final String ACTION_INVITATION_INBOX = "com.google.android.gms.games.INVITATION_INBOX_SCREEN";

	/** The listener that invitations reaching this device are handed to. */
	public OnInvitationReceivedListener listener;

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		this.listener = listener;
	}

	public Intent getInvitationInboxIntent(GoogleApiClient client) {
		return new Intent(ACTION_INVITATION_INBOX);
	}
}
