/*
 * Installs a process-wide handler for uncaught exceptions that renders the stack trace as text and
 * hands it to ExceptionCrashService.reportError, then calls CrashExitHandler.prepareExit and ends
 * the process with exit code 0. getInstance lazily creates one shared instance. init must run
 * before any crash so that the context and the previously installed default handler are stored.
 * That previous handler is used only when the throwable is null, because that is the only case in
 * which handleException returns false.
 */
package com.melvenia.exception;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

	private Context context = null;
	private static CrashHandler instance;
	private UncaughtExceptionHandler defaultHandler = null;
	
	private CrashHandler() {
		
	}
	
	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
	    return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
		
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				CrashExitHandler.prepareExit(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Pauses 500 ms before ending the process, so the service start and exit
				// preparation begun above have that time to run.
				Thread.sleep(500);
			} catch (InterruptedException e) {			
				
			}
			
			try {
	            System.exit(0);
	        } catch (Exception e1) {
	        	System.exit(0);
	        }
		}
	}

	/**
	 * Returns false only for a null throwable; any exception thrown while reporting is swallowed
	 * and the method still returns true.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		try {
			Writer info = new StringWriter();
			PrintWriter printWriter = new PrintWriter(info);
			ex.printStackTrace(printWriter);
			ExceptionCrashService.reportError(info.toString(), this.context);
		} catch (Exception e) {
			
		}
		return true;
	}
}
