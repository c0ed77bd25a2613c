/*
 * Saves a subset of AppConfig's user settings to an XML file with XStream, and loads them back
 * into AppConfig. Both methods start a new thread and return at once, so AppConfig has not changed
 * when getUserData returns. saveUserData writes only after getUserData has read a file and called
 * markUserDataLoaded, so a save made before any load writes nothing.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import com.melvenia.polychrome.bean.base.UserData;
import com.melvenia.util.AppConfig;
import com.melvenia.util.PathUtil;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CaiXiangUserDataBiz {
	/**
	 * The root path and "userdata" are joined with no separator, so the root path must end with
	 * one for the file to sit inside that directory.
	 */
	public String path = new StringBuilder(String.valueOf(PathUtil.getRootPath()))
			.append("userdata").toString();
	
	public void saveUserData() {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				FileOutputStream out = null;
				try {
					if (AppConfig.isUserDataLoaded()) {
						XStream xStream = new XStream();
						// Creates the root directory; FileOutputStream then creates or truncates
						// the file itself.
						File file = new File(PathUtil.getRootPath());
						if(!file.exists()){
							file.mkdirs();
						}
						out = new FileOutputStream(path);
						UserData userData=new UserData();
						userData.setIsAutoLogin(AppConfig.isAutoLogin());
						userData.setPhone(AppConfig.getPhone());
						userData.setPassword(AppConfig.getPassword());
						userData.setIsNetWorkstatu(AppConfig.isNetworkStatus());
						userData.setIsMainMoBan(AppConfig.isMainMoBan());
						userData.setIsSettingMoBan(AppConfig.isSettingMoBan());
						userData.setIsFirstDiy(AppConfig.isFirstDiy());
						userData.setMode(AppConfig.getMode());
						userData.setIsLogin(AppConfig.isLogin());
						userData.setShowUpdate(AppConfig.isShowUpdate());
						userData.setFristlogin(AppConfig.getFirstLogin());
						userData.setSignname(AppConfig.getSignname());
						userData.setUsername(AppConfig.getUsername());
						userData.setUpdatemode(AppConfig.getUpdatemode());
						xStream.toXML(userData, out);
						AppConfig.isLogEnabled();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null)
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		});
		thread.start();
	}
	
/**
 * If the file does not exist, the thread returns and the loaded flag stays unset.
 */
public void getUserData() {
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				FileInputStream out = null;
				try {
					XStream xStream = new XStream();
					File file = new File(path);
					if(!file.exists()){
						return;
					}
					out = new FileInputStream(path);
					// XStream reads back only the types it is allowed to make.
					xStream.allowTypes(new Class[] { UserData.class });
					UserData userData=(UserData) xStream.fromXML(out);
					if(userData!=null){
						AppConfig.setAutoLogin(userData.getIsAutoLogin());
						AppConfig.setPhone(userData.getPhone());
						AppConfig.setPassword(userData.getPassword());
						AppConfig.setNetworkStatus(userData.getIsNetWorkstatu());
						AppConfig.setMainMoBan(userData.getIsMainMoBan());
						AppConfig.setSettingMoBan(userData.getIsSettingMoBan());
						AppConfig.setFirstDiy(userData.getIsFirstDiy());
						AppConfig.setMode(userData.getMode());
						AppConfig.setFirstLogin(userData.getFristlogin());
						AppConfig.setLogin(userData.getIsLogin());
						AppConfig.setShowUpdate(userData.getShowUpdate());
						AppConfig.setUsername(userData.getUsername());
						AppConfig.setSignname(userData.getSignname());
						AppConfig.setUpdatemode(userData.getUpdatemode());
						// Set only after every field is copied; this flag is what allows
						// saveUserData to write.
						AppConfig.markUserDataLoaded();
						AppConfig.isLogEnabled();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null)
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		});
		thread.start();
	}
}
