/*
 * Keeps a small per-thread-bucket pool of Segment objects. take pops a segment from the calling
 * thread's bucket or allocates a new one, and recycle pushes a detached, unshared segment back.
 * Each bucket is a lock-free stack: EMPTY_SEGMENT is swapped in as a lock marker while a thread
 * pops, and the head's byteCount records the running pool size for that bucket.
 */
package com.fenverix;

import java.util.concurrent.atomic.AtomicReference;

public final class SegmentPool {
    public static final AtomicReference<Segment>[] hashBuckets;
    public static final Segment EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false, false);
    public static final SegmentPool INSTANCE = new SegmentPool();
    /**
     * Pool cap per bucket: each pooled segment adds 8192 to the head's byteCount, so a bucket
     * holds at most 8 segments (0, 8192, …, 57344 pass the check; 65536 stops it).
     */
    public static final int SEGMENT_SIZE = 65536;
    /**
     * Rounded down to a power of two so the thread-id mask in hashBucket works: 4 processors give
     * highestOneBit(7) = 4 buckets, and 1 processor gives 1 bucket.
     */
    public static final int HASH_BUCKET_COUNT = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);

    static {
        AtomicReference<Segment>[] buckets = new AtomicReference[HASH_BUCKET_COUNT];
        for (int i = 0; i < HASH_BUCKET_COUNT; i++) {
            buckets[i] = new AtomicReference<>();
        }
        hashBuckets = buckets;
    }

    public static final Segment take() {
        AtomicReference<Segment> hashBucket = INSTANCE.hashBucket();
        Segment segment = EMPTY_SEGMENT;
        // Lock the bucket by swapping in the marker segment
        Segment head = hashBucket.getAndSet(segment);
        // Another thread holds this bucket's lock, so a fresh segment is allocated instead of
        // waiting.
        if (head == segment) {
            return new Segment();
        }
        // The bucket was empty; the lock marker is replaced with null again before allocating.
        if (head == null) {
            hashBucket.set(null);
            return new Segment();
        }
        // Writing the next node releases the lock and pops the head; byteCount is reset because it
        // held the pool-size count, not data.
        hashBucket.set(head.next);
        head.next = null;
        head.byteCount = 0;
        return head;
    }

    public static final void recycle(Segment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Only detached segments may be recycled; one still linked through next or prev throws
        // IllegalArgumentException.
        if (!(segment.next == null && segment.prev == null)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Shared segments are never pooled.
        if (segment.shared) {
            return;
        }
        AtomicReference<Segment> hashBucket = INSTANCE.hashBucket();
        Segment head = hashBucket.get();
        Segment lock = EMPTY_SEGMENT;
        // While another thread is popping, the segment is dropped rather than waiting for the
        // lock.
        if (head == lock) {
            return;
        }
        int byteCount = head != null ? head.byteCount : 0;
        if (byteCount >= SEGMENT_SIZE) {
            return;
        }
        segment.next = head;
        segment.pos = 0;
        // The new head records the bucket's total: pushing onto a head of 8192 gives 16384.
        segment.byteCount = byteCount + 8192;
        // If another thread changed the head since the read, the CAS fails and the segment is not
        // pooled; its next link is cleared.
        if (hashBucket.compareAndSet(head, segment)) {
            return;
        }
        segment.next = null;
    }

    public final AtomicReference<Segment> hashBucket() {
        // Masks the thread id with HASH_BUCKET_COUNT - 1, so with 4 buckets thread id 6 maps to
        // bucket 2.
        return hashBuckets[(int) ((Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1))) & 4294967295L)];
    }
}
