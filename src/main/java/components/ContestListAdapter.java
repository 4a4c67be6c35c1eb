/*
 * Binds contest rows and ad rows and keeps a live countdown on each contest. The constructor turns
 * every contest's remaining seconds into an absolute elapsed-realtime end in endTimes, indexed by
 * position, so a row rebound after scrolling resumes its countdown instead of restarting it.
 * onBindViewHolder fills the row and calls startCountdown, which swaps the holder's CountDownTimer
 * and records it in runningTimers; recycling and detaching cancel those timers. Every expiry path
 * ends in requestRetry, which posts onRetry to the main thread at most once per adapter.
 */
package components;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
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
import java.util.HashSet;
import java.util.Set;

import telrenex.PlanAdapter;

/**
 * Active contests with the one ad row the caller inserts (is_advertise). Each contest shows its
 * image, title, ticket price, win amount, joins and a countdown of its remaining time.
 * <p>
 * The remaining time is the contest's "remaining_second" (whole seconds), counted from the moment
 * this adapter is built (the list load).
 * A tap hands the remaining millis on as a one-element array. When a contest that was running at
 * load time reaches its end, onRetry is raised once so that the caller reloads the list.
 */
public class ContestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTEST = 0;
    private static final int TYPE_AD = 1;

    Activity activity;
    ArrayList<AllDetailsObjectModel> items;
    OnItemActionListener onItemActionListener;
    /**
     * Elapsed-realtime end of each row's countdown, or 0 when the row has no running countdown.
     */
    private final long[] endTimes;
    /**
     * Holds timers that have started and have not yet finished or been cancelled, so
     * onDetachedFromRecyclerView can cancel the ones still ticking.
     */
    private final Set<CountDownTimer> runningTimers = new HashSet<>();
    /**
     * Set on the first expiry and never cleared, so later expiries on this adapter raise nothing.
     */
    private boolean retryRequested = false;

    public interface OnItemActionListener {
        void onRetry(int position, AllDetailsObjectModel item);

        void onItemClick(int position, AllDetailsObjectModel item, long[] myPendingMillisUntilFinished);
    }

    public ContestListAdapter(Activity activity, ArrayList<AllDetailsObjectModel> items) {
        this.activity = activity;
        this.items = items;
        // One clock reading serves every row, so all countdowns start from the same moment;
        // elapsedRealtime is unaffected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // The array is sized once from the list and never resized, so its positions stay valid
        // only while the list keeps this length.
        endTimes = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            long remaining = 0;
            // Ad rows are not parsed and keep 0, so they never run a countdown.
            if (!items.get(i).isIs_advertise()) {
                try {
                    // For example, "90" parses to 90.0 and gives 90000 ms; the cast truncates, so
                    // "0.0004" gives 0 and counts as no countdown.
                    remaining = (long) (Double.parseDouble(CommanUtils.normalizeDecimalComma(items.get(i).getRemainingSecond()).trim()) * 1000);
                } catch (Exception e) {
                    // A missing or non-numeric value leaves the row without a countdown.
                    remaining = 0;
                }
            }
            // A remaining time of zero or less stores the same 0 as a missing value, so a contest
            // already over at load shows zero and never requests a retry.
            endTimes[i] = remaining > 0 ? now + remaining : 0;
        }
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isIs_advertise() ? TYPE_AD : TYPE_CONTEST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_AD) {
            return new PlanAdapter.AdViewHolder(inflater.inflate(R.layout.row_ad_show, parent, false));
        }
        return new ContestViewHolder(inflater.inflate(R.layout.row_contest_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows reload their ad on every bind and get no click listener or timer.
        if (holder instanceof PlanAdapter.AdViewHolder) {
            ((PlanAdapter.AdViewHolder) holder).loadAd(activity);
            return;
        }
        ContestViewHolder contestHolder = (ContestViewHolder) holder;
        AllDetailsObjectModel contest = items.get(position);
        Glide.with(activity).load(contest.getImage()).placeholder(R.drawable.ic_launcher).into(contestHolder.image);
        contestHolder.titleText.setText(contest.getTitle());
        contestHolder.priceText.setText(CommanUtils.valueOrDefault(contest.getPrice(), "0"));
        contestHolder.winAmountText.setText(CommanUtils.valueOrDefault(contest.getWinAmount(), "0"));
        contestHolder.joinsText.setText(CommanUtils.valueOrDefault(contest.getUser_joins(), "0") + activity.getString(R.string._joins));

        contestHolder.itemView.setOnClickListener(view -> {
            // The position is read at click time, so it reflects moves since the bind;
            // NO_POSITION, seen while a layout update is pending, is ignored.
            int pos = contestHolder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemActionListener != null)
                onItemActionListener.onItemClick(pos, items.get(pos), new long[]{remainingMillis(pos)});
        });

        startCountdown(contestHolder, position);
    }

    /**
     * With an end of 100000 and now at 40000, the result is 60000; once now passes the end, the
     * result stays 0. An end of 0 returns 0 without reading the clock.
     */
    private long remainingMillis(int position) {
        if (endTimes[position] == 0) return 0;
        return Math.max(0, endTimes[position] - SystemClock.elapsedRealtime());
    }

    private void startCountdown(ContestViewHolder holder, int position) {
        // A reused holder may still carry its previous row's timer; without the cancel, two timers
        // would write to the same text view, and the old one could raise a retry for its old
        // position.
        stopCountdown(holder);
        long remaining = remainingMillis(position);
        // The text is set before any timer exists, so rows without a countdown, and rows already
        // expired, still show a value.
        holder.timerText.setText(CommanUtils.formatDuration(activity, "" + remaining));
        if (endTimes[position] == 0) return;
        // A countdown that ran out while its row was off screen has no timer left to finish, so
        // the retry is requested here instead.
        if (remaining <= 0) {
            requestRetry(position);
            return;
        }
        holder.timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.timerText.setText(CommanUtils.formatDuration(activity, "" + millisUntilFinished));
            }

            @Override
            public void onFinish() {
                runningTimers.remove(this);
                holder.timerText.setText(CommanUtils.formatDuration(activity, "0"));
                requestRetry(position);
            }
        }.start();
        runningTimers.add(holder.timer);
    }

    private void stopCountdown(ContestViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
            runningTimers.remove(holder.timer);
            holder.timer = null;
        }
    }

    /**
     * Posted, because the caller detaches this adapter, which RecyclerView refuses during a bind.
     */
    private void requestRetry(int position) {
        if (retryRequested) return;
        retryRequested = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // The activity may be closing by the time the post runs, in which case the retry is
            // dropped; items.get uses the position captured when the retry was requested.
            if (onItemActionListener != null && !activity.isFinishing())
                onItemActionListener.onRetry(position, items.get(position));
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ContestViewHolder) stopCountdown((ContestViewHolder) holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels the timers of rows still bound when the adapter leaves the list, since recycling
        // alone would not reach them.
        for (CountDownTimer timer : runningTimers) timer.cancel();
        runningTimers.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * timer belongs to whichever row this holder last bound; startCountdown sets it and
     * stopCountdown clears it.
     */
    public static class ContestViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText, priceText, winAmountText, joinsText, timerText;
        CountDownTimer timer;

        public ContestViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivImage);
            titleText = view.findViewById(R.id.tvTitle);
            priceText = view.findViewById(R.id.tvPrice);
            winAmountText = view.findViewById(R.id.tvWinAmount);
            joinsText = view.findViewById(R.id.tvJoins);
            timerText = view.findViewById(R.id.tvTimer);
        }
    }
}
