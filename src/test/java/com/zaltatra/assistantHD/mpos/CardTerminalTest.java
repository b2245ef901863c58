/*
 * Runs the card terminal's jobs end to end from MainActivity in Robolectric, with a CardTerminal
 * installed as the Bluetooth device and a BankHost on a free local port. setUp clears any earlier
 * Bluetooth session and marks the terminal's address as connected. The helpers wait for result
 * dialogs, send raw frames through PosBluetoothHelper on a worker thread and read the
 * response-code element. Each test checks what the app showed together with what the terminal and
 * the bank recorded.
 */
package com.zaltatra.assistantHD.mpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.garranor.bmp.BitmapConverter;
import com.pos.protocol.PosCommands;
import com.pos.protocol.Reply;
import com.pos.protocol.TagConstants;
import com.pos.protocol.TlvElement;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.bank.BankHost;
import stub.run.AppTour;
import stub.terminal.CardTerminal;

/** The card terminal's jobs, from the main screen, against the terminal and bank host stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalTest {

	private static final String ADDRESS = "00:11:22:33:44:55";
	private CardTerminal terminal;
	private BankHost bank;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		BluetoothSession.bluetoothApi.disconnect();
		terminal = CardTerminal.install("POS-01", ADDRESS);
		bank = BankHost.start(0);
		bank.useFor(RuntimeEnvironment.getApplication());
		// pairsAndConnectsTheTerminal clears this again to start unpaired.
		BluetoothSession.connectedAddress = ADDRESS;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		bank.stop();
	}

	/** The message of the dialog shown last that is not a progress dialog, once it shows. */
	private static String resultDialog() {
		AppTour.waitFor(() -> {
			Dialog dialog = ShadowAlertDialog.getLatestDialog();
			// ProgressDialog is itself an AlertDialog, so it is excluded to wait past the spinner
			// for the result.
			return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String message = String.valueOf(shadowOf(dialog).getMessage());
		// A dismissed dialog no longer shows, so the next call waits for a new one instead of
		// returning this one.
		dialog.dismiss();
		return message;
	}

	private Reply run(byte[] request) {
		AtomicReference<Reply> reply = new AtomicReference<>();
		// sendAndReceive blocks until an answer comes, so it runs on its own thread while the test
		// thread waits; the AtomicReference carries the reply across.
		new Thread(() -> reply.set(PosBluetoothHelper.sendAndReceive(main, request))).start();
		AppTour.waitFor(() -> reply.get() != null);
		return reply.get();
	}

	private static String responseCode(Reply reply) {
		// Reads the response-code value as ASCII, such as 00 or 51.
		return new String(TlvElement.findByTag(TagConstants.responseCodeTag, reply.items).getValue());
	}

	@Test
	public void pairsAndConnectsTheTerminal() {
		BluetoothSession.connectedAddress = "";
		main.onDeviceSettingRequested();
		ActBluetoothConfig config = ActBluetoothConfig.instance;
		assertEquals("POS-01\n" + ADDRESS, ((Spinner) config.contentView.findViewById(R.id.spinner_Device)).getSelectedItem());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		config.contentView.findViewById(R.id.button_Init).performClick();
		// With the adapter off, the init button shows a prompt to turn Bluetooth on instead of
		// connecting.
		assertEquals("请打开蓝牙设备!", resultDialog());

		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		config.contentView.findViewById(R.id.button_Init).performClick();
		AppTour.waitFor(() -> !config.isShowing());
		assertEquals("蓝牙连接成功", ShadowToast.getTextOfLatestToast());
		assertEquals(ADDRESS, AppSession.getBluetoothMac());
		// Connecting stores the address and sends exactly one start-session command.
		assertEquals(Arrays.asList("session"), terminal.commands());
	}

	@Test
	public void settingsSignInBalanceAndSettlement() {
		main.showBindDevice();
		ActMPosSetting setting = ActMPosSetting.instance;
		setting.contentView.findViewById(R.id.rl_mpos_signIn).performClick();
		resultDialog();
		setting.contentView.findViewById(R.id.rl_mpos_leftmoney).performClick();
		// The card's balance of 100000 comes back as twelve zero-padded digits.
		assertEquals("000000100000", resultDialog());
		setting.contentView.findViewById(R.id.rl_mpos_account).performClick();
		resultDialog();
		// Each command but the payment goes after a fresh start-session.
		assertEquals(Arrays.asList("session", "0083130", "session", "0113110", "session", "0153110"), terminal.commands());
		// Of the three jobs, only the balance query shows up in the bank's messages, with the card
		// number.
		assertEquals(Arrays.asList("BALANCE|6222020000000001"), bank.messages());

		setting.contentView.findViewById(R.id.btn_back).performClick();
		assertFalse(setting.isShowing());
	}

	@Test
	public void cardPaymentIsRelayedAndSigned() throws Exception {
		assertTrue(run(PosCommands.queryBatch().toBytes()).success);
		AtomicReference<Reply> reply = new AtomicReference<>();
		new Thread(() -> reply.set(PosBluetoothHelper.sendAndReceive(main,
				PosCommands.sendOperatorLogin("002500", "7                   ").toBytes()))).start();
		// The worker's reply only arrives after the signature screen is confirmed.
		AppTour.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		ElectricSignatureActivity sign = (ElectricSignatureActivity) AppTour.next(main);
		assertFalse(sign.confirmButton.isEnabled());
		// A down and a move event draw one stroke, from (20, 20) to (120, 60).
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
		sign.confirmButton.performClick();
		AppTour.waitFor(() -> reply.get() != null);

		assertTrue(reply.get().success);
		assertEquals("00", responseCode(reply.get()));
		// The amount 002500 takes 2500 off the card's 100000.
		assertEquals(100000 - 2500, bank.balance("6222020000000001"));
		assertEquals("7", terminal.operator());
		// The terminal gets the saved signature file byte for byte, and it begins with the B of a
		// bitmap header.
		assertArrayEquals(java.nio.file.Files.readAllBytes(ElectricSignatureActivity.signatureFile(main).toPath()), terminal.signature());
		assertEquals('B', terminal.signature()[0]);
	}

	@Test
	public void anInterruptedSignatureSendsNoEarlierFile() throws Exception {
		assertTrue(run(PosCommands.queryBatch().toBytes()).success);
		// A signature file from before is planted where the new one would be saved.
		java.nio.file.Files.write(ElectricSignatureActivity.signatureFile(main).toPath(), "BM earlier".getBytes());
		AtomicReference<Reply> reply = new AtomicReference<>();
		Thread worker = new Thread(() -> reply.set(PosBluetoothHelper.sendAndReceive(main,
				PosCommands.sendOperatorLogin("002500", "7                   ").toBytes())));
		worker.start();
		AppTour.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Interrupting the worker while the signature screen is open ends the payment unsigned.
		worker.interrupt();
		AppTour.waitFor(() -> reply.get() != null);
		assertFalse(reply.get().success);
		assertEquals(null, terminal.signature());
	}

	@Test
	public void signatureKeepsWhiteWhiteAndBlackBlack() throws Exception {
		Bitmap picture = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		picture.setPixel(0, 0, Color.BLACK);
		File file = ElectricSignatureActivity.signatureFile(main);
		// The 14-byte file header, the 40-byte info header and two 4-byte palette entries put the
		// pixel data at byte 62; black then seven whites pack as 0x7F.
		assertEquals("Success", new BitmapConverter().convert(picture, file.getPath()));
		// the palette's entry 0 is black and entry 1 white; the first pixel is the top bit
		assertEquals((byte) 0x7F, java.nio.file.Files.readAllBytes(file.toPath())[62]);
	}

	@Test
	public void declinedCardAndLostLink() {
		assertTrue(run(PosCommands.queryBatch().toBytes()).success);
		terminal.card = "6222020000000002";
		Reply declined = run(PosCommands.sendOperatorLogin("002500", "7                   ").toBytes());
		// The second card holds only 500 against the 2500 asked, gets code 51, opens no signature
		// screen and keeps its balance.
		assertEquals("51", responseCode(declined));
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
		assertEquals(500, bank.balance("6222020000000002"));

		terminal.setPowered(false);
		Reply lost = run(PosCommands.sendOperatorLogin("002500", "7                   ").toBytes());
		assertFalse(lost.success);
		// With the terminal powered off, the send fails with the app's Bluetooth send error
		// message.
		assertEquals("发送蓝牙设备数据出错!", lost.message);
	}

	@Test
	public void frameOfAnotherSequenceIsSkippedAndBadChecksumFails() {
		terminal.strayNext = true;
		// With strayNext set the exchange still succeeds; with corruptNext set it fails.
		assertTrue(run(PosCommands.startSession().toBytes()).success);
		terminal.corruptNext = true;
		assertFalse(run(PosCommands.startSession().toBytes()).success);
	}

	@Test
	public void lostLinkIsReconnected() {
		assertTrue(run(PosCommands.startSession().toBytes()).success);
		terminal.dropLink();
		// After the link drops, the app reconnects without being asked and says so in a toast,
		// which the test waits for.
		AppTour.waitFor(() -> "蓝牙重新连接成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(terminal.isLinked());
		assertTrue(run(PosCommands.startSession().toBytes()).success);
	}

	@Test
	public void loginEnablesTheReceiverThatLogOutDisabled() throws Exception {
		PackageManager pm = main.getPackageManager();
		ComponentName receiver = new ComponentName(main, BtNotificationBroadcastReceiver.class);
		// The receiver is disabled first, so only the login can turn it on again.
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		// A backend server on a free port answers the login, and the finally block stops it even
		// when the login fails.
		stub.server.BackendServer server = stub.server.BackendServer.start(0);
		try {
			AppTour.useServer(server);
			com.zaltatra.assistantHD.ui.auth.ActLogin login = Robolectric.buildActivity(com.zaltatra.assistantHD.ui.auth.ActLogin.class).setup().get();
			((android.widget.EditText) login.findViewById(R.id.et_username)).setText("13800000001");
			((android.widget.EditText) login.findViewById(R.id.et_passwd)).setText("123456");
			login.findViewById(R.id.bt_login).performClick();
			AppTour.waitFor(login::isFinishing);
		} finally {
			server.stop();
		}
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
	}
}
