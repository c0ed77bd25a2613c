/*
 * Checks whether a dialled string has an accepted phone number shape, returning a list whose first
 * element is "true" or "false", followed by the accepted number on success. validation first runs
 * filterString, which strips spaces, brackets and most hyphens, cuts off a trailing extension when
 * it matches IS_EXTENSION, and drops one leading prefix; validationPhone then checks the length
 * and NUMBER_REGULAR. An exception inside validation leaves the list empty.
 */
package com.melvenia.control.util.mobile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ValidationPhone {

	/**
	 * 是否为电话分机号的判断表达式
	 */
	private String IS_EXTENSION = "^[-pPwW](\\d{3,8}|[3-9]\\d|2[1-9])$";
	
	/**
	 * 是否为电话号码的判断表达式
	 */
	private String NUMBER_REGULAR = "^0((10|2[^6]|3[13457]\\d|39[^7]|4[23678]\\d|41[^03]|44[^08]|45[^0]|5[13456789]\\d|52[^0]|6[39]\\d|66[^1]|7[0124579]\\d|73[^23]|76[^5]|8[2357]\\d|81[^01459]|88[^1]|89[^09]|9[03459]\\d|91[^0]|97[^8])[23568][1-9](\\d{6}|\\d{5}))|0?1[3458]\\d{9}$";
	
	/**
	 * 电话号码的验证
	 * @param phoneNumber
	 * 		电话号码
	 * @return	验证结果：true为成功，false为失败，后面是符合格式的电话号码
	 */
	public List<String> validation(String phoneNumber){
		List<String> list = new ArrayList<String>();
		try {
			//验证电话前，作一次filst过滤
			String after_filterString = filterString(phoneNumber);
			// The reference comparison holds for the "false" literal returned by filterString,
			// since string literals are interned.
			if (after_filterString == "false") {
				list.add("false");
			} else {
				list = validationPhone(after_filterString);
			}
		} catch (Exception e) {
		}
		return list;
	}	
	
	/**
	 * 过滤非有效电话号码和分机号之间的字符
	 * @param phoneNumber
	 * 			电话号码
	 * @return  处理过后的电话号码字符串
	 */
	private String filterString(String phoneNumber)
	{
		String phoneNumber_new = "";
		try {
			//验证前处理去出掉一些分隔符 为空格 （） 与-
			phoneNumber_new = phoneNumber.replace(" ","");
            phoneNumber_new = phoneNumber_new.replace("(","");
            phoneNumber_new = phoneNumber_new.replace(")","");
            // Spaces and brackets are removed before the extension and prefix checks; hyphens too,
            // except a last one between a valid number and a valid extension, kept as an extension separator.
            int lastDash = phoneNumber_new.lastIndexOf("-");
            // Example: "010-22345678-123" has a valid number before its last hyphen and a valid
            // extension "-123" after it, so it becomes "01022345678-123"; the next step then
            // splits off the extension at index 11.
            if (lastDash >= 0 && validationPhone(phoneNumber_new.substring(0, lastDash).replace("-","")).contains("true")
            		&& validationRegular(phoneNumber_new.substring(lastDash), IS_EXTENSION)) {
            	phoneNumber_new = phoneNumber_new.substring(0, lastDash).replace("-","") + phoneNumber_new.substring(lastDash);
            } else {
            	phoneNumber_new = phoneNumber_new.replace("-","");
            }
            //下标大于10的分隔符之后视为分机号
            if (phoneNumber_new.lastIndexOf("-") > 10 || phoneNumber_new.lastIndexOf("p") > 10 || phoneNumber_new.lastIndexOf("P") > 10 || phoneNumber_new.lastIndexOf("w") > 10 || phoneNumber_new.lastIndexOf("W") > 10)
            {
            	//按 W、w、P、p、- 的顺序取分机号分隔符的位置
            	int pos = 0;
            	// The letter separators are checked before '-', and the first kind found past
            	// index 10 wins, not necessarily the rightmost separator.
            	if (phoneNumber_new.lastIndexOf("W") > 10) {
            		pos = phoneNumber_new.lastIndexOf("W");
				}else if (phoneNumber_new.lastIndexOf("w") > 10) {
            		pos = phoneNumber_new.lastIndexOf("w");
				}else if (phoneNumber_new.lastIndexOf("P") > 10) {
            		pos = phoneNumber_new.lastIndexOf("P");
				}else if (phoneNumber_new.lastIndexOf("p") > 10) {
            		pos = phoneNumber_new.lastIndexOf("p");
				}else if (phoneNumber_new.lastIndexOf("-") > 10) {
					pos = phoneNumber_new.lastIndexOf("-");
				}
            	//判断是否符合分机格式
            	if (!validationRegular(phoneNumber_new.substring(pos), IS_EXTENSION) ) {
            		return "false";
				}else {
					phoneNumber_new = phoneNumber_new.substring(0,pos);
				}                
            }   
            //去掉86、+86、12593或17951前缀，只处理其中一种
            if (phoneNumber_new != null && !phoneNumber_new.equals("") && phoneNumber_new.length() > 11 && phoneNumber_new.substring(0, 2).equals("86")) 
            {
                phoneNumber_new = phoneNumber_new.substring(2);
            }
            else if (phoneNumber_new != null && !phoneNumber_new.equals("") && phoneNumber_new.length() > 11 && phoneNumber_new.substring(0, 3).equals("+86")) 
            {
                phoneNumber_new = phoneNumber_new.substring(3);
            }
            else if (phoneNumber_new != null && !phoneNumber_new.equals("") && phoneNumber_new.length() > 11 && phoneNumber_new.substring(0, 5).equals("12593")) 
            {
            	phoneNumber_new = phoneNumber_new.substring(5);
            }
            else if (phoneNumber_new != null && !phoneNumber_new.equals("") && phoneNumber_new.length() > 11 && phoneNumber_new.substring(0, 5).equals("17951")) 
            {
            	phoneNumber_new = phoneNumber_new.substring(5);
            }
        } catch (Exception e) {
		}
		
		return phoneNumber_new;
	}
	
	/**
	 * 判断是否是电话号码
	 * @param phoneNumber
	 * 			电话号码的字符串
	 * @return 包含是否是电话号码和符合的电话号码
	 */
	private List<String> validationPhone(String phoneNumber)
	{
		// Eleven characters are checked as given. Twelve must start with 0: if a 1 follows, the 0
		// is dropped and the 11-character rest is checked and returned; otherwise all 12 are
		// checked. Any other length gives "false".
		List<String> list = new ArrayList<String>();
		try {
			
			//验证电话号码的长度
			if (phoneNumber.length() == 11)
	        {
	            if (validationTelephoneFirstPlace(phoneNumber))
	            {
	            	list.add("true");
	            	list.add(phoneNumber);
	            }
	            else
	            {
	            	list.add("false");
	            }
	        }
	        else if (phoneNumber.length() == 12)
	        {	 
	        	//判断号码前是否为0
	            if (phoneNumber.substring(0, 1).equals("0"))
	            {
	            	//判断第二个号码是否为1，1去除去校验0开头
	                if (phoneNumber.substring(1, 2).equals("1"))
	                {
	                    if (validationTelephoneFirstPlace(phoneNumber.substring(1, phoneNumber.length())))
	                    {
	                    	list.add("true");
	                    	list.add(phoneNumber.substring(1, phoneNumber.length()));
	                    }
	                    else
	                    {
	                    	list.add("false");
	                    }
	                }
	                else
	                {
	                	//校验0开头的电话
	                    if (validationTelephoneFirstPlace(phoneNumber))
	                    {
	                        list.add("true");
	                        list.add(phoneNumber);
	                    }
	                    else
	                    {
	                    	list.add("false");
	                    }
	                }
	            }
	            else
	            {
	            	list.add("false");
	            }
	        }
	        else
	        {
	        	list.add("false");
	        }
		} catch (Exception e) {

		}
		return list;
	}
	
	/**
	 * 电话号码格式的验证
	 * @param phoneNumber
	 * 			需要验证的电话号码
	 * @return	验证结果：true为是电话号码，false为不是电话号码
	 */
	private boolean validationTelephoneFirstPlace(String phoneNumber)
    {
        if (phoneNumber.length() == 11 || phoneNumber.length() == 12)
        {
        	// NUMBER_REGULAR accepts either a 0, one of its listed prefixes, a digit from 2, 3, 5,
        	// 6 or 8, a nonzero digit and 5 or 6 more digits, or an optional 0, then 1, one of 3,
        	// 4, 5 or 8, and nine digits.
        	return validationRegular(phoneNumber, NUMBER_REGULAR);
        }
        else
        {
            return false;
        }
    }

	/**
	 * 验证正则表达式格式是否合法
	 * @param message
	 * 			需要验证的字符串
	 * @param regular
	 * 			需要验证的正则表达式的格式
	 * @return	正则表达式验证结果：true为合法，false为格式不合法
	 */
	private boolean validationRegular(String message, String regular)
	{
		// matches() requires the whole string to match; the pattern is compiled again on every
		// call.
		return Pattern.compile(regular).matcher(message).matches();
	}
}
