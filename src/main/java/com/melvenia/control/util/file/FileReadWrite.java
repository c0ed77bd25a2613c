/*
 * Writes a StringBuilder's text to a file and reads a file back as one string, logging each stage
 * through PrintLog. writeFile and readFile build the same path from the constructor's cache folder
 * and the encoded key, so a key written by one is found by the other. writeFileNoEncode and
 * readFileContent take the path as given. Exceptions are swallowed: writes return silently and
 * reads return an empty string.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.encry.Base64Code;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileReadWrite {

	String TAG = "FileReadWrite";
	/**
	 * Prefix for keyed paths; when null or empty, writeFile does nothing and readFile returns an
	 * empty string.
	 */
	String foldername = "";

	public FileReadWrite() {
		foldername = FileManager.getCachePath();
	}

	public void writeFileNoEncode(String filename, StringBuilder contents) {

		// A null or empty name returns without writing; contents.toString() runs inside the try,
		// so a null contents is only logged as a failure.
		if (filename == null || filename.equals("")) {
			return;
		}
		PrintLog.i(TAG, "开始写文件");
		BufferedWriter writer = null;
		try {
			String path = filename;
			File fp = new File(path);
			String content = contents.toString();
			if (!fp.exists()) {
				fp.createNewFile();
			}

			// FileWriter opens without append, so any earlier content of the file is replaced, not
			// extended.
			writer = new BufferedWriter(new FileWriter(fp));
			writer.write(content);
			writer.flush();
			writer.close();
			PrintLog.i(TAG, "写文件成功");
		} catch (Exception e) {
			PrintLog.i(TAG, "写文件失败");
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {

				}
			}
		}
	}

	public void writeFile(String filename, StringBuilder contents) {
		if (foldername == null || foldername.equals("")) {
			return;
		}
		PrintLog.i(TAG, "开始写文件");
		BufferedWriter writer = null;
		try {
			File fpfold = null;
			fpfold = new File(foldername);
			if (fpfold != null && !fpfold.exists()) {
				// Gives up only when the folder could not be made and still is not a directory;
				// mkdir creates one level, not missing parents.
				if (!fpfold.mkdir() && !fpfold.isDirectory()) {
					return;
				}
			}

			String content = contents.toString();
			// The folder string is joined directly to a dot, the encoded name and ".data", with no
			// separator added; readFile must build the identical string to find the file.
			String path = foldername + "." + Base64Code.encodedBase64(filename)
					+ ".data";

			File fp = new File(path);
			PrintLog.i(TAG, "文件路径:" + path);

			if (!fp.exists()) {
				fp.createNewFile();
			}

			writer = new BufferedWriter(new FileWriter(fp));
			writer.write(content);
			writer.flush();
			writer.close();
			PrintLog.i(TAG, "写文件成功");
		} catch (Exception e) {
			PrintLog.i(TAG, "写文件失败");
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {

				}
			}
		}
	}

	public String readFile(String filename) {
		if (foldername == null || foldername.equals("")) {
			return "";
		}
		PrintLog.i(TAG, "开始读文件");
		BufferedReader reader = null;
		try {
			StringBuffer sb = new StringBuffer();
			String path = foldername + "." + Base64Code.encodedBase64(filename)
					+ ".data";
			File fp = new File(path);
			PrintLog.i(TAG, "文件路径:" + fp);
			if (fp.exists()) {
				PrintLog.i(TAG, "正在读文件");
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(fp)));
				String line = "";
				// readLine strips line terminators and none are put back, so a file holding "a\nb"
				// comes back as "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				PrintLog.i(TAG, sb.toString());
				if (reader != null) {
					reader.close();
				}
				PrintLog.i(TAG, "读文件成功");
				return sb.toString();
			}
		} catch (FileNotFoundException e) {

		} catch (Exception e) {
			PrintLog.i(TAG, "IOException");
		} finally {
			PrintLog.i(TAG, "finally");
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached when the file is absent or reading threw, so callers cannot tell a missing file
		// from an empty one.
		return "";
	}

	public String readFileContent(String path) {
		PrintLog.i(TAG, "开始读文件");
		BufferedReader reader = null;
		try {
			StringBuffer sb = new StringBuffer();
			File fp = new File(path);
			PrintLog.i(TAG, "文件路径:" + fp);
			if (fp.exists()) {
				PrintLog.i(TAG, "正在读文件");
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(fp)));
				String line = "";
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				PrintLog.i(TAG, sb.toString());
				if (reader != null) {
					reader.close();
				}
				PrintLog.i(TAG, "读文件成功");
				return sb.toString();
			}
		} catch (FileNotFoundException e) {

		} catch (Exception e) {
		} finally {
			PrintLog.i(TAG, "finally");
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}
}
