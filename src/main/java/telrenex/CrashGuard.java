/*
 * A shared set of owners, marked by handleThrowable and queried by isCrashing. Both methods lock
 * on the set because WeakHashMap has no locking of its own. A mark lasts as long as its owner is
 * reachable, so a disabled part stays off for that lifetime.
 */
package telrenex;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a failing part from failing again: once a throwable from an object (or class) is handled,
 * that object counts as crashing and its guarded methods return at once.
 */
public final class CrashGuard {

    /**
     * Weak keys let an owner that is otherwise unreferenced be garbage-collected along with its
     * mark. Membership uses the owner's equals and hashCode.
     */
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private CrashGuard() {
    }

    public static boolean isCrashing(Object owner) {
        synchronized (crashingObjects) {
            return crashingObjects.contains(owner);
        }
    }

    /**
     * Logs the throwable and marks owner as crashing.
     */
    public static void handleThrowable(Throwable throwable, Object owner) {
        Log.e("CrashGuard", "disabled after a failure: " + owner, throwable);
        synchronized (crashingObjects) {
            crashingObjects.add(owner);
        }
    }
}
