/*
 * Holds one shared Jackson ObjectMapper, plus helpers that wrap a code and a message into a map
 * and serialize objects to JSON text.
 */
package com.melvenia.help;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public final class JsonUtil {
	private static ObjectMapper mapper;

	public static synchronized ObjectMapper getMapper() {
		// Created once under the class lock and reused, including by PushNotifier; unknown JSON
		// fields are skipped on reading instead of failing.
		if (null == mapper) {
			mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
		}
		return mapper;
	}

	private static HashMap<String, Object> buildFailure(){
		return buildResult(1, "failure");
	}

	private static HashMap<String, Object> buildFailureWithMsg(String msg){
		return buildResult(1, msg);
	}
	
	private static HashMap<String, Object> buildSuccess(){
		return buildResult(0, "success");
	}
	
	private static HashMap<String, Object> buildSuccessWithMsg(String msg){
		return buildResult(0, msg);
	}
	
	private static HashMap<String, Object> buildResult(int code, String msg){
		// Code 0 pairs with success and 1 with failure; for example, buildSuccess gives the keys
		// code=0 and msg="success".
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("code", code);
		result.put("msg", msg);
		return result;
	}
	
	private static String toJson(Object object){
		ObjectMapper mapper = getMapper();
		StringWriter sw = new StringWriter();
		String json = "";
		JsonGenerator gen;
		try {
			JsonFactory factory = mapper.getJsonFactory();
			gen = factory.createJsonGenerator(sw);
			gen.writeObject(object);
			gen.flush();
			gen.close();
			json = sw.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays empty when writing throws IOException; the error is only printed.
		return json;
	}
}
