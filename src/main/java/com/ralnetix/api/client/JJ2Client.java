/*
 * Drives a game client through joining a server, keeping the session alive and tracking game state
 * from the packets it receives. joinGame sends an optional UDP password check, and a correct
 * reply, or no password, leads to connectGame, which opens TCP and sends the UDP port and version.
 * processMessage answers the server info packet with the connect-plus and player info packets. On
 * game init it reports the download, sends UDP keepalives and marks the client connected. Both
 * listening threads call processMessage, so the server fields, flags and clients are volatile and
 * read afresh on each call.
 */
package com.ralnetix.api.client;

import com.google.common.base.Preconditions;
import com.ralnetix.api.data.ChatMessage;
import com.ralnetix.api.data.GameData;
import com.ralnetix.api.data.PlayerData;
import com.ralnetix.api.game.PlayerConfig;
import com.ralnetix.api.game.Version;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.chat.PacketTcpInboundChat;
import com.ralnetix.api.packet.chat.PacketTcpOutboundChat;
import com.ralnetix.api.packet.connect.PacketTcpInboundDisconnect;
import com.ralnetix.api.packet.connect.PacketTcpInboundGameInit;
import com.ralnetix.api.packet.connect.PacketTcpInboundLevelCycle;
import com.ralnetix.api.packet.connect.PacketTcpInboundPingData;
import com.ralnetix.api.packet.connect.PacketTcpInboundPlayerJoin;
import com.ralnetix.api.packet.connect.PacketTcpInboundPlayerList;
import com.ralnetix.api.packet.connect.PacketTcpInboundServerInfo;
import com.ralnetix.api.packet.connect.PacketTcpOutboundConnect;
import com.ralnetix.api.packet.connect.PacketTcpOutboundConnectPlus;
import com.ralnetix.api.packet.connect.PacketTcpOutboundDownloadComplete;
import com.ralnetix.api.packet.connect.PacketTcpOutboundPlayerInfo;
import com.ralnetix.api.packet.connect.PacketUdpInboundCheckPasswordResponse;
import com.ralnetix.api.packet.connect.PacketUdpInboundKeepAlive;
import com.ralnetix.api.packet.connect.PacketUdpOutboundKeepAlive;
import com.ralnetix.api.server.JJ2ServerAddress;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JJ2Client implements PacketInboundListener {

    /**
     * Server being joined, set by joinGame and used for the TCP connection and the first
     * keepalives; activeServer only receives it once game init arrives, and it is what sendChat
     * checks and keepalive replies go to.
     */
    private volatile JJ2ServerAddress toConnect;
    private volatile JJ2ServerAddress activeServer;

    private Version version;
    private volatile TcpClient tcpClient;
    private volatile UdpClient udpClient;
    private volatile boolean isConnected;
    private volatile boolean passwordRefused;
    private PlayerConfig playerSetup;
    private GameData gameData = new GameData();
    private PlayerData selfData = new PlayerData();
    /**
     * Keyed by player number from ping data, unlike gameData's player map, which is keyed by
     * socket id.
     */
    private HashMap<Integer, PlayerData> playerData = new HashMap<Integer, PlayerData>();
    /**
     * Kept so the automatic rejoin after the server drops this client can repeat the password
     * check.
     */
    private String prevPassword;

    /**
     * One listener list, holding this client, is shared by both network clients, so UDP and TCP
     * packets all reach processMessage. UDP listening starts at once so that password and server
     * info replies can arrive; TCP listening only starts when connectGame opens a connection.
     */
    public JJ2Client(Version version, PlayerConfig playerInfo) throws SocketException {
        List<PacketInboundListener> listeners = new LinkedList<PacketInboundListener>();
        listeners.add(this);

        this.udpClient = new UdpClient(listeners);
        this.tcpClient = new TcpClient(listeners);

        this.version = version;
        this.playerSetup = playerInfo;

        udpClient.startListening();
    }

    /**
     * This constructor does not add this client to any listener list, so the given clients must
     * already deliver to it or the join never gets past its first request.
     */
    public JJ2Client(Version version, PlayerConfig playerInfo, TcpClient tcpClient, UdpClient udpClient) throws SocketException {
        Preconditions.checkNotNull(version);
        Preconditions.checkNotNull(tcpClient);
        Preconditions.checkNotNull(udpClient);

        this.version = version;
        this.playerSetup = playerInfo;
        this.udpClient = udpClient;
        this.tcpClient = tcpClient;

        this.udpClient.startListening();
    }

    /**
     * Leaves the game: the TCP connection is closed, so the server drops the player. A closed
     * TcpClient cannot open another connection, so a new one with the same listeners takes its
     * place for the next joinGame.
     */
    public void disconnect() throws IOException {
        tcpClient.closeConnection();

        isConnected = false;
        toConnect = null;
        activeServer = null;
        // Unlike shutdown, UDP keeps listening, so this client can still request server info or
        // join again.
        tcpClient = new TcpClient(tcpClient.getListeners());
    }

    /**
     * Both thread pools are shut down here, so neither client can listen again; a later join needs
     * new clients, as the rejoin branch of processMessage builds them.
     */
    public void shutdown() throws IOException {
        tcpClient.closeConnection();
        udpClient.stopListening();

        isConnected = false;
        toConnect = null;
        activeServer = null;
    }

    public void requestServerInfo(JJ2ServerAddress server) throws IOException {
        udpClient.requestServerInfo(server);
    }

    /**
     * Any refusal from an earlier attempt is cleared before sending. With a password, the join
     * only continues when the UDP reply arrives on the listening thread, so this returns before
     * the outcome is known; it shows later in isConnected or isPasswordRefused.
     */
    public void joinGame(JJ2ServerAddress server, String password) throws IOException {
        this.toConnect = server;
        this.prevPassword = password;
        this.passwordRefused = false;

        if (password != null) {
            udpClient.checkPassword(server, password);
        } else {
            connectGame();
        }
    }

    public void sendChat(String chatMessage) throws IOException {
        // activeServer is set only on game init, so chat is refused until the join has finished.
        Preconditions.checkNotNull(activeServer, "Connect to a server first");
        tcpClient.sendMessage(new PacketTcpOutboundChat(selfData.getSocketId(), chatMessage));

    }

    public UdpClient getUdpClient() {
        return this.udpClient;
    }

    public TcpClient getTcpClient() {
        return this.tcpClient;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * The players named in the ping data, by player number, each with its last ping.
     */
    public HashMap<Integer, PlayerData> getPlayerData() {
        return playerData;
    }

    private void downloadFiles() throws IOException {
        // Reports the level files as present, using plusData1 from the latest server info or level
        // cycle packet.
        tcpClient.sendMessage(new PacketTcpOutboundDownloadComplete(gameData.getPlusData1()));
    }

    private void connectGame() throws IOException {
        tcpClient.openConnection(toConnect);

        // This packet tells the server which UDP port the client listens on, so the UDP socket
        // must already be bound, as both constructors ensure.
        tcpClient.sendMessage(new PacketTcpOutboundConnect(udpClient.getLocalPort(), version));
    }

    @Override
    public void processMessage(PacketInbound message) throws Exception {

        if (message instanceof PacketUdpInboundCheckPasswordResponse) {
            if (((PacketUdpInboundCheckPasswordResponse) message).isCorrect()) {
                connectGame();
            } else {
                // Kept for the caller of joinGame rather than thrown, which would end the UDP
                // listening job on this thread.
                passwordRefused = true;
            }
        } else if (message instanceof PacketTcpInboundServerInfo) {
            // The socket id is sent with the player info, chat and keepalive packets, so it must
            // be stored before any of them go out.
            PacketTcpInboundServerInfo packet = (PacketTcpInboundServerInfo) message;

            //setup our game profile stuff
            selfData.socketId = packet.getSocketId();
            selfData.playerNumber = packet.getPlayerId();

            gameData.setLevelName(packet.getLevelName());
            gameData.setGameType(packet.getGameType());
            gameData.setMaxScore(packet.getMaxScore());
            gameData.setPlusData1(packet.getPlusData1());
            gameData.setPlusData2(packet.getPlusData2());

            // Connect-plus and player info are sent only now because the player info packet
            // carries the socket id just received.
            tcpClient.sendMessage(new PacketTcpOutboundConnectPlus());

            tcpClient.sendMessage(new PacketTcpOutboundPlayerInfo(selfData.getSocketId(), playerSetup.getName(), playerSetup.getCharacter()));
        } else if (message instanceof PacketTcpInboundGameInit) {
            // The join counts as done only here: isConnected and activeServer are set after the
            // download report and both keepalives have been sent to the server being joined.
            downloadFiles();
            udpClient.sendMessage(toConnect, new PacketUdpOutboundKeepAlive(selfData.getSocketId()));
            udpClient.sendMessage(toConnect, new PacketUdpOutboundKeepAlive(selfData.getSocketId(), gameData.getPlusData2()));

            isConnected = true;
            activeServer = toConnect;
        } else if (message instanceof PacketTcpInboundPingData) {
            HashMap<Integer, Integer> pingMap = ((PacketTcpInboundPingData) message).getPings();
            PlayerData curPlayer;
            // A player number seen for the first time gets a new PlayerData, while an existing one
            // only has its ping replaced; for example pings {0=45, 2=80} over a map holding only 0
            // update player 0 and add player 2.
            for (Map.Entry<Integer, Integer> entry : pingMap.entrySet()) {

                if (!playerData.containsKey(entry.getKey())) {
                    curPlayer = new PlayerData();
                    playerData.put(entry.getKey(), curPlayer);
                } else {
                    curPlayer = playerData.get(entry.getKey());
                }
                curPlayer.ping = entry.getValue();
            }
        } else if (message instanceof PacketTcpInboundChat) {
            int socketId = ((PacketTcpInboundChat) message).getSocketId();
            String playerName;

            // gameData's player map is keyed by socket id and filled by the player list and join
            // branches below.
            PlayerData dat = gameData.getPlayerData().get(socketId);

            if (dat != null) {
                playerName = dat.getName();
            } else {
                // Sender is not in the player list
                playerName = "GuestPlayer";
            }

            gameData.addMessage(new ChatMessage(playerName, ((PacketTcpInboundChat) message).getMessage()));
        } else if (message instanceof PacketUdpInboundKeepAlive) {
            // Each server keepalive is echoed back with its own bytes to the active server.
            udpClient.sendMessage(this.activeServer, new PacketUdpOutboundKeepAlive(((PacketUdpInboundKeepAlive) message).getBytes()));
        } else if (message instanceof PacketTcpInboundDisconnect) {
            int socketId = ((PacketTcpInboundDisconnect) message).getSocketId();
            // Any player's disconnect removes that socket id's entry from the game's player map.
            gameData.getPlayerData().remove(Integer.valueOf(socketId));

            // Only a disconnect of our own socket id triggers a rejoin.
            if (socketId == this.selfData.getSocketId()) {
                this.isConnected = false;

                // Saved before the fields are cleared, because shutdown and the new clients leave
                // no other record of the server; toConnect is set from joinGame on, before game init.
                JJ2ServerAddress prevServer = this.toConnect; // Store for rejoin
                this.toConnect = null;
                this.activeServer = null;

                // shutdown also kills the TCP chain running this handler, so its loop ends once
                // this call returns, and the new clients below take over.
                shutdown();

                // The old TCP client's listener list is reused, so the new clients deliver to the
                // same listeners as before.
                List<PacketInboundListener> listeners = tcpClient.getListeners();

                // Fresh clients, with the listeners the old ones had, are needed because shutdown
                // shut down the old thread pools, which cannot accept new jobs.
                this.udpClient = new UdpClient(listeners);
                this.tcpClient = new TcpClient(listeners);

                udpClient.startListening();
                // Rejoins the saved server with the last password, which again starts with a
                // password check when one was given.
                joinGame(prevServer, prevPassword);
            }
        } else if (message instanceof PacketTcpInboundPlayerList) {
            // putAll keeps entries the list does not mention and replaces those with the same
            // socket id.
            gameData.getPlayerData().putAll(((PacketTcpInboundPlayerList) message).getPlayerData());
        } else if (message instanceof PacketTcpInboundPlayerJoin) {
            PlayerData data = ((PacketTcpInboundPlayerJoin) message).getPlayerData();
            // Keyed by socket id, as the chat and disconnect lookups expect, so a repeated socket
            // id replaces the old entry.
            gameData.getPlayerData().put((int) data.getSocketId(), data);

        } else if (message instanceof PacketTcpInboundLevelCycle) {
            gameData.setLevelName(((PacketTcpInboundLevelCycle) message).getLevelName());
            gameData.setPlusData1(((PacketTcpInboundLevelCycle) message).getPlusData1());
            gameData.setPlusData2(((PacketTcpInboundLevelCycle) message).getPlusData2());
            // A new level needs the same download report as the first join, now with the new
            // plusData1.
            downloadFiles();
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Whether the server refused the password of the last joinGame.
     */
    public boolean isPasswordRefused() {
        return passwordRefused;
    }
}
