/*
 * Binds a list of CaiyinSettingResource records to rows of an AdapterView, showing a date, a
 * recipient label, text, an image, praise and comment counts and up to five praiser avatars.
 * getView reuses rows through a ViewHolder stored as the view tag and rebinds every field from the
 * record at that position. Tapping the praise button starts a background thread that calls
 * CaiYinCommonBiz to add or remove a praise. The thread reports back through praiseHandler, which
 * edits the shared record list and calls notifyDataSetChanged so the rows redraw. Delete taps are
 * not handled here but are forwarded as message 4103 to the Handler the caller supplies.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.PraiseList;
import com.melvenia.control.bean.UserInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 好友彩印的列表
 */
public class DynamicListAdapter extends BaseAdapter {
	/**
	 * Loads each row's content image from the profile URL and shows default_avatar2 until the
	 * image arrives.
	 */
	DownLoadImage avatarLoader = null;
	/**
	 * Loads the praiser avatars; unlike avatarLoader it uses user_def_img as the placeholder and
	 * passes an extra true flag.
	 */
	DownLoadImage defaultImageLoader = null;  //默认图片下载器
	/**
	 * The constructor replaces this with the caller's Handler, which receives delete requests as
	 * what=4103 with the row position in arg1.
	 */
	Handler callbackHandler = new Handler();
	/**
	 * The caller's own list object, not a copy; praiseHandler changes praise flags, counts and
	 * praiser lists on its elements directly.
	 */
	ArrayList<CaiyinSettingResource> settingResources;
	/**
	 * Adapter-wide guard, so only one praise or cancel request runs at a time across all rows; it
	 * is set on click and cleared only when praiseHandler receives one of 4104, 4105, 4112 or
	 * 4113.
	 */
	private boolean praiseRequestPending = false;
	
	/**
	 * 上下文对象
	 */
	private Activity context;
	
	/**
	 * Both image loaders get this adapter as well as the Activity.
	 */
	public DynamicListAdapter(ArrayList<CaiyinSettingResource> settingResources, Activity context, Handler callback) {
		super();
		this.callbackHandler = callback;
		this.context = context;
		this.settingResources = settingResources;
		avatarLoader = new DownLoadImage(this.context, this,
				this.context.getResources().getDrawable(R.drawable.default_avatar2));
		defaultImageLoader = new DownLoadImage(this.context, this,
				this.context.getResources().getDrawable(R.drawable.user_def_img), true);
	}

	@Override
	public int getCount() {
		return settingResources.size();
	}

	@Override
	public Object getItem(int position) {
		return settingResources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id changes whenever records are inserted or removed before
		// that row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params from the item XML root are not applied
			// by the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_list_item, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.dynamic_dateTv);
			holder.typeText = (TextView) convertView.findViewById(R.id.mysetting_type);
			holder.nameText = (TextView) convertView.findViewById(R.id.mysetting_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.dynamic_text);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.content_image_view);
			holder.commentButton = (Button) convertView.findViewById(R.id.commentBtn);	
			// The image height is 15/16 of AppSettings.getWidth() using integer division; for
			// example 1080 gives 16200 / 16 = 1012.
			int height = AppSettings.getWidth() * 15 / 16;
			LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					height);
			holder.contentImage.setLayoutParams(params);
			holder.supportButton = (Button) convertView.findViewById(R.id.support_btn);
			holder.sinceText = (TextView) convertView.findViewById(R.id.mysetting_since);
			holder.deleteView = convertView.findViewById(R.id.mysetting_del);
			holder.supportHeadLayout = (LinearLayout) convertView.findViewById(R.id.support_head_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row is only bound when the record is non-null; otherwise the recycled view is
		// returned as it was.
		final CaiyinSettingResource resource = settingResources.get(position);

		if (resource != null) {
			
			// Converts a fourteen-digit yyyyMMddHHmmss string into month, day and hour:minute text
			// for display.
			String dateStr = DateUtil.format("MM月dd日 HH:mm", DateUtil.parse("yyyyMMddHHmmss",resource.settingDate));
			holder.dateText.setText(dateStr);
			LogUtil.debug("date="+dateStr+","+resource.getGoodFlag()+","+resource.praiseCount);
			
			// A good flag of "1" means the user has already praised the item, so the button shows
			// the selected drawable and stays clickable so the praise can be cancelled.
			if (!StringUtil2.isBlank(resource.getGoodFlag())) {
				if ("1".equals(resource.getGoodFlag())) {
					holder.supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_selected, 0, 0, 0);
					holder.supportButton.setEnabled(true);
					holder.supportButton.setVisibility(View.VISIBLE);
				} else {
					// Records with content but no crsProfile hide the praise button, as the log
					// text states that text items cannot be praised.
					if(resource.content!=null && resource.crsProfile==null){
						LogUtil.debug("文本彩印不能点赞");
						holder.supportButton.setEnabled(false);
						holder.supportButton.setVisibility(View.GONE);
					}else{
						holder.supportButton.setEnabled(true);
						holder.supportButton.setVisibility(View.VISIBLE);
					}
					holder.supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support, 0, 0, 0);
				}				
			} else {
				// A blank flag is handled exactly like a flag other than "1".
				if(resource.content!=null && resource.crsProfile==null){
					LogUtil.debug("文本彩印不能点赞");
					holder.supportButton.setEnabled(false);
					holder.supportButton.setVisibility(View.GONE);
				}else{
					holder.supportButton.setEnabled(true);
					holder.supportButton.setVisibility(View.VISIBLE);
				}
				holder.supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support, 0, 0, 0);
			}
			holder.supportButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点赞接口
					if(!praiseRequestPending){
						// The flag is set before the thread starts, so a second tap made while the
						// request is in flight does nothing.
						praiseRequestPending = true;
						
						// The flag is read at click time, so a change that praiseHandler has
						// already applied decides whether this tap adds or removes a praise.
						if (!StringUtil2.isBlank(resource.getGoodFlag())
								&& "1".equals(resource.getGoodFlag())) {
							// 取消点赞
							new Thread(new Runnable() {
								@Override
								public void run() {
									ResultEntity result = new CaiYinCommonBiz(context).delPraise(resource.settingId);
									if (result != null && result.isSuccessed()) {
										Message msg = Message.obtain();
										// The position captured when the row was bound tells
										// praiseHandler which record to update.
										msg.arg1 = position;
										msg.what = 4112;
										// Sending through praiseHandler moves the result onto the
										// Looper of the thread that built the adapter, where list
										// and view changes are made.
										praiseHandler.sendMessage(msg);
									} else {
										praiseHandler.sendEmptyMessage(4113);
									}
								}
							}).start();
						} else {
							// 提交点赞
							new Thread(new Runnable() {
								@Override
								public void run() {
									ResultEntity result = new CaiYinCommonBiz(context).postGoodReview(
											AppSettings.getPhoneNum(), resource.settingId);
									if (result != null && result.isSuccessed()) {
										Message msg = Message.obtain();
										msg.arg1 = position;
										msg.what = 4104;
										praiseHandler.sendMessage(msg);
									} else {
										praiseHandler.sendEmptyMessage(4105);
									}
								}
							}).start();
						}
					}					
				}
			});
			// A blank praise count is shown as 0.
			holder.supportButton.setText(context.getResources().getString(
					R.string.support_count,
					(StringUtil2.isBlank(resource.praiseCount) ? 0 : resource.praiseCount)));// 点赞数
			// The count text is used only when commentCount is neither blank nor "0"; for example
			// "3" fills comment_count, while "" or "0" shows the invite-to-comment placeholder.
			if (!StringUtil2.isBlank(resource.commentCount) && !(!StringUtil2.isBlank(resource.commentCount) && resource.commentCount.equals("0"))) {
				holder.commentButton.setText(context.getResources().getString(R.string.comment_count,  (StringUtil2.isBlank(resource.commentCount) ? 0 : resource.commentCount)));// 评论数
			}else{
				holder.commentButton.setText("还没有评论，快来说两句吧～");
			}
			holder.commentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentLauncher.openDynamicDetail(context, resource, true, 1);
				}
			});
			// displayObject picks the wording: "1" uses the 推送给 prefix, "2" uses the 为 prefix and
			// "3" uses 推送给 with the description as it is. Within that, settingType "2" names a
			// group, "3" means everyone and "1" a single contact.
			if (!StringUtil2.isBlank(resource.getDisplayObject()) && resource.getDisplayObject().equals("1")) {
				if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("2")) {
					holder.typeText.setText("推送给群组 ");
					holder.nameText.setText("【" + resource.getSettingDescribe() + "】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("3")) {
					holder.typeText.setText("推送给 ");
					holder.nameText.setText("【所有人】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("1")) {
					holder.typeText.setText("推送给 ");
					String des = resource.getSettingDescribe();
					AppSettings.logDebug("des==" + des);
					// A description that is non-blank and not the literal "null" is kept;
					// otherwise the contact's name is used, falling back to friendUid.
					if (des != null && des.trim().equals("") == false && !des.equals("null")) {
					} else {
						ContactInfo contact = resource.getContactInfo(context);
						if (contact != null && !StringUtil2.isBlank(contact.contactname)) {
							des = contact.contactname;
						} else {
							des = resource.friendUid;
						}
						AppSettings.logDebug("des==" + des);
					}
					holder.nameText.setText("【" + des + "】");
				}
				holder.sinceText.setVisibility(View.GONE);
			} else if (!StringUtil2.isBlank(resource.getDisplayObject()) && resource.getDisplayObject().equals("2")) {
				if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("2")) {
					holder.typeText.setText("为群组 ");
					holder.nameText.setText("【" + resource.getSettingDescribe() + "】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("3")) {
					holder.typeText.setText("为 ");
					holder.nameText.setText("【所有人】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("1")) {
					holder.typeText.setText("为 ");
					String des = resource.getSettingDescribe();
					AppSettings.logDebug("des==" + des);
					if (des != null && des.trim().equals("") == false && !des.equals("null")) {
					} else {
						ContactInfo contact = resource.getContactInfo(context);
						if (contact != null && !StringUtil2.isBlank(contact.contactname)) {
							des = contact.contactname;
						} else {
							des = resource.friendUid;
						}
						AppSettings.logDebug("des==" + des);
					}
					holder.nameText.setText("【" + des + "】");
				}
				holder.sinceText.setVisibility(View.GONE);
			} else if (!StringUtil2.isBlank(resource.getDisplayObject()) && resource.getDisplayObject().equals("3")) {
				holder.typeText.setText("推送给 ");
				if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("2")) {
					holder.nameText.setText("【" + resource.getSettingDescribe() + "】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("3")) {
					holder.nameText.setText("【所有人】");
				} else if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("1")) {
					// Under displayObject "3" a single contact shows the raw description, with no
					// contact lookup.
					holder.nameText.setText("【" + resource.getSettingDescribe() + "】");
				}
				holder.sinceText.setVisibility(View.GONE);
			}
			// Content text takes priority over the greeting; the delete control is shown only for
			// items with content text whose settingType is not "3".
			if (resource.getContent() != null && resource.getContent().getContentText() != null) {
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(resource.getContent().getContentText());
				if (!StringUtil2.isBlank(resource.getSettingType()) && resource.getSettingType().equals("3")) {
					holder.deleteView.setVisibility(View.GONE);
				} else {
					holder.deleteView.setVisibility(View.VISIBLE);
				}
			} else {
				if (!StringUtil2.isBlank(resource.getGreeting())) {
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setText(resource.getGreeting());

				} else {
					holder.contentText.setVisibility(View.GONE);
				}
			}
			// picId must be longer than two characters and its first two characters choose a fixed
			// video background; for example "97…" and "88…" select different drawables. Only when
			// neither prefix matches is the crsProfile HiFi URL loaded.
			if (!StringUtil2.isBlank(resource.picId) && resource.picId.length() > 2 && "97".equals(resource.picId.substring(0, 2))) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setBackgroundResource(R.drawable.dongtai_diy_video_bg);
			} else if (!StringUtil2.isBlank(resource.picId) && resource.picId.length() > 2 && "88".equals(resource.picId.substring(0, 2))) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setBackgroundResource(R.drawable.video_de_gb);
			} else if (resource.getCrsProfile() != null && resource.getCrsProfile().getHiFiUrl() != null
					&& !resource.getCrsProfile().getHiFiUrl().equals("")) {
				holder.contentImage.setVisibility(View.VISIBLE);
				// The position is passed along with the URL, and the loader uses it together with
				// this adapter.
				avatarLoader.setImgBackgroundDrawable(holder.contentImage, resource.getCrsProfile().getHiFiUrl(),
						position);
			} else {
				holder.contentImage.setVisibility(View.GONE);
			}
			if (!StringUtil2.isBlank(resource.getGoodPraiseFriendsName(context))) {
			}
			
			//点赞头像
			PraiseList praiseList = resource.praiseList;
			if(praiseList!=null){
				List<UserInfo> users = praiseList.praiseList;
				if(users!=null && users.size()>0){
					// Old avatar views are cleared first because a recycled row may still hold the
					// previous record's praisers.
					holder.supportHeadLayout.removeAllViews();
					holder.supportHeadLayout.setVisibility(View.VISIBLE);
					LogUtil.debug("users.size="+users.size());
					// At most five avatars are shown; a list of 8 praisers shows the first 5,
					// which puts the newest local praise first.
					int userCount = users.size()>5 ? 5 : users.size(); 
					for(int i=0;i<userCount;i++){
						UserInfo user = users.get(i);
						CircularImage image = (CircularImage)LayoutInflater.from(context).inflate(R.layout.dynamic_support_headimage, null);
						// Each avatar is fixed at 50dp square, converted to pixels by ScreenUtil.
						image.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dipToPx(50.0F), ScreenUtil.dipToPx(50.0F)));
						defaultImageLoader.setImgBackgroundDrawable(image, user.portrait, i);
						holder.supportHeadLayout.addView(image);
					}
				}else{
					holder.supportHeadLayout.setVisibility(View.GONE);
				}
			}else{
				holder.supportHeadLayout.setVisibility(View.GONE);
			}			

			holder.deleteView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Users for whom PresetSettings.isHasQiYeUser is true get a toast and no
					// delete message is sent.
					if(PresetSettings.isHasQiYeUser(context))
					{
						ToastUtil.showToast(context,"尊敬的企业彩印用户，你不能够删除企业彩印哦!");
					}
					else
					{
						// 通知删除该条动态
						Message msg = new Message();
						msg.what = 4103;
						// The caller receives only the position and must remove the record itself
						// and refresh the adapter.
						msg.arg1 = position;
						LogUtil.debug("onClick:" + msg.arg1);
						callbackHandler.sendMessage(msg);
					}
				}
			});
			// Tapping anywhere on the row opens the same detail screen as the comment button.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentLauncher.openDynamicDetail(context, resource, true, 1);
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		TextView dateText;
		TextView typeText;
		TextView nameText;
		TextView contentText;
		ImageView contentImage;
		Button supportButton;
		Button commentButton;
		TextView sinceText;
		View deleteView;
		LinearLayout supportHeadLayout;
	}
	
	/**
	 * Applies praise results to the shared list; all four cases clear praiseRequestPending so the
	 * next tap is accepted.
	 */
	private Handler praiseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4104:
				//提交点赞成功
				praiseRequestPending = false;
				final int praiseIndex = msg.arg1;
				// The record is marked praised before the count is parsed, so the flag is updated
				// even if parsing fails.
				settingResources.get(praiseIndex).setGoodFlag("1");
				try {
					if (StringUtil2.isBlank(settingResources.get(praiseIndex).praiseCount)) {
						settingResources.get(praiseIndex).praiseCount = "1";
					} else {
						// Increments the stored string count, for example "4" becomes "5"; a
						// non-numeric value throws NumberFormatException, which the catch below
						// prints.
						settingResources.get(praiseIndex).praiseCount = String.valueOf(Integer.valueOf(settingResources.get(praiseIndex).praiseCount)+1);
					}
					
					UserInfo praiseUser = new UserInfo();
					praiseUser.mobile = AppSettings.getPhoneNum();
					praiseUser.portrait = AppSettings.getPhoto();
					if (settingResources.get(praiseIndex).praiseList!= null && settingResources.get(praiseIndex).praiseList.praiseList != null) {
						// The local user is inserted at index 0 so the new praise appears first
						// among the avatars, and a list is created when the record has none.
						settingResources.get(praiseIndex).praiseList.praiseList.add(0, praiseUser);
					}else{
						PraiseList praiseList = new PraiseList();
						praiseList.praiseList = new ArrayList<UserInfo>();
						praiseList.praiseList.add(0,praiseUser);
						settingResources.get(praiseIndex).praiseList = praiseList;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Rebinding makes the row show the selected drawable, the new count and the added
				// avatar.
				notifyDataSetChanged();
				ToastUtil.showToast(context, context.getString(R.string.java_toast_praise_success));
				break;

			case 4105:
				//提交点赞失败
				praiseRequestPending = false;
				ToastUtil.showToast(context, context.getString(R.string.java_toast_praise_failuer));
				break;
				
			case 4112:
				//取消点赞成功
				praiseRequestPending = false;
				final int cancelPraiseIndex = msg.arg1;
				// An empty flag makes the next tap on this row send a new praise instead of a
				// cancel.
				settingResources.get(cancelPraiseIndex).setGoodFlag("");
				try {
					if (!StringUtil2.isBlank(settingResources.get(cancelPraiseIndex).praiseCount)) {
						// A non-blank count is decremented, for example "5" becomes "4"; a blank
						// count is left unchanged.
						settingResources.get(cancelPraiseIndex).praiseCount = String.valueOf(Integer.valueOf(settingResources.get(cancelPraiseIndex).praiseCount)-1);
					}
					
					if (settingResources.get(cancelPraiseIndex).praiseList!= null && settingResources.get(cancelPraiseIndex).praiseList.praiseList != null) {
						Iterator<UserInfo> iterator = settingResources.get(cancelPraiseIndex).praiseList.praiseList.iterator();
						while(iterator.hasNext()){
							UserInfo user = iterator.next();
							// Only the first entry whose mobile equals the local phone number is
							// removed, so the other praisers stay in the list.
							if(AppSettings.getPhoneNum().equals(user.mobile)){
								iterator.remove();
								break;
							}
						}
					}					
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				// The success toast is shown even when the count or list update threw, because the
				// exception is caught above.
				ToastUtil.showToast(context, context.getString(R.string.java_toast_cancle_praise_success));
				break;

			case 4113:
				//取消点赞失败
				praiseRequestPending = false;
				ToastUtil.showToast(context, context.getString(R.string.java_toast_cancle_praise_failuer));
				break;
				
			}
		}		
	};

}
