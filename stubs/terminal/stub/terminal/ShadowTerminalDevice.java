// Part of the card terminal stand-in: Robolectric's Bluetooth device, which also creates the
// insecure RFCOMM socket that com.bluetooth.BluetoothDriver asks for. Not part of the app.
package stub.terminal;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(BluetoothDevice.class)
public class ShadowTerminalDevice extends ShadowBluetoothDevice {

	@RealObject
	private BluetoothDevice device;

	/** An RFCOMM socket to this device; ShadowTerminalSocket links it to the terminal there. */
	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		return ReflectionHelpers.callConstructor(BluetoothSocket.class, ClassParameter.from(int.class, 1),
				ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
				ClassParameter.from(BluetoothDevice.class, device), ClassParameter.from(int.class, -1),
				ClassParameter.from(ParcelUuid.class, new ParcelUuid(uuid)));
	}
}
