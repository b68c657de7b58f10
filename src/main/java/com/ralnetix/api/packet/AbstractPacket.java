package com.ralnetix.api.packet;

import com.ralnetix.api.common.BunchOfBytes;
import com.ralnetix.api.settings.Settings;
import com.ralnetix.api.util.Util;

/**
 * The abstract base class for all packets. Catches the byte array in member
 * variable and handles toString functions.
 */
public abstract class AbstractPacket implements BunchOfBytes {
	
	/**
	 * Variable where the packet's bytes are saved.
	 */
	protected byte[] bytes;

	
	/**
	 * Both parts are optional and follow the settings; with both off the result is an empty
	 * string.
	 */
	@Override
	public String toString() {
		String temp = "";
		if(Settings.getInstance().logHex()) temp += Util.hex(getBytes())+"\n";
		if(Settings.getInstance().logRawBytes()) temp += new String(getBytes());
		return temp;
	}
	

	@Override
	public byte[] getBytes() {
		// Returns the stored array itself, so changes by a caller affect the packet.
		return bytes;
	}
	
	protected void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
