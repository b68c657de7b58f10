package com.ralnetix.api.data;

import com.ralnetix.api.game.GameType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state of the game the client has joined: the level and game
 * settings the server sent, the players in the game and the chat received.
 * It is filled from the listener threads and read by the caller.
 */
public class GameData {

	/** The name of the level being played. */
	private String levelName;

	/** The game mode of the server. */
	private GameType gameType;

	/** The score cap for the server. */
	private int maxScore;

	/** The plus data the server sent, 4 bytes each. */
	private byte[] plusData1;
	private byte[] plusData2;

	/** The players in the game by socket id. */
	private Map<Integer, PlayerData> playerData = new ConcurrentHashMap<Integer, PlayerData>();

	/** The chat messages received, oldest first. */
	private List<ChatMessage> messages = new CopyOnWriteArrayList<ChatMessage>();

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public GameType getGameType() {
		return gameType;
	}

	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	/**
	 * Returns the array itself, so changes made by the caller show here.
	 */
	public byte[] getPlusData1() {
		return plusData1;
	}

	public void setPlusData1(byte[] plusData1) {
		this.plusData1 = plusData1;
	}

	public byte[] getPlusData2() {
		return plusData2;
	}

	public void setPlusData2(byte[] plusData2) {
		this.plusData2 = plusData2;
	}

	/**
	 * Returns the live concurrent map, which listener threads keep updating while it is read.
	 * Iterating it gives a weakly consistent view without throwing.
	 */
	public Map<Integer, PlayerData> getPlayerData() {
		return playerData;
	}

	/**
	 * Returns the live list, not a snapshot. While nothing removes from it, a caller's index of
	 * messages already read stays valid.
	 */
	public List<ChatMessage> getMessages() {
		return messages;
	}

	public void addMessage(ChatMessage message) {
		messages.add(message);
	}

}
