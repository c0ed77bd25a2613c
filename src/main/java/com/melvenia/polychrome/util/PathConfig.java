package com.melvenia.polychrome.util;

import com.melvenia.util.PathUtil;

/** The folder the older screens make DIY pictures in (PathUtil's), ending with a separator. */
public class PathConfig {

	public static String getDiyDir() {
		return PathUtil.getPolyDir();
	}

	public static String getDiyDirectory() {
		return PathUtil.getPolyDir();
	}
}
