package com.melvenia.help;

import android.content.Context;

/**
 * Looks up a resource id of the host app by its type and name, so that the push code needs no R class.
 */
public class ResourceLookup {

	/** 0 when the host app has no such resource. */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
