package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * GalleryActivity's category menu: closes the menu, shows the type tab and loads the chosen
 * category's first page in place of the last category's items.
 */
class TypeMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final GalleryActivity activity;

	TypeMenuItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id >= 0 && id < activity.categories.size()) {
			showType(activity, activity.categories.get((int) id).getCategoryId());
		}
	}

	/** Shows the type tab with the given category's items ("" for all), from its first page. */
	static void showType(GalleryActivity a, String typeId) {
		a.currentTypeId = typeId;
		a.typeProfiles = new java.util.ArrayList<com.melvenia.control.bean.CRSProfile>();
		a.typeListAdapter = null;
		a.typeGridAdapter = null;
		a.typeListView.resetParam();
		a.typeGridView.resetParam();
		a.typeListView.setAdapter(null);
		a.typeGridView.setAdapter(null);
		a.typeRefreshLayout.setVisibility(View.GONE);
		a.switchTab(R.id.gallery_type_layout);
		a.showTypeBar();
		a.loadTypeProfiles(0, a.pageSize, typeId);
	}
}
