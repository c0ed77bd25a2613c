/*
 * Offers three ways out of an invite dialog: share on WeChat, send an SMS, or cancel, and each one
 * finishes the host activity. The view casts its activity to InviteFriendWaysActivity and reads
 * that activity's from, contactId and content fields, so it works only when hosted there. When
 * from is 1, the WeChat choice first writes the chosen contact as a .vcf file on external storage
 * and shares that file, falling back to plain invite text if writing throws. When from is not 1,
 * the SMS choice opens CreateGroupFriendsActivity instead of the messaging app.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.EmailAddress;
import com.melvenia.polychrome.contact.model.PhoneNumber;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.ui.CreateGroupFriendsActivity;
import com.melvenia.polychrome.ui.InviteFriendWaysActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class InviteWaysView extends ActivityView {
	public TextView inviteTitle;
	private TextView weixinInvite,
					 smsInvite,
	                 cancelButton;
	
	public InviteWaysView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		weixinInvite = (TextView) findView(R.id.weixin_invite);
		smsInvite = (TextView) findView(R.id.sms_invite);
		cancelButton = (TextView) findView(R.id.tvCancle);
		inviteTitle = (TextView) findView(R.id.invite_title);
		
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	protected void initEvents() {
		weixinInvite.setOnClickListener(clickListener);
		smsInvite.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener =  new View.OnClickListener() {
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.weixin_invite:
				
				ShareManager shareManager = ShareManager.getInstance();
				
				// The contact card is tried only when the host's from is 1; any other value goes
				// straight to the text share below.
				if(((InviteFriendWaysActivity)activity).from == 1) {
					//把联系人名片的信息保存成vcf文件，进行分享
					
					
					Contact2 contact = ContactApi.getInstance(activity)
							.findContact(((InviteFriendWaysActivity)activity).contactId);
					
					try {
						// The file is named after the contact's display name in the external
						// storage root, and FileOutputStream overwrites any existing file of that
						// name.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								contact.getDisplayName() + ".vcf");
				
						OutputStreamWriter fw = new OutputStreamWriter(
								new FileOutputStream(file), "UTF-8");
						
						b.a.a.a.a.b_2 builder = new b.a.a.a.a.b_2();
						b.a.a.a.a.a_2 vcard = new b.a.a.a.a.a_2();
						
						// 添加联系人名称
						vcard.a = contact.getDisplayName();
						// 添加单位
						vcard.h = (contact.getOrganization() != null) ? contact.getOrganization().getOrganization(): "";
						// 添加手机号
						if(contact.getPhone() != null && contact.getPhone().size() > 0) {
							for(PhoneNumber phoneNumber: contact.getPhone()) {
								vcard.a(phoneNumber.getType(), phoneNumber.getNumber(), null, true);
							}
						}
						// 添加邮箱
						if(contact.getEmail() != null && contact.getEmail().size() > 0) {
							for(EmailAddress email : contact.getEmail()) {
								vcard.a(1, 
										Integer.valueOf(email.getType()), 
										email.getAddress(),
										"", 
										true);
							}
						}
						
						// When a photo exists, it is compressed at quality 100 into memory and its
						// bytes are stored on the card object.
						if(contact.getPhotoBitmap() != null) {
	
							vcard.e = "JPG";
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							contact.getPhotoBitmap().compress(
									Bitmap.CompressFormat.PNG, 100, baos);
							vcard.d = baos.toByteArray();
	
						}
						
						// The text built from the card is written as UTF-8, and the writer is
						// closed before the file path is passed to the WeChat share.
						String vcardText = builder.a(vcard, 2);
						fw.write(vcardText);
						fw.close();
						 LogUtil.log("write vcf success");
				     
						shareManager.shareFileToWeChat(activity, "", file.getAbsolutePath(), contact.getDisplayName()+".vcf");
						activity.finish();
						// This break leaves the switch after a successful file share, so the text
						// share below runs only when from is not 1 or when one of the two caught
						// exceptions was thrown.
						break;
					} catch (b.a.a.a.a.c vcardException) {
						vcardException.printStackTrace();
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
				}
			
				// vcf写入失败时也改为分享文字邀请
				ShareHelper.shareSource = 4102;
				shareManager.shareTextToWeChat(activity, StringUtil2.getInviteContent(activity));
				activity.finish();
				
				break;
			case R.id.sms_invite:
				if(((InviteFriendWaysActivity)activity).from == 1) {
					// For from 1, the host's content text is prefilled as the body of the
					// messaging app.
					Intent intent = new Intent(Intent.ACTION_VIEW); 
					intent.putExtra("sms_body", ((InviteFriendWaysActivity)activity).content); 
					intent.setType("vnd.android-dir/mms-sms"); 
					activity.startActivity(intent);
				}else {//从创建群发起的短信激活
					Intent intent = new Intent();
					// The extra "from" is sent as the string "1", not as an int, and the activity
					// is started with the new-task flag.
					intent.putExtra("from", "1");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(activity, CreateGroupFriendsActivity.class);
					activity.startActivity(intent);
				}
				
				// Both branches finish this dialog right after launching, so going back does not
				// return to it.
				activity.finish();
				break;
			case R.id.tvCancle:
				activity.finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public int getContentLayoutId() {
		return R.layout.invite_friend_ways_item_dialog_layout;
	}

	@Override
	protected void onResult(int tag, ResultUtil<?> resultUtil) {

	}

}
