/*
 * Incoming-call view that inflates its layout, finds the number, name and area text views, and
 * updates them through a Handler. Each lookup stores its result in a field and posts a message
 * whose what code picks the views to change. The handler holds the view through a WeakReference,
 * so messages that arrive after the view is collected do nothing.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.phone.call.PhoneUtils;
import com.melvenia.polychrome.ui.R;

import java.lang.ref.WeakReference;

/**
* @ClassName: SnmsungAnswerView
* @Description:来电显示三星视图版本
*/
public class SnmsungAnswerView extends PolyChromeShowView{
	Context context;
	String phoneNumber;
	String numberArea;
	ContactInfo contact;
	/**
	 * Created in the constructor, so handleMessage runs on the constructing thread's looper.
	 */
	SnmsungAnswerHandler handler;
	
	private TextView numberText;
	private TextView nameText;
	private TextView areaText;
	private RejectSlidingDrawer drawer;

	
	@Override
	public SlidingDrawer getSlidingDrawer() {
		return drawer;
	}
	
	
	public SnmsungAnswerView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		inflate(context, R.layout.snmsung_call_layout, this);
		numberText = (TextView) findViewById(R.id.number_id);
		nameText = (TextView) findViewById(R.id.caller_name);
		areaText = (TextView) findViewById(R.id.haomaguishudi);
		handler = new SnmsungAnswerHandler(this);
	}
	public SnmsungAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;
		inflate(context, R.layout.snmsung_call_layout, this);
		numberText = (TextView) findViewById(R.id.number_id);
		nameText = (TextView) findViewById(R.id.caller_name);
		areaText = (TextView) findViewById(R.id.haomaguishudi);
		handler = new SnmsungAnswerHandler(this);
	}
	/**
	 * Runs the contact lookup on the calling thread, using phoneNumber as it currently stands, and
	 * leaves the text changes to message 1.
	 */
	public void getContactsName(){

		
		contact = PhoneUtils.getContactInfoByNumber(phoneNumber, context);
		handler.sendEmptyMessage(1);
	}
	private void getNumberArea(){
		// phoneNumber must be non-null. Numbers shorter than 7 characters go through getKeFu; all
		// others go through getAreaLabel.
		if(phoneNumber.length()<7){
			numberArea = CallNumberHandleUtils.getKeFu(context, phoneNumber);
		}else{
			numberArea = CallNumberHandleUtils.getAreaLabel(context, phoneNumber);
		}
		handler.sendEmptyMessage(2);
	}
	
	static class SnmsungAnswerHandler extends Handler{
		WeakReference<SnmsungAnswerView> viewRef;
		SnmsungAnswerHandler(SnmsungAnswerView view){
			this.viewRef = new WeakReference<SnmsungAnswerView>(view);
		}
		@Override
		public void handleMessage(Message msg) {
			SnmsungAnswerView view = viewRef.get();
			if(view != null){
				// The what codes: 1 shows the contact's number and name, 2 shows the area in
				// parentheses, 3 shows the drawer and 4 hides it; any other code changes nothing.
				switch (msg.what) {
				case 1:
					// If no contact was found, message 1 leaves both texts as they were.
					if(view.contact != null){
						view.numberText.setText(view.contact.contactnum);
						view.nameText.setText(view.contact.contactname);
					}
					break;
				case 2:
					view.areaText.setText("("+view.numberArea+")");
					break;
				case 3:
					if(view.drawer != null){
						view.drawer.setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					if(view.drawer != null){
						view.drawer.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}
}
