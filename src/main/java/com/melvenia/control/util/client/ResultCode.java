/*
 * Pairs each int result code with a Chinese message constant for ResultEntity and ResultUtil,
 * whose isSuccessed compares only against SUCCEED. The codes take every value from 0 to 23, plus
 * 31. 1 marks success and 0 marks general failure. 2 to 19 cover protocol, network, file, purchase
 * and input failures. 20 to 23 cover login and client-info checks.
 */
package com.melvenia.control.util.client;

/**ResultCode-设置返回错误码
 */
public class ResultCode {
	/**
	 * SUCCEED: 成功
	 */
	final public static int SUCCEED = 1;
	/**
	 * SUCCEED is the only value for which ResultEntity.isSuccessed and ResultUtil.isSuccessed
	 * return true; every other code here, including 0, reads as failure.
	 */
	final public static String SUCCEEDMSG = "成功";
	/**
	 * FAVORITE: 收藏的图库已满
	 */
	final public static int FAVORITE = 31;
	/**
	 * FAVORITE (31) is the one code outside the 0 to 23 run.
	 */
	final public static String FAVORITEMSG = "您的收藏图库已满，请删除后再收藏";

	/**
	 * ERROR: 失败
	 */
	final public static int ERROR = 0;
	/**
	 * ERROR shares the value 0 with ResultEntity's default resCode, so an entity built with the
	 * no-arg constructor reads as ERROR with an empty message.
	 */
	final public static String ERRORMSG="失败";
	/**
	 * LOGINFAILTIP: 用户登录失败
	 */
	final public static String LOGINFAILTIP = "登录失败";
	
	/**
	 * LOGINSUCTIP: 用户登录成功
	 */
	final public static String LOGINSUCTIP = "登录成功";
	/**
	 * LOGINEXCEPTION: 手机号或密码为空导致登录异常
	 */
	final public static int LOGINEXCEPTION = 21;
	/**
	 * LOGINFAILTIP and LOGINSUCTIP above have no numeric code of their own; LOGINEXCEPTION (21) is
	 * for an empty phone number or password and is distinct from LOGINMODEEXCEPTION (20).
	 */
	final public static String LOGINEXCEPTIONMSG = "手机号或密码为空";
	
	
	/**
	 * LOGINMODEEXCEPTION: 登录模式的异常标识
	 */
	final public static int LOGINMODEEXCEPTION = 20;
	final public static String LOGINMODEEXCEPTIONMSG = "登录模式不对";
	
	/**
	 * CPEXCEPTION: 协议异常（重定向）
	 */
	final public static int CPEXCEPTION = 2;
	final public static String CPEXCEPTIONMSG = "协议异常（重定向）";
	/**
	 * ISEXCEPTION: 重复请求操作异常
	 */
	final public static int ISEXCEPTION = 3;
	final public static String ISEXCEPTIONMSG = "重复请求操作异常";
	/**
	 * IOEXCEPTION: 网络异常
	 */
	final public static int IOEXCEPTION = 4;
	final public static String IOEXCEPTIONMSG = "网络异常";
	/**
	 * RUNTIMEEXCEPTION: 程序异常
	 */
	final public static int RUNTIMEEXCEPTION = 5;
	final public static String RUNTIMEEXCEPTIONMSG = "程序异常";
	/**
	 * SAXXMLEXCEPTION: xml解析异常
	 */
	final public static int SAXXMLEXCEPTION = 6;
	final public static String SAXXMLEXCEPTIONMSG = "xml解析异常";
	/**
	 * LIANXIREN: 联系人异常
	 */
	final public static int LIANXIREN = 7;
	final public static String LIANXIRENMSG = "联系人异常";
	/**
	 * WEIZHIYICHANG: 未知异常
	 */
	final public static int WEIZHIYICHANG = 8;
	final public static String WEIZHIYICHANGMSG = "未知异常";
	
	/**
	 * NOLOGIN: 当前状态是未登录状态
	 */
	final public static int NOLOGIN = 9;
	final public static String NOLOGINMSG = "当前状态是未登录状态，请登录之后重试";
	
	
	/**
	 * BUYCAIYIN: 购买失败
	 */
	final public static int BUYCAIYIN = 10;
	final public static String BUYCAIYINMSG = "购买失败";
	
	/**
	 * NOBUYCAIYIN: 未购买
	 */
	final public static int NOBUYCAIYIN = 11;
	final public static String NOBUYCAIYINMSG = "未购买";
	
	/**
	 * FILENOTFOUND: 本地文件未找到
	 */
	final public static int FILENOTFOUND = 12;
	final public static String FILENOTFOUNDMSG = "本地文件未找到";
	/**
	 * READFILEEXCEPTION: 读取本地文件异常
	 */
	final public static int READFILEEXCEPTION = 13;
	final public static String READFILEEXCEPTIONMSG = "读取本地文件异常";
	/**
	 * WRITEFILEEXCEPTION: 创建本地文件异常
	 */
	final public static int WRITEFILEEXCEPTION = 14;
	final public static String WRITEFILEEXCEPTIONMSG = "创建本地文件异常";
	/**
	 * DATANULL: 请求成功，但是没有数据
	 */
	final public static int DATANULL = 15;
	final public static String DATANULLMSG = "请求成功，但是没有数据";
	/**
	 * NUMBERNULL: 查询常用联系人设置信息，手机号不能为空
	 */
	final public static int NUMBERNULL = 16;
	/**
	 * NUMBERNULL (16) and NULLNUMBER (19) are different codes despite similar names; 16 is tied to
	 * querying frequent-contact settings.
	 */
	final public static String NUMBERNULLMSG = "查询常用联系人设置信息，手机号不能为空";
	
	/**
	 * ENCODINGEXCEPTION: 网络请求编码错误
	 */
	final public static int ENCODINGEXCEPTION = 17;
	final public static String ENCODINGEXCEPTIONMSG = "网络请求编码错误";
	
	/**
	 * NONETWORK: 当前网络连接异常，请稍候重试
	 */
	final public static int NONETWORK = 18;
	final public static String NONETWORKMSG = "当前网络连接异常，请稍候重试!";
	
	/**
	 * NULLNUMBER: 手机号码不能为空
	 */
	final public static int NULLNUMBER = 19;
	final public static String NULLNUMBERMSG = "手机号码不能为空";
	/**
	 * INFONULL: 客户端id为空或者客户端的key为空或者用户手机号为空
	 */
	final public static int INFONULL = 23;
	/**
	 * INFONULL (23) is declared before CLIENTIDNULL (22); callers compare values, not order.
	 * INFONULL covers an empty client id, client key or phone number, while CLIENTIDNULL covers
	 * the client id alone.
	 */
	final public static String INFONULLMSG = "客户端id为空或者客户端的key为空或者用户手机号为空";

	/**
	 * CLIENTIDNULL: 客户端id不能为空
	 */
	final public static int CLIENTIDNULL = 22;
	final public static String CLIENTIDNULLMSG = "客户端id不能为空";
}
