/*
 * Exercises JJ2Client over real TCP and UDP against a server process run from a source file under
 * stubs/, started once for the whole class on a loopback port. A daemon thread collects the
 * server's merged output line by line, and the server's standard input takes commands such as
 * ping, cycle and kick. Tests build clients through client or join; these clients record every
 * inbound packet in received and are shut down after each test. Because packets arrive on listener
 * threads, await polls for each expected state. The server and its output persist across tests, so
 * checks tolerate leftovers such as an already cycled level.
 */
package com.ralnetix.api.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetix.api.data.ChatMessage;
import com.ralnetix.api.data.PlayerData;
import com.ralnetix.api.game.FurColors;
import com.ralnetix.api.game.GameType;
import com.ralnetix.api.game.JJ2Character;
import com.ralnetix.api.game.PlayerConfig;
import com.ralnetix.api.game.Version;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.chat.PacketTcpInboundChat;
import com.ralnetix.api.packet.serverinfo.PacketUdpInboundServerInfoResponse;
import com.ralnetix.api.packet.serverinfo.ServerInfo;
import com.ralnetix.api.server.JJ2ServerAddress;
import com.ralnetix.api.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs JJ2Client against the stand-in server of stubs/, started on 127.0.0.1 and a free port.
 */
class JJ2ClientTest {

    private static Process server;
    private static PrintWriter commands;
    /**
     * A thread-safe list, because the reader thread appends while test threads stream over it.
     */
    private static final List<String> output = new CopyOnWriteArrayList<String>();
    private static JJ2ServerAddress address;

    /**
     * Per instance: JUnit by default creates a new instance for each test, so clients and received
     * start empty every time.
     */
    private final List<JJ2Client> clients = new ArrayList<JJ2Client>();
    private final List<PacketInbound> received = new CopyOnWriteArrayList<PacketInbound>();

    @BeforeAll
    static void startServer() throws Exception {
        // Binding port 0 lets the system pick a free loopback port, and the socket is closed again
        // so the server can bind that port.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        address = new JJ2ServerAddress(InetAddress.getLoopbackAddress(), port);
        // Runs the server source file with the java launcher of the running JDK. The options set
        // the values the tests read back, e.g. --maxscore 20 is asserted in joinsWithoutAPassword.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/StandInServer.java", "--port", "" + port, "--password", "secret", "--name", "Test server",
                "--level", "castle1.j2l", "--gametype", "2", "--maxscore", "20").redirectErrorStream(true).start();
        // Autoflush on println, so each command reaches the server as soon as it is written.
        commands = new PrintWriter(server.getOutputStream(), true);
        // Drains the server's output, which also keeps the pipe from filling up and stalling the
        // server.
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    output.add(line);
                }
            } catch (Exception e) {
                // the server has stopped
            }
        });
        // A daemon thread, so it does not keep the JVM alive once the tests end.
        reader.setDaemon(true);
        reader.start();
        // No test may connect until the server has printed a line containing "listening".
        await(() -> output.stream().anyMatch(line -> line.contains("listening")));
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
    }

    @AfterEach
    void shutdownClients() throws Exception {
        // Shuts down every client made through client, whether or not it joined or has already
        // disconnected.
        for (JJ2Client client : clients) {
            client.shutdown();
        }
    }

    /**
     * Checks every 50 ms up to 200 times, about 10 seconds, then asserts once more so that a
     * timeout fails the test instead of returning quietly.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A client built as a caller builds one: its own listener in the list beside the client. */
    JJ2Client client(String name) throws Exception {
        List<PacketInboundListener> listeners = new CopyOnWriteArrayList<PacketInboundListener>();
        // Records every inbound packet from both TCP and UDP, including the ones the client itself
        // handles.
        listeners.add(received::add);
        JJ2Client client = new JJ2Client(new Version("1.24"), new PlayerConfig(name, JJ2Character.JAZZ, new FurColors()),
                new TcpClient(listeners), new UdpClient(listeners));
        // Added only now because the client is built from the TcpClient and UdpClient that already
        // hold the list.
        listeners.add(client);
        clients.add(client);
        return client;
    }

    /**
     * Returns only once isConnected is true; otherwise await fails the test.
     */
    JJ2Client join(String name, String password) throws Exception {
        JJ2Client client = client(name);
        client.joinGame(address, password);
        await(client::isConnected);
        return client;
    }

    /**
     * Finds a player's socket id by name in the given client's view of the game, or returns null
     * when absent, so callers can await a player appearing or leaving.
     */
    static Integer socketIdOf(JJ2Client client, String name) {
        for (Map.Entry<Integer, PlayerData> entry : client.getGameData().getPlayerData().entrySet()) {
            if (name.equals(entry.getValue().getName())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Test
    void requestsTheServerInfo() throws Exception {
        // The client never joins here; only the UDP server info request is sent.
        client("Info").requestServerInfo(address);

        await(() -> received.stream().anyMatch(p -> p instanceof PacketUdpInboundServerInfoResponse));
        ServerInfo info = received.stream().filter(p -> p instanceof PacketUdpInboundServerInfoResponse).findFirst()
                .map(p -> ((PacketUdpInboundServerInfoResponse) p).getServerInfo()).get();
        assertEquals("Test server", info.getServerName());
        assertEquals("1.24", info.getVersion());
        assertEquals(GameType.BATTLE, info.getGameType());
        // 32 is not among the launch options, so this value comes from the server itself.
        assertEquals(32, info.getMaxPlayers());
    }

    @Test
    void joinsWithoutAPassword() throws Exception {
        JJ2Client client = join("Plain", null);

        // The server was launched with --gametype 2, which the client is expected to report as
        // BATTLE.
        assertEquals(GameType.BATTLE, client.getGameData().getGameType());
        assertEquals(20, client.getGameData().getMaxScore());
        // Only the prefix is checked, because followsALevelCycle moves the shared server to
        // castle2.j2l and the test order is not fixed.
        assertTrue(client.getGameData().getLevelName().startsWith("castle"));
        // The player list fills in after the connection, so it is awaited on its own.
        await(() -> socketIdOf(client, "Plain") != null);
    }

    @Test
    void joinsWithTheRightPasswordOnly() throws Exception {
        join("Right", "secret");

        JJ2Client wrong = client("Wrong");
        wrong.joinGame(address, "guess");
        // The server logs each packet it receives; this waits for a UDP 0x0A line ending in the
        // expected byte sequence before checking the refusal.
        await(() -> output.stream().anyMatch(line -> line.startsWith("UDP 0x0A") && line.endsWith("67-75-65-73-73")));
        await(wrong::isPasswordRefused);
        assertFalse(wrong.isConnected());

        // The refusal leaves the client listening, so a second try with the right password joins.
        wrong.joinGame(address, "secret");
        // The same refused client object joins with no new construction.
        await(wrong::isConnected);
    }

    @Test
    void chatComesBackUnderTheSendersName() throws Exception {
        JJ2Client client = join("Talker", null);
        client.sendChat("hello there");

        // The chat has to come back into GameData under the sender's name, not merely leave as a
        // sent packet.
        await(() -> client.getGameData().getMessages().stream()
                .anyMatch(m -> m.getPlayerName().equals("Talker") && m.getMessage().equals("hello there")));
    }

    @Test
    void listsPlayersJoiningAndLeaving() throws Exception {
        JJ2Client first = join("First", null);
        JJ2Client second = join("Second", null);

        // The later joiner must see both players, and the earlier one must learn of the later.
        await(() -> socketIdOf(second, "First") != null && socketIdOf(second, "Second") != null);
        await(() -> socketIdOf(first, "Second") != null);
        second.disconnect();
        // After the disconnect, the name has to drop out of the other client's player map.
        await(() -> socketIdOf(first, "Second") == null);
    }

    @Test
    void recordsThePingsTheServerSends() throws Exception {
        JJ2Client client = join("Pinged", null);
        // Asks the server, through its standard input, to send pings.
        commands.println("ping");

        await(() -> !client.getPlayerData().isEmpty());
        // Only the first entry is checked, and only that its ping is not negative.
        assertTrue(client.getPlayerData().values().iterator().next().getPing() >= 0);
    }

    @Test
    void followsALevelCycle() throws Exception {
        JJ2Client client = join("Cycler", null);
        // Kept from before the cycle, for comparison with the plus data that follows it.
        byte[] oldPlusData = client.getGameData().getPlusData1();
        commands.println("cycle castle2.j2l");

        await(() -> "castle2.j2l".equals(client.getGameData().getLevelName()));
        String plusData = Util.hex(client.getGameData().getPlusData1());
        // Compared as hex strings, because arrays under equals compare identity, not contents.
        assertNotEquals(Util.hex(oldPlusData), plusData);
        // The server must log a TCP 0x1A packet holding 6, 0x1A and then the new plus data, the
        // layout PacketTcpOutboundDownloadComplete produces in PacketsTest.
        await(() -> output.stream().anyMatch(line -> line.startsWith("TCP 0x1A") && line.endsWith("06-1a-" + plusData)));
    }

    @Test
    void joinsAgainWhenKicked() throws Exception {
        JJ2Client client = join("Kicked", null);
        // Awaited first because the next line unboxes the id into an int, which would throw on
        // null.
        await(() -> socketIdOf(client, "Kicked") != null);
        int socketId = socketIdOf(client, "Kicked");
        commands.println("kick " + socketId);

        // Rejoining gives the same name a different socket id; the wait is for that new entry and
        // then for the connection.
        await(() -> client.getGameData().getPlayerData().entrySet().stream()
                .anyMatch(e -> e.getKey() != socketId && e.getValue().getName().equals("Kicked")));
        await(client::isConnected);
        // The old id must be gone, so the kicked entry is not kept beside the new one.
        assertFalse(client.getGameData().getPlayerData().containsKey(socketId));

        client.sendChat("still here");
        // Looked for among the raw packets in received rather than in GameData.
        await(() -> received.stream().anyMatch(p -> p instanceof PacketTcpInboundChat
                && ((PacketTcpInboundChat) p).getMessage().equals("still here")));
    }

    @Test
    void disconnectsAndJoinsAgain() throws Exception {
        JJ2Client client = join("Leaver", "secret");
        client.disconnect();
        // Checked without await, so disconnect must clear isConnected before it returns.
        assertFalse(client.isConnected());

        client.joinGame(address, "secret");
        await(client::isConnected);
        client.sendChat("back");
        // The chat is matched by text alone, showing that the rejoined client receives chat again.
        await(() -> client.getGameData().getMessages().stream().map(ChatMessage::getMessage).anyMatch("back"::equals));
    }
}
