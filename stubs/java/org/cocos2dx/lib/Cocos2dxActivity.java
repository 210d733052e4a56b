/*
 * Stand-in for the cocos2d-x engine's activity (its GL view and renderer are not rebuilt), with the
 * Play Games sign-in helper that this game's engine carries. Only the members that
 * FlowKingActivity calls or overrides are here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

public abstract class Cocos2dxActivity extends Activity {
	/** The sign-in screen's action and request code; not one of the game's 10000-10003. */
	public static final String ACTION_SIGN_IN = "org.cocos2dx.lib.SIGN_IN";
	public static final int RC_SIGN_IN = 9001;

	private int mRequestedClients;
	private GoogleApiClient mApiClient;
	private String mInvitationId;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public void setRequestedClients(int clients) {
		mRequestedClients = clients;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApiClient = new GoogleApiClient();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient != null && mApiClient.isConnected();
	}

	/** Already connected, it succeeds at once, with no invitation: that came with the connection. */
	public void beginUserInitiatedSignIn() {
		if (isSignedIn()) {
			mInvitationId = null;
			onSignInSucceeded();
		} else
			startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RC_SIGN_IN)
			return;
		if (resultCode != RESULT_OK) {
			onSignInFailed();
			return;
		}
		// GoogleApiClient.connect() is asynchronous; this stub reports success straight after
		// calling it, without waiting for the connection.
		mApiClient.connect();
		// An invitation that opened the app is handed on once, at the sign-in that follows.
		Invitation invitation = getIntent().getParcelableExtra(Multiplayer.EXTRA_INVITATION);
		getIntent().removeExtra(Multiplayer.EXTRA_INVITATION);
		mInvitationId = invitation == null ? null : invitation.getInvitationId();
		onSignInSucceeded();
	}

	public void signOut() {
		mApiClient.disconnect();
	}

	public String getInvitationId() {
		return mInvitationId;
	}
}
