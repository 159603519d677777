/*
 * Pairs a primary request with a second request, thumb, and presents the pair to an optional
 * parent coordinator as one Request. begin starts only the primary, and thumb is started by
 * onRequestFailed when the primary fails. Thumb may set images or send notifications only after
 * the primary has FAILED. Each child's progress is tracked in primaryState and thumbState, and
 * most methods read or change these under the lock passed to the constructor. setRequests must run
 * first, because both children start out null.
 */
package com.fenverix;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
    public volatile Request primary;
    /**
     * Both children start CLEARED, so a new coordinator reports isCleared true and isRunning
     * false.
     */
    public RequestCoordinator.RequestState primaryState = RequestCoordinator.RequestState.CLEARED;
    public final Object lock;
    /**
     * May be null, and each parentCan helper treats a null parent as permission granted.
     */
    public final RequestCoordinator parent;
    public volatile Request thumb;
    public RequestCoordinator.RequestState thumbState = RequestCoordinator.RequestState.CLEARED;

    public ThumbnailRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public boolean canSetImage(Request imageRequest) {
        synchronized (this.lock) {
            // For example, with no parent the primary may always set its image, while thumb may do
            // so only once primaryState is FAILED.
            return this.parentCanSetImage() && this.isPrimaryOrFailedFallback(imageRequest);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request imageRequest) {
        synchronized (this.lock) {
            return this.parentCanNotifyStatusChanged() && this.isPrimaryOrFailedFallback(imageRequest);
        }
    }

    @Override
    public boolean canNotifyCleared(Request imageRequest) {
        synchronized (this.lock) {
            return this.parentCanNotifyCleared() && this.isPrimaryOrFailedFallback(imageRequest);
        }
    }

    @Override
    public boolean isEquivalentTo(Request imageRequest) {
        if (imageRequest instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator thumbnailRequestCoordinator = (ThumbnailRequestCoordinator) imageRequest;
            // Compares the children pairwise and dereferences both primary and thumb, so both
            // coordinators must have had setRequests called.
            if (!(this.primary.isEquivalentTo(thumbnailRequestCoordinator.primary) && this.thumb.isEquivalentTo(thumbnailRequestCoordinator.thumb))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (this.lock) {
            return this.primary.isAnyResourceSet() || this.thumb.isAnyResourceSet();
        }
    }

    public final boolean parentCanNotifyStatusChanged() {
        return this.parent == null || this.parent.canNotifyStatusChanged(this);
    }

    @Override
    public void onRequestSuccess(Request imageRequest) {
        synchronized (this.lock) {
            // Marks whichever child matches, and the parent is told of success even when the
            // request matches neither.
            if (imageRequest.equals(this.primary)) {
                this.primaryState = RequestCoordinator.RequestState.SUCCESS;
            } else if (imageRequest.equals(this.thumb)) {
                this.thumbState = RequestCoordinator.RequestState.SUCCESS;
            }
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.primaryState = RequestCoordinator.RequestState.CLEARED;
            // The primary is always cleared. Thumb is cleared only if it is not already CLEARED,
            // so a thumb that never started is left untouched.
            this.primary.clear();
            if (this.thumbState != RequestCoordinator.RequestState.CLEARED) {
                this.thumbState = RequestCoordinator.RequestState.CLEARED;
                this.thumb.clear();
            }
        }
    }

    public final boolean parentCanNotifyCleared() {
        return this.parent == null || this.parent.canNotifyCleared(this);
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Touches only the primary, and a second begin while it is RUNNING does nothing.
            if (this.primaryState != RequestCoordinator.RequestState.RUNNING) {
                this.primaryState = RequestCoordinator.RequestState.RUNNING;
                this.primary.begin();
            }
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this.lock) {
            boolean z;
            // True if either child is RUNNING.
            if (this.primaryState != RequestCoordinator.RequestState.RUNNING) {
                if (this.thumbState != RequestCoordinator.RequestState.RUNNING) {
                    z = false;
                    return z;
                }
            }
            z = true;
            return z;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (this.lock) {
            boolean z;
            // True if either child succeeded, so a successful thumb after a failed primary counts
            // as complete.
            if (this.primaryState != RequestCoordinator.RequestState.SUCCESS) {
                if (this.thumbState != RequestCoordinator.RequestState.SUCCESS) {
                    z = false;
                    return z;
                }
            }
            z = true;
            return z;
        }
    }

    @Override
    public void onRequestFailed(Request imageRequest) {
        synchronized (this.lock) {
            // Any request other than thumb is treated as the primary. Its failure marks
            // primaryState FAILED and starts thumb unless thumb is already running, without
            // telling the parent. Only a thumb failure reaches the parent. For example, when the
            // primary fails thumb becomes RUNNING, and when thumb then fails the parent gets
            // onRequestFailed(this).
            if (!imageRequest.equals(this.thumb)) {
                this.primaryState = RequestCoordinator.RequestState.FAILED;
                if (this.thumbState != RequestCoordinator.RequestState.RUNNING) {
                    this.thumbState = RequestCoordinator.RequestState.RUNNING;
                    this.thumb.begin();
                }
                return;
            }
            this.thumbState = RequestCoordinator.RequestState.FAILED;
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Only RUNNING children are paused. begin later restarts only the primary, so a paused
            // thumb stays PAUSED.
            if (this.primaryState == RequestCoordinator.RequestState.RUNNING) {
                this.primaryState = RequestCoordinator.RequestState.PAUSED;
                this.primary.pause();
            }
            if (this.thumbState == RequestCoordinator.RequestState.RUNNING) {
                this.thumbState = RequestCoordinator.RequestState.PAUSED;
                this.thumb.pause();
            }
        }
    }

    /**
     * Runs without the lock and must finish before begin or any callback reaches this coordinator.
     */
    public void setRequests(Request imageRequest, Request imageRequest2) {
        this.primary = imageRequest;
        this.thumb = imageRequest2;
    }

    @Override
    public boolean isCleared() {
        synchronized (this.lock) {
            // A child left in SUCCESS, FAILED or PAUSED keeps this false until clear runs.
            return this.primaryState == RequestCoordinator.RequestState.CLEARED && this.thumbState == RequestCoordinator.RequestState.CLEARED;
        }
    }

    public final boolean isPrimaryOrFailedFallback(Request imageRequest) {
        // Gate for the three canX methods. The primary always qualifies, and thumb qualifies only
        // while primaryState is FAILED.
        return imageRequest.equals(this.primary) || (this.primaryState == RequestCoordinator.RequestState.FAILED && imageRequest.equals(this.thumb));
    }

    public final boolean parentCanSetImage() {
        return this.parent == null || this.parent.canSetImage(this);
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (this.lock) {
            // Walks up to the topmost coordinator, or returns this one when there is no parent.
            RequestCoordinator requestCoordinator = this.parent != null ? this.parent.getRoot() : this;
            return requestCoordinator;
        }
    }
}
