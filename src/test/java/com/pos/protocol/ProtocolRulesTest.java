/*
 * Checks the terminal protocol classes byte by byte. It covers how PosCommands lays out and
 * numbers frames, how TlvElement encodes lengths and parses a run of elements, and how a payment
 * command and TlvDecoder values come out. It also checks that SignClient reads a length-prefixed
 * reply that arrives in two writes.
 */
package com.pos.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.net.SignClient;
import com.net.SignResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame, TLV and relay rules the card terminal's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	@Test
	public void framesCarryLengthSequenceAndChecksum() {
		byte[] first = PosCommands.startSession().toBytes();
		byte[] second = PosCommands.queryInfo().toBytes();
		// A frame with no data has 11 in its length field and is 16 bytes long: three leading
		// bytes, the 11 counted, the trailing 0x03 and the checksum.
		assertArrayEquals(bytes(0x02, 0x00, 0x0B, 0x01, 0x01), Arrays.copyOf(first, 5));
		assertEquals(16, first.length);
		byte check = 0;
		// The checksum is the XOR of every byte after the first, up to and including the trailing
		// 0x03.
		for (int i = 1; i < first.length - 1; i++) {
			check ^= first[i];
		}
		assertEquals(0x03, first[14]);
		assertEquals(check, first[15]);
		// The next frame takes the next sequence; its length counts the TLV data.
		int seq = Integer.parseInt(new String(Arrays.copyOfRange(first, 5, 11)));
		// Bytes 5 to 10 hold the sequence as six ASCII digits; the next frame's is one higher,
		// zero padded.
		assertEquals(String.format("%06d", seq + 1), new String(Arrays.copyOfRange(second, 5, 11)));
		// Ten bytes of TLV data raise the length from 11 to 21 and sit at bytes 14 to 23.
		assertEquals(11 + 10, second[2]);
		// A parsed frame gives back its fields; a continued session keeps the sequence.
		Packet parsed = new Packet(second);
		assertArrayEquals(Arrays.copyOfRange(second, 14, 24), parsed.getData());
		Packet answer = PosCommands.continueSession(parsed, bytes(1, 2));
		// The answer to a parsed frame is typed 0x83 and echoes that frame's sequence rather than
		// taking a new one.
		assertEquals((byte) 0x83, answer.getType());
		assertArrayEquals(parsed.getSequence(), new Packet(answer.toBytes()).getSequence());
	}

	@Test
	public void tlvLengthsAndTags() {
		assertArrayEquals(bytes(0x8A, 0x02, 0x30, 0x30), new TlvElement(TagConstants.responseCodeTag, "00".getBytes()).encode());
		// Lengths above 127 use the long form: 0x81 plus one length byte for 200 (0xC8), and 0x82
		// plus two for 300 (0x012C).
		assertArrayEquals(bytes(0xFF, 0x72, 0x81, 0xC8), Arrays.copyOf(new TlvElement(TagConstants.bodyTag, new byte[200]).encode(), 4));
		assertArrayEquals(bytes(0xFF, 0x72, 0x82, 0x01, 0x2C), Arrays.copyOf(new TlvElement(TagConstants.bodyTag, new byte[300]).encode(), 5));
		byte[] run = new TlvElement(TagConstants.bodyTag, new byte[300]).encode();
		byte[] two = Arrays.copyOf(run, run.length + 4);
		System.arraycopy(bytes(0xF2, 0x02, 0x12, 0x34), 0, two, run.length, 4);
		ArrayList<TlvElement> items = TlvElement.parseAll(two);
		assertEquals(2, items.size());
		assertEquals(300, items.get(0).getValue().length);
		assertArrayEquals(TagConstants.tagF2, items.get(1).getTag());
		// A value that runs past the end stops the parse.
		assertEquals(1, TlvElement.parseAll(Arrays.copyOf(two, two.length - 1)).size());
	}

	@Test
	public void paymentCommandAndDecodedFields() {
		ArrayList<TlvElement> items = TlvElement.parseAll(new Packet(
				PosCommands.sendOperatorLogin("002500", "7                   ").toBytes()).getData());
		assertArrayEquals(ItemCodes.paymentCode, items.get(0).getValue());
		// The amount 002500 goes in as six BCD bytes holding twelve digits, and decoding drops the
		// leading zeros to give 2500.
		assertArrayEquals(bytes(0, 0, 0, 0, 0x25, 0), items.get(1).getValue());
		assertEquals(20, items.get(2).getValue().length);
		assertEquals("2500", TlvDecoder.decode(items.get(1)).getValue());
		// A trailing F nibble is padding and is dropped, while the FF43 value keeps its leading
		// zeros.
		assertEquals("12345", TlvDecoder.decode(TlvElement.parseAll(bytes(0x5A, 0x03, 0x12, 0x34, 0x5F)).get(0)).getValue());
		assertEquals("是", TlvDecoder.decode(TlvElement.parseAll(bytes(0xFF, 0x71, 0x01, 0x01)).get(0)).getValue());
		assertEquals("000123", TlvDecoder.decode(TlvElement.parseAll(bytes(0xFF, 0x43, 0x03, 0, 1, 0x23)).get(0)).getValue());
	}

	@Test
	public void relayReplyInTwoPiecesIsReadWhole() throws Exception {
		try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread server = new Thread(() -> {
				try (Socket socket = host.accept()) {
					InputStream in = socket.getInputStream();
					byte[] request = new byte[5];
					for (int n = 0; n < 5; n += in.read(request, n, 5 - n)) {
					}
					OutputStream out = socket.getOutputStream();
					// The two-byte length says 6, but only three bytes come now and the rest
					// follow 200 ms later, so exchange must keep reading until all six are in.
					out.write(bytes(0x00, 0x06, 'A', 'B', 'C'));
					out.flush();
					Thread.sleep(200);
					out.write(bytes('D', 'E', 'F'));
					out.flush();
					// Blocks for one more byte or the end of the stream, so the socket stays open
					// until the client is done.
					in.read();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			server.start();
			SignResult result = new SignClient("127.0.0.1", host.getLocalPort()).exchange(bytes(0x00, 0x03, 1, 2, 3));
			assertTrue(result.getMessage(), result.isSuccess());
			assertArrayEquals("ABCDEF".getBytes(), result.getData());
		}
	}
}
