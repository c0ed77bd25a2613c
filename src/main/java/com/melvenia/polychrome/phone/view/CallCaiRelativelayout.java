/*
 * A RelativeLayout with a reset hook and show methods for a number's area, an avatar type and URI,
 * a contact, a harassment record and a caller show object, the last two paired with a
 * CallViewPresenter. Each of these methods has an empty body here, so calling it leaves the view
 * unchanged.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.polychrome.phone.callview.CallViewPresenter;

public class CallCaiRelativelayout extends RelativeLayout {
	public CallCaiRelativelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CallCaiRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CallCaiRelativelayout(Context context) {
		super(context);
	}

	public void reset() {
		
	}
	
	public void showNumberArea(String area) {
		
	}
	
	public void showContactAvatar(String photoType, String photoUri) {
		
	}	
	
	public void showContact(ContactInfo contact) {
		
	}	
	
	public void showHarass(HarassMobile harassMobile, CallViewPresenter presenter) {
		
	}
	
	public void showCaiXiang(CaiXiangShowingObject caiXiang
			, CallViewPresenter presenter) {
		
	}
}
