/*
 * Shows the profile screen's menu as RecyclerView rows and turns a tap into a screen change.
 * onCreateViewHolder inflates row_profile_menu, and onBindViewHolder fills the icon and title from
 * the model at that position and sets a click listener. The listener hands the row's current title
 * to openScreen, which compares it with string resources and starts the matching activity. The
 * activity field is both the context for inflating rows and the one that starts each screen, and
 * the items list is indexed again on every click rather than captured at bind time.
 */
package telrenex;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.AboutUsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ChangePasswordActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.ContactUsActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.EditProfileActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.FaqActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.HowItWorksActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.WebViewActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.ProfileMenuOptionModel;

import java.util.ArrayList;

/**
 * Menu rows of the profile screen (icon and title). A tapped row opens the screen its title names:
 * how it works, about us, the privacy policy page, contact us, FAQ, edit profile or change password.
 * A title that names none of them does nothing.
 */
public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.ViewHolder> {
    /**
     * Context for inflating rows, for getString in openScreen and for startActivity.
     */
    Activity activity;
    /**
     * Kept by reference and indexed again on each tap, so after the caller changes it the adapter
     * must be notified for positions to line up.
     */
    ArrayList<ProfileMenuOptionModel> items;

    public ProfileMenuAdapter(Activity activity, ArrayList<ProfileMenuOptionModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be built for it.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_profile_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProfileMenuOptionModel model = items.get(position);
        holder.iconView.setImageResource(model.getIcon());
        holder.titleText.setText(model.getTitle());
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time instead of using the bind-time one, since rows can
            // move after binding; NO_POSITION means the row is being removed or the data changed
            // without a new layout, so the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                openScreen(items.get(pos).getTitle());
            }
        });
    }

    /**
     * The rows are told apart by their titles, which ProfileFragment takes from the same string
     * resources.
     */
    private void openScreen(String title) {
        Intent intent = null;
        // Checked in this order and the first equal title wins, so two resources with the same
        // text would always open the earlier screen.
        if (title.equals(activity.getString(R.string.how_it_works))) {
            intent = new Intent(activity, HowItWorksActivity.class);
        } else if (title.equals(activity.getString(R.string.about_our_project))) {
            intent = new Intent(activity, AboutUsActivity.class);
        } else if (title.equals(activity.getString(R.string.privacy_policy))) {
            // WebViewActivity picks the page from the "type" extra, as AboutUsActivity opens it.
            intent = new Intent(activity, WebViewActivity.class).putExtra("type", activity.getString(R.string.privacy_policy));
        } else if (title.equals(activity.getString(R.string.contact_us))) {
            intent = new Intent(activity, ContactUsActivity.class);
        } else if (title.equals(activity.getString(R.string.faq))) {
            intent = new Intent(activity, FaqActivity.class);
        } else if (title.equals(activity.getString(R.string.edit_profile))) {
            intent = new Intent(activity, EditProfileActivity.class);
        } else if (title.equals(activity.getString(R.string.change_password))) {
            intent = new Intent(activity, ChangePasswordActivity.class);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ivIcon);
            titleText = view.findViewById(R.id.tvTitle);
        }
    }
}
