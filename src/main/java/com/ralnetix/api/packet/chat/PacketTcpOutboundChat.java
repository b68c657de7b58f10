package com.ralnetix.api.packet.chat;

import com.ralnetix.api.packet.PacketTcpOutbound;
import com.ralnetix.api.packet.id.PacketIdTcp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * A packet which contains the given message.
 * 
 */
public class PacketTcpOutboundChat extends PacketTcpOutbound {

	/**
	 * The chat message.
	 */
	private String message;

	/**
	 * The socket id of the packet.
	 */
	private int socketId;

	/**
	 * Creates an outgoing chat message.
	 * 
	 * @param socketId
	 *            the socket id of the message
	 * @param message
	 *            the message the packet should contain
	 */
	public PacketTcpOutboundChat(byte socketId, String message) {
		this.message = message;
		this.socketId = socketId;

		byte[] bytes = new byte[3];
		// Header byte, socket id, then a 0x20 byte before the message text.
		bytes[0] = (byte) PacketIdTcp.CHAT.getId();
		bytes[1] = socketId;
		bytes[2] = 0x20;

		// Uses the platform default charset for the message bytes.
		bytes = ArrayUtils.addAll(bytes, message.getBytes());
		// Prefix the packet with its length
		bytes = ArrayUtils.addAll(
				new byte[] { (byte) (bytes.length + 1) }, bytes);

		setBytes(bytes);
	}

	@Override
	public String toString() {
		return super.toString() + "\n>TCP-CHAT;socketId:" + socketId
				+ ";message:" + message;
	}
}
