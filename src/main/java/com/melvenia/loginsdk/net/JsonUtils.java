/*
 * Supplies Jackson ObjectMapper instances, small result maps holding a numeric code and a message,
 * and JSON serialization through the shared mapper.
 */
package com.melvenia.loginsdk.net;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtils {
	private static ObjectMapper mapper;

	/**
	 * With ision true, a new default mapper is returned on each call. With false, a single mapper
	 * that ignores unknown properties is created once and shared; synchronized keeps two threads
	 * from both creating it.
	 */
	public synchronized static ObjectMapper getMapper(boolean ision) {
		if (ision) {
			return new ObjectMapper();
		} else {
			if (mapper == null) {
				mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			}
		}
		return mapper;
	}

	public static HashMap<String, Object> failureMap() {
		return failureMap("failure");
	}

	public static HashMap<String, Object> failureMap(String msg) {
		// Failure maps use code 1 and success maps use code 0.
		return resultMap(1, msg);
	}

	public static HashMap<String, Object> successMap() {
		return successMap("success");
	}

	public static HashMap<String, Object> successMap(String msg) {
		return resultMap(0, msg);
	}

	public static HashMap<String, Object> resultMap(int code, String msg) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("code", code);
		result.put("msg", msg);
		return result;
	}

	/**
	 * If writing throws an IOException, this returns an empty string instead of throwing.
	 */
	public static String toJson(Object obj) {
		ObjectMapper m = getMapper(false);
		StringWriter writer = new StringWriter();
		String json = "";
		try {
			JsonGenerator jg = m.getJsonFactory().createJsonGenerator(writer);
			jg.writeObject(obj);
			jg.flush();
			jg.close();
			json = writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}
}
