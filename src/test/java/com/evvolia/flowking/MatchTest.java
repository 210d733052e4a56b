/*
 * Drives real-time matches through FlowKingActivity's room callbacks and static entry points, and
 * checks the packets the app sends and the lines it hands the native side. quickStart leaves the
 * app waiting in a quick match's room. play carries it on to a connected match with both CONFIRMs
 * exchanged. receive feeds packets in as if the peer sent them, sent reads back what the app sent
 * in order, and packet fields are read as big-endian ints at fixed offsets after a type byte.
 */
package com.evvolia.flowking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer.SentMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MatchTest extends FlowKingHarness {
	static final String WAITING_ROOM = RealTimeMultiplayer.ACTION_WAITING_ROOM;

	/** Signed in with a saved record of 200 wins and 129 losses, waiting in a quick match's room. */
	void quickStart() {
		// Fields 0 and 1 are the wins and losses that the CONFIRM later carries at offsets 1 and
		// 5.
		saveRecord("200,129,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
		start();
		signIn();
		FlowKingActivity.doMultiQuickStart();
		idle();
	}

	/** A quick match up to its first move: the peer connected, then both CONFIRMs exchanged. */
	List<String> play() throws InterruptedException {
		quickStart();
		// The room carries the app's own mRoomId, with p_me marked as the local player, so p_opp
		// is the one peer the CONFIRM goes to.
		Room room = new Room(app.mRoomId, new ArrayList<>(Arrays.asList(
				new Participant("p_me", Players.LOCAL_PLAYER_ID, "Me", Participant.STATUS_JOINED),
				new Participant("p_opp", null, "Rival", Participant.STATUS_JOINED))));
		// The callbacks come in the order a room reaches play. sent(0) is read as the CONFIRM only
		// after the waiting room closes with RESULT_OK.
		app.onPeerJoined(room, Collections.singletonList("p_opp"));
		app.onConnectedToRoom(room);
		app.onRoomConnected(0, room);
		answer(WAITING_ROOM, Activity.RESULT_OK, null);
		// As read here, the CONFIRM holds the type at 0, wins at 1, losses at 5, two bytes at 9
		// and 10, and the three maps at 11, 15 and 19.
		ByteBuffer mine = ByteBuffer.wrap(sent(0).data);
		// Against my maps: same parity and larger, other parity and larger, same parity and larger.
		receive(ByteBuffer.allocate(24).put((byte) 'C').putInt(200).putInt(511).put("kr".getBytes())
				.putInt(mine.getInt(11) + 2).putInt(mine.getInt(15) + 1).putInt(mine.getInt(19) + 4));
		// Polls for up to 3 seconds, and the returned list holds every native line read meanwhile,
		// not only the score line.
		return await("setGooPlayOppScore", 3);
	}

	/**
	 * The harness clears this list before each test, so index 0 is the test's first packet.
	 */
	static SentMessage sent(int index) {
		return Games.RealTimeMultiplayer.sent.get(index);
	}

	/**
	 * The whole backing array is passed, so a buffer from allocate arrives at its allocated
	 * length, with its unwritten tail as zeros.
	 */
	void receive(ByteBuffer packet) {
		app.onRealTimeMessageReceived(new RealTimeMessage(packet.array()));
	}

	/**
	 * Puts three map ints at offsets 1, 5 and 9. A length under 13 throws BufferOverflowException.
	 */
	static ByteBuffer maps(char type, int length, int m1, int m2, int m3) {
		return ByteBuffer.allocate(length).put((byte) type).putInt(m1).putInt(m2).putInt(m3);
	}

	@Test
	public void quickMatchExchangesRecordsAndPicksMaps() throws InterruptedException {
		List<String> lines = play();
		SentMessage confirm = sent(0);
		ByteBuffer mine = ByteBuffer.wrap(confirm.data);
		assertEquals(24, confirm.data.length);
		assertEquals("p_opp", confirm.recipientId);
		assertTrue(confirm.reliable);
		assertEquals('C', mine.get(0));
		assertEquals(200, mine.getInt(1));
		assertEquals(129, mine.getInt(5));
		// Maps 1 and 3 came back larger by an even step, and the peer's value is shown. Map 2 came
		// back 1 larger, and the own value stays. So an own map 10 against a reply of 12 shows 12,
		// and against 11 shows 10.
		assertTrue(lines.containsAll(Arrays.asList("setGooPlayMessage w 0 0 0", "setGooPlayOppName Rival",
				String.format("setGooPlayOppScore kr 200 511 %d %d %d", mine.getInt(11) + 2, mine.getInt(15), mine.getInt(19) + 4))));
	}

	@Test
	public void waitingRoomLeftOrFailedGoesBack() {
		quickStart();
		answer(WAITING_ROOM, Activity.RESULT_CANCELED, null);
		answer(WAITING_ROOM, 10005, null);
		app.onRoomCreated(6000, null);
		// The first three lines come from start and sign-in. The three failures then add b, l, b
		// and e after the waiting line, and the latest toast is the error text.
		assertEquals(Arrays.asList("setGooPlayMessage w 0 0 0", "setGooPlayMessage b 0 0 0", "setGooPlayMessage l 0 0 0",
				"setGooPlayMessage b 0 0 0", "setGooPlayMessage e 0 0 0"), lines().subList(3, 8));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred"));
	}

	@Test
	public void invitedPlayersGetARoomAndCancelGoesBack() {
		start();
		signIn();
		lines();
		FlowKingActivity.doSelectPlayers();
		idle();
		Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Collections.singletonList("friend")))
				.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1);
		answer(RealTimeMultiplayer.ACTION_SELECT_OPPONENTS, Activity.RESULT_OK, picked);
		// Newest first: the waiting room made from the pick, then the picker.
		assertEquals(Arrays.asList(WAITING_ROOM, RealTimeMultiplayer.ACTION_SELECT_OPPONENTS), screens());
		answer(RealTimeMultiplayer.ACTION_SELECT_OPPONENTS, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("setGooPlayMessage w 0 0 0", "setGooPlayMessage b 0 0 0", "setGooPlayMessage l 0 0 0"), lines());
	}

	@Test
	public void acceptedInvitationJoinsItsRoomAndCancelGoesBack() {
		start();
		signIn();
		lines();
		FlowKingActivity.doInvitationInbox();
		idle();
		answer(Invitations.ACTION_INVITATION_INBOX, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv7")));
		assertEquals(Arrays.asList(WAITING_ROOM, Invitations.ACTION_INVITATION_INBOX), screens());
		// The joined room is left when its waiting room is cancelled; a cancelled inbox has none.
		answer(WAITING_ROOM, Activity.RESULT_CANCELED, null);
		answer(Invitations.ACTION_INVITATION_INBOX, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("setGooPlayMessage w 0 0 0", "setGooPlayMessage b 0 0 0", "setGooPlayMessage l 0 0 0",
				"setGooPlayMessage b 0 0 0"), lines());
	}

	@Test
	public void movesTravelWholeAndOtherLengthsAreDropped() throws InterruptedException {
		play();
		byte[] move = new byte[52];
		move[1] = 3;
		move[51] = -1;
		// Byte 1 picks delivery: the move with 3 goes reliably and the one with 1 unreliably,
		// while the 51-byte move is never sent.
		FlowKingActivity.doGridMove(move.clone());
		move[1] = 1;
		FlowKingActivity.doGridMove(move.clone());
		FlowKingActivity.doGridMove(new byte[51]);
		idle();
		assertEquals(3, Games.RealTimeMultiplayer.sent.size());
		assertTrue(sent(1).reliable);
		assertFalse(sent(2).reliable);
		assertEquals('M', sent(2).data[0]);
		// The app's own move comes back as the peer's, followed by twelve packets of wrong lengths
		// that must each be dropped.
		receive(ByteBuffer.wrap(sent(2).data));
		for (int length : new int[] {23, 15, 51})
			for (char type : new char[] {'C', 'S', 'R', 'M'})
				receive(maps(type, length, 1, 2, 3));
		List<String> lines = await("setGooPlay", 1);
		assertFalse(app.mbRecvConfirm);
		assertEquals(1, lines.size());
		// The line is m followed by the packet's 51 bytes after the type, with byte 1 as 1 and
		// byte 51 as -1. That gives 52 fields after the name.
		assertTrue(lines.get(0).startsWith("setGooPlayMessage m 1 0 0 "));
		assertTrue(lines.get(0).endsWith(" 0 -1"));
		assertEquals(52, lines.get(0).split(" ").length - 1);
	}

	@Test
	public void restartAndRetryPickNewMaps() throws InterruptedException {
		play();
		FlowKingActivity.doMultiPlayStart();
		idle();
		ByteBuffer start = ByteBuffer.wrap(sent(1).data);
		assertEquals(16, start.capacity());
		// The differences are 1, 2 and 3, and only the even one takes the peer's map, so the
		// restart shows own, peer's, own.
		receive(maps('S', 16, start.getInt(1) + 1, start.getInt(5) + 2, start.getInt(9) + 3));
		assertTrue(await("setGooPlayReStart", 3).contains(
				String.format("setGooPlayReStart %d %d %d", start.getInt(1), start.getInt(5) + 2, start.getInt(9))));
		FlowKingActivity.doPlayRetry();
		idle();
		ByteBuffer retry = ByteBuffer.wrap(sent(2).data);
		assertEquals('R', retry.get(0));
		// Retry follows the same rule after an r line: a difference of 2 takes the peer's map,
		// while 0 and 1 keep the own.
		receive(maps('R', 16, retry.getInt(1) + 2, retry.getInt(5), retry.getInt(9) + 1));
		assertEquals(Arrays.asList("setGooPlayMessage r 0 0 0", String.format("setGooPlayReStart %d %d %d",
				retry.getInt(1) + 2, retry.getInt(5), retry.getInt(9))), await("setGooPlayReStart", 3));
	}

	@Test
	public void leavingPeerLossAndPauseEndTheMatch() throws InterruptedException {
		play();
		FlowKingActivity.doMultiPlayEnd();
		idle();
		app.onPeerLeft(null, null);
		app.onDisconnectedFromRoom(null);
		// Ending the match, the peer leaving and the disconnect give l, o and d in turn.
		assertEquals(Arrays.asList("setGooPlayMessage l 0 0 0", "setGooPlayMessage o 0 0 0", "setGooPlayMessage d 0 0 0"), lines());
		play();
		// Pausing during a match gives d then l, unlike a pause before the match, which gives
		// nothing.
		controller.pause();
		idle();
		assertEquals(Arrays.asList("setGooPlayMessage d 0 0 0", "setGooPlayMessage l 0 0 0"), lines());
	}

	@Test
	public void stopLeavesARoomThatPauseKeepsBeforeTheMatch() {
		quickStart();
		lines();
		controller.pause();
		assertEquals(Collections.emptyList(), lines());
		controller.stop();
		idle();
		assertEquals(Arrays.asList("setGooPlayMessage d 0 0 0", "setGooPlayMessage l 0 0 0"), lines());
		// The lifecycle is ended here, and clearing controller keeps the harness's finish from
		// pausing a destroyed activity.
		controller.destroy();
		controller = null;
	}

	@Test
	public void roomArrivingAfterTimeoutIsLeftNotShown() {
		start();
		signIn();
		lines();
		FlowKingActivity.doMultiQuickStart();
		// Both calls run before idle, so the timeout comes before the room. e is sent, the late
		// room is left with l, and no waiting room opens.
		FlowKingActivity.doConnectTimeOut();
		idle();
		assertEquals(Arrays.asList("setGooPlayMessage w 0 0 0", "setGooPlayMessage e 0 0 0", "setGooPlayMessage l 0 0 0"), lines());
		assertEquals(Collections.emptyList(), screens());
	}

	@Test
	public void silentPeerIsPingedThenDisconnected() throws InterruptedException {
		play();
		// A silent peer gets three 'W' packets before the d line, all within 30 seconds of real
		// time.
		List<String> lines = await("setGooPlayMessage d", 30);
		assertEquals("setGooPlayMessage d 0 0 0", lines.get(lines.size() - 1));
		assertEquals(3, Games.RealTimeMultiplayer.sent.stream().filter(m -> m.data[0] == 'W').count());
	}
}
