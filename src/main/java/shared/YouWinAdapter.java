/*
 * Binds each contest win in the caller's list to a row_you_win_history row, and turns the claim
 * control into either a disabled "claimed" label or a live button. Each bind reads the model
 * again, so a holder recycled from a claimed win to an unclaimed one gets its text, enabled state,
 * alpha and click listener set afresh. Taps reach the ClaimListener with the holder's current
 * adapter position. The adapter never changes a win's claim state itself.
 */
package shared;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;

import java.util.ArrayList;

/**
 * Rows of the user's contest wins (winContestList): contest image and title, win amount and date.
 * A win whose is_claim is "1" shows as claimed; any other win shows a claim button that reports
 * the row to the ClaimListener. The caller's list is kept by reference, so the caller marks a
 * claimed row in that list and notifies the adapter.
 */
public class YouWinAdapter extends RecyclerView.Adapter<YouWinAdapter.ViewHolder> {
    Activity activity;
    ArrayList<AllDetailsObjectModel> items;
    /**
     * Optional; while it is null, claim taps are ignored.
     */
    ClaimListener claimListener;

    public interface ClaimListener {
        void onClaimClicked(int position, AllDetailsObjectModel item);
    }

    public YouWinAdapter(Activity activity, ArrayList<AllDetailsObjectModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setClaimListener(ClaimListener claimListener) {
        this.claimListener = claimListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_you_win_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllDetailsObjectModel model = items.get(position);
        Glide.with(activity).load(model.getImage()).placeholder(R.drawable.ic_launcher).into(holder.image);
        holder.titleText.setText(CommanUtils.valueOrDefault(model.getTitle(), CommanUtils.valueOrDefault(model.getName(), "")));
        holder.winAmountText.setText(CommanUtils.valueOrDefault(model.getWinAmount(), "0"));
        holder.dateText.setText(CommanUtils.formatMonthDayOrPlaceholder(model.getCreatedAt()));

        // Only the exact string "1" counts as claimed, so null, "0" or any other value leaves the
        // button active.
        boolean claimed = "1".equals(model.getIs_claim());
        holder.claimButton.setText(activity.getString(claimed ? R.string.claimed : R.string.claim));
        holder.claimButton.setEnabled(!claimed);
        holder.claimButton.setAlpha(claimed ? 0.5f : 1f);
        // Claimed rows get a null listener because a recycled holder would otherwise keep the
        // closure bound for an earlier, unclaimed win.
        holder.claimButton.setOnClickListener(claimed ? null : view -> {
            // The position is read at tap time because rows may have moved since binding.
            // NO_POSITION means the row is being removed or is not laid out yet, and the tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && claimListener != null)
                claimListener.onClaimClicked(pos, items.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText, winAmountText, dateText, claimButton;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivImage);
            titleText = view.findViewById(R.id.tvTitle);
            winAmountText = view.findViewById(R.id.tvWinAmount);
            dateText = view.findViewById(R.id.tvDate);
            claimButton = view.findViewById(R.id.tvClaim);
        }
    }
}
