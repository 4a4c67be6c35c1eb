/*
 * Process-wide singleton for the small native slot. It answers false from isBigSlot and passes
 * NativeSlotManager's loaded, failed and closed hooks through to an AdCallback, doing nothing when
 * that callback is null. Apart from that flag and its own listener interface it mirrors
 * AdDialogManager, so the two classes are kept in step.
 */
package telrenex;

/**
 * Native ads of the small slot (Facebook native banner, Google large banner, in-house banner).
 */
public class AdDisplayManager extends NativeSlotManager<AdDisplayManager.AdCallback> {

    private static AdDisplayManager instance;

    /**
     * The outcome of a load or a show. result is the account type on success, else a message or "0".
     */
    public interface AdCallback {
        void onAdLoaded(String result);

        void onAdFailed(String result);

        void onAdClosed();
    }

    /**
     * Lazy creation is unsynchronized, so call this from the main thread only.
     */
    public static AdDisplayManager getInstance() {
        if (instance == null) {
            instance = new AdDisplayManager();
        }
        return instance;
    }

    @Override
    protected boolean isBigSlot() {
        return false;
    }

    @Override
    protected void onLoaded(AdCallback callback, String result) {
        if (callback != null) {
            callback.onAdLoaded(result);
        }
    }

    @Override
    protected void onFailed(AdCallback callback, String result) {
        if (callback != null) {
            callback.onAdFailed(result);
        }
    }

    @Override
    protected void onClosed(AdCallback callback) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
