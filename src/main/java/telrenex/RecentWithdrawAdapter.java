/*
 * Binds each WithdrawRecentModel of a list to a row_recent_withdraw view holding three text views.
 * onBindViewHolder fills amount, wallet address and date through CommanUtils helpers, passing "0"
 * and "" as the second argument of valueOrDefault for amount and address. getItemCount treats a
 * null list as empty, and rows have no click handling.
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
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.WithdrawRecentModel;

import java.util.ArrayList;

/**
 * Horizontal strip of recent withdrawals on the withdraw screen: amount, wallet address and date of
 * each "recentWithdrow" row. The caller's list is kept by reference.
 */
public class RecentWithdrawAdapter extends RecyclerView.Adapter<RecentWithdrawAdapter.ViewHolder> {
    Activity activity;
    ArrayList<WithdrawRecentModel> items;

    public RecentWithdrawAdapter(Activity activity, ArrayList<WithdrawRecentModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_recent_withdraw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawRecentModel model = items.get(position);
        holder.amountText.setText(CommanUtils.valueOrDefault(model.getWithdrow(), "0"));
        holder.walletAddressText.setText(CommanUtils.valueOrDefault(model.getWalletAddress(), ""));
        holder.dateText.setText(CommanUtils.formatMonthDayOrPlaceholder(model.getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so items.get in onBindViewHolder is only reached with a
        // list.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does no findViewById calls.
         */
        TextView amountText, walletAddressText, dateText;

        public ViewHolder(View view) {
            super(view);
            amountText = view.findViewById(R.id.tvWithdrawAmount);
            walletAddressText = view.findViewById(R.id.tvWalletAddress);
            dateText = view.findViewById(R.id.tvDate);
        }
    }
}
