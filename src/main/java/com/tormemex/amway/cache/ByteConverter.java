/*
 * Encodes and decodes primitives, strings and arrays to and from big-endian binary through
 * DataOutputStream and DataInputStream, pairing each writer with a reader that expects the same
 * layout. Arrays are written as a 4-byte count followed by the elements, strings in the streams'
 * modified UTF-8 form with a 2-byte length, and booleans as a 4-byte 1 or 0. The stream-based
 * methods can be chained on one stream, so a caller reading a record must call the readers in the
 * same order the writers ran. Failures are caught and logged to standard output, and each reader
 * then returns a default or partly filled value instead of throwing.
 */
package com.tormemex.amway.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 
 * ByteConverter.java
 * 
 * 将其它基本类型数据转换为字节数组
 * 
 */

public class ByteConverter {

	/**
	 * Null input yields an empty array; otherwise the bytes must start with the count written by
	 * writeByte(int[], ...).
	 */
	public static int[] getIntArrayFromByte(byte[] toRead) {

		int[] is;

		if(toRead == null){
			is = new int[0];
		}else{
			ByteArrayInputStream bais = new ByteArrayInputStream(toRead);
			DataInputStream dis = new DataInputStream(bais);

			is = getIntArrayFromByte(dis);
		}

		return is;
	}

	/**
	 * Reads a 4-byte count, then that many ints. If the count can't be read or is negative, the
	 * empty array is kept. If data runs out midway, the full-size array is returned with zeros in
	 * the unread slots, e.g. count 3 followed by only 5 and 7 gives [5, 7, 0].
	 */
	public static int[] getIntArrayFromByte(DataInputStream dis) {
		int c;
		int[] rec = new int[0];

		try {
			c = dis.readInt();
			rec = new int[c];
			for (int i = 0; i < rec.length; i++) {
				rec[i] = dis.readInt();
			}

		} catch (Exception e) {
			System.out.println("getINTArrayFromByte:" + e.getMessage());
		}

		return rec;
	}

	public static String[] getStringArrayFromByte(byte[] toRead) {
		String[] ss;

		if(toRead == null){
			ss = new String[0];
		}else{
			ByteArrayInputStream bais = new ByteArrayInputStream(toRead);
			DataInputStream dis = new DataInputStream(bais);
			ss = getStringArrayFromByte(dis);
		}

		return ss;
	}

	/**
	 * Uses the same count-then-items layout as the int reader, with each item read by readUTF;
	 * slots not reached after a failure stay null.
	 */
	public static String[] getStringArrayFromByte(DataInputStream dis) {

		int c;
		String[] rec = new String[0];

		try {
			c = dis.readInt();
			rec = new String[c];
			for (int i = 0; i < rec.length; i++) {
				rec[i] = dis.readUTF();
			}

		} catch (Exception e) {
			System.out.println("getStringArrayFromByte" + ":" + e.getMessage());
		}

		return rec;
	}

	public static int getIntFromByte(byte[] toRead) {
		return getIntFromByte(toRead, 0);
	}

	/**
	 * 转换byte[]类型为int类型
	 * 
	 * @param toRead
	 * @param offset
	 * @return
	 */
	public static int getIntFromByte(byte[] toRead, int offset) {

		int rec;
		// Null input or an offset at or past the end gives 0; otherwise the four bytes are
		// combined high byte first, so {0x00, 0x00, 0x01, 0x02} gives 258.
		if(toRead == null || offset >= toRead.length){
			rec = 0;
		}else{
			// 转码不考虑字节序，统一采用网络字节序：高字节在前
			rec = ((toRead[offset] & 0xff) << 24)
					+ ((toRead[offset + 1] & 0xff) << 16)
					+ ((toRead[offset + 2] & 0xff) << 8)
					+ ((toRead[offset + 3] & 0xff) << 0);
		}

		return rec;
	}

	/**
	 * Returns a new array holding len bytes from offset; System.arraycopy throws if that range
	 * falls outside toRead.
	 */
	public static byte[] getBytesFromByte(byte[] toRead, int offset, int len) {

		byte[] b = new byte[len];
		System.arraycopy(toRead, offset, b, 0, len);

		return b;
	}

	/**
	 * Returns 0 when fewer than four bytes remain, which callers cannot tell apart from a stored
	 * 0.
	 */
	public static int getIntFromByte(DataInputStream dis) {
		int rec = 0;
		try {
			rec = dis.readInt();
		} catch (Exception e) {
			System.out.println("getIntFromByte:");
		}

		return rec;
	}

	/**
	 * Only a stored int of exactly 1 gives true, matching writeByte(boolean, ...); 0, any other
	 * value or a failed read gives false.
	 */
	public static boolean getBooleanFromByte(DataInputStream dis) {
		int rec;
		try {
			rec = dis.readInt();
			if (rec == 1) {
				return true;
			}
		} catch (Exception e) {
			System.out.println("getBooleanFromByte:");
		}

		return false;
	}

	/**
	 * Reads the first eight bytes high byte first, as written by getByte(long); null input or
	 * fewer than eight bytes gives 0.
	 */
	public static long getLongFromByte(byte[] toRead) {
		long l;

		if(toRead == null){
			l = 0;
		}else{
			ByteArrayInputStream bais = new ByteArrayInputStream(toRead);
			DataInputStream dis = new DataInputStream(bais);

			l = 0;
			try {
				l = dis.readLong();
			} catch (Exception e) {
				System.out.println("getIntFromByte:");
			}
		}

		return l;
	}

	public static byte[] getByte(int v) {
		// This is the inverse of getIntFromByte(byte[], int); the unsigned shift keeps sign bits
		// out of each byte, so -1 gives four 0xFF bytes.
		return new byte[] { (byte) ((v >>> 24) & 0xFF),
				(byte) ((v >>> 16) & 0xFF), (byte) ((v >>> 8) & 0xFF),
				(byte) ((v >>> 0) & 0xFF) };
	}

	public static void writeByte(int toWrite, DataOutputStream dos) {

		try {
			dos.writeInt(toWrite);
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert int to byte[]");
			e.printStackTrace();
		}
	}

	public static void writeByte(boolean toWrite, DataOutputStream dos) {

		// Booleans take four bytes, not one, so readers must use getBooleanFromByte rather than
		// DataInputStream.readBoolean.
		int i = (toWrite) ? 1 : 0;
		try {
			dos.writeInt(i);
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert boolean to byte[]");
			e.printStackTrace();
		}
	}

	public static byte[] getByte(long toWrite) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeLong(toWrite);
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert int to byte[]");
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Writes the outer count, then for each row its own length and values, so rows may differ in
	 * length; null becomes an empty outer array.
	 */
	public static void writeByte(int[][] toWrite, DataOutputStream dos) {

		if (toWrite == null) {
			toWrite = new int[0][0];
		}

		try {
			dos.writeInt(toWrite.length);
			for (int i = 0; i < toWrite.length; i++) {
				dos.writeInt(toWrite[i].length);
				for (int ii = 0; ii < toWrite[i].length; ii++) {
					dos.writeInt(toWrite[i][ii]);
				}
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert int[][] to byte[]");
			e.printStackTrace();
		}
	}

	/**
	 * Each char is written as two bytes, so the payload is 4 + 2 * length bytes; null becomes an
	 * empty array.
	 */
	public static void writeByte(char[] toWrite, DataOutputStream dos) {

		if (toWrite == null) {
			toWrite = new char[0];
		}

		try {
			dos.writeInt(toWrite.length);
			for (int i = 0; i < toWrite.length; i++) {
				dos.writeChar(toWrite[i]);
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert char[] to byte[]");
			e.printStackTrace();
		}
	}

	/**
	 * Reads the layout from writeByte(char[], ...); on a short stream the unread chars stay zero.
	 */
	public static char[] getCharArrayFromByte(DataInputStream dis) {
		char[] rec = new char[0];

		try {
			rec = new char[dis.readInt()];
			for (int i = 0; i < rec.length; i++) {
				rec[i] = dis.readChar();
			}
		} catch (Exception e) {
			System.out.println("getCharArrayFromByte:");
		}

		return rec;
	}

	/**
	 * 获取int[][]数据
	 * 
	 * @param dis
	 * @return
	 */
	public static int[][] getIntIntArrayFromByte(DataInputStream dis) {

		int[][] rec = new int[0][0];

		try {
			// Rows are allocated as their lengths are read, so if the data ends early the rows not
			// yet reached remain null rather than empty.
			rec = new int[dis.readInt()][];
			for (int i = 0; i < rec.length; i++) {
				rec[i] = new int[dis.readInt()];
				for (int ii = 0; ii < rec[i].length; ii++) {
					rec[i][ii] = dis.readInt();
				}
			}
		} catch (Exception e) {
			System.out.println("getIntintArrayFromByte:");
		}

		return rec;

	}

	/**
	 * 读取出来字符串
	 * 
	 * @param dis
	 * @return
	 */
	public static String getStringFromStream(DataInputStream dis) {
		// Falls back to an empty string on failure, so a missing string and an empty one look the
		// same to callers.
		String s = "";
		try {
			s = dis.readUTF();
		} catch (Exception e) {
			System.out.println("getStringFromByte:" + e.getMessage());
		}

		return s;
	}
	
	/**
	 * 读取出来字节数组
	 * @param dis
	 * @return
	 */
	public static byte[] getByteFromStream(DataInputStream dis) {
		byte[] s = new byte[0];
		try {
			// Expects the 4-byte length written by writeByte(byte[], ...) before the payload.
			int len = dis.readInt();
			s = new byte[len];
			dis.read(s);
		} catch (Exception e) {
			System.out.println("getStringFromByte:" + e.getMessage());
		}

		return s;
	}
	
	
	/**
	 * Unlike the int and string readers, this one has no stream overload, so it only reads a
	 * buffer that begins with the long array's count.
	 */
	public static long[] getLongArrayFromByte(byte[] toRead) {
		long[] rec ;
		if(toRead == null){
			rec = new long[0];			
		}else{
			ByteArrayInputStream bais = new ByteArrayInputStream(toRead);
			DataInputStream dis = new DataInputStream(bais);
			int c;
			rec = new long[0];
			
			try {
				c = dis.readInt();
				rec = new long[c];
				for (int i = 0; i < rec.length; i++) {
					rec[i] = dis.readLong();
				}

			} catch (Exception e) {
				System.out.println("getLongArrayFromByte:");
			}
		}

		return rec;
	}

	public static byte[] getByte(int[] toWrite) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		writeByte(toWrite, dos);

		return baos.toByteArray();
	}

	/**
	 * Null is written as count 0, so a reader gets an empty array back, not null.
	 */
	public static void writeByte(int[] toWrite, DataOutputStream dos) {
		if (toWrite == null) {
			toWrite = new int[0];
		}

		try {
			dos.writeInt(toWrite.length);
			for (int i = 0; i < toWrite.length; i++) {
				dos.writeInt(toWrite[i]);
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert int[] to byte[]");
			e.printStackTrace();
		}
	}
	
	/**
	 * The layout is a 4-byte count, then eight bytes per long, e.g. {1, 2} encodes to 4 + 16 = 20
	 * bytes.
	 */
	public static byte[] getByte(long[] toWrite) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		if(toWrite == null){
			toWrite = new long[0];
		}
		
		try {
			dos.writeInt(toWrite.length);
			for (int i = 0; i < toWrite.length; i++) {
				dos.writeLong(toWrite[i]);
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert long[] to byte[]");
			e.printStackTrace();
		}
		
		return baos.toByteArray();
	}
	
	public static byte[] getByte(String[] toWrite) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		writeByte(toWrite, dos);

		return baos.toByteArray();
	}

	/**
	 * Null elements are written as empty strings, so after a round trip they come back as "".
	 */
	public static void writeByte(String[] toWrite, DataOutputStream dos) {
		if (toWrite == null) {
			toWrite = new String[0];
		}
		try {
			dos.writeInt(toWrite.length);
			for (int i = 0; i < toWrite.length; i++) {
				if (toWrite[i] == null) {
					dos.writeUTF("");
				} else {
					dos.writeUTF(toWrite[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert String[] to byte[]");
			e.printStackTrace();
		}
	}

	/**
	 * writeUTF throws for text longer than 65535 encoded bytes; that exception is caught and
	 * logged here.
	 */
	public static void writeByte(String toWrite, DataOutputStream dos) {
		try {
			if (toWrite == null) {
				dos.writeUTF("");
			} else {
				dos.writeUTF(toWrite);
			}
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert String to byte[]");
			e.printStackTrace();
		}
	}
	
	/**
	 * The count is written before the raw bytes so getByteFromStream knows how many to read; null
	 * becomes length 0.
	 */
	public static void writeByte(byte[] toWrite, DataOutputStream dos) {
		try {
			if (toWrite == null) {
				toWrite = new byte[0];
			}
			dos.writeInt(toWrite.length);
			dos.write(toWrite);
		} catch (Exception e) {
			System.out.println("RMS: couldn't convert byte[] to byte[]");
			e.printStackTrace();
		}
	}

	/**
	 * 序列化二维字节数组
	 * 
	 * @param b
	 * @return
	 */
	public static byte[] serialiseByteArray(byte[][] b) {

		// Each inner array is prefixed with its length, so {{1,2},{3}} encodes as count 2, length
		// 2, 1, 2, length 1, 3: 4 + 4 + 2 + 4 + 1 = 15 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(b.length);
			for (int i = 0; i < b.length; i++) {
				dos.writeInt(b[i].length);
				dos.write(b[i]);
			}
		} catch (Exception e) {
			System.out.println("serialiseByteArray");
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * 解析出二维字节数组
	 * 
	 * @param b
	 * @return
	 */
	public static byte[][] deSerialiseByteArray(byte[] b) {

		byte[][] by;

		// An empty input gives an empty outer array. If the count itself can't be read, the method
		// returns null, and rows not reached after a failure stay null.
		if (b.length <= 0) {
			by = new byte[0][0];
		} else {

			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);

			by = null;
			try {
				by = new byte[dis.readInt()][];

				for (int i = 0; i < by.length; i++) {
					by[i] = new byte[dis.readInt()];
					dis.read(by[i]);
				}
			} catch (Exception e) {
				System.out.println("deSerialiseByteArray");
				e.printStackTrace();
			}
		}

		return by;
	}
}
