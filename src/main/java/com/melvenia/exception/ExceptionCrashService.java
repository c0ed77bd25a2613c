/*
 * Runs as a started service that turns each crash report into a JSON file on external storage.
 * reportError puts the text into an intent extra named errorinfo and starts the service.
 * onStartCommand then builds a CrashInfo from that text plus the stored account and client
 * strings, the app version, the http.agent property and the local time. It serializes the record
 * with Gson and writes it through writeLogFile. setPhoneNum and saveClient store the account and
 * client values in the default shared preferences, so later reports can pick them up.
 */
package com.melvenia.exception;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExceptionCrashService extends Service {
	
    /**
     * Controls whether printDebug writes to standard output.
     */
    public static boolean debugEnabled = true;
    
	private static String accountKey="accounts";
	private static String clientKey="client";
	
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Returns the external storage root followed by an exception subfolder and a trailing
	 * separator, or an empty string when storage is not mounted.
	 */
	public static String getErrorDir()
	{
		String path = "";
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (sdCardExist)
		{
			path = Environment.getExternalStorageDirectory().getPath();
			if (!path.endsWith(File.separator))
			{
				path += File.separator;
			}
			path += "exception" + File.separator;
		}
		return path;
	}

	public static void printDebug(String TAG, String msg) {
		if (debugEnabled) {
			System.out.println(TAG+"----------"+msg);
		}
	}		

	public static void reportError(String error, Context ctx)
	{
		Intent intent = new Intent(ctx, ExceptionCrashService.class);
		intent.putExtra("errorinfo", error);
		ctx.startService(intent);
	}
	
	public static void setPhoneNum(String account, Context ctx)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		settings.edit().putString(accountKey, account).commit();
	}
	
	private static String getAccount(Context ctx)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		return settings.getString(accountKey, "");
	}	
	
	public static void saveClient(String client, Context ctx)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		settings.edit().putString(clientKey, client).commit();
	}
	
	private static String getClient(Context ctx)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
		return settings.getString(clientKey, "");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent; such starts, and intents without extras,
		// write nothing.
		if (intent != null && intent.getExtras() != null)
		{
			CrashInfo ci = new CrashInfo();
			ci.account = getAccount(this);
			ci.appVersion = getVersionName(this);
			ci.userAgent = getUserAgent();
			ci.time = getCurrentTime();
			ci.client = getClient(this);
			
			// Without the errorinfo extra, errorInfo stays null, and Gson's default settings leave
			// it out of the JSON.
			if (intent.getExtras().get("errorinfo") != null)
			{
				ci.errorInfo = intent.getExtras().get("errorinfo").toString();
			}
			
			Gson gson = new Gson();
			String json = gson.toJson(ci);
			saveCrashLog(json);
		}
		// START_STICKY asks the system to recreate the service after it is killed; on that restart
		// the intent may be null.
		return Service.START_STICKY;
	}
	
	private void saveCrashLog(String log) {
		writeLogFile(log, ".txt");
	}
	
	class CrashInfo
	{
		public String account;
		public String appVersion;
		public String client;
		public String errorInfo;
		public String time;
		public String userAgent;
	}

	@Override
	public IBinder onBind(Intent intent) {		
		return null;
	}
	private String getVersionName(Context context) {
		String versionName = "";
			try {
				versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				// A null or empty version name becomes an empty string, and a failed package
				// lookup also leaves it empty.
				if(versionName == null || versionName.length() <= 0)
					versionName = "";
			} catch (Exception e) {
			}	
		return versionName;
	}
	
	private String getUserAgent() {
		String userAgent = "";
		try {
			userAgent = System.getProperty("http.agent");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	private String getCurrentTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return sf.format(date);
	}

	private String writeLogFile(String logInfo, String ext) {
		StringBuffer sb = new StringBuffer();
		sb.append(logInfo);
		String fileName = "";
		try {
			long timestamp = System.currentTimeMillis();
			
			// Joins the second-resolution formatted time with the millisecond timestamp, so two
			// reports in the same second still get different names unless they share a
			// millisecond.
			fileName = "exception-" + dateFormat.format(new Date()) + "-" + timestamp + ext;
			// When external storage is not mounted, nothing is written and null is returned;
			// getErrorDir would be empty in that case anyway.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File fileDir = new File(getErrorDir());
				if (!fileDir.exists())
				{
					fileDir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(getErrorDir() + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
                ExceptionCrashService.printDebug("保存文件", fileName);

				return fileName;
			}
		} catch (Exception e) {
			
		}
		return null;
	}
}
