/*
 * Process-wide singleton that plugs the big native slot into NativeSlotManager. It answers true
 * from isBigSlot and forwards the base class's loaded, failed and closed hooks to an
 * AdDialogListener. Each hook skips a null listener, so callers may load or show without one. It
 * mirrors AdDisplayManager and differs only in the slot flag and the listener type, so a change to
 * the hooks usually belongs in both classes.
 */
package telrenex;

/**
 * Native ads of the big slot (Facebook native, Google medium rectangle, in-house banner).
 */
public class AdDialogManager extends NativeSlotManager<AdDialogManager.AdDialogListener> {

    private static AdDialogManager instance;

    /**
     * The outcome of a load or a show. result is the account type on success, else a message or "0".
     */
    public interface AdDialogListener {
        void onAdLoaded(String result);

        void onAdFailed(String result);

        void onAdClosed();
    }

    /**
     * Lazy creation is unsynchronized, so call this from the main thread only.
     */
    public static AdDialogManager getInstance() {
        if (instance == null) {
            instance = new AdDialogManager();
        }
        return instance;
    }

    @Override
    protected boolean isBigSlot() {
        return true;
    }

    @Override
    protected void onLoaded(AdDialogListener callback, String result) {
        if (callback != null) {
            callback.onAdLoaded(result);
        }
    }

    @Override
    protected void onFailed(AdDialogListener callback, String result) {
        if (callback != null) {
            callback.onAdFailed(result);
        }
    }

    @Override
    protected void onClosed(AdDialogListener callback) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
