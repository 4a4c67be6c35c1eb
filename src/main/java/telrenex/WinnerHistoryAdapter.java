/*
 * Shows contest winner history in a RecyclerView, one row per element of the list given to the
 * constructor. Each row shows the name, a date and a time both formatted from createdAt, and the
 * win amount. getItemViewType returns 0 for every position, so onCreateViewHolder always takes the
 * winner-layout branch and onBindViewHolder always binds a WinnerViewHolder; the ad layout and
 * AdViewHolder are used only for view type 1.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;

import java.util.ArrayList;

public class WinnerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes the caller makes to it appear after the adapter is notified.
     */
    ArrayList<AllDetailsObjectModel> items = new ArrayList<>();

    public WinnerHistoryAdapter(Activity activity, ArrayList<AllDetailsObjectModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 1) {
            View rowView = inflater.inflate(R.layout.row_ad_show, parent, false);
            return new AdViewHolder(rowView);
        } else {
            View rowView = inflater.inflate(R.layout.row_contest_winner_history_dynamic, parent, false);
            return new WinnerViewHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only type 0 rows are bound; a type 1 ad row would stay as inflated.
        if (holder.getItemViewType() == 0) {
            WinnerViewHolder winnerView = (WinnerViewHolder) holder;
            AllDetailsObjectModel current = items.get(position);

            winnerView.titleText.setText(current.getName());
            // Date and time come from the same createdAt value through two different formatters.
            winnerView.dateText.setText(CommanUtils.formatIsoDate(current.getCreatedAt()));
            winnerView.timeText.setText(CommanUtils.formatIsoTime(current.getCreatedAt()));
            winnerView.satoshiText.setText(current.getWinAmount());

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class WinnerViewHolder extends RecyclerView.ViewHolder {


        TextView dateText;
        TextView timeText;
        TextView satoshiText;
        TextView titleText;


        public WinnerViewHolder(@NonNull View itemView) {
            super(itemView);


            // findViewById returns null when an id is missing from
            // row_contest_winner_history_dynamic, and binding a row would then throw.
            dateText = itemView.findViewById(R.id.tvDate);

            timeText = itemView.findViewById(R.id.tvTime);
            satoshiText = itemView.findViewById(R.id.tvSatoshi);
            titleText = itemView.findViewById(R.id.tvTitle);


        }
    }

}
