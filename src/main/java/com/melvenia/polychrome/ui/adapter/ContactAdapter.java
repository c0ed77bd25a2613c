/*
 * Lists contacts with avatar, number, address, open-status label and per-letter section headers,
 * and gives each row a detail-screen click and a dial button. initAlphaIndex maps each first
 * pinyin letter to its first row and hands that map to the QuickAlphabeticBar so the side bar can
 * jump to it. getView shows a header on a row whose letter differs from the row above, so headers
 * stay contiguous only when contacts arrive sorted by pinyin. After the contact list changes,
 * initAlphaIndex must be called again to keep the side bar in step.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.polychrome.ui.ContactDetailActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactAdapter extends BaseAdapter {
	private Context appContext;
	private LayoutInflater inflater;
	private ArrayList<ContactInfo> contacts;
	/**
	 * Sorted distinct section letters from the last initAlphaIndex run.
	 */
	private String[] sectionLetters;
	/**
	 * Section letter to position of the first contact with that letter; the same map object is
	 * shared with alphaBar.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private Boolean showCheckBox = false;
	QuickAlphabeticBar alphaBar;

	/**
	 * The application context is kept for resources and starting activities, so rows do not hold
	 * the caller's context.
	 */
	public ContactAdapter(Context context, ArrayList<ContactInfo> contacts,QuickAlphabeticBar alphaBar,Boolean showCheckBox) {
		appContext = context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		this.alphaIndexer = new HashMap<String, Integer>();
		this.showCheckBox = showCheckBox;
		this.alphaBar=alphaBar;
		initAlphaIndex();
	}

	/**
	 * Only the first row for each letter is stored. Example: letters Z, A, A, B give A→1, B→3,
	 * Z→0, and sectionLetters becomes {"A","B","Z"}.
	 */
	public void initAlphaIndex() {
		alphaIndexer.clear();
		sectionLetters = new String[contacts.size()];

		String currentLetter = "";

		for (int i = 0, size = contacts.size(); i < size; i++) {
			ContactInfo contact = contacts.get(i);
			String letter = getSectionLetter(contact.getNamePinyin());
			currentLetter = letter;
			if (!alphaIndexer.containsKey(currentLetter)) {
				alphaIndexer.put(currentLetter, i);
			}
		}
		Set<String> keySet = alphaIndexer.keySet();
		ArrayList keyList = new ArrayList(keySet);
		Collections.sort(keyList);
		sectionLetters = new String[keyList.size()];
		keyList.toArray(sectionLetters);
		alphaBar.setAlphaIndexer(alphaIndexer);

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
		ContactHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_list_item, null);
			holder = new ContactHolder();
			holder.avatar = (CircularImage) convertView.findViewById(R.id.qcb);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.friend_list_item);
			holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.isOpenView = (TextView) convertView.findViewById(R.id.friends_isopen_id);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_item_checkbox);
			holder.addressView=(TextView) convertView.findViewById(R.id.address);
			holder.alphaLayout = (LinearLayout) convertView.findViewById(R.id.alpha_ly);
			holder.dialButton=(Button) convertView.findViewById(R.id.contact_dial_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}
		final ContactInfo contactInfo = contacts.get(position);
		String contactname = contactInfo.contactname;
		String contactnum = contactInfo.contactnum;
		holder.nameView.setText(contactname);
		holder.numberView.setText(contactnum);
		holder.addressView.setText(contactInfo.getContactAddress(appContext));
		// When showCheckBox is false the check box is left as the layout defines it.
		if (showCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.isOpenView.setVisibility(View.GONE);
			holder.checkBox.setChecked(contactInfo.getIsCheck());
		}
		// Checked contacts get a solid background color; others get the contact_list_drawable
		// background.
		if (contactInfo.getIsCheck()) {
			holder.layout.setBackgroundResource(R.color.list_item_bg);
		} else {
			holder.layout.setBackgroundResource(R.drawable.contact_list_drawable);
		}
		
		// Listeners are set again on every bind so a recycled row acts on the contact it now
		// shows.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(appContext,ContactDetailActivity.class);
				LogUtil.log("contactId:"+contactInfo.contactname+","+contactInfo.contactid);
				intent.putExtra("contactId", contactInfo.contactid);
				intent.putExtra("phone", contactInfo.contactnum);
				// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
				// because there is no calling activity's task to join.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			}
		});

		if (contactInfo.statu.equals("0")) {
			holder.isOpenView.setVisibility(View.VISIBLE);
		} else {
			holder.isOpenView.setVisibility(View.GONE);
		}
		String photoUri = contactInfo.getPhotoUri();
		String photoType = contactInfo.photoType;
		// A bitmap already held by the contact is used as is; otherwise AvatarLoader fills the
		// view from the photo type and URI.
		if (contactInfo.photoBit != null) {
			holder.avatar.setImageBitmap(contactInfo.photoBit);
		} else {
			
			AvatarLoader.loadAvatar(photoType, photoUri, holder.avatar, appContext);
		}
		
		// Row 0 compares against " ", which getSectionLetter never returns, so the first row
		// always shows a header.
		String sectionStr = (position - 1 >= 0) ? getSectionLetter(contacts.get(position - 1).getNamePinyin()) : " ";
		String currentStr = getSectionLetter(contactInfo.getNamePinyin());
		if (!sectionStr.equals(currentStr)) {
			holder.alphaLayout.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			holder.alphaLayout.setVisibility(View.GONE);
		}
		
		holder.dialButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialNumber(contactInfo.contactnum);
			}
		});
		return convertView;
	}
	
	/**
	 * ACTION_CALL places the call at once without the dialer screen, which requires the CALL_PHONE
	 * permission.
	 */
	public void dialNumber(String number){
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, else "#".
	 * Examples: "zhang" gives "Z", " li" gives "L", "3d" or a null or blank string gives "#".
	 */
	private String getSectionLetter(String namePinyin) {
		String letter = "#";
		if (namePinyin == null) {
			return letter;
		}
		if (namePinyin.trim().length() == 0) {
			return letter;
		}
		String oneName = namePinyin.trim().substring(0, 1);
		char firstChar = oneName.charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(firstChar + "").matches()) {
			letter = (firstChar + "").toUpperCase();
		} else {
			letter = "#";
		}
		return letter;
	}

	private static class ContactHolder {
		TextView nameView;
		TextView numberView;
		TextView isOpenView;
		TextView alphaView;
		RelativeLayout layout;
		CircularImage avatar;
		CheckBox checkBox;
		LinearLayout alphaLayout;
		TextView addressView;
		Button dialButton;
	}
}
