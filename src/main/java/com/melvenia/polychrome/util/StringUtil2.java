package com.melvenia.polychrome.util;

import android.content.Context;

import com.melvenia.polychrome.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil2 
{
	
	/**
	 * check string is null, "" or whitespace only
	 * @param str
	 * @return result boolean
	 */
	public static boolean isBlank(String str)
	{
		if(str == null || "".equals(str)){
			return true;
		}
		else{
			for(int i = 0; i < str.length(); i++){
				if (   (str.charAt(i) != ' ')
					&& (str.charAt(i) != '\t')
					&& (str.charAt(i) != '\r')
					&& (str.charAt(i) != '\n')
					){
					return false;
				}
			}
		}
		return true;

	}
	
	/**
	 * check string is not blank
	 * @param str
	 * @return result boolean
	 */
	public static boolean isNotBlank(String str) 
	{
		return !isBlank(str);
	}
	/**
	 * 判断是否是手机号码
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber)
	{
		/**第一步判断：判断手机号码是否为空*/
		if(isBlank(phoneNumber))
		{
			return false;
		}
		/**第二步判断：判断手机号码是否以13、14、15、18开头*/
		if(phoneNumber.matches("^1[3458]\\d*"))
		{
			/**第三步判断：判断手机号码长度是否等于11*/
			if(phoneNumber.length()==11)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 获取 邀请内容
	 * @param context
	 * @return
	 */
	public static String getInviteContent(Context context)
	{
		String shareContent = AppSettings.getShareMessage();
		if(StringUtil2.isBlank(shareContent))
		{
			shareContent = context.getResources().getString(R.string.polychrome_friends_invite_content);
		}
		return shareContent;
	}
	
	/**
	 * 获取 默认邀请内容
	 * @param context
	 * @return
	 */
	public static String getDefaultInviteContent(Context context)
	{
		String result = AppSettings.getShareMessage();
		if(StringUtil2.isBlank(result))
		{
			result = context.getResources().getString(R.string.polychrome_friends_invite_default_content);
		}
		
		return result;
	}
	
	/**
	 * 去掉回车 制表符等
	 * @param str
	 * @return
	 */
	public static String removeWhitespace(String str)
	{
		String result = "";
		if(str != null)
		{
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			result = m.replaceAll("");
		}
		return result;
		
	}

}
