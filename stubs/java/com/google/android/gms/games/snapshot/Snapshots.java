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

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud save: a named store of bytes. A commit made from a version that another commit has
 * since replaced is kept beside it as a conflict, which every open reports until it is resolved.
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

	/** What the service holds: each name's current version, and a conflicting one beside it. */
	public final Map<String, Snapshot> saved = new HashMap<>();
	public final Map<String, Snapshot> conflicts = new HashMap<>();
	private long mLastModified;

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		Snapshot current = saved.get(name);
		if (current == null) {
			if (!createIfNotFound)
				return answer(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
			current = new Snapshot(name, 0, new byte[0], nextTimestamp());
			saved.put(name, current);
		}
		Snapshot conflict = conflicts.get(name);
		if (conflict != null)
			return answer(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, current.copy(), conflict.copy(), name);
		return answer(GamesStatusCodes.STATUS_OK, current.copy(), null, null);
	}

	public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		int landed = saved.get(snapshot.mName).mVersion;
		byte[] data = snapshot.getSnapshotContents().readFully();
		if (snapshot.mVersion == landed)
			saved.put(snapshot.mName, new Snapshot(snapshot.mName, landed + 1, data, nextTimestamp()));
		else
			conflicts.put(snapshot.mName, new Snapshot(snapshot.mName, snapshot.mVersion, data, nextTimestamp()));
	}

	/** Keeps the given version under the conflict's name, and answers with it open again. */
	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		if (conflicts.remove(conflictId) == null)
			return answer(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
		Snapshot kept = new Snapshot(conflictId, saved.get(conflictId).mVersion + 1,
				snapshot.getSnapshotContents().readFully(), snapshot.getMetadata().getLastModifiedTimestamp());
		saved.put(conflictId, kept);
		return answer(GamesStatusCodes.STATUS_OK, kept.copy(), null, null);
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
