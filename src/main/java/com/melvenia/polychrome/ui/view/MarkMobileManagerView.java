/*
 * Shows the harass categories, lets the user open one, delete a custom one or add a new custom
 * one, and opens the stranger-number screen. initEvents reads the categories from the local store
 * and, only when that yields nothing, shows a spinner and starts fetchHarassTypes. That worker
 * stores the server list in harassTypes, caches it locally and then signals refreshHandler, which
 * builds or refreshes the adapter on the view's thread. The click handlers index harassTypes by
 * list position and change it in place before notifying the adapter, so its order is taken to
 * match the rows on screen. Both child screens are started with request code 1, and
 * handleActivityResult reloads the list from the local store for that code.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobileTypeResult;
import com.melvenia.control.bean.HarassType;
import com.melvenia.control.bean.HarassTypeList;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.MarkPhoneListActivity;
import com.melvenia.polychrome.ui.MarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.MarkTypeAdapter;
import com.melvenia.polychrome.ui.dialog.CustomCategoryDialog;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class MarkMobileManagerView extends ActivityView implements  OnClickListener {
	private ListView listView;
	private TextView addCateView;
	private Button strangePhoneBtn;
	/**
	 * Shared by the adapter, the click handlers and the fetch worker; it can stay null or empty
	 * when neither the local store nor the server yields any category.
	 */
	private ArrayList<HarassType> harassTypes;
	private MarkTypeAdapter adapter;

	public MarkMobileManagerView(Context context,
			ResultCallback resultCallback) {
		super(context, resultCallback);
	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById2(R.id.mark_phone_manager_lv);
		addCateView = (TextView) findViewById2(R.id.add_new_cate_tv);
		strangePhoneBtn = (Button) findViewById2(R.id.mark_strange_phone_btn);

	}

	@Override
	protected void initEvents() {
		addCateView.setOnClickListener(this);
		strangePhoneBtn.setOnClickListener(this);
		// Uses the same local query that handleActivityResult reloads with; only a null or empty
		// result leads to the network fetch.
		harassTypes = new HarassTypeBiz(activity).getListByFilter(null, null, "sort", null, null);
		if(harassTypes != null && harassTypes.size() > 0){
			adapter = new MarkTypeAdapter(activity);
			listView.setAdapter(adapter);
			adapter.setHarassTypes(harassTypes);
		}else{
			showLoading(R.string.loading_tip);
			fetchHarassTypes();
		}
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}
	/**
	 * The Handler is bound to the looper of the thread that builds the view, so the worker in
	 * fetchHarassTypes posts here to touch the list. It runs whether the fetch succeeded or not, so the
	 * spinner is always hidden.
	 */
	Handler refreshHandler = new Handler(new Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			hideLoading();
			// On the fetch path no adapter exists yet, so the first message builds one over
			// whatever harassTypes holds by then: the server list, or still null or empty if the
			// fetch failed.
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}else{
				adapter = new MarkTypeAdapter(activity);
				listView.setAdapter(adapter);
				adapter.setHarassTypes(harassTypes);
			}
			return false;
		}
	});
	
	// Loads the harass categories from the server and caches them locally
	private void fetchHarassTypes() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ResultUtil<HarassMobileTypeResult> resultUtil = new CaiYinAdminBiz(
							MyApp.getInstance()).getHarassMobileType();
					if (resultUtil != null && resultUtil.isSuccessed()) {
						HarassMobileTypeResult result = resultUtil.getAttachObj();
						if(result != null){
							HarassTypeList harassTypelist = result.harassTypeList;
							if(harassTypelist != null ){
								ArrayList<HarassType> harassTypes = harassTypelist.harassTypeList;
								if(harassTypes != null && harassTypes.size() > 0){
									// Written from the worker thread; the UI reads it only after
									// the handler message sent below.
									MarkMobileManagerView.this.harassTypes =  harassTypes ;
									// The flag is set to true only when a non-empty list arrived,
									// and the catch below sets it to false.
									SharedPreferencesSDKUtil.setHarassCate(MyApp.getInstance(), true);
									new HarassTypeBiz(MyApp.getInstance()).insertHarassTypeList(harassTypes);
								}
							}
						}
						// Sent whether or not a usable list was found, so the spinner from
						// initEvents is hidden on every outcome.
						refreshHandler.sendEmptyMessage(0);
					} else {
						refreshHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					refreshHandler.sendEmptyMessage(0);

					SharedPreferencesSDKUtil.setHarassCate(MyApp.getInstance(), false);
				}
			}
		}).start();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_mark_mobile_manager;
	}

	@Override
	protected void onResult(int id, ResultUtil<?> result) {
	}

	@Override
	protected View createTitleView() {
		return createBackTitle(R.string.mark_mobile_manager, new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HarassType type = harassTypes.get(position);		
			Intent intent = new Intent(activity, MarkPhoneListActivity.class);
			intent.putExtra("typeid", type.typeId);
			intent.putExtra("typename", type.typeName);
			// Request code 1 is what makes handleActivityResult reload the categories when this
			// screen returns.
			activity.startActivityForResult(intent, 1);
		}
	};
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			final HarassType type = harassTypes.get(position);		
			// only custom categories can be deleted
			if("1".equals(type.getCustom())){
				final CustomCategoryDialog dialog = new CustomCategoryDialog(activity,
						activity.getResources().getString(R.string.dele_custom_cate),
						type.typeName,
						activity.getResources().getString(R.string.dialog_since_show_del),false);
				dialog.show(new BtnOnClickListener() {
					@Override
					public void btnonclick(int id, Object obj) {
						if (id == R.id.btn_sure) {
							dialog.dismiss();
							// The row is removed from memory only after the local delete succeeds;
							// on failure the list stays as it was and a toast is shown.
							if (new HarassTypeBiz(activity).deleHarassType(type.typeId)) {
								harassTypes.remove(position);
								adapter.notifyDataSetChanged();
								// Also deletes the marked numbers stored under this category's id.
								new HarassMarkBiz(activity).deleDistinAntiHarass("harassid=?", new String[]{type.typeId});
							} else {
								ToastUtil.makeToast(
										activity,activity.getString(R.string.mark_phone_manager_view_toast_two)).show();
							}
						}
					}
				});
			}
			// Returning true consumes every long press, including on non-custom rows where nothing
			// else happens.
			return true;
		}
	};
	
	
	
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mark_strange_phone_btn:
			Intent intent = new Intent(activity, MarkStrangePhoneActivity.class);
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.add_new_cate_tv:
			final CustomCategoryDialog dialog = new CustomCategoryDialog(activity,
					activity.getResources().getString(R.string.add_new_cate_title),
					activity.getResources().getString(R.string.hint_add_new_cate),
					activity.getResources().getString(R.string.dialog_sure),true);
			dialog.show(new BtnOnClickListener() {
				@Override
				public void btnonclick(int id, Object obj) {
					if (id == R.id.btn_sure) {
						dialog.dismiss();
						// Default order for the first custom category; for example, if the last
						// row's sysOrder is "23" the new one gets "24", and if it is "5" or blank
						// it stays "21".
						String sysOrder = "21";
						if(harassTypes != null && harassTypes.size() > 0){
							HarassType type = harassTypes.get(harassTypes.size() - 1);
							if(!StringUtil2.isBlank(type.sysOrder)){
								// sysOrder of the last row is expected to be numeric when it is
								// not blank.
								int order = Integer.parseInt(type.sysOrder);
								// custom categories are numbered after the last one above 20
								if(order > 20){
									sysOrder = "" + (order + 1);
								}
							}
						}
						// The id is built from the order, so an order of "24" gives the id
						// "custom24".
						String typeId = "custom" + sysOrder;
						HarassType type = new HarassType();
						type.sysOrder = sysOrder;
						type.typeId = typeId;
						type.typeName = (String)obj;
						type.setCustom("1");
						// The in-memory list and the adapter change only after the row is stored
						// locally.
						if (new HarassTypeBiz(activity).insertHarassType(type)) {
							if(harassTypes != null ){
								harassTypes.add(type);
							}else{
								harassTypes = new ArrayList<HarassType>();
								harassTypes.add(type);
								adapter.setHarassTypes(harassTypes);
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.makeToast(
									activity,activity.getString(R.string.mark_phone_manager_view_toast_one)).show();
						}
					}
				}
			});
			
			break;
		}
	}
	


	/**
	 * Any return with request code 1 reloads the list from the local store, whatever the result
	 * code, and hands the new list to the adapter.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1){
			harassTypes = new HarassTypeBiz(activity).getListByFilter(null, null, "sort", null, null);
			adapter.setHarassTypes(harassTypes);
		}
		
	}


}
