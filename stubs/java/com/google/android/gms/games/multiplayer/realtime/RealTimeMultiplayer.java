/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rooms are made here and their updates posted to the main looper, as the service does. What the
 * other players' devices do reaches the app through its listeners, from whoever plays that side.
 */
public class RealTimeMultiplayer {
	public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS_SCREEN";
	public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.WAITING_ROOM_SCREEN";

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	/** One packet that left this device. */
	public static final class SentMessage {
		public final byte[] data;
		public final String roomId;
		public final String recipientId;
		public final boolean reliable;

		SentMessage(byte[] data, String roomId, String recipientId, boolean reliable) {
			this.data = data.clone();
			this.roomId = roomId;
			this.recipientId = recipientId;
			this.reliable = reliable;
		}
	}

	/** Every packet sent, in the order sent. */
	public final List<SentMessage> sent = Collections.synchronizedList(new ArrayList<>());

	private int mNextId;

	public void create(GoogleApiClient client, RoomConfig config) {
		// Auto-match criteria are ignored, so no stranger ever joins, unlike Play Games.
		ArrayList<Participant> participants = new ArrayList<>();
		participants.add(localParticipant(client));
		for (String playerId : config.getInvitedPlayerIds())
			participants.add(new Participant("p_" + (++mNextId), playerId, playerId, Participant.STATUS_INVITED));
		Room room = new Room("room_" + (++mNextId), participants);
		post(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room));
	}

	/** Joins the room that the config's invitation is for. */
	public void join(GoogleApiClient client, RoomConfig config) {
		ArrayList<Participant> participants = new ArrayList<>();
		// Only the local player; in Play Games the room also holds the inviter.
		participants.add(localParticipant(client));
		Room room = new Room("room_" + config.getInvitationId(), participants);
		post(() -> config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
	}

	public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
	}

	public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
			String roomId, String recipientParticipantId) {
		sent.add(new SentMessage(messageData, roomId, recipientParticipantId, true));
		int token = sent.size();
		if (callback != null)
			post(() -> callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId));
		return token;
	}

	public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
		sent.add(new SentMessage(messageData, roomId, recipientParticipantId, false));
		return GamesStatusCodes.STATUS_OK;
	}

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		// Min and max are ignored, not passed to the picker as in Play Games.
		return new Intent(ACTION_SELECT_OPPONENTS);
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent(ACTION_WAITING_ROOM);
	}

	private static void post(Runnable update) {
		new Handler(Looper.getMainLooper()).post(update);
	}

	private Participant localParticipant(GoogleApiClient client) {
		String playerId = Games.Players.getCurrentPlayerId(client);
		return new Participant("p_" + (++mNextId), playerId, playerId, Participant.STATUS_JOINED);
	}
}
