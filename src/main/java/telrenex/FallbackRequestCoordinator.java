/*
 * Coordinates two Glide requests so that the second starts only after the first reports failure,
 * and presents the pair to its own parent coordinator as a single request. Callers must call
 * setRequests before begin, clear or any query, because those methods dereference both requests.
 * Each child's progress is mirrored in primaryStatus and fallbackStatus, which are only read and
 * written while holding requestLock. The children call back into onRequestSuccess and
 * onRequestFailed. Those callbacks update the statuses and then either start the fallback or pass
 * the outcome up to the parent.
 */
package telrenex;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

/**
 * Runs a primary request and, if that request fails, starts a fallback request in its place.
 */
public final class FallbackRequestCoordinator
    implements RequestCoordinator, Request {
  /**
   * The lock is supplied by the caller rather than created here, so status changes here are
   * serialized with any other code that synchronizes on the same object.
   */
  private final Object requestLock;
  /**
   * May be null. Every forwarding call and every parentCan helper then treats this coordinator as
   * top-level and allows everything.
   */
  private final RequestCoordinator parentCoordinator;

  /**
   * Assigned by setRequests without the lock; volatile makes those assignments visible to threads
   * that read them later.
   */
  private volatile Request primaryRequest;
  private volatile Request fallbackRequest;

  /**
   * Both statuses start CLEARED, so isCleared reports true until begin runs.
   */
  private RequestState primaryStatus = RequestState.CLEARED;
  private RequestState fallbackStatus = RequestState.CLEARED;

  public FallbackRequestCoordinator(Object requestLock, RequestCoordinator parentCoordinator) {
    this.requestLock = requestLock;
    this.parentCoordinator = parentCoordinator;
  }

  /**
   * Sets the primary request and the fallback request that is started if the primary fails.
   */
  public void setRequests(Request primaryRequest, Request fallbackRequest) {
    this.primaryRequest = primaryRequest;
    this.fallbackRequest = fallbackRequest;
  }

  @Override
  public void begin() {
    synchronized (requestLock) {
      // Only a primary that is already RUNNING is skipped. A PAUSED, FAILED, SUCCESS or CLEARED
      // primary is begun again.
      if (!(primaryStatus == RequestState.RUNNING)) {
        primaryStatus = RequestState.RUNNING;
        primaryRequest.begin();
      }
    }
  }

  @Override
  public void clear() {
    synchronized (requestLock) {
      // The primary is always cleared, but the fallback is cleared only if it left CLEARED, which
      // happens once a primary failure has started it.
      primaryStatus = RequestState.CLEARED;
      primaryRequest.clear();
      if (fallbackStatus != RequestState.CLEARED) {
        fallbackStatus = RequestState.CLEARED;
        fallbackRequest.clear();
      }
    }
  }

  @Override
  public void onRequestSuccess(Request request) {
    synchronized (requestLock) {
      // Records which child finished. A request that matches neither changes no status but is
      // still reported upward.
      if (request.equals(primaryRequest)) {
        primaryStatus = RequestState.SUCCESS;
      } else if (request.equals(fallbackRequest)) {
        fallbackStatus = RequestState.SUCCESS;
      }
      if (parentCoordinator != null) {
        parentCoordinator.onRequestSuccess(this);
      }
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    synchronized (requestLock) {
      // Any request other than the fallback is treated as the primary. Example: the primary fails
      // while the fallback is CLEARED, so primaryStatus becomes FAILED and the fallback is marked
      // RUNNING and begun, and the parent hears nothing yet.
      if (!request.equals(fallbackRequest)) {
        primaryStatus = RequestState.FAILED;
        // Prevents the fallback from being begun twice if another failure arrives while it is
        // already running.
        if (fallbackStatus != RequestState.RUNNING) {
          fallbackStatus = RequestState.RUNNING;
          fallbackRequest.begin();
        }
      } else {
        // Only a fallback failure is forwarded, so the parent sees a single failure for the pair.
        fallbackStatus = RequestState.FAILED;
        if (parentCoordinator != null) {
          parentCoordinator.onRequestFailed(this);
        }
      }
    }
  }

  @Override
  public void pause() {
    synchronized (requestLock) {
      if (primaryStatus == RequestState.RUNNING) {
        primaryStatus = RequestState.PAUSED;
        primaryRequest.pause();
      }
      if (fallbackStatus == RequestState.RUNNING) {
        fallbackStatus = RequestState.PAUSED;
        fallbackRequest.pause();
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (requestLock) {
      return primaryStatus == RequestState.RUNNING || fallbackStatus == RequestState.RUNNING;
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (requestLock) {
      // Success of either child counts as completion of the pair.
      return primaryStatus == RequestState.SUCCESS || fallbackStatus == RequestState.SUCCESS;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (requestLock) {
      return primaryStatus == RequestState.CLEARED && fallbackStatus == RequestState.CLEARED;
    }
  }

  /**
   * The primary may set its image, and so may the fallback once the primary has failed.
   */
  @Override
  public boolean canSetImage(Request request) {
    synchronized (requestLock) {
      return parentCanSetImage() && (request.equals(primaryRequest) || primaryStatus == RequestState.FAILED && request.equals(fallbackRequest));
    }
  }

  @Override
  public RequestCoordinator getRoot() {
    synchronized (requestLock) {
      // Walks up to the topmost coordinator; one without a parent is its own root.
      return parentCoordinator != null ? parentCoordinator.getRoot() : this;
    }
  }

  @Override
  public boolean canNotifyCleared(Request request) {
    synchronized (requestLock) {
      // Only the primary may report being cleared; clearing of the fallback is never passed on.
      return parentCanNotifyCleared() && request.equals(primaryRequest);
    }
  }

  @Override
  public boolean canNotifyStatusChanged(Request request) {
    synchronized (requestLock) {
      return parentCanNotifyStatusChanged() && isMatchingRequest(request);
    }
  }

  @Override
  public boolean isAnyResourceSet() {
    synchronized (requestLock) {
      return primaryRequest.isAnyResourceSet() || fallbackRequest.isAnyResourceSet();
    }
  }

  /**
   * Returns {@code true} if {@code o} is also a <code>FallbackRequestCoordinator</code> whose
   * primary and fallback requests are equivalent to this one's.
   */
  @Override
  public boolean isEquivalentTo(Request o) {
    if (o instanceof FallbackRequestCoordinator) {
      FallbackRequestCoordinator that = (FallbackRequestCoordinator) o;
      // Compares primary with primary and fallback with fallback, so two coordinators holding the
      // same requests in swapped roles are not equivalent.
      return primaryRequest.isEquivalentTo(that.primaryRequest) && fallbackRequest.isEquivalentTo(that.fallbackRequest);
    }
    return false;
  }

  private boolean parentCanSetImage() {
    // Each parentCan helper asks the parent about this coordinator as a whole, not about the
    // individual child.
    return parentCoordinator == null || parentCoordinator.canSetImage(this);
  }

  private boolean parentCanNotifyStatusChanged() {
    return parentCoordinator == null || parentCoordinator.canNotifyStatusChanged(this);
  }

  private boolean parentCanNotifyCleared() {
    return parentCoordinator == null || parentCoordinator.canNotifyCleared(this);
  }

  // Once the primary request has failed, only a finished fallback request may report its status.
  private boolean isMatchingRequest(Request request) {
    // Until the primary fails, only the primary may report; a fallback asking in that phase is
    // refused.
    if (primaryStatus != RequestState.FAILED) {
      return request.equals(primaryRequest);
    } else {
      return request.equals(fallbackRequest) && (fallbackStatus == RequestState.SUCCESS || fallbackStatus == RequestState.FAILED);
    }
  }
}
