/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

/**
 * Keeps a reference to its builder rather than copying it, so builder calls after build() still
 * change this config; unlike Play Games' RoomConfig, this stub has no getters for the message
 * listener, status listener or auto-match criteria.
 */
public final class RoomConfig {
	private static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

	private final Builder mBuilder;

	private RoomConfig(Builder builder) {
		mBuilder = builder;
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return mBuilder.mRoomUpdateListener;
	}

	public ArrayList<String> getInvitedPlayerIds() {
		return mBuilder.mInvitedPlayerIds;
	}

	public String getInvitationId() {
		return mBuilder.mInvitationId;
	}

	public static final class Builder {
		final RoomUpdateListener mRoomUpdateListener;
		final ArrayList<String> mInvitedPlayerIds = new ArrayList<>();
		RealTimeMessageReceivedListener mMessageReceivedListener;
		RoomStatusUpdateListener mRoomStatusUpdateListener;
		Bundle mAutoMatchCriteria;
		String mInvitationId;

		Builder(RoomUpdateListener listener) {
			mRoomUpdateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			mMessageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			mRoomStatusUpdateListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			mAutoMatchCriteria = autoMatchCriteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			mInvitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			mInvitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
