/*
 * Binds a list of team members to rows showing full name, username and an activity dot. Members
 * whose active flag is "0" get a red dot and a visible alert area, and tapping that area reports
 * the row's position to the listener set through setOnViewSelectListener. Rows are inflated from
 * item_team, and each ViewHolder looks up its views once when it is created.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanInterfacesMethods;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    Activity activity;
    ArrayList<DataModel> items;
    CommanInterfacesMethods.OnViewSelect_ClickListener clickListener;

    public TeamAdapter(Activity activity, ArrayList<DataModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public TeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        return new ViewHolder(view);
    }

    public void setOnViewSelectListener(CommanInterfacesMethods.OnViewSelect_ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(TeamAdapter.ViewHolder holder, int position) {
        DataModel model = items.get(position);
        holder.nameText.setText(model.getFname() + " " + model.getLname());
        holder.usernameText.setText(model.getUsername());

        // The flag is compared by calling equals on it, so it must not be null; any value other
        // than "0" counts as active and gets the green dot.
        if (model.getIs_active().equals("0")) {
            holder.activeView.setBackground(activity.getDrawable(R.drawable.red_dot));
            holder.alertLayout.setVisibility(View.VISIBLE);
        } else {
            holder.activeView.setBackground(activity.getDrawable(R.drawable.green_dot));
            holder.alertLayout.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and captures this bind's position. The alert
        // area is visible only for inactive members, so only their taps reach the listener, which
        // has to be set before the first tap.
        holder.alertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onViewSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, usernameText;
        View activeView;
        LinearLayout alertLayout;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
            usernameText = view.findViewById(R.id.tvUsername);
            alertLayout = view.findViewById(R.id.alertLout);
            activeView = view.findViewById(R.id.activeView);
        }
    }
}
