/*
 * Adapts a list of per-app maps to list rows. Each row is either reused or inflated from the given
 * layout, then filled from the map's "icon", "name" and "price" entries.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.itipton.spanishverbs.pro.R;

import java.util.List;
import java.util.Map;

/** Rows of MoreAppsActivity: each app's icon, name and price from its entry map. */
public final class AppListAdapter extends ArrayAdapter<Map<String, Object>> {
    public final int layout;

    public AppListAdapter(int layout, Context context, List apps) {
        super(context, layout, apps);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Inflating with attachToRoot false leaves attaching the
        // new row to the list.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // The icon entry is unboxed to a drawable resource id on the next line, so a missing entry
        // throws a NullPointerException and a non-Integer entry throws a ClassCastException.
        Map<String, Object> app = getItem(position);
        ((ImageView) row.findViewById(R.id.moreapps_icon)).setImageResource((Integer) app.get("icon"));
        ((TextView) row.findViewById(R.id.moreapps_name)).setText((String) app.get("name"));
        ((TextView) row.findViewById(R.id.moreapps_price)).setText((String) app.get("price"));
        return row;
    }
}
