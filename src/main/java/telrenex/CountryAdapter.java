/*
 * Feeds CountryModel rows to a Spinner through BaseAdapter. It reuses the row view it is handed
 * and inflates item_country only when none is given. getItemId is just the position, so ids do not
 * stay with a country when the list changes. The list is never copied, so after editing it the
 * caller must call notifyDataSetChanged before the spinner sees the change.
 */
package telrenex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CountryModel;

import java.util.ArrayList;

/**
 * Spinner adapter of the country pickers (sign-up final step, edit profile): one row per country
 * showing its name. The caller's list is kept by reference and may be null (no rows).
 */
public class CountryAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<CountryModel> countries;

    public CountryAdapter(Activity activity, ArrayList<CountryModel> countries) {
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public CountryModel getItem(int position) {
        // Unlike getCount, this reads the list directly. The spinner only asks for positions below
        // getCount, so a null list never reaches this call.
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Used for both the closed spinner and its drop-down list (BaseAdapter's drop-down view falls
     * back to this one).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false);
        }
        TextView nameText = convertView.findViewById(R.id.tvCountryName);
        nameText.setText(getItem(position).getName());
        return convertView;
    }
}
