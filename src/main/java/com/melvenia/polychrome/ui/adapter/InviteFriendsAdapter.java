package com.melvenia.polychrome.ui.adapter;

import android.content.Context;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.util.ArrayList;

/** InviteFriendsActivity's contact lists: the older friends screens' list (InviteAdapter). */
public class InviteFriendsAdapter extends InviteAdapter {

	public InviteFriendsAdapter(Context context, ArrayList<ContactInfo> contacts, QuickAlphabeticBar alphaBar,
			boolean showCheckBox) {
		super(context, contacts, alphaBar, showCheckBox);
	}
}
