/*
 * Binds every list entry to the same grid card layout, with no ad rows, setting text through
 * CommanUtils fallbacks and toggling the purchase tag. Clicks go to the listener set through
 * setPlanClickListener, which may be unset, with the holder's position at tap time.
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
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import java.util.ArrayList;

/**
 * Plan cards of the home screen grid (the stored free plan first, then the server plans): name,
 * price, speed, and an active or pending tag for a bought plan. A tapped card is reported to the
 * PlanClickListener with its position in the caller's list.
 */
public class PlanGridAdapter extends RecyclerView.Adapter<PlanGridAdapter.ViewHolder> {
    Activity activity;
    ArrayList<DataModel> plans;
    PlanClickListener planClickListener;

    public interface PlanClickListener {
        void onPlanClick(int position, DataModel model);
    }

    public PlanGridAdapter(Activity activity, ArrayList<DataModel> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    public void setPlanClickListener(PlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_plan_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each position must exist in the shared list, so the caller notifies the adapter after
        // every change.
        DataModel plan = plans.get(position);
        holder.nameText.setText(CommanUtils.valueOrDefault(plan.getPlanName(), ""));
        // The second argument is the fallback passed to valueOrDefault: "" for the name and "0"
        // before the currency suffix and the speed unit.
        holder.priceText.setText(CommanUtils.valueOrDefault(plan.getPlanPrice(), "0") + ConstantsClass.currencySuffix);
        holder.speedText.setText(CommanUtils.valueOrDefault(plan.getGhPerSecond(), "0") + activity.getString(R.string.space_gh_per_second));

        // "1" is the running plan and "2" a crypto payment not yet confirmed.
        if ("1".equals(plan.getIsPurchase())) {
            holder.activeTagText.setText(activity.getString(R.string.active_plan));
            holder.activeTagText.setVisibility(View.VISIBLE);
        } else if ("2".equals(plan.getIsPurchase())) {
            holder.activeTagText.setText(activity.getString(R.string.pending));
            holder.activeTagText.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled card may still show an earlier plan's tag.
            holder.activeTagText.setVisibility(View.GONE);
        }

        // Replaced on every bind so the listener always reads the current list.
        holder.itemView.setOnClickListener(view -> {
            // Taken at tap time, not from position, so a card that moved still reports its current
            // plan; NO_POSITION taps are dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && planClickListener != null)
                planClickListener.onPlanClick(pos, plans.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return plans == null ? 0 : plans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText, speedText, activeTagText;

        /**
         * The four text views are looked up once per card and reused on every rebind.
         */
        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvPlanName);
            priceText = view.findViewById(R.id.tvPlanPrice);
            speedText = view.findViewById(R.id.tvPlanSpeed);
            activeTagText = view.findViewById(R.id.tvActiveTag);
        }
    }
}
