/*
 * Builds the fixed four-byte UDP server-info request and gives it a log label.
 */
package com.ralnetix.api.packet.serverinfo;

import com.ralnetix.api.packet.PacketUdpOutbound;

public class PacketUdpOutboundServerInfo extends PacketUdpOutbound 
{
	public PacketUdpOutboundServerInfo()
	{
		byte[] bytes = new byte[]{'y', 'y', 0x05, 0x00};
		setBytes(bytes);
	}
	
	@Override
	public String toString()
	{
		return super.toString() + "\n>UDP-SERVER-INFO-REQUEST";
	}
}
