/*
 * Binds a list of ContactInfo rows to an alphabetized contact list, with a letter header above the
 * first row of each initial. The constructor scans the rows once, records where each letter first
 * appears, hands that map to the QuickAlphabeticBar and keeps the sorted letters in sections.
 * getView reuses row views through ContactViewHolder and fills each row's text, check state,
 * background, friend marker and avatar. It then compares the row's letter with the previous row's
 * to decide on the header. getSectionLetter is the one rule both passes use to turn a pinyin name
 * into a letter.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactListAdapter extends BaseAdapter {
    /**
     * Holds the application context of the Context passed in; address lookup and avatar loading
     * receive it, while the inflater is built from the original context.
     */
    private Context context;
    private ArrayList<ContactInfo> contacts;
    private LayoutInflater inflater;
    private String[] sections;
    /**
     * Maps each section letter to the index of the first contact carrying it; later rows with the
     * same letter never overwrite the entry.
     */
    private HashMap<String, Integer> alphaIndexer;
    private Boolean showCheckBox = false;

    public ContactListAdapter(Context context, ArrayList<ContactInfo> contacts, QuickAlphabeticBar alpha,Boolean showCheckBox) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;

        alphaIndexer = new HashMap<String, Integer>();

        sections = new String[contacts.size()];
        this.showCheckBox = showCheckBox;

        for (int i = 0, length = contacts.size(); i < length; i++) {
            ContactInfo contactInfo = contacts.get(i);
            String sortkey = contactInfo.getNamePinyin();
            String key = getSectionLetter(sortkey);
            // Only the first occurrence is stored, so for pinyin names "an", "bo", "bai" in that
            // order the map becomes A→0 and B→1.
            if (!alphaIndexer.containsKey(key)) {
                alphaIndexer.put(key, i);
            }
        }

        // "#" sorts before "A" in String order, so sections comes out as, for example, ["#", "A",
        // "B"].
        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        // The bar receives the same map instance this adapter fills.
        alpha.setAlphaIndexer(alphaIndexer);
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

    /**
     * Views are inflated and their children cached in a ContactViewHolder tag only when
     * convertView is null; otherwise the cached holder is reused, so every field shown below has
     * to be set on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_home_list_item, null);
            holder = new ContactViewHolder();
            holder.avatar = (CircularImage) convertView.findViewById(R.id.qcb);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.friend_list_item);
            holder.alphaLetter = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.friendsOpen = (TextView) convertView.findViewById(R.id.friends_isopen_id);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_item_checkbox);
            holder.address  = (TextView) convertView.findViewById(R.id.address);
            //Alpha容器
            holder.alphaLayout = (LinearLayout) convertView.findViewById(R.id.alpha_ly);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        ContactInfo contact = contacts.get(position);
        String contactname = contact.contactname;
        String contactnum  = contact.contactnum;

        holder.name.setText(contactname);
        holder.number.setText(contactnum);
        holder.address.setText(contact.getContactAddress(context));

        // When showCheckBox is set, the friend marker is hidden here, but the statu check further
        // down decides its final visibility.
        if(showCheckBox){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.friendsOpen.setVisibility(View.GONE);
            holder.checkBox.setChecked(contact.getIsCheck());

        }
        // Checked rows get the list_item_bg color and all others the contact_list_drawable
        // background, so a recycled row never keeps its previous background.
        if(contact.getIsCheck()){
            holder.container.setBackgroundResource(R.color.list_item_bg);
        }else{
            holder.container.setBackgroundResource(R.drawable.contact_list_drawable);
        }

        //判断是否是好友
        if(contact.statu.equals("0")){
            holder.friendsOpen.setVisibility(View.VISIBLE);
        }else{
            holder.friendsOpen.setVisibility(View.GONE);
        }

        String photoUri = contact.getPhotoUri();
        AvatarLoader.loadAvatar(contact.photoType, photoUri, holder.avatar, context);

        // A row shows its letter only when it differs from the previous row's. Row 0 compares
        // against " ", which getSectionLetter never returns, so the first row always gets a
        // header. For "an", "bo", "bai" the headers A and B appear on rows 0 and 1 and none on row
        // 2.
        String currentType = getSectionLetter(contact.getNamePinyin());
        String previewType = " ";
        if ((position - 1) >= 0) {
            previewType = getSectionLetter(contacts.get(position - 1).getNamePinyin());
        }

        if (!previewType.equals(currentType)) {
            holder.alphaLayout.setVisibility(View.VISIBLE);
            holder.alphaLetter.setText(currentType);
        } else {
            holder.alphaLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns the upper-cased first character after trimming when it is an ASCII letter, otherwise
     * "#"; null, empty or all-whitespace input also gives "#". For example, " zhang" gives "Z" and
     * "3d" gives "#".
     */
    private String getSectionLetter(String pinyinName) {
        String letter = "#";
        if (pinyinName == null) {
            return letter;
        }
        if (pinyinName.trim().length() == 0) {
            return letter;
        }
        char ch = pinyinName.trim().substring(0, 1).charAt(0);

        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // Only A-Z and a-z match, so accented or CJK first characters fall under "#".
        if (pattern.matcher(ch + "").matches()) {
            letter = ch + "";
            letter = letter.toUpperCase();
        }

        return letter;
    }

    /**
     * ViewHolder 保存联系人列表展现信息
     */
    private static class ContactViewHolder {
        CircularImage avatar;
        TextView alphaLetter;
        TextView name;
        TextView number;
        TextView friendsOpen;
        RelativeLayout container;
        LinearLayout alphaLayout;
        CheckBox checkBox;
        TextView  address;
    }
}
