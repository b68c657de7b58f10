/*
 * Creates inbound packets by calling the held PacketInbound class's public constructor that takes
 * a byte array.
 */
package com.ralnetix.api.packet;

import java.lang.reflect.InvocationTargetException;

public class PacketInboundFactory {

	private Class<? extends PacketInbound> clazz;

	public PacketInboundFactory(Class<? extends PacketInbound> clazz) {
		this.clazz = clazz;
	}

	public PacketInbound createPacket(byte[] bytes)
			throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {

		try {
			// getConstructor sees only public constructors; a missing one raises
			// NoSuchMethodException, and constructor failures come wrapped in
			// InvocationTargetException.
			return clazz.getConstructor(new Class[] { byte[].class })
					.newInstance(new Object[] { bytes });
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException(
					"PacketInbound implementations must provide a constructor of the form "
							+ "<classname>(byte[] bytes)");
		}
	}
}
