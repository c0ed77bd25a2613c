/*
 * Lists recent calls from the call log and lets the user mark each number with a harass category.
 * initEvents starts an asynchronous call-log query; CallLogQueryHandler turns the returned rows
 * into HarassMobile entries with a label and date, and showMobileList binds them to the list.
 * Tapping a row opens MarkSelectDialog: confirming a category updates the category counts, inserts
 * or updates the local mark, uploads it on a worker thread when the category is not custom, and
 * updates every row with the same number. The dialog's other choice opens a custom-mark screen
 * with request code 2, whose returned mark is applied in handleActivityResult; each successful
 * mark sets the activity result to OK.
 */
package com.melvenia.polychrome.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.ui.CustomMarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.MobileListAdapter;
import com.melvenia.polychrome.ui.dialog.MarkSelectDialog;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MarkStrangePhoneView extends ActivityView {
	private ListView listView;
	private TextView emptyView;
	/**
	 * Each call-log row becomes its own entry, so one number can appear several times; the update
	 * loops therefore walk the whole list.
	 */
	private List<HarassMobile> mobiles;
	private MobileListAdapter adapter;
	private AsyncQueryHandler queryHandler;

	public MarkStrangePhoneView(Context context, ResultCallback result) {
		super(context, result);
	}

	@Override
	protected void initData() {
		emptyView = (TextView) findViewById2(R.id.no_data);
		listView = (ListView) findViewById2(R.id.mark_phone_list_lv);
		// AsyncQueryHandler runs the query off the calling thread and delivers the cursor to
		// onQueryComplete on the thread that created this handler.
		queryHandler = new CallLogQueryHandler(activity.getContentResolver());
		listView.setOnItemClickListener(itemClickListener);

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			final HarassMobile selected = mobiles.get(position);
			final MarkSelectDialog dialog = new MarkSelectDialog(
					activity);
			
			dialog.show(new BtnOnClickListener() {
				@Override
				public void btnonclick(int id, Object typeobj) {
					if(id == R.id.btn_sure){
						HarassType checkType = (HarassType) typeobj;
						// Choosing the category the row already has only shows a toast and leaves
						// the dialog open.
						if (!StringUtil2.isBlank(selected.typeId) && selected.typeId.equals(checkType.typeId)){
							ToastUtil.makeToast(activity, activity.getString(R.string.java_is_mark)).show();
						}else{
							dialog.dismiss();
							// The chosen category's count goes up by one: a stored count of "4"
							// becomes "5", and a blank one becomes "1".
							int marknum = 1;
							if(!StringUtil2.isBlank(checkType.getMarknum())){
									marknum = Integer.parseInt(checkType.getMarknum());
									marknum++;
							}
							checkType.setMarknum("" + marknum);
							selected.typeId = checkType.typeId;
							selected.typeName = checkType.typeName;
	                        selected.typeThumbnailUrl = checkType.typeThumbnailUrl;
	                        selected.typeBackgroundUrl = checkType.typeBackgroundUrl;
	                        // The mark time is stored as the current epoch milliseconds in decimal
	                        // text.
	                        selected.setDate(System.currentTimeMillis() + "");
							// custom categories stay on the device
							if(!"1".equals(checkType.getCustom())){
								uploadHarassMobile(checkType.typeId,selected.mobile);
							}
							HarassTypeBiz typeBiz = new HarassTypeBiz(activity);
							typeBiz.updateHarassTypeNum(checkType);
							HarassMarkBiz markBiz = new HarassMarkBiz(activity);
							// An existing mark for the same number decides between updating it and
							// inserting a new one.
							HarassMobile outMobile = markBiz.isMarklist("mobile=?", new String[]{selected.mobile});
							if(outMobile != null){
								
								// the number was marked before: lower the count of its old category
								HarassType type = typeBiz.getHarassType("harassid=?", new String[]{outMobile.typeId});
								if(type != null && !StringUtil2.isBlank(type.getMarknum())){
									int oldMarknum = Integer.parseInt(type.getMarknum());
									// The old category's count is lowered only while it is above
									// zero, so it never goes negative.
									if(oldMarknum  > 0){
										oldMarknum--;
										type.setMarknum("" + oldMarknum);
										typeBiz.updateHarassTypeNum(type);
									}
								}
								if(markBiz.updateDistinAntiHarass(selected)){
									hideLoading();
									// Every row with the same number takes the new type id and
									// name, since the call log can list a number several times.
									for(HarassMobile mobile:mobiles){
										if(mobile.mobile.equals(selected.mobile)){
											mobile.typeId = selected.typeId;
											mobile.typeName = selected.typeName;
										}
									}
									adapter.notifyDataSetChanged();
									// Sets the hosting activity's result so the screen that
									// started it learns that a mark changed.
									activity.setResult(Activity.RESULT_OK);
									ToastUtil.makeToast(activity, activity.getString(R.string.java_mark_number_success)).show();
								}else{
									hideLoading();
									ToastUtil.makeToast(activity, activity.getString(R.string.java_mark_number_failure)).show();
								}
								
							}else{
								if(markBiz.insertDistinAntiHarass(selected)){
									hideLoading();
									for(HarassMobile mobile:mobiles){
										if(mobile.mobile.equals(selected.mobile)){
											mobile.typeId = selected.typeId;
											mobile.typeName = selected.typeName;
										}
									}
									adapter.notifyDataSetChanged();
									activity.setResult(Activity.RESULT_OK);
									ToastUtil.makeToast(activity, activity.getString(R.string.java_mark_number_success)).show();
								}else{
									hideLoading();
									ToastUtil.makeToast(activity, activity.getString(R.string.java_mark_number_failure)).show();
								}
							}						  
							
						}
					} else if (id == -1 ) {
						dialog.dismiss();
						Intent intent = new Intent(activity,
								CustomMarkStrangePhoneActivity.class);
						intent.putExtra("markphone", selected);
						activity.startActivityForResult(intent, 2);
					}
				}

			});

		}
	};

	@SuppressLint("HandlerLeak")
	private class CallLogQueryHandler extends AsyncQueryHandler {

		public CallLogQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor shows only the empty view; the list is built from the cursor
			// only when it has rows.
			if (cursor != null && cursor.getCount() > 0) {
				mobiles = new ArrayList<HarassMobile>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// The call date is kept as the decimal text of its epoch milliseconds.
					String date = Long.toString(cursor.getLong(cursor
							.getColumnIndex(CallLog.Calls.DATE)));
					String num = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));

					// Numbers shorter than 7 characters go through getKeFu, and longer ones go
					// through getAreaLabel.
					String GuiShuDi = num.length() < 7 ? CallNumberHandleUtils
							.getKeFu(activity, num) : CallNumberHandleUtils
							.getAreaLabel(activity, num);
					HarassMobile hm = new HarassMobile();
					hm.setGuishudi(GuiShuDi);
					hm.setDate(date);
					hm.mobile = num;
					mobiles.add(hm);
				}
				if (mobiles.size() > 0) {
					showMobileList(mobiles);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			super.onQueryComplete(token, cookie, cursor);
		}
	}

	/**
	 * The adapter wraps the same list object that the click handlers later change in place, so
	 * notifyDataSetChanged shows those changes.
	 */
	private void showMobileList(List<HarassMobile> list) {
		listView.setVisibility(View.VISIBLE);
		adapter = new MobileListAdapter(activity, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		Uri uri = Calls.CONTENT_URI;
		String[] projection = { Calls.DATE, Calls.NUMBER };
		// latest 50 calls whose cached number type is 0
		queryHandler.startQuery(0, null, uri, projection, Calls.CACHED_NUMBER_TYPE + "=?",
				new String[] { "0" }, Calls.DEFAULT_SORT_ORDER + " LIMIT 50");
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_mark_strange_phone;
	}

	@Override
	protected void onResult(int id, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackTitle(R.string.mark_strange_mobile, new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
	
    // reports the marked number to the server
    private void uploadHarassMobile(final String type, final String num){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// A failed upload is only logged; the local mark made before this call stays.
					new CaiYinAdminBiz(activity).postHarassMobile(type, num);
				} catch (Exception e) {
					Log.e("MarkPhone", String.valueOf(e.getMessage()));
				}
			}
		}).start();
    }
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on request code 2 whenever data is returned, regardless of the result code.
		if(requestCode == 2 && data != null){
			HarassMobile hmobile = (HarassMobile) data.getSerializableExtra("cusmarkphone");
			// Copies the returned type id and name into every row with the same number, as the
			// dialog path does.
			for(HarassMobile mobile:mobiles){
				if(mobile.mobile.equals(hmobile.mobile)){
					mobile.typeId = hmobile.typeId;
					mobile.typeName = hmobile.typeName;
				}
			}
			adapter.notifyDataSetChanged();
			activity.setResult(Activity.RESULT_OK);
		}
	}

}
