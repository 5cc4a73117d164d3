package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Saves a choice of the filter dialog (kind 0 common limit, 1 regularity, 2 verb group). The
 * lists listen to the preferences and reload.
 */
public final class FilterListener implements RadioGroup.OnCheckedChangeListener {
    public final Context context;
    public final byte kind;

    public FilterListener(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == View.NO_ID) return;
        Object tag = group.findViewById(checkedId).getTag();
        FilterSettings settings = FilterSettings.load(context);
        if (kind == 0) {
            settings.commonFilter = (Integer) tag;
        } else if (kind == 1) {
            settings.wordFilter = (WordFilter) tag;
        } else {
            settings.groupFilter = (Integer) tag;
        }
        settings.save(context);
    }
}
