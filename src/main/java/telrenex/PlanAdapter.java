/*
 * Picks a row type per position from the plan id, inflates either the plan row or the ad row, and
 * binds plans from the shared list while the ad holder starts its own native ad request. The ad
 * holder calls AdDialogManager's loadNativeAd, then its showNativeAd from the load callback, and
 * toggles its llMainSelection container from the results. Click handling reads the holder's
 * position at tap time, so a list that moved since binding still reports the right plan.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdvertiseResolver;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import java.util.ArrayList;

/**
 * Upgrade plans of PlanActivity: name, price, speed, contract days and the popular, active or
 * pending tag of each plan. The blank DataModel the caller inserts (no plan_id) is the ad row and
 * shows a native ad instead. A tapped plan is reported to the PlanClickListener with its position
 * in the caller's list.
 */
public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType; RecyclerView only reuses a holder for a row of the
     * same type.
     */
    private static final int TYPE_PLAN = 0;
    private static final int TYPE_AD = 1;

    Activity activity;
    ArrayList<DataModel> plans;
    PlanClickListener planClickListener;

    public interface PlanClickListener {
        void onPlanSelected(int position, DataModel plan);
    }

    public PlanAdapter(Activity activity, ArrayList<DataModel> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    public void setPlanClickListener(PlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null plan id marks the ad row; any other row, even one with empty fields, is a plan.
        return plans.get(position).getPlanId() == null ? TYPE_AD : TYPE_PLAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.row_ad_show, parent, false));
        }
        return new PlanViewHolder(inflater.inflate(R.layout.row_upgrade_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed in onCreateViewHolder by the view type, picks the branch here.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).loadAd(activity);
            return;
        }
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        DataModel plan = plans.get(position);
        planHolder.nameText.setText(CommanUtils.valueOrDefault(plan.getPlanName(), ""));
        // The second argument is the fallback passed to valueOrDefault: "" for the name and "0"
        // for price, speed and contract days.
        planHolder.priceText.setText(CommanUtils.valueOrDefault(plan.getPlanPrice(), "0") + ConstantsClass.currencySuffix);
        planHolder.speedText.setText(CommanUtils.valueOrDefault(plan.getGhPerSecond(), "0") + activity.getString(R.string.space_gh_per_second));
        planHolder.contractText.setText(CommanUtils.valueOrDefault(plan.getPlanTime(), "0") + activity.getString(R.string.space_days));
        // Only the exact string "1" shows the popular tag; any other value, null included, hides
        // it.
        planHolder.popularText.setVisibility("1".equals(plan.getIsPopular()) ? View.VISIBLE : View.GONE);

        // "1" is the running plan and "2" a crypto payment not yet confirmed.
        if ("1".equals(plan.getIsPurchase())) {
            planHolder.activeTagText.setText(activity.getString(R.string.active_plan));
            planHolder.activeTagText.setVisibility(View.VISIBLE);
        } else if ("2".equals(plan.getIsPurchase())) {
            planHolder.activeTagText.setText(activity.getString(R.string.pending));
            planHolder.activeTagText.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled holder may still show the tag of an earlier
            // plan.
            planHolder.activeTagText.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the holder's earlier row.
        planHolder.itemView.setOnClickListener(view -> {
            // Read at tap time instead of capturing position, since rows can move after binding; a
            // NO_POSITION tap is dropped.
            int pos = planHolder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && planClickListener != null)
                planClickListener.onPlanSelected(pos, plans.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return plans == null ? 0 : plans.size();
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText, speedText, contractText, popularText, activeTagText;

        public PlanViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvPlanName);
            priceText = view.findViewById(R.id.tvPlanPrice);
            speedText = view.findViewById(R.id.tvPlanSpeed);
            contractText = view.findViewById(R.id.tvPlanContract);
            popularText = view.findViewById(R.id.tvPopular);
            activeTagText = view.findViewById(R.id.tvActiveTag);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        View mainSelectionView;
        NativeAdLayout nativeAdLayout;
        FrameLayout adPlaceholder;
        /**
         * Set on the first loadAd and never reset, so a rebound ad row keeps whatever state its
         * container already has.
         */
        boolean adRequested = false;

        public AdViewHolder(View itemView) {
            super(itemView);
            mainSelectionView = itemView.findViewById(R.id.llMainSelection);
            // Both containers are searched inside llMainSelection, so row_ad_show must nest them
            // in it.
            nativeAdLayout = mainSelectionView.findViewById(R.id.native_ad_container);
            adPlaceholder = mainSelectionView.findViewById(R.id.fl_adplaceholder);
        }

        /**
         * The ad row shows the big native ad (AdDialogManager) in its llMainSelection container, which
         * stays hidden until the ad is shown and is hidden again on failure or close. The ad is
         * requested once per row view, not again on each rebind.
         */
        public void loadAd(Activity activity) {
            if (adRequested) return;
            adRequested = true;
            // Hidden first so an empty slot takes no space while the request runs.
            mainSelectionView.setVisibility(View.GONE);
            // The same slot code resolves the network and id and keys both load and show, so the
            // show finds the ad this load stored.
            final int slot = ConstantsClass.nativeAdType;
            AdvertiseDataModelClass admc = AdvertiseResolver.resolveAdvertiseForType(slot);
            // With no account type or id the row stays hidden and nothing is requested.
            if (admc.getAccountType() != null && admc.getId() != null) {
                AdDialogManager.getInstance().loadNativeAd(activity, admc.getAccountType(), admc.getId(), new AdDialogManager.AdDialogListener() {
                    @Override
                    public void onAdLoaded(String result) {
                        // The show runs only after the load reports success, with the same account
                        // type and slot.
                        AdDialogManager.getInstance().showNativeAd(activity, admc.getAccountType(), slot, new AdDialogManager.AdDialogListener() {
                            @Override
                            public void onAdLoaded(String result) {
                                // The container appears only once the ad is in the view.
                                mainSelectionView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFailed(String result) {
                                mainSelectionView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdClosed() {
                                // After a close the row stays hidden, as adRequested blocks a new
                                // request on rebind.
                                mainSelectionView.setVisibility(View.GONE);
                            }
                        }, nativeAdLayout, adPlaceholder, ConstantsClass.zeroCode, 2);
                    }

                    @Override
                    public void onAdFailed(String result) {
                        // A failed load hides the row and no show is attempted.
                        mainSelectionView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClosed() {
                        mainSelectionView.setVisibility(View.GONE);
                    }
                }, slot, nativeAdLayout, adPlaceholder, ConstantsClass.zeroCode, 2);
            }
        }
    }
}
