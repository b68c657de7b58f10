package com.ralnetix.api.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;

/**
 * Contains static utility methods.
 */
public class Util 
{
	/**
	 * Short size in bytes.
	 */
	public static final int SIZEOF_SHORT = 2;
	
	/**
	 * Long size in bytes.
	 */
	public static final int SIZEOF_LONG = 4;
	
	/**
	 * Byte length.
	 */
	public static final int SIZEOF_BYTE = 1;
	
	/**
	 * Integer length in bytes.
	 */
	public static final int SIZEOF_INT = SIZEOF_LONG;
	
	/**
	 * Deprecated in favour of {@link #readShort(byte[], int)}.
	 * Will read a little endian unsigned short as an int.
	 * @param buffer bytes array to read from.
	 * @param index start index for the short.
	 * @return 
	 */
	@Deprecated
	public static int readUInt16LE(byte[] buffer, int index)
	{
		return (buffer[index + 1] & 0xFF) << 8 | (buffer[index] & 0xFF);
	}
	
	/**
	 * Reads an array of raw bytes and returns a little-endian short. 
	 * @param buffer The byte array to read from.
	 * @param startIndex The start index of the interested short.
	 * @return The short read.
	 */
	public static short readShort(byte[] buffer, int startIndex) 
	{
		// wrap() sets the position to startIndex, so getShort reads buffer[startIndex] as the low
		// byte. Unlike readUInt16LE, the result can be negative.
		ByteBuffer bb = ByteBuffer.wrap(buffer, startIndex, SIZEOF_SHORT);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb.getShort();
	}
	
	public static byte readByte(byte[] buffer, int index)
	{
		return buffer[index];
	}
	
	/**
	 * Deprecated in favour of {@link #writeShort(byte[], short, int)}.
	 * Write a potentially signed short to a member buffer. No bounds checking.
	 * @param buffer The buffer to write to.
	 * @param toWrite The input short I/P to be written to the buffer.
	 * @param index The index for writing.
	 */
	@Deprecated
	public static void writeUInt16LE(byte[] buffer, int toWrite, int index)
	{
		// Only the low 16 bits of toWrite are stored, low byte first; for example, 0x1234 is
		// written as 34 12.
		buffer[index] = (byte) (toWrite & 0xFF);
		buffer[index + 1] = (byte) ((toWrite >> 8) & 0xFF);
	}

    /**
     * Utilizes a ByteBuffer to correctly place a little-endian short into
     * a member byte buffer.
     * @param buffer Buffer for the short to be placed into.
     * @param toWrite The short to write.
     * @param index Index to put the short.
     */
	public static void writeShort(byte[] buffer, short toWrite, int index)
	{
		// Throws if fewer than two bytes remain after index.
		ByteBuffer bb = ByteBuffer.wrap(buffer, index, SIZEOF_SHORT);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putShort(toWrite);
	}
	
	/**
	 * Reads an array of raw bytes and returns a little-endian long as an integer. 
	 * @param buffer The byte array to read from.
	 * @param startIndex The start index of the interested long.
	 * @return The little-endian long.
	 */
	public static int readLong(byte[] buffer, int startIndex) 
	{
		// Despite the name, this reads four bytes as a Java int, low byte first; bytes 01 00 00 00
		// give 1.
		ByteBuffer bb = ByteBuffer.wrap(buffer, startIndex, SIZEOF_LONG);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb.getInt();
	}
	
    /**
     * Utilizes a ByteBuffer to correctly place a little-endian long into
     * a member byte buffer.
     * @param buffer Buffer for the long to be placed into.
     * @param toWrite The long to write.
     * @param index Index to put the long.
     */
	public static void writeLong(byte[] buffer, int toWrite, int index)
	{
		// Writes four bytes, low byte first, and throws if fewer than four remain after index.
		ByteBuffer bb = ByteBuffer.wrap(buffer, index, SIZEOF_LONG);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(toWrite);
	}
	
	/**
	 * Reads a boolean from an array of raw bytes. 
	 * @param buffer The byte array to read from.
	 * @param index The index of the interested boolean.
	 * @return true if the byte is non-zero.
	 */
	public static boolean readBool(byte[] buffer, int index)
	{
		// Any non-zero byte counts as true, not just 1.
		if (buffer[index] == 0)
			return false;
		else
			return true;
	}
	
    /**
     * Places a boolean as a single byte into
     * a member byte buffer.
     * @param buffer Buffer for the boolean to be placed into.
     * @param toWrite The boolean to write.
     * @param index Index to put the boolean.
     */
	public static void writeBool(byte[] buffer, boolean toWrite, int index)
	{
		buffer[index] = (byte) (toWrite ? 1 : 0);
	}
	
	/**
	 * Reads a {@link String} from a C representation of a string
	 * stored within a byte array.
	 * @param bytes
	 * @param index
	 * @return A usual Java {@link String}
	 */
	public static String readCString(byte[] bytes, int index)
	{
		ArrayList<Byte> nameBytes = new ArrayList<Byte>();
		
		// Stops at the first zero byte. A buffer with no terminator after index runs off the end
		// and throws.
		while (bytes[index] != 0)
			nameBytes.add(bytes[index++]);
		
		// Convert the ArrayList<Byte> to byte[]
		byte[] buffer = new byte[nameBytes.size()];
		
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = nameBytes.get(i);

		// Decoded with the platform default charset; the terminator is not included.
		return new String(buffer);
	}
		
	/**
	 * Converts an array of bytes to an Ascii readable string
	 * @param bytes
	 * @param startIndex
	 * @param endIndex
	 * @return Ascii string, up to the first zero byte of the field
	 */
	public static String readString(byte[] bytes, int startIndex, int endIndex)
	{
		// endIndex is exclusive, as in Arrays.copyOfRange. The zero bytes that pad a fixed-size
		// field are not part of its text.
		int end = startIndex;
		while (end < endIndex && bytes[end] != 0)
			end++;
		return new String(Arrays.copyOfRange(bytes, startIndex, end));
	}
	
	/**
	 * Converts an array of bytes to a dash-separated hex string. 
	 * @param bytes
	 * @return A hex string
	 */
	public static String hex(byte[] bytes)
	{
		if (bytes == null)
			return null;
		
		if (bytes.length == 0)
			return "";
		
		String shortHex = Hex.encodeHexString(bytes);
		StringBuilder builder = new StringBuilder("");
		
		int i = 0;
		
		// Stops one pair short of the end so the last pair is written without a trailing dash; for
		// example, {0x0A, 0xFF} gives "0a-ff".
		for (i = 0; i < shortHex.length() - 2; i += 2)
			builder.append(shortHex.charAt(i)).append(shortHex.charAt(i + 1)).append("-");
		
		builder.append(shortHex.charAt(i)).append(shortHex.charAt(i + 1));
		
		return builder.toString();
	}
	
	/**
	 * Converts a byte to a hex string. 
	 * @param bytes
	 * @return A hex string
	 */
	public static String hex(byte bytes)
	{
		return Util.hex(new byte[]{ bytes });
	}
}
