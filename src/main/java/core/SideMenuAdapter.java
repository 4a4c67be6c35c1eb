/*
 * Feeds a ListView of side menu rows and reuses row views through a ViewHolder kept in each view's
 * tag. getView writes the icon, title and activated state from the model on every call, so a
 * reused view never keeps the state of the row it showed before.
 */
package core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.SideMenuModel;

import java.util.ArrayList;

/**
 * Rows of MainActivity's side menu: icon and title of each SideMenuModel. The row of the current
 * section (the model marked clickable) is shown activated; the row layout's selector draws the
 * highlight. The caller's list is kept by reference, so MainActivity marks a row and calls
 * notifyDataSetChanged.
 */
public class SideMenuAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<SideMenuModel> items;

    public SideMenuAdapter(Activity activity, ArrayList<SideMenuModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty menu instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public SideMenuModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list is reordered or changes length.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row gets a holder; a reused convertView already carries the one set in its
        // tag here.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_side_menu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SideMenuModel model = items.get(position);
        holder.iconView.setImageResource(model.getSideMenuImage());
        holder.titleText.setText(model.getSideMenuTitle());
        // Activated rather than selected: ListView resets the selected state of its rows, but leaves
        // the activated state alone while no choice mode is set. It reaches the icon and title too.
        convertView.setActivated(model.isClickable());
        return convertView;
    }

    /**
     * Holds the icon and title views, found once per inflated row.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView titleText;

        ViewHolder(View view) {
            iconView = view.findViewById(R.id.ivMenuIcon);
            titleText = view.findViewById(R.id.tvMenuTitle);
        }
    }
}
