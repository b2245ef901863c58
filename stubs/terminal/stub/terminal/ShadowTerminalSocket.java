// Part of the card terminal stand-in: Robolectric's RFCOMM socket, connected to the CardTerminal
// installed at the device's address. Not part of the app.
package stub.terminal;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Connects to the CardTerminal installed at the device's address, not over a radio; streams and
 * connected state come from that link.
 */
@Implements(BluetoothSocket.class)
public class ShadowTerminalSocket {

	@RealObject
	private BluetoothSocket socket;
	private CardTerminal.Link link;

	@Implementation
	protected void connect() throws IOException {
		CardTerminal terminal = CardTerminal.at(socket.getRemoteDevice().getAddress());
		if (terminal == null) {
			throw new IOException("read failed, socket might closed or timeout");
		}
		link = terminal.open();
	}

	@Implementation
	protected boolean isConnected() {
		return link != null && !link.closed;
	}

	@Implementation
	protected InputStream getInputStream() throws IOException {
		if (link == null) {
			throw new IOException("not connected");
		}
		return link.input;
	}

	@Implementation
	protected OutputStream getOutputStream() throws IOException {
		if (link == null) {
			throw new IOException("not connected");
		}
		return link.output;
	}

	@Implementation
	protected void close() {
		if (link != null) {
			link.close();
		}
	}
}
