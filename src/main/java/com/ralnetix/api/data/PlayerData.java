package com.ralnetix.api.data;

import com.ralnetix.api.game.FurColors;
import com.ralnetix.api.game.JJ2Character;
import com.ralnetix.api.game.Team;

/**
 * Holds all the necessary player parameters that is needed by the server and
 * other clients.
 */
public class PlayerData {

	/** The type of character to display for this player. */
	public JJ2Character character;

	/** The X position on the map */
	public int xPos;

	/** The Y position on the map */
	public int yPos;

	/** The Socket ID. */
	public byte socketId;

	/** The team color the player is set to. */
	public Team team;

	/** The fur colors the player is using. */
	public FurColors colors;

	/** The name of the player. */
	public String name;

	/** The ping of the player. */
	public Integer ping;

	/** The number in the lobby to show the player as. */
	public int playerNumber;

	/**
	 * Every field keeps its Java default: null for objects and the ping, 0 for the numbers.
	 */
	public PlayerData() {
		// Does nothing
	}

	@Override
	public String toString() {
		// Prints number, socket id, name, position, character, team and colors. Null fields print
		// as "null" rather than failing.
		return new StringBuilder("Player ").append(playerNumber).append(":(").append(socketId).append(",").append(name)
				.append(",(").append(xPos).append(",").append(yPos).append("),").append(character).append(",")
				.append(team).append(",").append(colors).append(")").toString();
	}

	public JJ2Character getCharacter() {
		return character;
	}

	public void setCharacter(JJ2Character character) {
		this.character = character;
	}

	public int getxPos() {
		return xPos;
	}

	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	public int getyPos() {
		return yPos;
	}

	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	public byte getSocketId() {
		return socketId;
	}

	public void setSocketId(byte socketId) {
		this.socketId = socketId;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public FurColors getColors() {
		return colors;
	}

	public void setColors(FurColors colors) {
		this.colors = colors;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Ping is a boxed Integer, so it stays null until a ping has been set. Unboxing it before then
	 * throws.
	 */
	public Integer getPing() {
		return ping;
	}

	public void setPing(Integer ping) {
		this.ping = ping;
	}

	public int getPlayerNumber() {
		return playerNumber;
	}

	public void setPlayerNumber(int playerNumber) {
		this.playerNumber = playerNumber;
	}

}
