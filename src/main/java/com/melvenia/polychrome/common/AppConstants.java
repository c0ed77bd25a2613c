package com.melvenia.polychrome.common;

/** Values the older screens compare server answers with. */
public class AppConstants {

	/** The version the server's latest-software answer carries when it offers no package. */
	public static final String NO_VERSION = "";
}
