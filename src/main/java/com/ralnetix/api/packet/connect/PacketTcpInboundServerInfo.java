package com.ralnetix.api.packet.connect;

import com.ralnetix.api.game.GameType;
import com.ralnetix.api.packet.PacketTcpInbound;
import com.ralnetix.api.util.Util;

import java.util.Arrays;

/**
 * Server information packet.
 * Sends information to a client about the connected server
 */
public class PacketTcpInboundServerInfo extends PacketTcpInbound {

    /**
     * ID number attached to each socket
     */
    private byte socketId;

    private int playerId;

    /**
     * The name of the level, which the client will try to load
     */
    private String levelName;

    /**
     * The game mode of the server
     */
    private GameType gameType;

    /**
     * The score cap for the server
     */
    private int maxScore;

    // Optional JJ2 Plus data, 4 bytes each, present only if the packet is long enough
    private byte[] plusData1;
    private byte[] plusData2;

    /**
     * Constructor that parses server info
     *
     * @param bytes The byte array representation of the packet
     */
    public PacketTcpInboundServerInfo(byte[] bytes) {
        super(bytes);

        // Offsets 0 and 1 are not read; fields are read in sequence from offset 2.
        int index = 2;

        this.socketId = bytes[index++];
        this.playerId = bytes[index++];

        // Masked to 0..255 and clamped to the remaining bytes, so the copy stays within the array.
        int nameSize = bytes[index++] & 0xFF;
        nameSize = Math.min(nameSize, bytes.length - index);
        this.levelName = new String(Arrays.copyOfRange(bytes, index, index + nameSize));
        index += nameSize;

        // Eight bytes after the level name are skipped unread.
        index += 8;

        this.gameType = GameType.get(bytes[index++]);
        // The score cap is a signed byte, so caps above 127 read as negative.
        this.maxScore = bytes[index++];

        // A plus block is copied if at least one byte remains, and copyOfRange zero-pads a partial
        // block to 4 bytes. The index moves by 4 either way, so the second block keeps its offset.
        if(bytes.length > index)
            plusData1 = Arrays.copyOfRange(bytes, index, index + 4);
        index += 4;

        if(bytes.length > index)
            plusData2 = Arrays.copyOfRange(bytes, index, index + 4);

    }

    @Override
    public String toString() {

        return super.toString() +
                "\n<TCP-SERVER-INFO" +
                ";socketId:" + socketId +
                ";playerId:" + playerId +
                ";levelName:" + levelName +
                ";gameType:" + gameType +
                ";maxScore" + maxScore +
                ";plusData1:" + Util.hex(plusData1) +
                ";plusData2:" + Util.hex(plusData2);
    }

    public byte getSocketId() {
        return socketId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getLevelName() {
        return levelName;
    }

    public GameType getGameType() {
        return gameType;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public byte[] getPlusData1() {
        return plusData1;
    }

    public byte[] getPlusData2() {
        return plusData2;
    }
}
