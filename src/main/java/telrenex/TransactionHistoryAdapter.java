/*
 * Shows transaction history entries in a RecyclerView, one row per AllDetailsObjectModel at the
 * same index. getItemViewType gives 0 for every position, so each row is inflated from the history
 * layout and filled in onBindViewHolder. getItemCount is the size of the model list held by the
 * adapter.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflater context and source of the entries label string.
     */
    Activity activity;
    ArrayList<AllDetailsObjectModel> models = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so the adapter reflects whatever that list holds once
     * it is notified of changes.
     */
    public TransactionHistoryAdapter(Activity activity, ArrayList<AllDetailsObjectModel> allDetailsObjectModels) {
        this.activity = activity;
        this.models = allDetailsObjectModels;
    }

    @Override
    public int getItemViewType(int position) {
        // Only history rows are shown; type 1 would be the ad row
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view;
        // Any type other than 1 reaches the default branch, so type 0 gets the history row.
        switch (viewType) {
            default:
                view = layoutInflater.inflate(R.layout.row_transaction_history, parent, false);
                holder = new HistoryViewHolder(view);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.row_ad_show, parent, false);
                holder = new AdViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the holder's own type; only type 0 has a branch that fills views.
        switch (holder.getItemViewType()) {
            case 0:

                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                AllDetailsObjectModel historyDataModel = models.get(position);

                historyViewHolder.titleText.setText(historyDataModel.getName());
                // Date and time both come from history_date, each formatted by its own CommanUtils
                // helper.
                historyViewHolder.dateText.setText(CommanUtils.formatMonthDayOrPlaceholder(historyDataModel.getHistory_date()));
                historyViewHolder.timeText.setText(CommanUtils.formatTime12h(historyDataModel.getHistory_date()));
                historyViewHolder.ticketsText.setText(historyDataModel.getTotalAmount());
                // The label string is joined directly to the ticket count, with no separator added
                // in code.
                historyViewHolder.totalEntriesText.setText(activity.getString(R.string.total_entries_colon__slash_n) + historyDataModel.getTotal_ticket());

                break;
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Caches the five text views of a history row so binding does not repeat the view lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, dateText, timeText, ticketsText, totalEntriesText;

        public HistoryViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            timeText = view.findViewById(R.id.tvTime);
            dateText = view.findViewById(R.id.tvDate);
            ticketsText = view.findViewById(R.id.tvTickets);
            totalEntriesText = view.findViewById(R.id.tvTotalEntries);
        }
    }

    /**
     * Holds the views of the ad row layout; the native ad views are looked up inside
     * mainSelectionView.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout nativeAdsRoot;
        View mainSelectionView;
        NativeAdLayout nativeAdLayout;
        FrameLayout adPlaceholder;

        public AdViewHolder(View itemView) {
            super(itemView);
            nativeAdsRoot = itemView.findViewById(R.id.rlNativeAds);
            mainSelectionView = itemView.findViewById(R.id.llMainSelection);
            nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
            adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        }
    }

}
