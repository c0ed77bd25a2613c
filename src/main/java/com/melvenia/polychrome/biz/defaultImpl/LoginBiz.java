/*
 * Wraps the account-level calls of the PolyDao singleton: login (by number and password, or by
 * CMWAP), profile settings, password recovery, version check, feedback and the belong update. Each
 * method calls one PolyDao method, catches timeout, protocol, I/O, JSON and runtime exceptions,
 * and returns null when one occurs. Only userConfig and feedBack send AppUtil.getUserId(), so
 * those two depend on a stored current user, while the others can run before login.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.poly.UserInfo;
import com.melvenia.polychrome.bean.poly.VersionInfo;
import com.melvenia.polychrome.dao.httpImpl.PolyDao;
import com.melvenia.util.ResultEntity;
import com.melvenia.util.ResultData;
import com.melvenia.util.AppUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class LoginBiz {
	
	private PolyDao polyDao =null;
    
    public LoginBiz(){
    	polyDao=PolyDao.getInstance();
    }
    
    /**
     * 用户登录
     * @return 用户实例，失败时为null
     */
	public  ResultData<UserInfo> userLogin(String usernum,String userpwd){
		ResultData<UserInfo> result = null;
		try {
			// Credentials go straight to PolyDao with no user id, so this works before any user is
			// stored.
			result=polyDao.userLogin(usernum,userpwd);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	 
	/**
     * 用户配置信息
     * @param nickName    昵称
     * @param phoneNo     手机号
     * @param email       邮箱
     * @param userFuId    userfuid
     * @return
     */
	public  ResultEntity userConfig(String nickName,String phoneNo,String email,String userFuId){
		ResultEntity result = null;
		try {
			// Sends the current user id first, followed by the four profile values as given.
			result=polyDao.userConfig(AppUtil.getUserId(),nickName, phoneNo, email, userFuId);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 用户用CMWAP登陆
	 * @return ResultData<UserInfo>，失败时为null
	 */
	public ResultData<UserInfo> userLoginByCMWAP(){
		ResultData<UserInfo> result = null;
		try {
			// Takes no arguments; PolyDao builds the whole request itself.
			result=polyDao.userLoginByCMWAP();
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 找回密码
	 * @param phone 手机号
	 * @return
	 */
	public ResultEntity getPassword(String phone){
		ResultEntity result = null;
		try {
			// Only the phone number is sent; a null return means one of the caught exceptions
			// occurred.
			result=polyDao.getPassword(phone);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 检查版本更新
	 * @return
	 */
	public ResultData<VersionInfo> queryVersion(){
		ResultData<VersionInfo> result = null;
		try {
			// Needs no user id and can run at any time.
			result=polyDao.queryVersion();
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 意见反馈
	 * @param content 反馈内容
	 * @return ResultEntity，失败时为null
	 */
	public ResultEntity feedBack(String content){
		ResultEntity result = null;
		try {
			// Sends the content under the current user id from AppUtil.
			result=polyDao.feedBack(AppUtil.getUserId(),content);
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * 更新从属关系
	 * @return ResultData<String>，失败时为null
	 */
	public ResultData<String> updateBelong(){
		ResultData<String> result = null;
		try {
			// Takes no user id here.
			result=polyDao.updateBelong();
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (RuntimeException e) {
		} catch (JSONException e) {
		}
		return result;
	}

}
