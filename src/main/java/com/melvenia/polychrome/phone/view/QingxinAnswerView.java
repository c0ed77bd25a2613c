/*
 * Call screen that shows a caller's number, name and area. getContactsName and getNumberArea look
 * up data for phoneNumber, store it in fields and post message 1 or 2 to UpdateHandler.
 * UpdateHandler then writes the stored values into the text views. Messages 3 and 4 show or hide
 * the drawer when it is set. phoneNumber must be assigned before either lookup runs.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

public class QingxinAnswerView extends PolyChromeShowView {

	private RejectSlidingDrawer drawer;
	private TextView numberText;
	private TextView nameText;
	private TextView areaText;
	AnimationDrawable ringAnimation = null;
	AnimationDrawable breatheAnimation = null;
	Context context;
	
	String phoneNumber;
	String area;
	ContactInfo contact;
	/**
	 * Created in the constructor, so it handles messages on the Looper of the thread that built
	 * the view; text updates go through it rather than happening directly.
	 */
	QingxinAnswerView.UpdateHandler updateHandler;

	public QingxinAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(context, R.layout.qingxin_call_layout, this);
		numberText = (TextView) findViewById(R.id.number_id);
		nameText = (TextView) findViewById(R.id.caller_name);
		areaText = (TextView) findViewById(R.id.haomaguishudi);

		updateHandler = new UpdateHandler(this);
	}

	public QingxinAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.qingxin_call_layout, this);
		numberText = (TextView) findViewById(R.id.number_id);
		nameText = (TextView) findViewById(R.id.caller_name);
		areaText = (TextView) findViewById(R.id.haomaguishudi);

		updateHandler = new UpdateHandler(this);
	}

	@Override
	public SlidingDrawer getSlidingDrawer() {
		return this.drawer;
	}
	

	public void getContactsName() {
		// A null contact leaves the number and name texts unchanged when message 1 is handled.
		contact = PhoneUtils.getContactInfoByNumber(phoneNumber, context);
		updateHandler.sendEmptyMessage(1);
	}
	
	
	private void getNumberArea() {
		// phoneNumber must be non-null. Numbers shorter than 7 characters go through getKeFu,
		// longer ones through getAreaLabel.
		if (phoneNumber.length() < 7) {
			area = CallNumberHandleUtils.getKeFu(context, phoneNumber);
		} else {
			area = CallNumberHandleUtils.getAreaLabel(context, phoneNumber);
		}
		updateHandler.sendEmptyMessage(2);
	}
	
	static class UpdateHandler extends Handler {

		/**
		 * A weak reference keeps queued messages from holding the view; once it is collected,
		 * messages are ignored.
		 */
		WeakReference<QingxinAnswerView> viewRef;
		
		UpdateHandler(QingxinAnswerView v) {
			viewRef = new WeakReference<QingxinAnswerView>(v);
		}
		
		@Override
		public void handleMessage(Message msg) {
			QingxinAnswerView v = viewRef.get();
			if (v != null) {
				switch (msg.what) {
					case 1:
						if (v.contact != null) {
							v.numberText.setText(v.contact.contactnum);
							v.nameText.setText(v.contact.contactname);
						}
						break;
					case 2:
						// Uses the area stored by getNumberArea; null shows as "(null)".
						v.areaText.setText("(" + v.area + ")");
						break;
					case 3:
						// Message 3 shows and message 4 hides the drawer, only when a drawer is
						// set.
						if (v.drawer != null)
							v.drawer.setVisibility(View.VISIBLE);
						break;
					case 4:
						if (v.drawer != null)
							v.drawer.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			}
		}
	}
}
