/*
 * Shows call records in a list where tapping a row toggles its check mark, then on confirm copies
 * the checked numbers into the black list or the white list. Rows arrive through onResult. Action
 * 4098 builds a fresh adapter, and a failure shows the refresh view, whose click sends 4098 again
 * through the callback. Action 4153 swaps new items into the adapter already in place. The adapter
 * field is shared by the row click handler, both result cases and the confirm button, and each of
 * them skips its work while the adapter is still null.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.contact.model.CallRecord;
import com.melvenia.polychrome.ui.CallLogActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CallLogAdapter;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CallLogFragment extends ActivityView{
	ScollLoadListView listView;
	CallLogAdapter adapter;
	public CallLogFragment(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
			
		listView = (ScollLoadListView) findViewById(R.id.calllog_listview);
	
	}

	@Override
	protected void initEvents() {
			
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, so the cast holds only while the adapter holds
				// CallRecord objects. The flag flipped here is the one the confirm button reads.
				CallRecord callRecord=(CallRecord) parent.getItemAtPosition(position);
				
					callRecord.setCheck(!callRecord.isCheck());
				
				if(adapter!=null){
				// Redraws the rows so the changed check state shows.
				adapter.notifyDataSetChanged();
				}
				
			}
			
			
		});

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.calllog_layout;
	}
	

	@Override
	protected void onResult(int actionId, ResultUtil<?> baseResult) {
		switch (actionId) {
		//点击refresh
		case 4098:
			hideLoading();
			// A successful result with a null or empty list leaves the list as it was and shows no
			// refresh view. Only a failed or null result shows the refresh view.
			if(baseResult!=null&& baseResult.isSuccessed()){
				List attachObj=(List) baseResult.getAttachObj();
				if(attachObj!=null&&attachObj.size()>0){
					adapter=new CallLogAdapter(activity, attachObj);
					listView.setAdapter(adapter);
				}
			}else{
				showRefreshView();
			}
			break;
		case 4153:
			if(baseResult!=null&& baseResult.isSuccessed()){
				List attachObj=(List) baseResult.getAttachObj();
				if(attachObj!=null&&attachObj.size()>0){
					// Reuses the current adapter when there is one, so the rows refresh in place;
					// otherwise this case builds one as 4098 does. A failed 4153 result changes
					// nothing.
					if(adapter!=null){
					adapter.setItems(attachObj);
					adapter.notifyDataSetChanged();
					LogUtil.log("notifydata guishudi");
					}else{
						adapter=new CallLogAdapter(activity, attachObj);
						listView.setAdapter(adapter);
					}
				}
			}
			break;
			
		
		default:
			break;
		}
	}

	@Override
	public View.OnClickListener getRefreshListener() {
		return  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(R.string.loading_tip);
				// Passes no parameters; onResult later handles the same 4098 action and hides the
				// loading view shown here.
				callback.onResult(4098, null);
			}
		};
	}

	
	@Override
	protected View createTitleView() {
		return createBackTitleWithRightButton(context.getString(R.string.call_log_view_select_call_log), context.getString(R.string.java_confirm), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(adapter!=null){
					List items = adapter.getItems();
					ArrayList<BlackWhite> lists=new ArrayList<BlackWhite>();
					// Builds one BlackWhite per checked record, carrying its number and cached
					// name, and skips unchecked records. For example, 2 checked rows out of 10
					// give a list of 2.
					for (CallRecord record : (List<CallRecord>) items) {
							if(record.isCheck()){
								BlackWhite bean=new BlackWhite();
								bean.setMobile(record.getNumber());
								String cachedName = record.getCachedName();
								bean.setName(cachedName);
								lists.add(bean);
							}
					}
					if(lists.size()>0){
						BlackWhiteBiz biz = new BlackWhiteBiz(activity);
						
						// isBlackList() selects the black list when true and the white list
						// otherwise. The screen closes only after a successful insert.
						boolean result=isBlackList()?biz.insertBlacks(lists):biz.insertWhites(lists);
						if(result){
							if(isBlackList()){
								ToastUtil.showToast(activity, activity.getString(R.string.java_add_black_success));
							}else{
								ToastUtil.showToast(activity, activity.getString(R.string.java_add_white_success));
							}
							activity.finish();
						}else{
							if(isBlackList()){
								ToastUtil.showToast(activity, activity.getString(R.string.java_add_black_failuer));
							}else{
								ToastUtil.showToast(activity, activity.getString(R.string.java_add_white_failuer));
							}
						}
					}else{
						// Nothing was checked, so no insert runs and the screen stays open with a
						// prompt chosen by list type.
						if(isBlackList()){
							ToastUtil.showToast(activity, activity.getString(R.string.call_log_view_toast_one));
						}else{
							ToastUtil.showToast(activity, activity.getString(R.string.call_log_view_toast_two));
						}
					}
					
				}
			}
		});
	
	}

	private boolean isBlackList() {
		// Any listType other than 1 counts as the white list. The cast requires the host to be a
		// CallLogActivity.
		return ((CallLogActivity)activity).listType==1;
	}

}
