/*
 * Wraps a File so Arrays.sort orders files by lastModified ascending; compareTo casts its
 * argument, so comparing with anything but a FileWrapper fails.
 */
package com.melvenia.control.util.file;

import java.io.File;

public class FileWrapper implements Comparable<Object> {
	private File file;

	public FileWrapper(File file) {
		this.file = file;
	}

	@Override
	public int compareTo(Object o) {
		assert (o instanceof FileWrapper);
		FileWrapper other = (FileWrapper) o;
		long o1 = file.lastModified();
		long o2 = other.getFile().lastModified();
		return o1 > o2 ? 1 : (o1 < o2 ? -1 : 0);
	}

	public File getFile() {
		return file;
	}
}
