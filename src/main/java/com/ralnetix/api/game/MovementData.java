package com.ralnetix.api.game;

import com.ralnetix.api.util.Util;

/**
 * Holds one player's input and motion state and packs it into a fixed 10 byte record.
 */
public class MovementData {

	public boolean upPressed = false;

	public boolean downPressed = false;

	public boolean leftPressed = false;

	public boolean rightPressed = false;

	public boolean shootPressed = false;

	public boolean runPressed = false;

	public boolean jumpPressed = false;

	public boolean changePressed = false;

	public boolean faceRight = false;

	/**
	 * Only the low 16 bits reach the wire, because toBytes writes each position with
	 * writeUInt16LE.
	 */
	int xPos = 0;

	int yPos = 0;

	byte xVel = 0;

	byte yVel = 0;

	byte animNumber = 0;

	Shield shield = Shield.NONE;

	public MovementData() {

	}

	/**
	 * @return the upPressed
	 */
	public boolean isUpPressed() {
		return upPressed;
	}

	/**
	 * @param upPressed
	 *            the upPressed to set
	 */
	public void setUpPressed(boolean upPressed) {
		this.upPressed = upPressed;
	}

	/**
	 * @return the downPressed
	 */
	public boolean isDownPressed() {
		return downPressed;
	}

	/**
	 * @param downPressed
	 *            the downPressed to set
	 */
	public void setDownPressed(boolean downPressed) {
		this.downPressed = downPressed;
	}

	/**
	 * @return the leftPressed
	 */
	public boolean isLeftPressed() {
		return leftPressed;
	}

	/**
	 * @param leftPressed
	 *            the leftPressed to set
	 */
	public void setLeftPressed(boolean leftPressed) {
		this.leftPressed = leftPressed;
	}

	/**
	 * @return the rightPressed
	 */
	public boolean isRightPressed() {
		return rightPressed;
	}

	/**
	 * @param rightPressed
	 *            the rightPressed to set
	 */
	public void setRightPressed(boolean rightPressed) {
		this.rightPressed = rightPressed;
	}

	/**
	 * @return the shootPressed
	 */
	public boolean isShootPressed() {
		return shootPressed;
	}

	/**
	 * @param shootPressed
	 *            the shootPressed to set
	 */
	public void setShootPressed(boolean shootPressed) {
		this.shootPressed = shootPressed;
	}

	/**
	 * @return the runPressed
	 */
	public boolean isRunPressed() {
		return runPressed;
	}

	/**
	 * @param runPressed
	 *            the runPressed to set
	 */
	public void setRunPressed(boolean runPressed) {
		this.runPressed = runPressed;
	}

	/**
	 * @return the jumpPressed
	 */
	public boolean isJumpPressed() {
		return jumpPressed;
	}

	/**
	 * @param jumpPressed
	 *            the jumpPressed to set
	 */
	public void setJumpPressed(boolean jumpPressed) {
		this.jumpPressed = jumpPressed;
	}

	/**
	 * @return the changePressed
	 */
	public boolean isChangePressed() {
		return changePressed;
	}

	/**
	 * @param changePressed
	 *            the changePressed to set
	 */
	public void setChangePressed(boolean changePressed) {
		this.changePressed = changePressed;
	}

	/**
	 * @return the faceRight
	 */
	public boolean isFaceRight() {
		return faceRight;
	}

	/**
	 * @param faceRight
	 *            the faceRight to set
	 */
	public void setFaceRight(boolean faceRight) {
		this.faceRight = faceRight;
	}

	/**
	 * @return the xPos
	 */
	public int getxPos() {
		return xPos;
	}

	/**
	 * @param xPos
	 *            the xPos to set
	 */
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	/**
	 * @return the yPos
	 */
	public int getyPos() {
		return yPos;
	}

	/**
	 * @param yPos
	 *            the yPos to set
	 */
	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	/**
	 * @return the xVel
	 */
	public byte getxVel() {
		return xVel;
	}

	/**
	 * @param xVel
	 *            the xVel to set
	 */
	public void setxVel(byte xVel) {
		this.xVel = xVel;
	}

	/**
	 * @return the yVel
	 */
	public byte getyVel() {
		return yVel;
	}

	/**
	 * @param yVel
	 *            the yVel to set
	 */
	public void setyVel(byte yVel) {
		this.yVel = yVel;
	}

	/**
	 * @return the animNumber
	 */
	public byte getAnimNumber() {
		return animNumber;
	}

	/**
	 * @param animNumber
	 *            the animNumber to set
	 */
	public void setAnimNumber(byte animNumber) {
		this.animNumber = animNumber;
	}

	/**
	 * @return the shield
	 */
	public Shield getShield() {
		return shield;
	}

	/**
	 * @param shield
	 *            the shield to set
	 */
	public void setShield(Shield shield) {
		this.shield = shield;
	}

	/**
	 * The layout is: byte 0 holds the direction keys, byte 1 the action keys, bytes 2 to 3 x,
	 * bytes 4 to 5 y, byte 6 the animation, byte 7 zero, byte 8 x velocity and byte 9 y velocity.
	 * The shield is not written.
	 */
	public byte[] toBytes() {
		byte[] bytes = new byte[10];

		// A fresh array starts at zero, so each flag only ORs its own bit. Up and right alone give
		// 0x81.
		bytes[0] = (upPressed) ? (byte) (bytes[0] | 1 << 7) : bytes[0];
		bytes[0] = (downPressed) ? (byte) (bytes[0] | 1 << 4) : bytes[0];
		bytes[0] = (leftPressed) ? (byte) (bytes[0] | 1 << 3) : bytes[0];
		bytes[0] = (rightPressed) ? (byte) (bytes[0] | 1) : bytes[0];

		bytes[1] = (shootPressed) ? (byte) (bytes[1] | 1 << 5) : bytes[1];
		bytes[1] = (runPressed) ? (byte) (bytes[1] | 1 << 4) : bytes[1];
		bytes[1] = (jumpPressed) ? (byte) (bytes[1] | 1 << 3) : bytes[1];
		bytes[1] = (changePressed) ? (byte) (bytes[1] | 1 << 2) : bytes[1];

		// xPos is written starting at offset 2, which covers byte 3 as well.
		Util.writeUInt16LE(bytes, xPos, 2);

		// This must come after the xPos write. It ORs bit 7 into byte 3 on top of what that write
		// left, and moving it earlier would let the write overwrite the bit.
		bytes[3] = (faceRight) ? (byte) (bytes[3] | 1 << 7) : bytes[3];

		Util.writeUInt16LE(bytes, yPos, 4);

		bytes[6] = animNumber;

		// Always zero. The explicit store documents the fixed slot.
		bytes[7] = 0x00;

		bytes[8] = xVel;
		bytes[9] = yVel;

		return bytes;
	}

	@Override
	public String toString() {
		// faceRight false is printed as "left".
		String face = (isFaceRight()) ? "right" : "left";
		return new StringBuilder("{UP:").append(isUpPressed()).append(",DOWN:").append(isDownPressed()).append(",LEFT:")
				.append(isLeftPressed()).append(",RIGHT:").append(isRightPressed()).append("\n").append("SHOOT:")
				.append(isShootPressed()).append(",RUN:").append(isRunPressed()).append(",JUMP:")
				.append(isJumpPressed()).append(",CHANGE:").append(isChangePressed()).append("\n").append("FACE:")
				.append(face).append(",SHIELD:").append(getShield()).append("\n").append("POS:").append("(")
				.append(getxPos()).append(",").append(getyPos()).append(")").append("VEL:").append("(")
				.append(getxVel()).append(",").append(getyVel()).append(")}").toString();

	}
}
