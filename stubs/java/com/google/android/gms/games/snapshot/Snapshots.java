/*
 * Stand-in for Google Play Games services (the sign-in service and the game server are not rebuilt):
 * the members that FlowKingActivity and the engine stand-in call, with state kept in memory for the
 * process.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud save: a named store of bytes. A commit made from a version that another commit has
 * since replaced is kept beside it as a conflict, which every open reports until it is resolved;
 * several wait their turn, oldest first. A version handed out stays open until it is committed or
 * discarded; the two versions of a conflict are closed by its resolution.
 */
public class Snapshots {
	public static final class OpenSnapshotResult implements Result {
		private final Status mStatus;
		private final Snapshot mSnapshot;
		private final Snapshot mConflictingSnapshot;
		private final String mConflictId;

		OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
			mStatus = new Status(statusCode);
			mSnapshot = snapshot;
			mConflictingSnapshot = conflictingSnapshot;
			mConflictId = conflictId;
		}

		@Override
		public Status getStatus() {
			return mStatus;
		}

		public Snapshot getSnapshot() {
			return mSnapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return mConflictingSnapshot;
		}

		public String getConflictId() {
			return mConflictId;
		}
	}

	/** What the service holds: each name's current version, and the conflicting ones beside it. */
	public final Map<String, Snapshot> saved = new HashMap<>();
	public final List<Snapshot> conflicts = new ArrayList<>();
	/** The versions handed out and not yet committed or discarded. */
	public final List<Snapshot> opened = new ArrayList<>();
	private long mLastModified;

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		Snapshot current = saved.get(name);
		if (current == null) {
			if (!createIfNotFound)
				return answer(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
			current = new Snapshot(name, 0, new byte[0], nextTimestamp());
			saved.put(name, current);
		}
		Snapshot conflict = conflict(name);
		if (conflict != null)
			return answer(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, current.copy(), conflict.copy(), name);
		return answer(GamesStatusCodes.STATUS_OK, hand(current), null, null);
	}

	/**
	 * The metadata change is ignored, so no description is saved, unlike Play Games, which keeps
	 * it in the snapshot's metadata.
	 */
	public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		opened.remove(snapshot);
		int landed = saved.get(snapshot.mName).mVersion;
		byte[] data = snapshot.getSnapshotContents().readFully();
		if (snapshot.mVersion == landed)
			saved.put(snapshot.mName, new Snapshot(snapshot.mName, landed + 1, data, nextTimestamp()));
		else
			conflicts.add(new Snapshot(snapshot.mName, snapshot.mVersion, data, nextTimestamp()));
	}

	/** Closes a version that was handed out, leaving the service as it was. */
	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		opened.remove(snapshot);
	}

	/**
	 * Keeps the given version under the conflict's name in place of its oldest conflict, and
	 * answers with it open again, or with the next conflict where one still waits.
	 */
	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		if (!conflicts.remove(conflict(conflictId)))
			return answer(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
		Snapshot kept = new Snapshot(conflictId, saved.get(conflictId).mVersion + 1,
				snapshot.getSnapshotContents().readFully(), snapshot.getMetadata().getLastModifiedTimestamp());
		saved.put(conflictId, kept);
		Snapshot next = conflict(conflictId);
		if (next != null)
			return answer(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, kept.copy(), next.copy(), conflictId);
		return answer(GamesStatusCodes.STATUS_OK, hand(kept), null, null);
	}

	/** The oldest conflict waiting on the name, or null. */
	private Snapshot conflict(String name) {
		for (Snapshot conflict : conflicts)
			if (conflict.mName.equals(name))
				return conflict;
		return null;
	}

	/** A copy of the version, open until committed or discarded. */
	private Snapshot hand(Snapshot version) {
		Snapshot copy = version.copy();
		opened.add(copy);
		return copy;
	}

	/** Later than any timestamp given before. */
	private long nextTimestamp() {
		mLastModified = Math.max(System.currentTimeMillis(), mLastModified + 1);
		return mLastModified;
	}

	private static PendingResult<OpenSnapshotResult> answer(int statusCode, Snapshot snapshot, Snapshot conflicting, String conflictId) {
		return new PendingResult<>(new OpenSnapshotResult(statusCode, snapshot, conflicting, conflictId));
	}
}
