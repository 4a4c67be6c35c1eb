/*
 * Runs result callbacks on the Android main thread. A message with what 1 has its ResultMessage
 * code and data passed to the listener's onResult, and every other message gets the default
 * Handler handling.
 */
package telrenex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {


    private final ResultListener callback;


    public MainThreadHandler(ResultListener callback) {
        // UI thread
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // With a null callback the message is dropped; otherwise obj must hold a
                // ResultMessage or the cast throws.
                if (this.callback != null) {
                    ResultMessage resultMessage = (ResultMessage) message.obj;
                    this.callback.onResult(resultMessage.code, resultMessage.data);
                }
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }


}
