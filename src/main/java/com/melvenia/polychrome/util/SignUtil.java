/*
 * Builds MD5 request signatures and reads flat XML replies into maps. sign() drops empty values
 * and the sign and digestAlg keys, joins the remaining pairs in sorted key order, appends the
 * secret key and hashes the result as lowercase hex; parseXmlToMap() does not take part in
 * signing.
 */
package com.melvenia.polychrome.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SignUtil 
{
	public static String sign(Map<String, String> parameterMap, String secretKey)
	{		  
		Map<String, String> tmpParameterMap = filterParams(parameterMap);
		String text = buildSignSource(tmpParameterMap, secretKey);

		return md5(text);
	}

	public static String buildSignSource(Map<String, String> paramMap, String secretKey)
	{
		// 按参数名排序后拼接，最后一个参数后接密钥
		List<String> keys = new ArrayList<String>(paramMap.keySet());
		Collections.sort(keys);

		String prestr = "";
		for (int i = 0; i < keys.size(); i++)
		{
			String key = keys.get(i);
			String value = paramMap.get(key);

			// The secret follows the last value with no separator: {b=2, a=1} with key K gives
			// "a=1&b=2K". With no keys the loop never runs, so the source is empty and the secret
			// is not included.
			if (i == keys.size() - 1)
			{
				prestr = prestr + key + "=" + value + secretKey;
			}
			else
			{
				prestr = prestr + key + "=" + value + "&";
			}
		}

		return prestr;
	}

	public static String md5(String text)
	{
		byte[] data = null;

		try
		{
			data = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e1)
		{
			throw new RuntimeException("Huh, MD5 should be supported?", e1);
		}
		catch (UnsupportedEncodingException e2)
		{
			throw new RuntimeException("Huh, UTF-8 should be supported?", e2);
		}

		StringBuilder hash = new StringBuilder(data.length * 2);

		for (byte b : data)
		{
			// Bytes below 0x10 get a leading zero so each byte takes two hex digits (0x0a gives
			// "0a"), which makes the MD5 digest 32 characters long.
			if ((b & 0xFF) < 0x10)
			{
				hash.append("0");
			}

			hash.append(Integer.toHexString(b & 0xFF));
		}

		return hash.toString();
	}

	private static Map<String, String> filterParams(Map<String, String> parameterMap)
	{
		Map<String, String> returnMap = new HashMap<String, String>();

		if (parameterMap != null && parameterMap.size() > 0)
		{
			for (String key : parameterMap.keySet())
			{
				String value = parameterMap.get(key);
				if (value == null || value.equals(""))
				{
					continue;
				}
				// Key names are matched ignoring case, so "SIGN" is dropped too; the result is a
				// new HashMap, and a null or empty input gives an empty map.
				if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("digestAlg"))
				{
					continue;
				}
				else
				{
					returnMap.put(key, value);
				}
			}
		}

		return returnMap;
	}

	/**
	 * 解析xml的流程：typically looks like this
	 <?xml version="1.0"?> 
	 <请求，或者回复>
	 	<FieldName1>FieldValue1</FieldName1>
	 	<FieldName2>FieldValue2</FieldName2>
	 </请求，或者回复>
	 */
	public static Map<String,String> parseXmlToMap(String response) throws XmlPullParserException, IOException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(new StringReader(response));

		Map<String,String> resultMap = new HashMap<String,String>();
		int event = xmlPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT)
		{
			String nodeName = null;

			switch (event) 
			{
				case XmlPullParser.START_TAG:
					// get the element name
					nodeName = xmlPullParser.getName();
					
					// The root response or request tag has no text of its own, so it is stepped
					// over; nextText throws on any other element that holds child tags.
					if(nodeName.equalsIgnoreCase("response") || nodeName.equalsIgnoreCase("request"))
					{
						event = xmlPullParser.next();
						continue;
					}
					
					// get the element's value 
					String nextText = xmlPullParser.nextText();
					// After nextText the parser sits on the matching end tag, so getName still
					// returns this element's name; a repeated name keeps only its last value.
					resultMap.put(xmlPullParser.getName(), nextText);

					break;
			}

			event = xmlPullParser.next();
		}
		
		return resultMap;
	}
	
}
