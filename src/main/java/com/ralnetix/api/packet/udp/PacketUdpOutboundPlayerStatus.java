/*
 * Assembles an outbound UDP player-status packet: a six-byte header followed by each movement
 * record's bytes, all passed to the parent through setBytes. The inputs are also kept for the
 * getters and toString.
 */
package com.ralnetix.api.packet.udp;

import com.ralnetix.api.game.MovementData;
import com.ralnetix.api.game.SplitScreeners;
import com.ralnetix.api.packet.PacketUdpOutbound;

import org.apache.commons.lang3.ArrayUtils;

public class PacketUdpOutboundPlayerStatus extends PacketUdpOutbound 
{
	private MovementData[] movementData;
	private byte packetCount;
	private SplitScreeners splitScreeners;
	private byte timerSync;
	
	public PacketUdpOutboundPlayerStatus(byte packetCount, SplitScreeners splitScreeners, byte timerSync, MovementData[] movementData)
	{
		super();
		
		this.movementData = movementData;
		this.packetCount = packetCount;
		this.splitScreeners = splitScreeners;
		this.timerSync = timerSync;
		
		// Create our prefix bytes.
		byte[] bytes = new byte[6];
		
		// Bytes 0 and 1 stay zero; byte 2 is always 1.
		bytes[2] = 1;
		bytes[3] = packetCount;
		// The cast keeps only the low 8 bits of the split-screen code.
		bytes[4] = (byte) splitScreeners.getCode();
		bytes[5] = timerSync;
		
		// Records go in array order, so two 10-byte records make a 26-byte packet; an empty array
		// leaves only the 6-byte header.
		for (int i = 0; i < movementData.length; i++)
			bytes = ArrayUtils.addAll(bytes, movementData[i].toBytes());
		
		// Called only once the whole array is built, so the parent gets the header and every
		// record together.
		super.setBytes(bytes);
	}
	
	public MovementData[] getMovementData()
	{
		return movementData;
	}

	public byte getPacketCount() 
	{
		return packetCount;
	}

	public SplitScreeners getSplitScreeners() 
	{
		return splitScreeners;
	}

	public byte getTimerSync() 
	{
		return timerSync;
	}
	
	@Override
	public String toString()
	{
		String toString = super.toString();
		
		toString += 
			"\n>UDP-PLAYER-STATUS;" + "packetCount:" + packetCount + ";" + "splitScreeners:" + splitScreeners + ";" + 
		    "timerSync:" + timerSync + ";" + "movementData:" + "\n[";
		
		for (MovementData m : movementData)
			toString += m;
		
		toString += "]";
		
		return toString;
	}
}
