/*
 * Connects a JJ2Client to a server on the loopback address and turns standard input into chat. One
 * listener list is shared by the TcpClient, the UdpClient and the client, with a lambda ahead of
 * the client that prints the server info response. The main thread first asks for server info and
 * starts the join. It then polls until the client is connected or refused, or about ten seconds
 * pass. After that it reads lines, and after each one sends it as chat, waits, and prints the new
 * chat messages and the player names held in the game data.
 */
import com.ralnetix.api.client.JJ2Client;
import com.ralnetix.api.client.PacketInboundListener;
import com.ralnetix.api.client.TcpClient;
import com.ralnetix.api.client.UdpClient;
import com.ralnetix.api.data.ChatMessage;
import com.ralnetix.api.data.PlayerData;
import com.ralnetix.api.game.FurColors;
import com.ralnetix.api.game.JJ2Character;
import com.ralnetix.api.game.PlayerConfig;
import com.ralnetix.api.game.Version;
import com.ralnetix.api.packet.serverinfo.PacketUdpInboundServerInfoResponse;
import com.ralnetix.api.packet.serverinfo.ServerInfo;
import com.ralnetix.api.server.JJ2ServerAddress;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a server on this machine, prints its server info, sends each line typed on standard input
 * as chat and prints the chat and players the game data then holds.
 *
 * Arguments: [port] [password] [player name]
 */
public class ChatExample {

    public static void main(String[] args) throws Exception {
        // Missing arguments fall back to defaults: the standard port, a null password and the name
        // "Example"; a non-numeric port makes parseInt throw NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : JJ2ServerAddress.JJ2_STANDARD_PORT;
        String password = args.length > 1 ? args[1] : null;
        String name = args.length > 2 ? args[2] : "Example";
        JJ2ServerAddress server = new JJ2ServerAddress(InetAddress.getLoopbackAddress(), port);

        // Our own listener sits in the list beside the client, so it sees every packet too.
        List<PacketInboundListener> listeners = new CopyOnWriteArrayList<PacketInboundListener>();
        listeners.add(packet -> {
            if (packet instanceof PacketUdpInboundServerInfoResponse) {
                ServerInfo info = ((PacketUdpInboundServerInfoResponse) packet).getServerInfo();
                System.out.println("Server: " + info.getServerName() + ", version " + info.getVersion() + ", "
                        + info.getPlayerCount() + "/" + info.getMaxPlayers() + " players, " + info.getGameType());
            }
        });
        // The client can only join the list after it exists, and it is built from the TcpClient
        // and UdpClient that already hold the list, so it is added last.
        JJ2Client client = new JJ2Client(new Version("1.24"), new PlayerConfig(name, JJ2Character.JAZZ, new FurColors()),
                new TcpClient(listeners), new UdpClient(listeners));
        listeners.add(client);

        // The server info response reaches the printing lambda on a listener thread, not on this
        // thread.
        client.requestServerInfo(server);
        client.joinGame(server, password);
        // Polls every 100 ms at most 100 times, about 10 seconds; a password refusal ends the wait
        // early instead of running out the time.
        for (int i = 0; i < 100 && !client.isConnected() && !client.isPasswordRefused(); i++) {
            Thread.sleep(100);
        }
        // A refusal and a timeout both end here; shutdown still runs so the client stops listening
        // before main returns.
        if (!client.isConnected()) {
            System.out.println("Could not join the game");
            client.shutdown();
            return;
        }
        System.out.println("Joined " + client.getGameData().getLevelName() + "; type a chat line, end input to leave");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Counts the messages already shown, so each pass prints only newer ones: with 3 printed
        // and 5 held it prints indices 3 and 4.
        int printed = 0;
        String line;
        while ((line = input.readLine()) != null) {
            client.sendChat(line);
            // Gives the server time to echo the chat before the list is read; a slower reply is
            // printed after a later line instead.
            Thread.sleep(300);
            List<ChatMessage> messages = client.getGameData().getMessages();
            for (; printed < messages.size(); printed++) {
                System.out.println("<" + messages.get(printed).getPlayerName() + "> " + messages.get(printed).getMessage());
            }
            System.out.print("Players:");
            // The names come from the values of a ConcurrentHashMap, so they print in no fixed
            // order.
            for (PlayerData player : client.getGameData().getPlayerData().values()) {
                System.out.print(" " + player.getName());
            }
            System.out.println();
        }
        // Reached when readLine returns null at end of input; disconnect runs before shutdown.
        client.disconnect();
        client.shutdown();
    }
}
