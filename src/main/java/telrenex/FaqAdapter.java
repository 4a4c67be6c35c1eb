/*
 * Shows only each FAQ's question text in item_faq rows, inflated with the parent's context.
 * setItems swaps in the caller's list and redraws every row with notifyDataSetChanged. Later edits
 * to that list need another setItems or notify call before they appear. Passing null is allowed
 * and shows no rows.
 */
package telrenex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.FAQsModel;

import java.util.ArrayList;

/**
 * List of the FAQ screen: one row per question. Empty until setItems is called.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    /**
     * Starts as an empty list so that getItemCount returns zero before the first setItems call.
     */
    ArrayList<FAQsModel> items = new ArrayList<>();

    /**
     * Keeps the caller's list by reference and redraws the rows.
     */
    public void setItems(ArrayList<FAQsModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.questionText.setText(items.get(position).getQuestion());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;

        public ViewHolder(View view) {
            super(view);
            questionText = view.findViewById(R.id.tvFaqQuestion);
        }
    }
}
