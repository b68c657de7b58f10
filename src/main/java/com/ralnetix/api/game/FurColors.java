package com.ralnetix.api.game;

import com.ralnetix.api.util.Util;

/**
 * Represents the fur colors that are used by the player. When the fur colors
 * are provided a byte array of size 4 is required with values inside of this
 * representing the fur pallet locations.
 */
public class FurColors {

	/**
	 * Always holds exactly four bytes, because both constructors build a four-element array.
	 */
	byte[] colors;

	public FurColors() {
		// These are the default palette indexes, used when no colors are given.
		colors = new byte[] { 0x2D, 0x0A, 0x1C, 0x14 };
	}

	public FurColors(byte first, byte second, byte third, byte fourth) {
		colors = new byte[] { first, second, third, fourth };
	}

	@Override
	public String toString() {
		return new StringBuilder("{").append(Util.hex(colors)).append("}").toString();
	}

}
