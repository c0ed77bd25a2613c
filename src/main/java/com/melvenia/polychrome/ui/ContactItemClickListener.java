package com.melvenia.polychrome.ui;

/** A contact of PolyChromeFriendsActivity opens its detail, as in the list (ListItemClickListener). */
class ContactItemClickListener extends ListItemClickListener {

	ContactItemClickListener(PolyChromeFriendsActivity activity) {
		super(activity);
	}
}
