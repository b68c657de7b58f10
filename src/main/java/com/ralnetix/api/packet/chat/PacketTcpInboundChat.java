package com.ralnetix.api.packet.chat;

import com.ralnetix.api.packet.PacketTcpInbound;

import java.util.Arrays;

/**
 * Creates incoming chat-packet.
 * 
 */
public class PacketTcpInboundChat extends PacketTcpInbound {

	/**
	 * The chat message.
	 */
	private String message;
	
	/**
	 * The socket id of the event.
	 */
	private byte socketId;
	
	/**
	 * Creates the chat-packet.
	 * @param bytes raw data of the packet
	 */
	public PacketTcpInboundChat(byte[] bytes) {
		super(bytes);
		
		// The message starts at byte 6 and runs to the end of the packet; it is decoded with the
		// platform default charset.
		message = new String(Arrays.copyOfRange(bytes, 6, bytes.length));
		// Byte 4 holds the socket id; packets shorter than seven bytes fail in these reads.
		socketId = bytes[4];	
	}
	
	/**
	 * Getter method for the chat message.
	 * @return the chat message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Getter method for the socket id.
	 * @return socket id, the message originates from
	 */
	public byte getSocketId() {
		return socketId;
	}
	
	@Override
	public String toString() {
		return super.toString() + "\n<TCP-CHAT;sockedId:"+socketId+";message:"+message;
	}	
}
