/*
 * Picks one contact-access implementation for the device's platform level, loads it by class name
 * through reflection, and caches it. Every getInstance call first refreshes the static content
 * resolver that subclasses share, then returns the cached instance.
 */
package com.melvenia.polychrome.contact.api;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.melvenia.polychrome.contact.model.Contact2;

public abstract class ContactApi {
	protected static ContentResolver contentResolver;
	private static ContactApi instance;
	public abstract long insertContact(Contact2 contact);
	public abstract Contact2 findContact(String id);
	public abstract boolean updateContact(Contact2 contact);
	protected final String dateFilter = "date >= ? ";	

	public static ContactApi getInstance(Context context) {
		contentResolver = context.getContentResolver();
		if(instance == null) {
			String className = null;
			if(Integer.parseInt(Build.VERSION.SDK) <= 4) {
				className = "com.melvenia.polychrome.contact.api.ContactAPISdk4";
			} else {
				className = "com.melvenia.polychrome.contact.api.ContactAPISdk5";
			}
			try {
				// If the class can't be found, cast or created, this throws IllegalStateException
				// and leaves instance null, so the next call tries again.
				instance = Class.forName(className).asSubclass(ContactApi.class).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}
	
}
