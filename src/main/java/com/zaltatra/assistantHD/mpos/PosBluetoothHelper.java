/*
 * Sends one request frame to the paired terminal over the shared Bluetooth link and blocks until
 * the matching reply arrives, turning it into a Reply with flag, message and TLV items.
 * Non-payment type-2 requests first get a session-start handshake. Replies that ask for server
 * signing data or a customer signature are handled inline, then answered by a recursive
 * sendAndReceive call, so one call can span several device round trips. Both the class lock and
 * the bluetoothApi monitor are reentrant, so those nested calls do not deadlock.
 */
package com.zaltatra.assistantHD.mpos;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.pos.protocol.ItemCodes;
import com.pos.protocol.Packet;
import com.pos.protocol.PosCommands;
import com.pos.protocol.Reply;
import com.pos.protocol.TagConstants;
import com.pos.protocol.TlvElement;
import com.mpos.util.SignalWait;
import com.net.SignClient;
import com.net.SignResult;
import com.zaltatra.assistantHD.app.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class PosBluetoothHelper {
	/**
	 * Checks run in order: adapter present, adapter enabled, a stored device address, then
	 * connect. This must run off the main thread, because the signature step blocks while waiting
	 * for work it posted to the main looper.
	 */
	public synchronized static Reply sendAndReceive(Context context, byte[] requestBytesArr) {
		printByteArr("", requestBytesArr);
		
		Reply reply = new Reply();

		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

		// if bluetooth not found
		if (btAdapter == null) {
			reply.success = false;
			reply.message = "未发现蓝牙设备!";
		} else if (!btAdapter.isEnabled()) { // if bluetooth is disabled
			reply.success = false;
			reply.message = "";
		} else if (BluetoothSession.connectedAddress == null || BluetoothSession.connectedAddress.equals("")) {
			reply.success = false;
			reply.message = "";
		} else {
			// Holding this monitor keeps other code that locks the same api object from
			// interleaving its traffic with this exchange.
			synchronized (BluetoothSession.bluetoothApi) {
				Packet request = new Packet(requestBytesArr);

				if (!BluetoothSession.bluetoothApi.connect(BluetoothSession.connectedAddress)) {
					reply.success = false;
					reply.message = "连接蓝牙设备出错!";
					BluetoothSession.bluetoothApi.disconnect();
				} else {
					// A type-2 request whose transaction-code element equals the payment code
					// skips the handshake below. Any other type-2 request gets it.
					boolean isPayment = false;
					if (request.getType() == 2) {
						ArrayList<TlvElement> items = TlvElement.parseAll(request.getData());
						TlvElement codeElement = TlvElement.findByTag(TagConstants.transactionCodeTag, items);
						if (codeElement != null) {
							byte[] transactionCode = codeElement.getValue();
							isPayment = Arrays.equals(transactionCode, ItemCodes.paymentCode);
						}
					}
					
					if (request.getType() == 2 && !isPayment) {
						byte[] initSession = PosCommands.startSession().toBytes();
						boolean noAck = false;
						if (!BluetoothSession.bluetoothApi.send(initSession)) {
							Log.e("testconnectwrite", "error");
							BluetoothSession.bluetoothApi.disconnect();
							noAck = true;
						} else {
							Log.e("testconnectwrite", "");
							char[] res = new char[20];
							if (BluetoothSession.bluetoothApi.receive(res, 5) == null) {
								Log.e("testconnectread", "timeout");
								BluetoothSession.bluetoothApi.disconnect();
								noAck = true;
							} else {
								Log.e("testconnectread", "");
							}
						}
						
						// device did not answer: wait and try to reconnect twice
						if(noAck){
							// If the handshake goes unanswered, the thread sleeps 6000 ms, tries
							// to reconnect, then sleeps 5000 ms before one last try. After a
							// successful reconnect the request is sent without repeating the
							// handshake.
							SystemClock.sleep(6000);
							if (!BluetoothSession.bluetoothApi.connect(BluetoothSession.connectedAddress)) {
								SystemClock.sleep(5000);
								if (!BluetoothSession.bluetoothApi.connect(BluetoothSession.connectedAddress)) {
									reply.success = false;
									reply.message = "连接蓝牙设备出错!";
									BluetoothSession.bluetoothApi.disconnect();
									return reply;
								}
							}
						}
					}			 
						
					if (BluetoothSession.bluetoothApi.send(requestBytesArr)) {
						byte[] resBytesArr;
						Packet packet;
						// Replies whose sequence differs from the request are logged and dropped.
						// Each receive starts a fresh wait, so the total wait has no fixed bound.
						while (true) {
							// receives the error text when reading fails
							char[] res = new char[20];
							if ((resBytesArr = BluetoothSession.bluetoothApi.receive(res, 180)) == null) {
								reply.success = false;
								reply.message = String.valueOf(res);
								return reply;
							}

							printByteArr("", resBytesArr);

							// Frames shorter than two bytes fail before any indexing.
							if (resBytesArr.length < 2) {
								reply.success = false;
								reply.message = "";
								return reply;
							}

							// The XOR of bytes 1 through length-2 must equal the last byte, and
							// byte 0 is left out. Example: 02 10 20 30 gives 10^20 = 30, which
							// matches. Both sides are sign-extended bytes, so negative values
							// compare correctly. A two-byte frame compares byte 1 with itself.
							int lrc = resBytesArr[1];
							for (int i = 2; i < resBytesArr.length - 1; i++) {
								lrc = lrc ^ resBytesArr[i];
							}
							// check lrc
							if (resBytesArr[resBytesArr.length - 1] != lrc) {
								reply.success = false;
								reply.message = "";
								return reply;
							}

							packet = new Packet(resBytesArr);

							if (Arrays.equals(request.getSequence(), packet.getSequence())){
								break;
							}else{
								Log.e("", "不同SessionID");
							}
						}

						// success
						if (Arrays.equals(packet.getStatus(), new byte[] { 48, 48 })){
							switch (packet.getType()) {
							// -127 returns only a message, while -126, -124 and -123 also return
							// the parsed items.
							case -127:

								reply.success = true;
								reply.message = getErrorInfo(packet);

								break;
							case -126:

								reply.success = true;
								reply.message = getErrorInfo(packet);
								reply.items = TlvElement.parseAll(packet.getData());
								break;
								
							case -124:
							
								reply.success = true;
								reply.message = getErrorInfo(packet);
								reply.items = TlvElement.parseAll(packet.getData());
								break;
								
							case -123:
								
								reply.success = true;
								reply.message = getErrorInfo(packet);
								reply.items = TlvElement.parseAll(packet.getData());
								break;
							
							case 3:{ // forward the packet data to the server and send its answer to the device
								
									// Packet data goes to the sign server with a two-byte length
									// prefix. Host and port are read from AppSession on each call.
									byte[] realData = withLengthHeader(packet.getData());
									printByteArr("", packet.getData());
									
									String ip = AppSession.getSignHost();									
									int port = AppSession.getSignPort();
	
									SignResult signResult = new SignClient(ip, port).exchange(realData);
									if (!signResult.isSuccess()) {
										reply.success = false;
										reply.message = signResult.getMessage();
										return reply;
									}
	
									byte[] signatureData = signResult.getData();
									printByteArr("", signatureData);
	
									
									// The server's answer is sent back in a continuation packet,
									// and the nested call's reply, success or failure, replaces
									// this one.
									reply = sendAndReceive(context, PosCommands.continueSession(packet,
											signatureData).toBytes());
								}
								break;
								
							case 6: // start the electrical signature process
								{
									// The first element tagged signatureDataTag wins. If there is
									// none, null reaches the launcher, which then adds no extra.
									byte[] signatureData = null;
									ArrayList<TlvElement> items = TlvElement.parseAll(packet.getData());
									for(int i = 0;i<items.size();i++){
										if(Arrays.equals(TagConstants.signatureDataTag, items.get(i).getTag())){
											signatureData = items.get(i).getValue();
											break;
										}
									}
									
									Log.e("wait","");
									boolean signed = launchSignatureAndWait(context, signatureData);
									Log.e("end","");
	
									byte[] bytes = null;
									File file = ElectricSignatureActivity.signatureFile(context);
									// A cancelled or interrupted signature sends no file, not even one
									// left from an earlier payment.
									if (!signed) {
										// Deleting the file makes the open below fail, which ends
										// the exchange with a read-error reply and a disconnect.
										file.delete();
									}
									FileInputStream fis;
									try {
										fis = new FileInputStream(file);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
										reply.success = false;
										reply.message = "读签名文件出错!";
										BluetoothSession.bluetoothApi.disconnect();
										return reply;
									}
									// The buffer is sized from the file length, and the whole file
									// becomes the body of the continuation packet.
									bytes = new byte[(int) file.length()];
									try {
										fis.read(bytes);
										fis.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									
									Log.e("send","发送签名数据-->D200");
	
									reply = sendAndReceive(context, PosCommands.continueWithBody(packet,
											bytes).toBytes());
								}
								break;
							}
						}else{
							reply.success = false;
							reply.message = getErrorInfo(packet);
						}
					} else {
						reply.success = false;
						reply.message = "发送蓝牙设备数据出错!";
						BluetoothSession.bluetoothApi.disconnect();
					}
				}
			}
		}
		return reply;
	}

	/**
	 * Decodes the value of one TLV element of the packet data as text. An absent element or a
	 * failed decode yields the initial empty string, so the message is never null.
	 */
	private static String getErrorInfo(Packet packet) {
		ArrayList<TlvElement> items = TlvElement.parseAll(packet.getData());
		TlvElement errorInfo = TlvElement.findByTag(new byte[] {}, items);
		String errorInfoStr = "";
		if (errorInfo != null){
			byte[] errorInfoBytes = errorInfo.getValue();
			try {
				errorInfoStr = new String(errorInfoBytes, "");
				Log.e("error info", errorInfoStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return errorInfoStr;
	}

	/**
	 * Appends each byte's formatted text plus a space, with spaces inside that text replaced by
	 * '0'.
	 */
	public static String formatHexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			ret += String.format("", b[i]).replace(" ", "0") + " ";
		}
		return ret;
	}

	private static void printByteArr(String tag, byte[] arr) {
		String text = "";
		for (int i = 0; i < arr.length; i++) {
			text += String.format("", arr[i]).replace(" ", "0") + " ";
		}
		Log.e(tag, text);
	}

	/**
	 * Stores a fresh SignalWait in BluetoothSession before posting, so any signal belongs to this
	 * request. The launcher runs on the main looper while this thread blocks. An interrupt returns
	 * false.
	 */
	private static boolean launchSignatureAndWait(Context context, final byte[] data) {
		BluetoothSession.signatureWait = new SignalWait();

		SignatureLauncher launcher = new SignatureLauncher(data, context);
		Handler mainHandler = new Handler(context.getMainLooper());

		mainHandler.post(new RunnableForwarder(launcher));

		try {
			return BluetoothSession.signatureWait.await();
		} catch (InterruptedException e) {
			return false;
		}
	}


	/**
	 * Prefixes input with its length as two big-endian bytes, so 300 bytes get 01 2C. Only the low
	 * 16 bits are kept, so 65536 bytes would get 00 00. Returns null if a write throws.
	 */
	private static byte[] withLengthHeader(byte [] input) {  
       byte[] result = null; 
       ByteArrayOutputStream bos = new ByteArrayOutputStream();    
       int len = input.length;  
       byte[] lengthBytes = new byte[2];  
       lengthBytes[0] = (byte)((len>>8) & 0xff);  
       lengthBytes[1] = (byte)(len & 0xff);  
           
       try {  
               bos.write(lengthBytes);  
               bos.write(input);  
               bos.close();  
       } catch (IOException e) {  
              e.printStackTrace();  
               return result;  
       }  
           
       result = bos.toByteArray();  
       return result;  
    } 
}
