// Stand-in for the tablet's camera, a device: it shows the app's scanner a preview frame holding a
// QR code drawn with zxing, such as the order QR code a customer's phone shows for a ticket of the
// stand-in backend. Not part of the app.
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;

import stub.server.BackendServer;

public final class CameraStandIn {

	/** The preview size the camera delivers. */
	public static final int WIDTH = 640;
	public static final int HEIGHT = 480;

	private CameraStandIn() {
	}

	/**
	 * A preview frame in NV21, the camera's default format: the luminance plane (white, with the
	 * QR code's dark modules in the middle) and then the chroma plane, all neutral.
	 */
	public static byte[] frame(String text) throws WriterException {
		// written as UTF-8, as the app writes its own QR codes, so a customer's name reads right
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		java.util.Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 255);
		java.util.Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
		int left = (WIDTH - qr.getWidth()) / 2;
		int top = (HEIGHT - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (qr.get(x, y)) {
					frame[(top + y) * WIDTH + left + x] = 0;
				}
			}
		}
		return frame;
	}

	/** Points the opened camera at a QR code holding the text: its next preview frame shows it. */
	public static void show(Camera camera, String text) throws WriterException {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		camera.setParameters(parameters);
		// Hands the callback this one frame now; a real camera delivers frames by itself while its
		// preview runs, with no such call.
		shadowOf(camera).invokePreviewCallback(frame(text));
	}

	/** Points the camera at the order QR code of the backend's ticket. */
	public static void showOrder(Camera camera, BackendServer server, long orderId) throws WriterException, JSONException {
		show(camera, server.orders.qrText(orderId));
	}
}
