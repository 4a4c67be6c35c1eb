/*
 * Shows withdraw history entries as rows of amount, wallet address, date and time, with the date
 * and time both taken from the same created date string. Binding only reads the list, so a change
 * the caller makes to the shared list appears once the caller notifies the adapter.
 */
package components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;

import java.util.ArrayList;

/**
 * Rows of the withdraw history (the "Result" array of withdrowHistory): amount ("point", as sent
 * by withdrowPoint), wallet address ("wallet_address") and the request date ("created_date",
 * "yyyy-MM-dd HH:mm:ss" in UTC). The caller's list is kept by reference.
 */
public class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<AllDetailsObjectModel> items;

    public WithdrawHistoryAdapter(Activity activity, ArrayList<AllDetailsObjectModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_withdraw_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllDetailsObjectModel model = items.get(position);
        holder.amountText.setText(CommanUtils.valueOrDefault(model.getPoint(), "0"));
        holder.walletAddressText.setText(CommanUtils.valueOrDefault(model.getWalletAddress(), ""));
        // Empty or "0" dates show the placeholder date and no time.
        holder.dateText.setText(CommanUtils.formatMonthDayOrPlaceholder(model.getCreatedDate()));
        // The date and the time go through separate formatters, so each one handles an unusable
        // date string on its own.
        holder.timeText.setText(CommanUtils.formatTime12h(model.getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives, and no
        // bind happens.
        return items == null ? 0 : items.size();
    }

    /**
     * The four text views are looked up once per row view, so each bind only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView amountText, walletAddressText, dateText, timeText;

        public ViewHolder(View view) {
            super(view);
            amountText = view.findViewById(R.id.tvWithdrawAmount);
            walletAddressText = view.findViewById(R.id.tvWalletAddress);
            dateText = view.findViewById(R.id.tvDate);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}
