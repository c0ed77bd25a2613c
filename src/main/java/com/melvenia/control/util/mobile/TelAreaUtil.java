/*
 * Builds a compact binary index that maps phone numbers to area code strings, and answers lookups
 * against it. genIndexFile reads a text file of numbers followed by a code and collects
 * number-to-code pairs; writeData then sorts the numbers, merges runs that share a code into
 * ranges, and writes a header, a comma-joined list of distinct codes and fixed-size range records.
 * searchTel turns a dialled string into one or more numeric prefixes and binary-searches the
 * records between the header's first and last record offsets. The header and code list are cached
 * in static fields shared by every instance, and are reloaded only when a different path string is
 * searched.
 */
package com.melvenia.control.util.mobile;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 电话号码 Utility Classes
 * Utility class for matching phone numbers segment
 *
 */
public class TelAreaUtil {
	private static final String INDEXDATAFILE = "tel.bin";// 存储电话号码区号的索引文件
	private static TelAreaUtil jta = null;
	/**
	 * Together with cacheAreaCode, holds what was read from the index file under
	 * cacheIndexFilePath; searchTel replaces all three together.
	 */
	private static Hearder cacheHearder = null;
	private static AreaCode cacheAreaCode = null;
	private static String cacheIndexFilePath = null;

	/** 存储数据的地址 */
	public static final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/CXDM/DownloadCaiXiangImage/";

	/** 初始化数据文件的名字 */
	public final String AREADATA = INDEXDATAFILE;

	public static synchronized TelAreaUtil getInstance() {
		if (jta == null) {
			jta = new TelAreaUtil();
		}
		return jta;
	}

	public TelAreaUtil() {

	}

	/** 生成电话号码区号的索引文件 */
	public void genIndexFile(String path, String srcFile) {
		ArrayList<String> arrayListSource = readFileToList(srcFile);
		HashMap<Long, String> hashMap = createTel2AreaHashMap(arrayListSource);
		writeData(path + INDEXDATAFILE, hashMap);
	}

	/** 读文本文件，每一行读入一个字符串为list的一个元素 */
	private ArrayList<String> readFileToList(String srcFile) {
		ArrayList<String> arrayListSource = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(srcFile)));
			String tempString = null;

			// 一次读入一行，直到读入null为文件结束
			while ((tempString = reader.readLine()) != null) {
				arrayListSource.add(tempString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return arrayListSource;
		}finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
		return arrayListSource;
	}

	/** 生成电话号码区号的hashmap */
	HashMap<Long, String> createTel2AreaHashMap(ArrayList<String> arrayListSource) {
		HashMap<Long, String> hashMap = new HashMap<Long, String>();
		Iterator<String> iterator = arrayListSource.iterator();
		while (iterator.hasNext()) {
			String line = iterator.next();
			// 每行以空格分隔：前面是号码，最后一项去掉首字符后为区号
			String[] tokens = line.split(" ");
			int count = tokens.length - 1;
			String areacode = tokens[count].substring(1);
			for (int i = 0; i < count; i++) {
				hashMap.put(Long.valueOf(tokens[i]), areacode);
			}
		}
		return hashMap;
	}

	/**
	 * When the last stored record has the same code index, it is stretched to end where the new
	 * record ends, and any gap between them is covered too. Example: old base 100, count 3 and new
	 * base 110, count 2 give old count 10 + 2 = 12, covering 100 to 111.
	 */
	private void combinedRecords(ArrayList<Record> recorder, Record newRecord) {
		int lenth = recorder.size();
		if (lenth > 0
				&& recorder.get(lenth - 1).areacodeIndex == newRecord.areacodeIndex) {
			Record oldRecord = recorder.get(lenth - 1);
			oldRecord.numCnt = (int) (newRecord.baseTelNum - oldRecord.baseTelNum)
					+ newRecord.numCnt;
		} else {
			recorder.add(newRecord);
		}
	}

	/** 把符合格式的电话号码区号hashmap写入索引文件 */
	private void writeData(String path, HashMap<Long, String> hashMap) {
		// The distinct codes keep their first-seen order, because each record stores its position
		// in this list and the joined string is written in the same order.
		ArrayList<String> areacodes = new ArrayList<String>(hashMap.values());
		ArrayList<String> areacodesQCV = new ArrayList<String>();
		for (String string : areacodes) {
			if (!areacodesQCV.contains(string)) {
				areacodesQCV.add(string);
			}
		}
		areacodes.clear();
		StringBuffer stringBuffer = new StringBuffer();
		for (String string : areacodesQCV) {
			stringBuffer.append(string + ",");
		}
		// Removes the trailing comma; an empty map leaves an empty buffer, and this call then
		// throws.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);

		AreaCode areaCode = new AreaCode(stringBuffer.toString());
		areaCode.print();

		ArrayList<Long> telsQCV = new ArrayList<Long>(hashMap.keySet());
		// Sorting lets consecutive numbers form runs and gives lookUP the ascending order its
		// binary search needs.
		Collections.sort(telsQCV);

		long base = 0;
		int cnt = 0;
		String areacode = null;
		ArrayList<Record> recordsNew = new ArrayList<Record>();

		Iterator<Long> telsQCVIterator = telsQCV.iterator();
		while (telsQCVIterator.hasNext()) {
			Long telCurrent = telsQCVIterator.next();
			if (0 == cnt) {
				base = telCurrent.longValue();
				areacode = hashMap.get(telCurrent);
				cnt = 1;
				continue;
			}
			// A run grows only while the next number is exactly base + cnt and has the same code,
			// so 100, 101 and 102 with one code become base 100, count 3.
			if (telCurrent.longValue() == (base + cnt)
					&& areacode.equals(hashMap.get(telCurrent))) {
				cnt++;
			} else {
				Record record = new Record(base, cnt,
						areacodesQCV.indexOf(areacode));
				this.combinedRecords(recordsNew, record);

				base = telCurrent.longValue();
				areacode = hashMap.get(telCurrent);
				cnt = 1;
			}
		}
		// Flushes the run still open when the loop ends.
		Record record = new Record(base, cnt, areacodesQCV.indexOf(areacode));
		this.combinedRecords(recordsNew, record);

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(path, "rw");
			raf.seek(0);
			Hearder hearder = new Hearder();
			// Records start after the 8-byte header and the code list (4 + byte length).
			// lastRecordOffset is the start of the final record: a 10-byte list and 3 records give
			// first 22 and last 22 + 12 * 2 = 46.
			hearder.firstRecordOffset = hearder.Size() + areaCode.Size();
			hearder.lastRecordOffset = hearder.firstRecordOffset
					+ recordsNew.get(0).Size() * (recordsNew.size() - 1);

			hearder.print();
			hearder.write(raf);
			areaCode.write(raf);

			Iterator<Record> arListIterator = recordsNew.iterator();
			while (arListIterator.hasNext()) {
				Record record2 = arListIterator.next();
				record2.write(raf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String searchTel(String path, String currentTel) {
		return this.searchTel(path, currentTel, false);
	}

	/**
	 * Example: "+8613812345678" loses '+' and "86", leaving "13812345678". The first 8 digits are
	 * tried, then the whole number, then the first 7 digits. A leading "86" is dropped even
	 * without '+'. For "01022345678" the 0 is dropped, then "102" is tried and, failing that,
	 * "10". Only the last probe passes isForced, so earlier probes return null instead of a
	 * nearest match.
	 */
	public String searchTel(String path, String phoneNumber,
			boolean isForced) {

		StringBuffer digits = new StringBuffer(phoneNumber);
		if (digits.charAt(0) == '+') {
			digits.deleteCharAt(0);
		}
		if (digits.charAt(0) == '8' && digits.charAt(1) == '6') {
			digits.delete(0, 2);
		}

		String areaString = null;
		if (digits.charAt(0) == '0') {
			digits.deleteCharAt(0);
			if (digits.length() >= 3) {
				digits.delete(3, digits.length());
			}
			areaString = this.searchTel(path, Long.valueOf(digits.toString())
					.longValue(), false);
			if (areaString != null)
				return areaString;
			if (digits.length() >= 2) {
				digits.delete(2, digits.length());
			}
		} else if (digits.charAt(0) == '1' && digits.length() > 7) {
			areaString = this.searchTel(path, Long.valueOf(digits.substring(0, 8))
					.longValue(), false);
			if (areaString != null)
				return areaString;
			areaString = this.searchTel(path, Long.valueOf(digits.toString())
					.longValue(), false);
			if (areaString != null)
				return areaString;
			if (digits.length() > 7) {
				digits.delete(7, digits.length());
			}
		}
		areaString = this.searchTel(path, Long.valueOf(digits.toString())
				.longValue(), isForced);

		return areaString;
	}

	private String searchTel(String path, long currentTel, boolean isForced) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(path + INDEXDATAFILE, "r");

			// A freshly opened file starts at offset 0, so the header and then the code list are
			// read in the order writeData wrote them.
			if (cacheIndexFilePath == null
					|| !cacheIndexFilePath.equals(path)) {
				cacheIndexFilePath = path;
				cacheHearder = new Hearder();
				cacheHearder.read(raf);
				cacheHearder.print();
				cacheAreaCode = new AreaCode();
				cacheAreaCode.read(raf);
				cacheAreaCode.print();
			}
			int index = this.lookUP(raf, cacheHearder.firstRecordOffset,
					cacheHearder.lastRecordOffset, currentTel, isForced);
			// lookUP gives -1 on a miss, and getCodeByIndex turns that into null. Any exception,
			// such as a missing file, also ends in null.
			return cacheAreaCode.getCodeByIndex(index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Offsets are byte positions of record starts. The midpoint is rounded down to a record
	 * boundary: low 22 and high 46 give (24 / 12 / 2) * 12 + 22 = 34. When the range empties,
	 * isForced returns the code of the last record probed, otherwise -1.
	 */
	private int lookUP(RandomAccessFile raf, long lowIndex, long highIndex,
			long queryTel, boolean isForced) throws IOException {
		long midIndex;
		Record current = new Record();
		while (true) {
			midIndex = (highIndex - lowIndex) / current.Size() / 2
					* current.Size() + lowIndex;
			raf.seek(midIndex);
			current.read(raf);
			if (current.inWhich(queryTel) > 0) {			
				lowIndex = midIndex + current.Size();
				if (lowIndex > highIndex)
					return isForced ? current.areacodeIndex : -1;
			} else {
				// Reached only when inWhich is not above zero, so this test is true exactly when
				// the number falls inside the record.
				if (current.inWhich(queryTel) >= 0) {
					return current.areacodeIndex;
				}
				highIndex = midIndex - current.Size();
				if (lowIndex > highIndex)
					return isForced ? current.areacodeIndex : -1;
			}

		}
	}

	class Hearder {
		int firstRecordOffset;
		int lastRecordOffset;

		public Hearder() {

		}

		/**
		 * Two ints, which RandomAccessFile writes as 4 big-endian bytes each.
		 */
		public int Size() {
			return 4 + 4;
		}

		public void write(RandomAccessFile raf) throws IOException {
			raf.writeInt(firstRecordOffset);
			raf.writeInt(lastRecordOffset);
		}

		public void print() {
		}

		public void read(RandomAccessFile raf) throws IOException {
			firstRecordOffset = raf.readInt();
			lastRecordOffset = raf.readInt();
		}
	}

	class AreaCode {
		private String areacode;
		private String[] codes;

		public AreaCode() {
			this("");
		}

		public AreaCode(String areacode) {
			this.areacode = areacode;
			codes = null;
		}

		public int Size() {
			// Uses the same getBytes conversion as write, so the offsets computed in writeData
			// match the bytes on disk.
			return 4 + areacode.getBytes().length;
		}

		public void print() {
		}

		public void write(RandomAccessFile raf) throws IOException {
			raf.writeInt(areacode.getBytes().length);
			raf.write(areacode.getBytes());
		}

		public void read(RandomAccessFile raf) throws IOException {
			int len = raf.readInt();
			byte[] buffer = new byte[len];
			raf.read(buffer);
			areacode = new String(buffer);
		}

		/**
		 * The list is split once on first use; indexes outside the list, including -1, give null.
		 */
		public String getCodeByIndex(int index) {
			if (codes == null) {
				codes = areacode.split(",");
			}
			return index >= 0 && codes != null && index < codes.length ? codes[index]
					: null;
		}
	}

	class Record {
		long baseTelNum;
		int numCnt;
		int areacodeIndex;

		public Record() {
			this(0, 0, 0);
		}

		public Record(long baseTelNum, int numCnt, int areacodeIndex) {
			this.baseTelNum = baseTelNum;
			this.numCnt = numCnt;
			this.areacodeIndex = areacodeIndex;
		}

		public void print() {
		}

		public int Size() {
			return 8 + 4;
		}

		public void write(RandomAccessFile raf) throws IOException {
			raf.writeLong(baseTelNum);
			// The count goes in the high 16 bits and the code index in the low 16, so both must
			// fit in 16 bits to read back unchanged; read recovers the count with a signed shift.
			raf.writeInt((numCnt << 16) + (areacodeIndex & 0xFFFF));
		}

		public void read(RandomAccessFile raf) throws IOException {
			baseTelNum = raf.readLong();
			int packed = raf.readInt();
			numCnt = packed >> 16;
			areacodeIndex = packed & 0x0000FFFF;
		}

		/**
		 * Returns -1 below the range, 1 at or above base + count, and 0 inside the half-open range
		 * starting at base.
		 */
		public int inWhich(long num) {
			if (num < baseTelNum)
				return -1;
			if (num >= (baseTelNum + numCnt))
				return 1;
			return 0;
		}
	}
}
