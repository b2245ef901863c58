// Stand-in for the bank host that the app relays the card terminal's messages to
// (com.net.SignClient): a TCP server on 127.0.0.1. Not part of the app.
package stub.bank;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zaltatra.assistantHD.app.AppSession;

/**
 * One connection per relayed message: it reads [len_hi len_lo] D and answers [len_hi len_lo] R in
 * one write. D and R are the terminal stand-in's messages, ASCII fields joined by '|':
 * "SALE|card|cents" and "BALANCE|card" in, "code|reference|balance" out. Sales are taken from the
 * card's account: "00" approved, "51" not enough money, "14" unknown card.
 */
public final class BankHost {

	private final ServerSocket server;
	private final Map<String, Long> accounts = new LinkedHashMap<>();
	private final List<String> messages = new ArrayList<>();
	private long lastReference = 100000000000L;

	private BankHost(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		accounts.put("6222020000000001", 100000L);
		accounts.put("6222020000000002", 500L);
		Thread thread = new Thread(this::serve, "bank-host");
		thread.setDaemon(true);
		thread.start();
	}

	/** Starts a host on the port (0 = any free port). */
	public static BankHost start(int port) throws IOException {
		return new BankHost(port);
	}

	/** Points the app's settings signHost and signPort at the host. */
	public void useFor(Context context) {
		context.getSharedPreferences(AppSession.PREF_NAME, 0).edit().putString("signHost", "127.0.0.1")
				.putInt("signPort", getPort()).commit();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	public synchronized long balance(String card) {
		return accounts.get(card);
	}

	/** The messages relayed so far, as the host read them. */
	public synchronized List<String> messages() {
		return new ArrayList<>(messages);
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				socket.setSoTimeout(5000);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] request = new byte[in.readUnsignedShort()];
				in.readFully(request);
				byte[] reply = answer(new String(request, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII);
				byte[] framed = new byte[reply.length + 2];
				framed[0] = (byte) (reply.length >> 8);
				framed[1] = (byte) reply.length;
				System.arraycopy(reply, 0, framed, 2, reply.length);
				OutputStream out = socket.getOutputStream();
				out.write(framed);
				out.flush();
				socket.shutdownOutput();
				// The app closes first; waiting for it keeps the reply from being cut by a reset.
				socket.getInputStream().read();
			} catch (IOException e) {
				if (!server.isClosed()) {
					System.out.println("bank host: " + e);
				}
			}
		}
	}

	synchronized String answer(String message) {
		messages.add(message);
		System.out.println("bank host <- " + message);
		String[] fields = message.split("\\|");
		String reference = Long.toString(++lastReference);
		Long balance = fields.length > 1 ? accounts.get(fields[1]) : null;
		if (balance == null) {
			return "14|" + reference + "|0";
		}
		if (fields[0].equals("SALE") && fields.length > 2) {
			long amount = Long.parseLong(fields[2]);
			if (amount > balance) {
				return "51|" + reference + "|" + balance;
			}
			balance -= amount;
			accounts.put(fields[1], balance);
		}
		return "00|" + reference + "|" + balance;
	}

	/** Runs the host alone: port from the first argument (default any). */
	public static void main(String[] args) throws Exception {
		BankHost host = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Bank host stand-in on 127.0.0.1:" + host.getPort());
		Thread.currentThread().join();
	}
}
