package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvenia.polychrome.bean.poly.ContactInfo;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The older friends screens' contact list (sorted by pinyin): each row under its first letter,
 * with the contact's photo, name and number, whether the contact has opened the service (statu
 * "0"), and, when the list is for choosing, the contact's check box. The alphabet bar jumps to a
 * letter's first row.
 */
public class InviteAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final ArrayList<ContactInfo> contacts;
	private final boolean showCheckBox;

	public InviteAdapter(Context context, ArrayList<ContactInfo> contacts, QuickAlphabeticBar alphaBar, boolean showCheckBox) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		this.showCheckBox = showCheckBox;
		HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
		for (int i = 0; i < contacts.size(); i++) {
			String letter = getSectionLetter(contacts.get(i).getNamePinyin());
			if (!alphaIndexer.containsKey(letter)) {
				alphaIndexer.put(letter, i);
			}
		}
		if (alphaBar != null) {
			alphaBar.setAlphaIndexer(alphaIndexer);
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_list_item, parent, false);
			// the row itself takes the click: its buttons are not focusable and the dial one is not shown
			convertView.findViewById(R.id.contact_dial_checkbox).setVisibility(View.GONE);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.contact_item_checkbox);
			checkBox.setFocusable(false);
			checkBox.setClickable(false);
			checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		}
		ContactInfo contact = contacts.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(contact.contactname);
		((TextView) convertView.findViewById(R.id.number)).setText(contact.contactnum);
		TextView opened = (TextView) convertView.findViewById(R.id.friends_isopen_id);
		opened.setText(R.string.people_tab_already_open);
		opened.setVisibility("0".equals(contact.statu) ? View.VISIBLE : View.GONE);
		((CheckBox) convertView.findViewById(R.id.contact_item_checkbox)).setChecked(contact.getIsCheck());
		String letter = getSectionLetter(contact.getNamePinyin());
		boolean first = position == 0 || !letter.equals(getSectionLetter(contacts.get(position - 1).getNamePinyin()));
		TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
		alpha.setText(letter);
		alpha.setVisibility(first ? View.VISIBLE : View.GONE);
		String photo = contact.getPhotoUri();
		AvatarLoader.loadAvatar(photo != null && photo.startsWith("content") ? "0" : "1", photo,
				(CircularImage) convertView.findViewById(R.id.qcb), context);
		return convertView;
	}

	/** The pinyin's first letter, upper case; "#" when it does not start with a letter. */
	private static String getSectionLetter(String pinyin) {
		if (pinyin == null || pinyin.trim().length() == 0) {
			return "#";
		}
		char first = pinyin.trim().charAt(0);
		return (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z') ? String.valueOf(first).toUpperCase() : "#";
	}
}
