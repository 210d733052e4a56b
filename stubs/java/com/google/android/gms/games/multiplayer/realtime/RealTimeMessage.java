/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.multiplayer.realtime;

/** A packet that a peer sent to this device. */
public class RealTimeMessage {
	private final byte[] mMessageData;

	public RealTimeMessage(byte[] messageData) {
		mMessageData = messageData;
	}

	public byte[] getMessageData() {
		return mMessageData;
	}
}
