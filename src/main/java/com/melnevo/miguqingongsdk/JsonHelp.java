/*
 * Provides a shared Jackson ObjectMapper and helpers that build code/msg maps and serialize
 * objects to JSON strings. toJSON uses the shared mapper, so its output follows that mapper's
 * settings.
 */
package com.melnevo.miguqingongsdk;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class JsonHelp {
	
	/**
	 * Created lazily on the first non-new request and then reused; getMapperInstance is
	 * synchronized so only one instance is built.
	 */
	private static ObjectMapper mapper = null;
	
	public static synchronized ObjectMapper getMapperInstance(  
            boolean createNew) {  
        // A new mapper has Jackson's default settings. Only the shared one gets the getter and
        // unknown-field settings below.
        if (createNew) {  
            return new ObjectMapper();  
        } else if (mapper == null) {
            mapper = new ObjectMapper();  
            // 关闭getter方法的自动检测  
            mapper.configure(SerializationConfig.Feature.AUTO_DETECT_IS_GETTERS, false);  
            mapper.configure(SerializationConfig.Feature.AUTO_DETECT_GETTERS, false);  
            // 忽略无法解析成BEAN的未知字段  
            mapper.configure(
            		DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,  
                    false);  
        }  
        return mapper;  
    }
	
    /**
     * Failure maps carry code 1 and success maps code 0, the same values as ResponseBean.Fail and
     * ResponseBean.SUCCESS.
     */
    public static HashMap<String,Object> generateFailure() {
    	return generateFailure("failure");
    }
    
    public static HashMap<String,Object> generateFailure(String desc) {
    	return generate(1, desc);
    }
    
    public static HashMap<String,Object> generateSuccess() {
    	return generateSuccess("success");
    }
    
    public static HashMap<String,Object> generateSuccess(String desc) {
    	return generate(0, desc);
    }
    
    /**
     * The map holds "code" as an Integer and "msg" as the given text.
     */
    public static HashMap<String,Object> generate(int code,String desc) {
    	HashMap<String,Object> json = new HashMap<String,Object>();
    	json.put("code", code);
    	json.put("msg", desc);
    	return json;
    }
    
    /**
     * Adds a "jfHint" entry to the two keys that generate() writes.
     */
    public static HashMap<String,Object> generateJf(int code,String desc,String jfHint) {
        HashMap<String,Object> json = new HashMap<String,Object>();
        json.put("code", code);
        json.put("msg", desc);
        json.put("jfHint", jfHint);
        return json;
    }
	
    public static String toJSON(Object object){
    	ObjectMapper om = JsonHelp.getMapperInstance(false);
    	StringWriter writer = new StringWriter();
    	// If writing fails, the IOException is printed and the empty string is returned instead of
    	// partial output.
    	String json = "";
    	try {
    		// The generator writes straight into the StringWriter, and flush and close finish the
    		// output before toString reads it.
    		JsonGenerator g = om.getJsonFactory().createJsonGenerator(writer);
			g.writeObject(object);
			g.flush();
			g.close();
			json = writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		};
    	return json;
    }
    
    

}
