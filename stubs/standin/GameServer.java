// Stand-in for the game server: main(port, scriptFile) accepts one client on 127.0.0.1, answers
// its login, sends the packets its script names (one line a packet), and prints every packet the
// client sends. It speaks the client's protocol (com.fenrobex.net.Protocol) and has no game logic.
// Every five seconds after the login it sends a game tick (not printed), as a live server sends one
// each tick, so that the client's 120-second read timeout does not log it out while it is idle.
//
// Script lines ('#' starts a comment):
//   login RIGHTS RANK MODE            the login answer (sent first, as 0 0 1, when no line gives it)
//   interface ID                      open an interface, -1 closes
//   sidebar TAB ID                    put an interface in a tab
//   text ID TEXT...                   set a widget's text
//   items ID ITEM AMOUNT ITEM AMOUNT  fill an item container, slot by slot
//   chat RIGHTS RANK MODE NAME TEXT...
//   config ID VALUE
//   npctext INDEX NPC_ID TEXT...
//   wait MILLISECONDS                 pause the script
//   close                             end the connection
// Once the script is done, lines typed on standard input are run the same way.
package standin;

import com.fenrobex.net.Protocol;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GameServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        List<String> script = args.length > 1 ? Files.readAllLines(Paths.get(args[1])) : List.of();
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("[server] listening on 127.0.0.1:" + port);
            try (Socket client = server.accept()) {
                System.out.println("[server] client connected");
                DataInputStream in = new DataInputStream(client.getInputStream());
                print(in.readUnsignedByte(), in);
                if (script.stream().noneMatch(line -> line.trim().startsWith("login"))) {
                    client.getOutputStream().write(Protocol.packet(Protocol.LOGIN_ANSWER, 0, 0, 1));
                }
                Thread reader = new Thread(() -> {
                    try {
                        while (true) {
                            print(in.readUnsignedByte(), in);
                        }
                    } catch (IOException e) {
                        System.out.println("[server] client gone");
                    }
                });
                reader.setDaemon(true);
                reader.start();
                OutputStream out = client.getOutputStream();
                new Timer(true).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            synchronized (out) {
                                out.write(Protocol.packet(Protocol.TICK));
                            }
                        } catch (IOException e) {
                            cancel();
                        }
                    }
                }, 5000, 5000);
                if (run(script, out)) {
                    BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
                    for (String line = console.readLine(); line != null && reader.isAlive(); line = console.readLine()) {
                        if (!run(List.of(line), out)) {
                            break;
                        }
                    }
                }
                reader.join();
            }
        }
    }

    /** Sends the script's packets; false once a line has closed the connection. */
    static boolean run(List<String> script, OutputStream out) throws IOException, InterruptedException {
        for (String raw : script) {
            String line = raw.replaceAll("#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+");
            if (words[0].equals("close")) {
                System.out.println("[server] closing the connection");
                out.close();
                return false;
            }
            if (words[0].equals("wait")) {
                Thread.sleep(Long.parseLong(words[1]));
                continue;
            }
            synchronized (out) {
                out.write(packet(words, line));
            }
            System.out.println("[server] sent " + line);
        }
        return true;
    }

    private static byte[] packet(String[] words, String line) {
        int[] numbers = Arrays.stream(words).skip(1).limit(4).mapToInt(word -> word.matches("-?\\d+") ? Integer.parseInt(word) : 0).toArray();
        switch (words[0]) {
            case "login":
                return Protocol.packet(Protocol.LOGIN_ANSWER, numbers[0], numbers[1], numbers[2]);
            case "interface":
                return Protocol.packet(Protocol.OPEN_INTERFACE, numbers[0]);
            case "sidebar":
                return Protocol.packet(Protocol.SIDEBAR, numbers[0], numbers[1]);
            case "text":
                return Protocol.packet(Protocol.TEXT, numbers[0], rest(line, 2));
            case "items":
                // Item ids go out as id + 1; the container id and the amounts as they are.
                int[] values = Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray();
                for (int i = 1; i < values.length; i += 2) {
                    values[i]++;
                }
                return Protocol.packet(Protocol.ITEMS, values);
            case "chat":
                return Protocol.packet(Protocol.CHAT, numbers[0], numbers[1], numbers[2], words[4], rest(line, 5));
            case "config":
                return Protocol.packet(Protocol.CONFIG, numbers[0], numbers[1]);
            case "npctext":
                return Protocol.packet(Protocol.NPC_TEXT, numbers[0], numbers[1], rest(line, 3));
            default:
                throw new IllegalArgumentException("Unknown script line: " + line);
        }
    }

    /** The line from its n-th word on. */
    private static String rest(String line, int words) {
        String[] parts = line.split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private static void print(int opcode, DataInputStream in) throws IOException {
        byte[] payload = new byte[in.readUnsignedShort()];
        in.readFully(payload);
        ByteBuffer fields = ByteBuffer.wrap(payload);
        String[] names = {"", "login", "button", "item action", "dropdown", "input", "command", "report"};
        List<String> values = new ArrayList<>();
        switch (opcode) {
            case Protocol.LOGIN:
            case Protocol.COMMAND:
            case Protocol.REPORT:
                values.add(Protocol.readString(fields));
                break;
            case Protocol.INPUT:
                values.add(String.valueOf(fields.getInt()));
                values.add(Protocol.readString(fields));
                break;
            default:
                while (fields.remaining() >= 4) {
                    values.add(String.valueOf(fields.getInt()));
                }
        }
        System.out.println("[client] " + (opcode < names.length ? names[opcode] : "packet " + opcode) + " " + String.join(" ", values));
    }
}
