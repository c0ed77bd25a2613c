/*
 * Shows the stored message list and lets the user open one message or mark all of them read.
 * initData builds the MessageBiz, shows a loading tip and starts loadMessages, which reads
 * messages on a worker thread and posts what 0 to messageHandler. The handler runs on the thread
 * that created this view, hides the loader, and either shows the empty layout or binds the shared
 * messages list to a MessageAdapter. The title's right button runs markAllRead, which updates
 * storage and the in-memory flags on a worker thread and posts what 1 to refresh the rows and show
 * a toast.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.MessageInfoActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.MessageAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class MessageListView extends ActivityView{

	public MessageListView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	private LinearLayout emptyLayout;
	private ListView listView;
	/**
	 * Created on the first non-empty load and reused afterwards; it stays null while the list is
	 * empty.
	 */
	MessageAdapter adapter;
	
	/**
	 * loadMessages reassigns this field to the list MessageBiz returns, and item clicks index into
	 * it by row position.
	 */
	ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
	
	MessageBiz messageBiz;
	
	
	@Override
	protected void initData() {
		messageBiz = new MessageBiz(context);
		emptyLayout = (LinearLayout) findViewById2(R.id.message_empty_layout);
		listView = (ListView) findViewById2(R.id.message_list_id);
		showLoading(R.string.loading_tip);
		// The loader shown above is hidden by messageHandler once the load posts its result.
		loadMessages();
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {
			// The row index is used directly as the list index, so the adapter must show messages
			// in list order with no header rows.
			MessageInfo info = messages.get(index);
			// Only the in-memory flag changes here, and notifyDataSetChanged redraws the row as
			// read before the detail screen opens.
			info.isread = "1"; 
			adapter.notifyDataSetChanged();
			Intent intent = new Intent(activity, MessageInfoActivity.class);
			// putExtra only accepts the MessageInfo if it is Serializable or Parcelable.
			intent.putExtra("message", info);
			activity.startActivity(intent);
		}
	};

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_message_layout;
	}
	
	@Override
	protected void onResult(int taskId, ResultUtil<?> result) {
		
	}
	
	/**
	 * On a worker thread, storage is updated first, then each cached message's flag is set to "1",
	 * and what 1 tells the handler to redraw and confirm.
	 */
	private void markAllRead() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				messageBiz.updateAll();
				for(int i =0; i < messages.size();i++){
					messages.get(i).isread = "1";
				}
				
				messageHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	View.OnClickListener titleRightListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.titleRightBtn:
				// The grey loader stays up until messageHandler calls hideLoading for what 1.
				showGreyLoading(R.string.my_message_update_status_str);
				markAllRead();
				break;
			default:
				break;
			}
		}
	};
	Handler messageHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			// Every message, including unknown codes, hides whichever loader is showing.
			hideLoading();
			switch (msg.what) {
			case 0://消息加载
				if(messages==null||messages.size()<=0){
					titleRightButton.setEnabled(false);
					emptyLayout.setVisibility(View.VISIBLE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					// The first non-empty load binds a new adapter; later loads only notify the
					// existing one.
					if(adapter == null){
						adapter = new MessageAdapter(activity,messages);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 1:
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				ToastUtil.showShortToast(activity,R.string.my_message_update_un_read_status_str);
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run too, and by default that
			// method does nothing.
			return false;
		}
	});
	
	@Override
	protected View createTitleView() {
		return createBackTitleWithRightButton(activity.getString(R.string.my_message_title_str), activity.getString(R.string.my_message_all_read_str), titleRightListener);
	}

	public void loadMessages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(messages == null)
					messages = new ArrayList<MessageInfo>();
				else
					messages.clear();
				// The field now holds whatever getMessageInfos returns, which may be null; case 0
				// of the handler checks for that.
				messages = messageBiz.getMessageInfos();
				// Posting what 0 keeps all view changes on the handler's thread.
				messageHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
