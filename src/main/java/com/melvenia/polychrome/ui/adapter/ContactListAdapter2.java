/*
 * Shows contacts with alphabetical section headers. The constructor maps the first letter of each
 * contact's pinyin to the index where it first appears, keeps a sorted array of those letters, and
 * gives the map to the QuickAlphabeticBar for jumping. getView shows a letter header only when a
 * row's letter differs from the previous row's. Letters come from getAlphaSection, which returns
 * either an uppercase ASCII letter or "#". Headers and the indexer's positions group correctly
 * only when the list is already ordered by that key.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.sidebar.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<com.melvenia.control.bean.ContactInfo> contacts;
	private HashMap<String, Integer> alphaIndexer; //  存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections; // 存放存在的汉语拼音首字母  
    private Boolean checkable = false;
	private boolean loggedIn = false;
	private Context appContext;
	private boolean featureEnabled=false;

    static class ContactViewHolder {
    	CircularImage avatar;
        TextView alphaText;
        TextView nameText;
        TextView numberText;
        ImageView bindingLineImage;
        ImageView lineImage;
        LinearLayout shortNumLayout;
        TextView bindingNumText;
    }

	public ContactListAdapter2(Context context, ArrayList<com.melvenia.control.bean.ContactInfo> contacts,
							   QuickAlphabeticBar alphaBar , Boolean checkable) {
		this.appContext = context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		this.alphaIndexer = new HashMap<String, Integer>();
        this.sections = new String[contacts.size()];
		this.checkable = checkable;
		this.loggedIn = AppSettings.isSaveLogin();
		this.featureEnabled=AppSettings.getIsMatch();
        // 记录每个首字母第一次出现的位置，如：<"A",0>, <"B",5>, <"E",12>……  
        for (int i = 0, length = contacts.size(); i < length; i++) {  
        	// Only the first occurrence of each letter is recorded. For example, pinyins "an",
        	// "ai", "bo" at indexes 0 to 2 give {"A":0, "B":2}.
        	String currentStr = getAlphaSection(contacts.get(i).getNamePinyin());
            // 该首字母尚未记录   
            if (!alphaIndexer.containsKey(currentStr)) {
                 alphaIndexer.put(currentStr, i);
            }  
        }
        // 将Keys转成List，使用Collections.sort()对该列表进行排序  
        Set<String> sectionLetters = alphaIndexer.keySet();  
        // 将Set转换为一个ArrayList   
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);    
        // 排序  
        Collections.sort(sectionList);
        this.sections = new String[sectionList.size()];//获得到的排好序的列表
        // 将ArrayList转换为一个字符串数组   
        sectionList.toArray(sections);  
        // The bar receives the unsorted map, and the sorted letters stay in `sections`.
        alphaBar.setAlphaIndexer(alphaIndexer);
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.binding_contact_home_list_item, null);

			holder = new ContactViewHolder();
			holder.avatar = (CircularImage) convertView.findViewById(R.id.qcb);
			holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.numberText = (TextView) convertView.findViewById(R.id.number);
			holder.bindingLineImage = (ImageView)convertView.findViewById(R.id.binding_line_id);
			holder.lineImage = (ImageView)convertView.findViewById(R.id.line_imageview);
			holder.shortNumLayout = (LinearLayout)convertView.findViewById(R.id.short_num_layout_id);
			holder.bindingNumText = (TextView)convertView.findViewById(R.id.binding_num_id);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		com.melvenia.control.bean.ContactInfo contactInfo = contacts.get(position);
		String name = contactInfo.contactname;
		String number = contactInfo.contactnum;
		holder.nameText.setText(name);
		holder.numberText.setText(number);
        if(checkable){
		}
		String bindingShortNumString = contactInfo.getBindingShortNum();
		// The short-number area appears only for a non-null, non-empty bound number, and is hidden
		// otherwise so that recycled rows do not keep it.
		if(bindingShortNumString != null && !bindingShortNumString.equals("")){
			holder.bindingNumText.setText(bindingShortNumString);
			holder.shortNumLayout.setVisibility(View.VISIBLE);
		}else{
			holder.shortNumLayout.setVisibility(View.GONE);
		}
		
		String url = contactInfo.getPhotoUri();
		AvatarLoader.loadAvatar(contactInfo.photoType, url, holder.avatar, appContext);
        String currentStr = getAlphaSection(contactInfo.getNamePinyin());
        // Row 0 is compared with " ", which getAlphaSection never returns, so the first row always
        // shows its header.
        String previewStr = (position - 1) >= 0 ? getAlphaSection(contacts.get(position - 1).getNamePinyin()): " ";
        //与上一项首字母相同时隐藏字母标题
        if(currentStr.equals(previewStr)){
        	holder.alphaText.setVisibility(View.GONE);
        	holder.bindingLineImage.setVisibility(View.GONE);
        	holder.lineImage.setVisibility(View.VISIBLE);
        }else{
        	holder.alphaText.setVisibility(View.VISIBLE);
        	holder.bindingLineImage.setVisibility(View.VISIBLE);
        	holder.alphaText.setText(currentStr);
        	holder.lineImage.setVisibility(View.VISIBLE);
        }

		return convertView;
	}
	
	/**
     *   获得首字母
     */
     private String getAlphaSection(String inputString){
        // Null or blank input gives "#". Otherwise the first character after trimming is checked:
        // an ASCII letter is uppercased and anything else gives "#". For example, "  li" gives "L"
        // and "3d" gives "#".
        String pinyin = inputString;
        String sortString = "";
        if(pinyin == null){
        	sortString = "#";
        }else{
        	if(pinyin.trim().length() == 0){
        		sortString = "#";
        	}else{
        		sortString = pinyin.trim().substring(0, 1);
                char ch = sortString.charAt(0);  
                String firstChar = "" + ch;  
                Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
                Matcher m = pattern.matcher(firstChar);
                if (m.matches()) {
                	sortString = ("" + ch).toUpperCase();
                }else{
                	sortString = "#";
                }
        	}
        }
		return sortString;
     }

}
