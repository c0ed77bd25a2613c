package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * The older screens' posters. Built with the screen as its last argument, a row holds three
 * posters (the poster grids); built with the edit and rank flags, a row holds one poster (the lists
 * that page by items), and the edit mode shows each profile's check flag. A poster click reaches
 * the list's item click listener with the profile's index as its id, as a one-poster row's own
 * click does.
 */
public class CrsGridAdapter extends BaseAdapter {

	private static final int[] CELLS = { R.id.crs_cell_one, R.id.crs_cell_two, R.id.crs_cell_three };

	ArrayList<CRSProfile> profiles;
	private final Activity activity;
	private final Boolean editMode;
	private final Boolean showRank;
	private final int columns;
	private final DownLoadImage imageLoader;

	public CrsGridAdapter(Activity activity, ArrayList<CRSProfile> profiles, Boolean editMode, Boolean showRank) {
		this(activity, profiles, editMode, showRank, 1);
	}

	public CrsGridAdapter(Activity activity, ArrayList<CRSProfile> profiles, Boolean showRank, Activity screen) {
		this(screen, profiles, false, showRank, CELLS.length);
	}

	private CrsGridAdapter(Activity activity, ArrayList<CRSProfile> profiles, Boolean editMode, Boolean showRank,
			int columns) {
		this.activity = activity;
		this.profiles = profiles;
		this.editMode = editMode;
		this.showRank = showRank;
		this.columns = columns;
		imageLoader = new DownLoadImage(activity.getApplicationContext(), this,
				activity.getResources().getDrawable(R.drawable.default_avatar2));
	}

	/**
	 * Appends a batch to the list given at construction, which screens share with their other
	 * adapters, and redraws.
	 */
	public void setData(ArrayList<CRSProfile> batch) {
		if (batch != null && batch != profiles) {
			profiles.addAll(batch);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (profiles.size() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int position) {
		return profiles.get(position * columns);
	}

	@Override
	public long getItemId(int position) {
		return position * columns;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.crs_grid_row, parent, false);
		}
		for (int c = 0; c < CELLS.length; c++) {
			View cell = convertView.findViewById(CELLS[c]);
			final int index = position * columns + c;
			if (c >= columns) {
				cell.setVisibility(View.GONE);
				continue;
			}
			// A short last row keeps the room of its empty cells.
			if (index >= profiles.size()) {
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			cell.setVisibility(View.VISIBLE);
			CRSProfile profile = profiles.get(index);
			TextView name = (TextView) cell.findViewById(R.id.crs_cell_name);
			name.setText(showRank && index < 15 ? (index + 1) + ". " + profile.getCrsName() : profile.getCrsName());
			CheckBox check = (CheckBox) cell.findViewById(R.id.crs_cell_check);
			check.setVisibility(editMode ? View.VISIBLE : View.GONE);
			check.setChecked(profile.isCheck());
			String url = profile.getPosterUrl() != null && !profile.getPosterUrl().equals("")
					? profile.getPosterUrl() : profile.getThumbUrl();
			if (url != null && !url.equals("")) {
				imageLoader.setImgBackgroundDrawable((ImageView) cell.findViewById(R.id.crs_cell_poster), url, index);
			}
			if (columns > 1) {
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ListView list = (ListView) parent;
						AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
						if (listener != null) {
							listener.onItemClick(list, v, position + list.getHeaderViewsCount(), index);
						}
					}
				});
			}
		}
		return convertView;
	}
}
