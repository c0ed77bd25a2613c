/*
 * Opens a share screen for one of two targets and hands it the file path, text and origin as
 * intent extras. Both methods build the same extras and differ only in the target activity and the
 * share_to_type value: 2 for the Sina screen and 3 for the Tencent screen.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {

	/**
	 * Static fields that every caller shares. They are not read or written by the methods here.
	 */
	public static int shareSource;
	public static boolean shareEnabled;
	
	public static void shareToSina(Context context, String localFilePath, String text, int shareFrom){
		Intent intent = new Intent(context,ShareSinaActivity.class); 
		intent.putExtra("share_to_type", 2);
		intent.putExtra("fileLocalPath", localFilePath);
		intent.putExtra("content", text);
		
		intent.putExtra("share_from", shareFrom);
		context.startActivity(intent);
	}
	
	public static void shareToTencent(Context context, String localFilePath, String text, int shareFrom){
		Intent intent = new Intent(context,ShareTencentActivity.class); 
		intent.putExtra("share_to_type", 3);
		intent.putExtra("fileLocalPath", localFilePath);
		intent.putExtra("content", text);
		
		intent.putExtra("share_from", shareFrom);
		context.startActivity(intent);
	}
}
