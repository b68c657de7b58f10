/*
 * Stand-in game server. The game's real server is a host this project doesn't rebuild; this plain
 * stand-in lets com.ralnetix.api.client.JJ2Client be run and tested on this machine. It is written
 * from what the client sends and reads: each reply is laid out as the client's inbound packet class
 * reads it, and nothing more of the game is kept than the joined players.
 *
 * Start (JDK only): java stubs/StandInServer.java [--port N] [--password P] [--name NAME]
 *                   [--level LEVEL] [--gametype N] [--maxscore N]
 * It binds TCP and UDP on 127.0.0.1, prints one line for each packet it receives and takes these
 * commands on standard input: "cycle LEVEL", "kick SOCKETID", "ping".
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private static final int MAX_PLAYERS = 32;

    /** A connected player; joined once its player info has arrived. */
    private static class Player {
        Socket socket;
        int socketId;
        int number;
        boolean joined;
        String name;
        byte character;
        byte team;
        byte[] colors;
        long serverInfoSent;
        int ping;
    }

    private int port = 10052;
    private String password = "";
    private String serverName = "Stand-in server";
    private String levelName = "standin.j2l";
    private int gameType = 1;
    private int maxScore = 10;

    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private int nextSocketId = 1;
    private int nextNumber = 0;
    private int plusCounter = 0;
    private byte[] plusData = nextPlusData();

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String value = args[i + 1];
            switch (args[i]) {
                case "--port": server.port = Integer.parseInt(value); break;
                case "--password": server.password = value; break;
                case "--name": server.serverName = value; break;
                case "--level": server.levelName = value; break;
                case "--gametype": server.gameType = Integer.parseInt(value); break;
                case "--maxscore": server.maxScore = Integer.parseInt(value); break;
                default: throw new IllegalArgumentException("Unknown setting " + args[i]);
            }
        }
        server.run();
    }

    private void run() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        DatagramSocket udp = new DatagramSocket(port, loopback);
        ServerSocket tcp = new ServerSocket(port, 50, loopback);
        new Thread(() -> serveUdp(udp)).start();
        new Thread(() -> accept(tcp)).start();
        System.out.println("Stand-in server listening on 127.0.0.1:" + port);

        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = commands.readLine()) != null) {
            command(line.trim());
        }
    }

    private void command(String line) {
        String[] words = line.split("\\s+", 2);
        try {
            if (words[0].equals("cycle") && words.length == 2) {
                cycle(words[1]);
            } else if (words[0].equals("kick") && words.length == 2) {
                kick(Integer.parseInt(words[1]));
            } else if (words[0].equals("ping")) {
                ping();
            } else if (!line.isEmpty()) {
                System.out.println("Commands: cycle LEVEL | kick SOCKETID | ping");
            }
        } catch (NumberFormatException e) {
            System.out.println("Not a socket id: " + words[1]);
        }
    }

    // ---- UDP ----

    private void serveUdp(DatagramSocket udp) {
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                System.out.println("UDP " + (data.length < 3 ? "(no id)" : id(data[2])) + " " + hex(data));
                byte[] reply = null;
                if (data.length >= 3 && data[2] == 0x05) {
                    reply = serverInfoReply();
                } else if (data.length >= 4 && data[2] == 0x0A) {
                    String given = new String(data, 4, Math.min(data[3] & 0xFF, data.length - 4));
                    reply = new byte[] {0, 0, 0x0B, (byte) (given.equals(password) ? 1 : 0)};
                }
                if (reply != null) {
                    checksum(reply);
                    udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                System.out.println("UDP error: " + e);
            }
        }
    }

    private synchronized byte[] serverInfoReply() {
        byte[] name = serverName.getBytes();
        byte[] reply = new byte[17 + name.length];
        reply[2] = 0x01;
        reply[8] = '2';
        reply[9] = '4';
        reply[12] = (byte) joined().size();
        reply[14] = (byte) gameType;
        reply[15] = MAX_PLAYERS;
        reply[16] = (byte) name.length;
        System.arraycopy(name, 0, reply, 17, name.length);
        return reply;
    }

    /** The checksum the client writes into the first two bytes of a UDP packet. */
    private static void checksum(byte[] buffer) {
        int x = 1, y = 1;
        for (int i = 2; i < buffer.length; i++) {
            x += buffer[i] & 0xFF;
            y += x;
        }
        buffer[0] = (byte) (x % 251);
        buffer[1] = (byte) (y % 251);
    }

    // ---- TCP ----

    private void accept(ServerSocket tcp) {
        while (true) {
            try {
                Socket socket = tcp.accept();
                Player player = new Player();
                player.socket = socket;
                new Thread(() -> serveTcp(player)).start();
            } catch (IOException e) {
                System.out.println("TCP error: " + e);
            }
        }
    }

    private void serveTcp(Player player) {
        try (Socket socket = player.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int size;
            while ((size = in.read()) != -1) {
                byte[] packet;
                if (size == 0) {
                    // long packet: a 16-bit length, then the packet; kept as [0, id, ...]
                    int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
                    packet = new byte[length + 1];
                    in.readFully(packet, 1, length);
                } else {
                    packet = new byte[size];
                    packet[0] = (byte) size;
                    in.readFully(packet, 1, size - 1);
                }
                System.out.println("TCP " + (packet.length < 2 ? "(no id)" : id(packet[1])) + " socket "
                        + player.socketId + " " + hex(packet));
                if (packet.length >= 2) {
                    handle(player, packet);
                }
            }
        } catch (IOException e) {
            // the connection is gone
        }
        left(player);
    }

    private synchronized void handle(Player player, byte[] packet) {
        switch (packet[1]) {
            case 0x0F: // connect
                player.socketId = nextSocketId++;
                player.number = nextNumber++;
                players.put(player.socketId, player);
                player.serverInfoSent = System.currentTimeMillis();
                send(player, 0x10, concat(new byte[] {(byte) player.socketId, (byte) player.number},
                        text(levelName), new byte[8], new byte[] {(byte) gameType, (byte) maxScore}, plusData));
                break;
            case 0x3F: // connect plus
                send(player, 0x3F, new byte[5]);
                break;
            case 0x0E: // player info
                player.ping = (int) (System.currentTimeMillis() - player.serverInfoSent);
                player.character = packet[4];
                player.team = packet[5];
                player.colors = Arrays.copyOfRange(packet, 6, 10);
                int end = 10;
                while (end < packet.length && packet[end] != 0) {
                    end++;
                }
                player.name = new String(packet, 10, end - 10);
                player.joined = true;
                List<byte[]> list = new ArrayList<>();
                list.add(new byte[] {(byte) joined().size()});
                for (Player p : joined()) {
                    list.add(new byte[] {(byte) p.socketId, (byte) p.number, 0, p.team});
                    list.add(p.colors);
                    list.add(cString(p.name));
                }
                send(player, 0x12, concat(list.toArray(new byte[0][])));
                for (Player other : joined()) {
                    if (other != player) {
                        send(other, 0x11, concat(new byte[] {(byte) player.socketId, player.character,
                                (byte) player.number, player.team, 0}, player.colors, cString(player.name)));
                    }
                }
                send(player, 0x13, new byte[0]);
                break;
            case 0x1B: // chat
                byte[] chat = concat(new byte[] {0, 0, (byte) player.socketId, 0x20},
                        Arrays.copyOfRange(packet, Math.min(4, packet.length), packet.length));
                for (Player p : joined()) {
                    send(p, 0x1B, chat);
                }
                break;
            default:
                break;
        }
    }

    private synchronized void left(Player player) {
        if (players.remove(player.socketId, player)) {
            for (Player p : joined()) {
                send(p, 0x0D, new byte[] {0, 0, 7, (byte) player.socketId});
            }
        }
    }

    private synchronized void cycle(String level) {
        levelName = level;
        plusData = nextPlusData();
        for (Player p : joined()) {
            send(p, 0x16, concat(new byte[8], text(level), plusData));
        }
    }

    private synchronized void kick(int socketId) {
        Player kicked = players.get(socketId);
        if (kicked == null) {
            System.out.println("No player with socket id " + socketId);
            return;
        }
        for (Player p : joined()) {
            send(p, 0x0D, new byte[] {0, 0, 11, (byte) socketId});
        }
        players.remove(socketId);
        try {
            kicked.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private synchronized void ping() {
        List<byte[]> pings = new ArrayList<>();
        for (Player p : joined()) {
            pings.add(new byte[] {(byte) p.number, (byte) p.ping, (byte) (p.ping >> 8)});
        }
        for (Player p : joined()) {
            send(p, 0x49, concat(pings.toArray(new byte[0][])));
        }
    }

    private List<Player> joined() {
        List<Player> result = new ArrayList<>();
        for (Player p : players.values()) {
            if (p.joined) {
                result.add(p);
            }
        }
        return result;
    }

    /** Sends a TCP packet framed as the client reads it: a size byte that counts itself, or 0 and a 16-bit length. */
    private void send(Player player, int id, byte[] body) {
        byte[] header = body.length + 2 <= 255 ? new byte[] {(byte) (body.length + 2), (byte) id}
                : new byte[] {0, (byte) (body.length + 1), (byte) ((body.length + 1) >> 8), (byte) id};
        try {
            OutputStream out = player.socket.getOutputStream();
            out.write(concat(header, body));
            out.flush();
        } catch (IOException e) {
            System.out.println("Could not send to socket " + player.socketId + ": " + e);
        }
    }

    private byte[] nextPlusData() {
        plusCounter++;
        return new byte[] {(byte) plusCounter, 0x20, 0, 0, 0, 0, 0, (byte) plusCounter};
    }

    /** A length byte, then the text. */
    private static byte[] text(String s) {
        byte[] bytes = s.getBytes();
        return concat(new byte[] {(byte) bytes.length}, bytes);
    }

    /** The text, then a zero byte. */
    private static byte[] cString(String s) {
        return concat(s.getBytes(), new byte[1]);
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int index = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, index, part.length);
            index += part.length;
        }
        return result;
    }

    private static String id(byte id) {
        return String.format("0x%02X", id & 0xFF);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(builder.length() == 0 ? "" : "-").append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
