/*
 * Builds the promo dialog in code, with no layout file: a full-screen FrameLayout holding the
 * banner and a close mark pinned to the top end. Every way out (banner tap, close tap, back) goes
 * through dismiss, so the dismiss listener is the single place where the callback fires.
 * linkOpened is instance state that each show resets and that only a successful link launch sets.
 * InterstitialAdManager creates a new launcher for every show, so that flag is never shared
 * between dialogs.
 */
package telrenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellenor.adsdemo.common.AppUrlConfig;

/**
 * The in-house full-screen promo: one of the AppUrlConfig links with its banner image. A tap on
 * the banner opens the link; the close mark or back closes the dialog. The callback runs once the
 * dialog is gone, with "1" when the link was opened and "0" otherwise, and at once with "0" when
 * nothing can be shown (no activity, or no link set).
 */
public class AdDialogLauncher {

    /**
     * Called once the promo is closed, or at once when there is nothing to show.
     */
    public interface DialogCallback {
        void onClosed(String status);
    }

    /**
     * Read by the dismiss listener to choose "1" or "0". It stays false until a banner tap starts
     * an activity.
     */
    private boolean linkOpened;

    /**
     * code is the caller's ad code, used only for logging.
     */
    public void show(final Activity activity, String code, final DialogCallback callback) {
        // The config is looked up only when there is an activity, because the lookup takes the
        // activity as its argument.
        final AdConfig config = activity == null ? null : AppUrlConfig.getAdConfig(activity);
        // A finishing activity cannot host a dialog, so that case ends at once with "0", the same
        // as a missing config.
        if (activity == null || activity.isFinishing() || config == null) {
            Log.d("AdDialogLauncher", "nothing to show for " + code);
            if (callback != null) {
                callback.onClosed("0");
            }
            return;
        }
        // Reset before the dialog exists, so a link opened during an earlier show cannot turn this
        // close into "1".
        linkOpened = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);

        ImageView banner = new ImageView(activity);
        banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        banner.setAdjustViewBounds(true);
        banner.setImageResource(config.getImageRes());
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())));
                    // Set only after startActivity returns. When no app handles the link,
                    // ActivityNotFoundException skips this line and the close reports "0".
                    linkOpened = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Dismiss runs whether or not the link opened, so the callback always follows a
                // banner tap.
                dialog.dismiss();
            }
        });
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        // The close mark is a glyph drawn as text rather than an image resource.
        close.setText("\u2715");
        close.setTextSize(22);
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        dialog.setContentView(root);
        // Cancelable lets the back key dismiss the dialog, and that also reaches the dismiss
        // listener below.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onClosed(linkOpened ? "1" : "0");
                }
            }
        });
        dialog.show();
    }
}
