/*
 * Inflates a blue themed call layout with number, name and area text views. Lookup methods save
 * their result in a field and post a numbered message to ClassicBlueUiHandler. On its looper the
 * handler copies the field into the matching text view: 1 for the contact and 2 for the area.
 * Message 3 makes the sliding drawer visible if one exists.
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
 * 蓝色的经典彩翔的showView.
 */
public class ClassicBlueAnswerView extends PolyChromeShowView {
	
	/**
	 * Both lookups read this; getNumberArea() calls length() on it, so it must be set first.
	 */
	String number;
	String area;
	ContactInfo contact;
	private RejectSlidingDrawer slidingDrawer;
	private TextView numberView;
	private TextView areaView;
	private TextView nameView;
	ClassicBlueUiHandler handler;
	Context context;
	/**
	 * Can be null; message 3 tests for that before changing visibility.
	 */
	@Override
	public SlidingDrawer getSlidingDrawer() {
		return this.slidingDrawer;
	}
	
	/**
	 * Same setup in both constructors; the Handler takes the looper of whichever thread runs the
	 * constructor.
	 */
	public ClassicBlueAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.classic_blue_call_layout, this);
		numberView = (TextView) findViewById(R.id.number_id);
		nameView = (TextView) findViewById(R.id.caller_name);
		areaView = (TextView) findViewById(R.id.haomaguishudi);
		handler = new ClassicBlueUiHandler(this);
	}

	public ClassicBlueAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.classic_blue_call_layout, this);
		numberView = (TextView) findViewById(R.id.number_id);
		nameView = (TextView) findViewById(R.id.caller_name);
		areaView = (TextView) findViewById(R.id.haomaguishudi);
		handler = new ClassicBlueUiHandler(this);
	}
	
	/**
	 * Can run off the UI thread; only the handler touches the views. With no matching contact the
	 * existing text stays.
	 */
	public void getContactsName() {
		contact = PhoneUtils.getContactInfoByNumber(number, context);
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * A number shorter than 7 characters goes to getKeFu, for example "10086"; longer ones go to
	 * getAreaLabel.
	 */
	private void getNumberArea() {
		if (number.length() < 7) {
			area = CallNumberHandleUtils.getKeFu(context, number);
		} else {
			area = CallNumberHandleUtils.getAreaLabel(context, number);
		}
		// Sent only after area holds the lookup result, which message 2 then displays.
		handler.sendEmptyMessage(2);
	}
	
	/**
	 * 运行在UI线程的Handler
	 */
	static class ClassicBlueUiHandler extends Handler {
		
		/**
		 * A weak reference keeps pending messages from holding the view in memory.
		 */
		WeakReference<ClassicBlueAnswerView> viewRef;
		
		ClassicBlueUiHandler(ClassicBlueAnswerView view) {
			viewRef = new WeakReference<ClassicBlueAnswerView>(view);
		}
		
		@Override
		public void handleMessage(Message msg){
			ClassicBlueAnswerView view = viewRef.get();
			// Drops the message when the view has already been collected.
			if (view == null) return;
			switch(msg.what) {
			
			case 1 : {
				if (view.contact != null) {
					view.numberView.setText(view.contact.contactnum);
					view.nameView.setText(view.contact.contactname);
				}
			} break;
			case 2 : {
				// Shows the label in parentheses: "Shanghai" becomes "(Shanghai)", and a null area
				// appears as "(null)".
				view.areaView.setText("("+view.area+")");
			} break;
			case 3 : {
				if (view.slidingDrawer != null) {
					view.slidingDrawer.setVisibility(View.VISIBLE);
				}
			} break;
			default:
				break;
			}
		}
	}
}
