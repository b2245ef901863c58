// Stand-in for the Bluetooth card terminal (a device): it answers the app's frames over the RFCOMM
// link that ShadowTerminalSocket opens to it. Not part of the app.
package stub.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Frames both ways: 02, length (2, = 11 + data), type, flag, sequence (6 ASCII digits), error,
 * status "00", TLV data, 03, XOR of length..03. Each reply echoes the request's sequence and is
 * handed over once the app has read the one before it. Requests of type 02 carry the command in
 * FF50: sign-in 0083130, settlement 0153110, balance 0113110 (relayed to the bank, answer in F2)
 * and payment 0121110 (amount in 9F02, operator in 9F11), which is relayed to the bank (type 03,
 * answered with 83) and, when approved, asks for the signature (type 06, answered with 86 carrying
 * the file in FF72) before the final 82 with 8A, FF45, FF43. Other requests get 81.
 */
public final class CardTerminal {

	private static final Map<String, CardTerminal> terminals = new HashMap<>();

	public final String name;
	public final String address;
	/** The card the customer presents. */
	public String card = "6222020000000001";
	/** The next reply gets a wrong checksum. */
	public boolean corruptNext;
	/** The next reply is preceded by a frame of another sequence. */
	public boolean strayNext;
	private boolean powered = true;
	private Link link;

	// The terminal's own state.
	private boolean signedIn;
	private int batch = 1;
	private int trace;
	private long batchTotal;
	private final List<String> commands = new ArrayList<>();
	private byte[] signature;
	private String operator;

	// The exchange waiting for the bank's answer or the signature.
	private byte[] pendingSequence;
	private String pendingCode;
	private long pendingAmount;
	private String pendingReference;

	private CardTerminal(String name, String address) {
		this.name = name;
		this.address = address;
	}

	/**
	 * Switches the host's Bluetooth on and pairs a new terminal with it, as a user would in the
	 * system settings.
	 */
	public static synchronized CardTerminal install(String name, String address) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		BluetoothDevice device = adapter.getRemoteDevice(address);
		((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
		Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
		bonded.add(device);
		shadowOf(adapter).setBondedDevices(bonded);
		CardTerminal terminal = new CardTerminal(name, address);
		terminals.put(address, terminal);
		return terminal;
	}

	static synchronized CardTerminal at(String address) {
		return terminals.get(address);
	}

	/** Opens the RFCOMM link; a terminal that is off doesn't answer. */
	synchronized Link open() throws IOException {
		if (!powered) {
			throw new IOException("read failed, socket might closed or timeout");
		}
		link = new Link();
		return link;
	}

	public synchronized void setPowered(boolean on) {
		powered = on;
		if (!on && link != null) {
			link.close();
		}
	}

	/** The link drops (the terminal went out of range); Android announces it to the app. */
	public void dropLink() {
		synchronized (this) {
			if (link != null) {
				link.close();
			}
		}
		Intent lost = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		lost.putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
		RuntimeEnvironment.getApplication().sendBroadcast(lost);
	}

	public synchronized boolean isLinked() {
		return link != null && !link.closed;
	}

	/** The FF50 codes received, in order; "session" for each start-session frame. */
	public synchronized List<String> commands() {
		return new ArrayList<>(commands);
	}

	public synchronized byte[] signature() {
		return signature;
	}

	public synchronized String operator() {
		return operator;
	}

	public synchronized long batchTotal() {
		return batchTotal;
	}

	/** One frame from the app. */
	private synchronized void receive(Link from, byte[] frame) {
		byte check = 0;
		for (int i = 1; i < frame.length - 1; i++) {
			check ^= frame[i];
		}
		if (check != frame[frame.length - 1] || frame[frame.length - 2] != 0x03) {
			System.out.println("terminal: bad frame dropped");
			return;
		}
		int type = frame[3] & 0xFF;
		byte[] sequence = Arrays.copyOfRange(frame, 5, 11);
		byte[] data = Arrays.copyOfRange(frame, 14, frame.length - 2);
		Map<String, byte[]> items = parse(data);
		if (type == 0x01) {
			commands.add("session");
			from.reply(0x81, sequence);
		} else if (type == 0x02) {
			command(from, sequence, items);
		} else if (type == 0x83 && pendingCode != null && Arrays.equals(sequence, pendingSequence)) {
			bankAnswer(from, new String(data, StandardCharsets.US_ASCII).split("\\|"));
		} else if (type == 0x86 && "0121110".equals(pendingCode) && Arrays.equals(sequence, pendingSequence)) {
			signature = items.get("FF72");
			trace++;
			batchTotal += pendingAmount;
			from.reply(0x82, sequence, tlv("8A", ascii("00")), tlv("FF45", ascii(pendingReference)),
					tlv("FF43", bcd(trace, 3)), tlv("FF42", bcd(trace, 3)), tlv("9F02", bcd(pendingAmount, 6)),
					tlv("5A", bcdCard(card)));
			pendingCode = null;
		} else {
			from.reply(0x81, sequence);
		}
	}

	private void command(Link from, byte[] sequence, Map<String, byte[]> items) {
		String code = items.containsKey("FF50") ? new String(items.get("FF50"), StandardCharsets.US_ASCII) : "";
		commands.add(code);
		switch (code) {
		case "0083130": // sign-in
			signedIn = true;
			from.reply(0x82, sequence, tlv("FF71", new byte[] { 1 }), tlv("FF44", bcd(batch, 3)));
			break;
		case "0153110": // settlement: the batch's total, then a new batch
			from.reply(0x82, sequence, tlv("FF44", bcd(batch, 3)), tlv("9F02", bcd(batchTotal, 6)));
			batch++;
			batchTotal = 0;
			break;
		case "0113110": // balance, asked of the bank
			relay(from, sequence, code, 0, "BALANCE|" + card);
			break;
		case "0121110": // payment
			long amount = items.containsKey("9F02") ? Long.parseLong(hex(items.get("9F02"))) : 0;
			operator = items.containsKey("9F11") ? new String(items.get("9F11"), StandardCharsets.US_ASCII).trim() : "";
			if (!signedIn) {
				from.reply(0x82, sequence, tlv("8A", ascii("A0")));
			} else {
				relay(from, sequence, code, amount, "SALE|" + card + "|" + amount);
			}
			break;
		default:
			from.reply(0x81, sequence);
		}
	}

	private void relay(Link from, byte[] sequence, String code, long amount, String message) {
		pendingSequence = sequence;
		pendingCode = code;
		pendingAmount = amount;
		from.reply(0x03, sequence, message.getBytes(StandardCharsets.US_ASCII));
	}

	private void bankAnswer(Link from, String[] answer) {
		String result = answer[0];
		pendingReference = answer.length > 1 ? answer[1] : "";
		if (pendingCode.equals("0113110")) {
			pendingCode = null;
			from.reply(0x82, pendingSequence, tlv("F2", bcd(Long.parseLong(answer[2]), 6)));
		} else if (!result.equals("00")) {
			pendingCode = null;
			from.reply(0x82, pendingSequence, tlv("8A", ascii(result)), tlv("FF45", ascii(pendingReference)));
		} else {
			from.reply(0x06, pendingSequence, tlv("FF45", ascii(pendingReference)), tlv("9F02", bcd(pendingAmount, 6)));
		}
	}

	// TLV: a tag of two bytes when the low five bits of the first are set; the length in one byte,
	// or 81 xx, or 82 xx xx.
	static Map<String, byte[]> parse(byte[] data) {
		Map<String, byte[]> items = new LinkedHashMap<>();
		int i = 0;
		while (i < data.length) {
			int tagLength = (data[i] & 0x1F) == 0x1F ? 2 : 1;
			String tag = hex(Arrays.copyOfRange(data, i, i + tagLength));
			i += tagLength;
			int length = data[i++] & 0xFF;
			if (length == 0x81) {
				length = data[i++] & 0xFF;
			} else if (length == 0x82) {
				length = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
				i += 2;
			}
			items.put(tag, Arrays.copyOfRange(data, i, i + length));
			i += length;
		}
		return items;
	}

	static byte[] tlv(String tag, byte[] value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(unhex(tag));
		if (value.length > 255) {
			out.write(0x82);
			out.write(value.length >> 8);
		} else if (value.length > 127) {
			out.write(0x81);
		}
		out.write(value.length);
		out.writeBytes(value);
		return out.toByteArray();
	}

	static byte[] frame(int type, byte[] sequence, byte[] data) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int length = 11 + data.length;
		body.write(length >> 8);
		body.write(length);
		body.write(type);
		body.write(0x01);
		body.writeBytes(sequence);
		body.write(0x00);
		body.writeBytes(ascii("00"));
		body.writeBytes(data);
		body.write(0x03);
		byte check = 0;
		for (byte b : body.toByteArray()) {
			check ^= b;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x02);
		out.writeBytes(body.toByteArray());
		out.write(check);
		return out.toByteArray();
	}

	private static byte[] ascii(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	private static byte[] unhex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** The number as packed decimal digits, right-aligned in the given bytes. */
	private static byte[] bcd(long number, int bytes) {
		return unhex(String.format("%0" + (2 * bytes) + "d", number));
	}

	private static byte[] bcdCard(String card) {
		return unhex(card.length() % 2 == 0 ? card : card + "F");
	}

	/**
	 * The RFCOMM link: what the app writes is collected into frames; each reply frame is handed
	 * to the app's input once it has read the previous one.
	 */
	final class Link {
		private final ByteArrayOutputStream fromApp = new ByteArrayOutputStream();
		private final ArrayDeque<byte[]> replies = new ArrayDeque<>();
		private byte[] current = new byte[0];
		private int position;
		volatile boolean closed;

		void close() {
			closed = true;
		}

		void reply(int type, byte[] sequence, byte[]... items) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (byte[] item : items) {
				if (item != null) {
					data.writeBytes(item);
				}
			}
			if (strayNext) {
				strayNext = false;
				replies.add(frame(0x81, ascii("999999"), new byte[0]));
			}
			byte[] frame = frame(type, sequence, data.toByteArray());
			if (corruptNext) {
				corruptNext = false;
				frame[frame.length - 1] ^= 0x55;
			}
			replies.add(frame);
		}

		final InputStream input = new InputStream() {
			@Override
			public int available() throws IOException {
				synchronized (CardTerminal.this) {
					if (closed) {
						throw new IOException("bt socket closed, read return: -1");
					}
					if (position == current.length && !replies.isEmpty()) {
						current = replies.poll();
						position = 0;
					}
					return current.length - position;
				}
			}

			@Override
			public int read() throws IOException {
				synchronized (CardTerminal.this) {
					return available() > 0 ? current[position++] & 0xFF : -1;
				}
			}
		};

		final OutputStream output = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				synchronized (CardTerminal.this) {
					if (closed) {
						throw new IOException("Broken pipe");
					}
					fromApp.write(b, off, len);
					byte[] buffered = fromApp.toByteArray();
					while (buffered.length >= 3) {
						int size = (((buffered[1] & 0xFF) << 8) | (buffered[2] & 0xFF)) + 5;
						if (buffered.length < size) {
							break;
						}
						receive(Link.this, Arrays.copyOfRange(buffered, 0, size));
						buffered = Arrays.copyOfRange(buffered, size, buffered.length);
					}
					fromApp.reset();
					fromApp.writeBytes(buffered);
				}
			}
		};
	}
}
