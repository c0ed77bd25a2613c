/*
 * Fills the MultiSelectDialog list with the seven weekdays, Sunday first, toggles them on tap, and
 * stores the chosen days through PresetSettings.setWeekIntercept. It relies on the titleView,
 * listView, items, adapter, selectedIndex and context inherited from MultiSelectDialog.
 */
package com.melvenia.polychrome.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melvenia.polychrome.model.LabelInfo;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.DialogInterceptSetAdapter;
import com.melvenia.polychrome.util.PresetSettings;

public class WeekRepeatDialog extends MultiSelectDialog {

	public WeekRepeatDialog(Context context) {
		super(context);
	}

	@Override
	public void setupAdapter() {
		titleView.setText(R.string.repeat_date);

		String[] dayNames = { "星期日", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		// Each label is the day index as text, "0" for Sunday through "6" for Saturday, and each
		// value is the day name shown.
		for (int index = 0; index < 7; index++) {
			LabelInfo info = new LabelInfo();
			info.setLabel(index + "");
			info.setValue(dayNames[index]);
			info.setSelected(false);
			items.add(info);
		}

		adapter = new DialogInterceptSetAdapter(context, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void toggleItem(AdapterView<?> parent, View view, int position,
			long id) {
		LabelInfo info = items.get(position);
		if (info.isSelected()) {
			// selectedIndex counts up from -1 with each toggle, so save() does not recount: 6 means all
			// seven days, and -1 (none) makes the sure button refuse.
			selectedIndex--;
			info.setSelected(false);
		} else {
			selectedIndex++;
			info.setSelected(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void save() {
		// All seven days selected are stored as the single value "8" instead of a list.
		if (selectedIndex == 6) {
			PresetSettings.setWeekIntercept(context, "8");
		} else {
			// Otherwise each selected day adds "label,value-", so Monday and Friday give
			// "1,星期一-5,星期五-" with a trailing dash, and no selection gives an empty string.
			StringBuilder sb = new StringBuilder();
			for (LabelInfo info : items) {
				if (info.isSelected()) {
					sb.append(info.getLabel()).append(",")
							.append(info.getValue());
					sb.append("-");
				}
			}
			PresetSettings.setWeekIntercept(context, sb.toString());
		}
	}

}
