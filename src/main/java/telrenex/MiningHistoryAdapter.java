/*
 * Binds each DataModel of the list to a row inflated from row_mining_history, formatting its
 * fields through CommanUtils helpers; the view holder looks up the four text views once so
 * rebinding only sets text.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import java.util.ArrayList;

/**
 * Rows of the mining history screen, one per finished mining session of "getHistoryList": title,
 * mined amount, and the date and time of the "datetime" value ("yyyy-MM-dd HH:mm:ss" UTC, shown in
 * device time). The caller's list is kept by reference.
 */
public class MiningHistoryAdapter extends RecyclerView.Adapter<MiningHistoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<DataModel> items;

    public MiningHistoryAdapter(Activity activity, ArrayList<DataModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_mining_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Because the list is shared, the caller must notify the adapter after changing it, or
        // position may point past its end.
        DataModel model = items.get(position);
        holder.titleText.setText(CommanUtils.valueOrDefault(model.getTitle(), ""));
        holder.pointText.setText(CommanUtils.normalizeDecimalComma(model.getPoint()));
        // Date and time text both come from the one datetime value.
        holder.dateText.setText(CommanUtils.formatMonthDayOrPlaceholder(model.getDatetime()));
        holder.timeText.setText(CommanUtils.formatTime12h(model.getDatetime()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, pointText, dateText, timeText;

        /**
         * Looks up the views once per holder so rebinding does not search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            pointText = view.findViewById(R.id.tvPoint);
            dateText = view.findViewById(R.id.tvDate);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
