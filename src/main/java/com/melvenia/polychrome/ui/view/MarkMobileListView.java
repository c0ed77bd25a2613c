/*
 * Lists the locally stored marked phone numbers for one harass type, whose id and name come from
 * the "typeid" and "typename" intent extras. initEvents queries HarassMarkBiz by harassid and then
 * fills the list or shows the empty view. refreshMobileList repeats that query after a child
 * screen with request code 1 returns. Tapping a row opens an option dialog. Cancel deletes the
 * mark and lowers that type's count by one. Re-mark moves the number to another type and adjusts
 * both counts. Key -1 opens the custom-mark screen. Remote add and delete calls run on background
 * threads, and any local change sets RESULT_OK on the activity.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.FraudBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CustomMarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.MarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CateMobileAdapter;
import com.melvenia.polychrome.ui.dialog.MarkOptionDialog;
import com.melvenia.polychrome.ui.dialog.MarkSelectDialog;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MarkMobileListView extends ActivityView implements View.OnClickListener {
	private TextView emptyView;
	private ListView markPhoneListView;
	private Button markStrangePhoneButton;
	private List<HarassMobile> mobileList;
	private CateMobileAdapter markMobileAdapter;
	private String typeName; 
	private String typeId;

	public MarkMobileListView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		emptyView = (TextView)findViewById2(R.id.no_data);
		markPhoneListView = (ListView)findViewById2(R.id.mark_phone_list_lv);
		markStrangePhoneButton = (Button)findViewById2(R.id.mark_strange_phone_btn);
		
		// typeId and typeName are read here because initEvents uses both, for the query and for
		// the title.
		Intent intent = activity.getIntent();
		if(intent != null) {
			typeId = intent.getStringExtra("typeid");
			typeName = intent.getStringExtra("typename");

		}
	}

	@Override
	protected void initEvents() {
		markStrangePhoneButton.setOnClickListener(this);
		// The title is set here because createTitleView builds the title bar with empty text,
		// before the intent has been read.
		setTitle(typeName);
		mobileList = new HarassMarkBiz(activity).getListByFilter("harassid=?", new String[]{typeId}, null);
		
		if(mobileList != null && mobileList.size() > 0) {
			emptyView.setVisibility(View.GONE);
			markPhoneListView.setVisibility(View.VISIBLE);
			markMobileAdapter = new CateMobileAdapter(activity, mobileList);
			markPhoneListView.setAdapter(markMobileAdapter);
			// The item listener is attached only when there are rows. refreshMobileList attaches
			// it again after every rebuild.
			markPhoneListView.setOnItemClickListener(itemClickListener);
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			markPhoneListView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_mark_mobile_list;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {}

	@Override
	protected View createTitleView() {
		// The back control simply finishes the activity. The result code is whatever the handlers
		// below last set.
		return createBackTitle("", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				activity.finish();
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mark_strange_phone_btn:
			Intent intent = new Intent(activity, MarkStrangePhoneActivity.class);
			// Request code 1 is the code refreshMobileList checks, so the list reloads when this
			// screen returns.
			activity.startActivityForResult(intent, 1);
			break;
		}
	}

			/**
			 * 删除修改的列表项监听器
			 */
			private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					// The row and its position are captured as final values for the dialog
					// callbacks. The position refers to mobileList as it was at the moment of the
					// tap.
					final HarassMobile mark_mobile = mobileList.get(position);
					final MarkOptionDialog markOptionDialog = new MarkOptionDialog(activity);
					markOptionDialog.show(new BtnOnClickListener(){

						@Override
						public void btnonclick(int key, Object obj) {
							if(key == R.id.cancel_mark_tv) {
								markOptionDialog.dismiss();
								
								//删除
								HarassMarkBiz harassMarkBiz = new HarassMarkBiz(activity);
								// The database delete matches on the phone number. The row is
								// removed from the list and adapter only if the delete reports
								// success.
								boolean flag = harassMarkBiz.deleDistinAntiHarass("mobile=?", new String[]{mark_mobile.mobile});
								if (flag) {
									mobileList.remove(position);
									markMobileAdapter.notifyDataSetChanged();
									ToastUtil.makeToast(activity, activity.getString(R.string.mark_phone_list_view_toast_one)).show();
									// Removing the last row swaps the list for the empty-state
									// view.
									if(mobileList.size() <= 0)
									{
										markPhoneListView.setVisibility(View.GONE);
										emptyView.setVisibility(View.VISIBLE);
									}
									
									// The remote delete is skipped when this screen's type id is
									// "1". For any other type it runs in the background, without
									// waiting for the result.
									if(!"1".equals(typeId))
									{
										removeHarassMobile(typeId, mark_mobile.mobile);	
									}
									
									
									HarassTypeBiz harassTypeBiz = new HarassTypeBiz(activity);
									// The stored count for the mark's own type goes down by one,
									// for example "5" becomes "4". It is written back as a
									// one-element list.
									HarassType harassType = harassTypeBiz.getHarassType("harassid=?", new String[]{mark_mobile.typeId});
									harassType.setMarknum((Integer.parseInt(harassType.getMarknum()) - 1) + "");
									ArrayList<HarassType> listHarass = new ArrayList<HarassType>();
									listHarass.add(harassType);
									harassTypeBiz.updateHarassTypeNum(listHarass);
									
									FraudBiz  fraudBiz = new FraudBiz(activity);
									// The number's separate fraud record is cleared through
									// FraudBiz as well.
									fraudBiz.deleFraudNum(mark_mobile.mobile);
									
									
									// RESULT_OK lets the launching screen know the marks changed.
									activity.setResult(Activity.RESULT_OK);
								} else {
									ToastUtil.makeToast(activity, activity.getString(R.string.mark_phone_list_view_toast_two)).show();
								}
							} else if(key == R.id.again_mark_tv) {
								markOptionDialog.dismiss();
								final MarkSelectDialog markSelectDialog = new MarkSelectDialog(activity);
								markSelectDialog.show(new BtnOnClickListener(){

									@Override
									public void btnonclick(int key, Object obj) {
										if(key == R.id.btn_sure){
											markSelectDialog.dismiss();
											HarassType type = (HarassType)obj;
											// Picking the type the number already has changes
											// nothing, and the dialog simply closes.
											if(!mark_mobile.typeId.equals(type.typeId))
											{
												// The old id is kept so that its count can be
												// lowered after mark_mobile is overwritten.
												String oldTypeId = mark_mobile.typeId;//记录修改前的typeid
												mark_mobile.typeId = type.typeId;
												mark_mobile.typeName= type.typeName;
												mark_mobile.typeThumbnailUrl = type.typeThumbnailUrl;
												mark_mobile.typeBackgroundUrl = type.typeBackgroundUrl;
												HarassMarkBiz harassMarkBiz = new HarassMarkBiz(activity);
												boolean flag = harassMarkBiz.updateDistinAntiHarass(mark_mobile);
												if (flag) {
													//更新成功 
													mobileList.remove(position);
													markMobileAdapter.notifyDataSetChanged();
													ToastUtil.makeToast(activity, activity.getString(R.string.mark_phone_list_view_toast_three)).show();
													if(mobileList.size() <= 0)
													{
														markPhoneListView.setVisibility(View.GONE);
														emptyView.setVisibility(View.VISIBLE);
													}
													
													// The remote add uses the new type id and is skipped
													// when that id is "1".
													if(!"1".equals(mark_mobile.typeId))
													{
														addHarassMobile(mark_mobile.typeId, mark_mobile.mobile);										
													}
													
													
													HarassTypeBiz harassTypeBiz = new HarassTypeBiz(activity);
													HarassType oldType = harassTypeBiz.getHarassType("harassid=?", new String[]{oldTypeId});
													oldType.setMarknum((Integer.parseInt(oldType.getMarknum()) - 1) + "");
													
													HarassType nowType = harassTypeBiz.getHarassType("harassid=?", new String[]{mark_mobile.typeId});
													// A blank count on the new type starts at "1".
													// Otherwise it goes up by one, for example "2"
													// becomes "3". Both types are then saved in a single
													// updateHarassTypeNum call.
													if(StringUtil2.isBlank(nowType.getMarknum()))
													{
														nowType.setMarknum("1");
													}
													else
													{
														nowType.setMarknum((Integer.parseInt(nowType.getMarknum()) + 1) + "");
													}
													
													ArrayList<HarassType> listHarass = new ArrayList<HarassType>();
													listHarass.add(oldType);
													listHarass.add(nowType);
													harassTypeBiz.updateHarassTypeNum(listHarass);
													
													
													//更新上级页面成功
													activity.setResult(Activity.RESULT_OK);
												} else {
													ToastUtil.makeToast(activity, activity.getString(R.string.mark_phone_list_view_toast_four)).show();
												}
											}
											
										}
										else if(key == -1){
											// Key -1 from the select dialog opens the custom-mark
											// screen with the row under the "markphone" extra.
											// Request code 1 makes refreshMobileList reload the
											// list when that screen returns.
											markSelectDialog.dismiss();
											Intent intent = new Intent(activity, CustomMarkStrangePhoneActivity.class);
											intent.putExtra("markphone", mark_mobile);
											activity.startActivityForResult(intent, 1);
										}
									}});
							}
						}
						
					});
				}
			};
			
			/**
			 * Sends the new mark on a new background thread and returns at once. Any exception is
			 * caught and dropped, so the outcome never reaches the UI.
			 */
			private void addHarassMobile(final String typeId , final String mobile)
			{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try
						{
							new CaiYinAdminBiz(activity).postHarassMobile(typeId, mobile);
						}
						catch (Exception e)
						{
							
						}
					}
				}).start();
			}
			
			/**
			 * This mirrors addHarassMobile for deletion: it runs on its own thread, and exceptions
			 * are swallowed.
			 */
			private void removeHarassMobile(final String typeId , final String mobile)
			{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try
						{
							new CaiYinAdminBiz(activity).delHarassMobile(typeId, mobile);
						}
						catch (Exception e)
						{
							
						}
					}
				}).start();
			}
			

			/**
			 * 更新列表页面
			 * @param requestCode
			 * @param resultCode
			 * @param data
			 */
			public void refreshMobileList(int requestCode, int resultCode, Intent data)
			{
				// Only request code 1 triggers a reload. resultCode and data are ignored, so the
				// list reloads even when the child screen was cancelled.
				if(requestCode == 1)
				{
					// This rebuilds the list and adapter in the same way initEvents does,
					// replacing the old list object entirely.
					mobileList = new HarassMarkBiz(activity).getListByFilter("harassid=?", new String[]{typeId}, null);
					
					if(mobileList != null && mobileList.size() > 0) {
						emptyView.setVisibility(View.GONE);
						markPhoneListView.setVisibility(View.VISIBLE);
						markMobileAdapter = new CateMobileAdapter(activity, mobileList);
						markPhoneListView.setAdapter(markMobileAdapter);
						markPhoneListView.setOnItemClickListener(itemClickListener);
					}
					else {
						emptyView.setVisibility(View.VISIBLE);
						markPhoneListView.setVisibility(View.GONE);
					}
					
					// RESULT_OK is set after every reload, whether or not anything actually
					// changed.
					activity.setResult(Activity.RESULT_OK);
				}
			}
			
			
}
