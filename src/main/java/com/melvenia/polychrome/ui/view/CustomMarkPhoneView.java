/*
 * Lets the user mark a phone number, received as a HarassMobile in the "markphone" Intent extra,
 * either with an existing harassment type picked from a grid or with a new custom type name typed
 * in. initEvents loads the types ordered by "sort" into the grid, and the grid click handler keeps
 * selectedIndex and each type's selected flag. Pressing the title's right button saves the choice
 * through HarassTypeBiz and HarassMarkBiz and keeps the per-type mark counts in step with the
 * number's old and new types. On success it returns the updated HarassMobile under "cusmarkphone"
 * with RESULT_OK.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.HarassTypeAdapter2;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

/**
 * 编辑自定义黑名单标记号码的会话框界面
 * 
 */

public class CustomMarkPhoneView extends ActivityView implements
		View.OnClickListener
{
	private ImageButton backButton;

	private TextView titleText;

	private Button rightButton;

	private EditText nameEdit;

	private GridView typeGrid;

	private HarassTypeAdapter2 typeAdapter;

	private List<HarassType> harassTypes;

	private HarassMobile harassMobile;

	/**
	 * -1 means no grid type has been picked; onClick treats it together with blank text as nothing
	 * chosen.
	 */
	private int selectedIndex = -1;

	public CustomMarkPhoneView(Context context, ResultCallback callback)
	{
		super(context, callback);
	}

	@Override
	protected void initData()
	{
		backButton = (ImageButton) findViewById2(R.id.back_ib);
		titleText = (TextView) findViewById2(R.id.title_tv);
		rightButton = (Button) findViewById2(R.id.titleRightBtn);
		nameEdit = (EditText) findViewById2(R.id.dialog_edit);
		typeGrid = (GridView) findViewById2(R.id.dialog_phone_mark_gv);

		Intent intent = activity.getIntent();
		if (intent != null)
		{
			harassMobile = (HarassMobile) intent
					.getSerializableExtra("markphone");
			// With no number to mark, the screen closes at once.
			if (harassMobile != null)
			{
				titleText.setText(String.format(activity.getResources().getString(
						R.string.custom_mark_phone), harassMobile.mobile));
			}
			else
			{
				activity.finish();
			}
		}
	}


	@Override
	protected void initEvents()
	{
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// 获取类型列表
		HarassTypeBiz harassTypeBiz = new HarassTypeBiz(activity);
		harassTypes = harassTypeBiz.getListByFilter(null, null, "sort", null,
				null);

		typeAdapter = new HarassTypeAdapter2(activity, harassTypes);

		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(typeClickListener);

	}

	private AdapterView.OnItemClickListener typeClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id)
		{
			// Picking a grid type clears the custom name, because in onClick a non-blank name
			// takes priority over the grid choice.
			nameEdit.setText("");
			// Tapping the cell that is already selected leaves everything as it is.
			if (selectedIndex != position)
			{
				selectedIndex = position;
				HarassType temp = harassTypes.get(position);
				// Selection is matched by typeId, so every entry sharing the tapped entry's typeId
				// is flagged selected, all others are cleared, and the adapter redraws.
				for (HarassType each : harassTypes)
				{
					if (temp.typeId.equals(each.typeId))
					{
						each.setSelect(true);
					}
					else
					{
						each.setSelect(false);
					}
				}
				typeAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_custom_mark_strange_phone;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result)
	{
	}

	@Override
	protected View createTitleView()
	{
		return null;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_ib:
				activity.finish();
				break;
			case R.id.titleRightBtn:
				String customMarkType = nameEdit.getText().toString();
				// Blank text with no grid choice only shows a prompt and saves nothing.
				if (StringUtil2.isBlank(customMarkType) && selectedIndex == -1)
				{
					ToastUtil
							.makeToast(activity, activity.getString(R.string.custom_mark_strange_phone_view_toast_one))
							.show();
				}
				else
				{
					// 自定义
					if (!StringUtil2.isBlank(customMarkType))
					{
						// A typed name becomes a new custom type unless a type with that exact
						// name already exists, in which case a toast is shown and nothing is
						// saved.
						HarassTypeBiz harassTypeBiz = new HarassTypeBiz(activity);

						HarassType existingType = harassTypeBiz.getHarassType(
								"harassname=?",
								new String[] { customMarkType });
						if (existingType != null)
						{
							ToastUtil
									.makeToast(activity,activity
											.getString(R.string.custom_mark_strange_phone_view_toast_two))
									.show();
							return;
						}
						showGreyLoading(R.string.commiting_loading);
						// 插入自定义类型
						String newOrder = "21";
						// newOrder starts at "21" and becomes the last loaded type's sysOrder plus
						// one when that value is above 20. For example, a last sysOrder of "23"
						// gives 24 and typeId "custom24", while "5", a blank value or an empty
						// list keep 21 and "custom21".
						if (harassTypes != null && harassTypes.size() > 0)
						{
							HarassType harassType = harassTypes.get(harassTypes
									.size() - 1);
							if (!StringUtil2.isBlank(harassType.sysOrder))
							{
								int order = Integer
										.parseInt(harassType.sysOrder);
								if (order > 20)
								{
									order += 1;
									newOrder = order + "";
								}
							}
						}
						String typeId = "custom" + newOrder;
						HarassType insert = new HarassType();
						insert.typeId = typeId;
						insert.typeName = customMarkType;
						insert.sysOrder = newOrder;
						// The new type is flagged custom and starts with a mark count of 1, since
						// this number is its first mark.
						insert.setCustom("1");
						insert.setMarknum("1");

						if (harassTypeBiz.insertHarassType(insert))
						{
							harassMobile.typeId = typeId;
							harassMobile.typeName = customMarkType;
							// The date is stored as the current epoch time in milliseconds,
							// written as a string.
							harassMobile.setDate(System.currentTimeMillis()
									+ "");
							// 查询是否存在记录
							HarassMarkBiz harassMarkBiz = new HarassMarkBiz(
									activity);
							HarassMobile old = harassMarkBiz.isMarklist(
									"mobile=?",
									new String[] { harassMobile.mobile });
							if (old != null)
							{
								// 存在该记录 需要更新号码对应的类型 同时维护两个类型数量
								// 老的数量减1
								HarassType oldHarassType = harassTypeBiz.getHarassType(
										"harassid=?",
										new String[] { old.typeId });
								if (oldHarassType != null
										&& !StringUtil2.isBlank(oldHarassType
												.getMarknum()))
								{
									int num = Integer.parseInt(oldHarassType
											.getMarknum());
									// A count of zero or less is left unchanged, so the old type's
									// count never goes negative.
									if (num > 0)
									{
										num -= 1;
										oldHarassType.setMarknum(num + "");
										harassTypeBiz
												.updateHarassTypeNum(oldHarassType);
									}
								}
								// 维护中间表
								if (harassMarkBiz.updateDistinAntiHarass(harassMobile))
								{
									hideLoading();
									ToastUtil
											.makeToast(activity,activity
															.getString(R.string.java_mark_number_success))
											.show();
									// Both save branches hand the updated HarassMobile back to the
									// caller under "cusmarkphone" and close the screen.
									Intent data = new Intent();
									data.putExtra("cusmarkphone", harassMobile);
									activity.setResult(Activity.RESULT_OK,
											data);
									activity.finish();
								}
								else
								{
									hideLoading();
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_failure))
											.show();
								}
							}
							else
							{
								// 不存在该记录
								if (harassMarkBiz.insertDistinAntiHarass(harassMobile))
								{
									hideLoading();
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_success))
											.show();
									Intent data = new Intent();
									data.putExtra("cusmarkphone", harassMobile);
									activity.setResult(Activity.RESULT_OK,
											data);
									activity.finish();
								}
								else
								{
									hideLoading();
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_failure))
											.show();
								}
							}
						}
						else
						{
							hideLoading();
							ToastUtil
									.makeToast(activity,activity.getString(R.string.java_mark_number_failure))
									.show();
						}

					}
					else
					{
						if (selectedIndex != -1)
						{
							HarassType selectedType = harassTypes
									.get(selectedIndex);
							// Marking a number again with the type it already has is refused
							// before any count changes.
							if (!StringUtil2.isBlank(harassMobile.typeId)
									&& harassMobile.typeId
											.equals(selectedType.typeId))
							{
								ToastUtil.makeToast(activity,activity.getString(R.string.java_already_mark)).show();
								return;
							}
							showGreyLoading(R.string.commiting_loading);
							// prevTypeId, prevNum and oldLowered keep what is needed to undo the
							// count changes if saving the number fails.
							String prevTypeId = harassMobile.typeId;
							String prevNum = selectedType.getMarknum();
							boolean oldLowered = false;
							// 自动标注
							String num = selectedType.getMarknum();
							if (!StringUtil2.isBlank(num))
							{
								// The count is kept as a string, so "4" becomes "5", and a blank
								// count starts at "1".
								num = (Integer.parseInt(num) + 1) + "";
							}
							else
							{
								num = "1";
							}
							selectedType.setMarknum(num);
							harassMobile.typeId = selectedType.typeId;
							harassMobile.typeName = selectedType.typeName;
							harassMobile.typeThumbnailUrl = selectedType.typeThumbnailUrl;
							harassMobile.typeBackgroundUrl = selectedType.typeBackgroundUrl;
							harassMobile.setDate(System.currentTimeMillis()
									+ "");
							// 用户标记报数
							if (!"1".equals(selectedType.getCustom()))
							{
								// 自定义类型不上报
								reportMobile(selectedType.typeId,
										harassMobile.mobile);
							}
							// 维护一个type表
							HarassTypeBiz harassTypeBiz = new HarassTypeBiz(
									activity);
							// The report above runs on its own thread and is sent before the local
							// save below, so it is not undone if that save fails. The selected
							// type's raised count is written here, before the number's row is
							// saved.
							harassTypeBiz.updateHarassTypeNum(selectedType);
							// 维护中间表
							HarassMarkBiz harassMarkBiz = new HarassMarkBiz(
									activity);
							HarassMobile old = harassMarkBiz.isMarklist(
									"mobile=?",
									new String[] { harassMobile.mobile });
							if (old != null)
							{// 存在

								// 存在该记录 需要更新号码对应的类型 同时维护两个类型数量
								// 老的数量减1
								HarassType oldHarassType = harassTypeBiz.getHarassType(
										"harassid=?",
										new String[] { old.typeId });
								if (oldHarassType != null
										&& !StringUtil2.isBlank(oldHarassType
												.getMarknum()))
								{
									int numOld = Integer.parseInt(oldHarassType
											.getMarknum());
									if (numOld > 0)
									{
										numOld -= 1;
										// oldLowered is set only when the old type's count was
										// actually lowered, so the rollback below restores it in
										// just that case.
										oldLowered = true;
										oldHarassType.setMarknum(numOld + "");
										harassTypeBiz
												.updateHarassTypeNum(oldHarassType);
									}
								}
								// 更新号码对应的type
								if (harassMarkBiz
										.updateDistinAntiHarass(harassMobile))
								{
									hideLoading();
									ToastUtil.makeToast(activity,activity
															.getString(R.string.java_mark_number_success))
											.show();
									Intent data = new Intent();
									data.putExtra("cusmarkphone", harassMobile);
									activity.setResult(Activity.RESULT_OK,
											data);
									activity.finish();
								}
								else
								{
									hideLoading();
									// On a failed update, the number's typeId and the selected
									// type's count go back to their values before this click, and
									// the old type's count is raised again if it was lowered.
									harassMobile.typeId = prevTypeId;
									selectedType.setMarknum(prevNum);
									harassTypeBiz.updateHarassTypeNum(selectedType);
									if (oldLowered)
									{
										oldHarassType.setMarknum((Integer.parseInt(oldHarassType.getMarknum()) + 1) + "");
										harassTypeBiz.updateHarassTypeNum(oldHarassType);
									}
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_failure))
											.show();
								}
							}
							else
							{
								// 号码添加进中间表
								if (harassMarkBiz.insertDistinAntiHarass(harassMobile))
								{
									hideLoading();
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_success))
											.show();
									Intent data = new Intent();
									data.putExtra("cusmarkphone", harassMobile);
									activity.setResult(Activity.RESULT_OK,
											data);
									activity.finish();
								}
								else
								{
									hideLoading();
									// No old row exists on this path, so only the selected type's
									// count needs restoring.
									harassMobile.typeId = prevTypeId;
									selectedType.setMarknum(prevNum);
									harassTypeBiz.updateHarassTypeNum(selectedType);
									ToastUtil
											.makeToast(activity,activity
													.getString(R.string.java_mark_number_failure))
											.show();
								}
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * 上报号码标记
	 * 
	 * @param typeId
	 * @param mobile
	 */
	private void reportMobile(final String typeId, final String mobile)
	{
		// The report runs on a worker thread and any exception is dropped, so a failed report
		// never reaches the user or blocks the marking.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				try
				{
					CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(activity);
					adminBiz.postHarassMobile(typeId, mobile);
				}
				catch (Exception e)
				{
				}
			}
		}).start();
	}

}
