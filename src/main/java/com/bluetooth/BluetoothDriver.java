/*
 * Keeps one RFCOMM serial-port connection to a remote Bluetooth device chosen by address: connect
 * opens the socket, send and receive use its streams, and disconnect closes it. All four methods
 * are synchronized on the instance, so a send cannot interleave with a receive. The socket field
 * is the shared connection state: each method checks it for null, and only connect and disconnect
 * set it. Failures come back through return values, through lastLog, which holds the text of the
 * most recent timestamped failure message, and in receive through the caller's char array.
 */
package com.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class BluetoothDriver {
	// SPP串口服务UUID
	private  static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	// 蓝牙适配器
	private BluetoothAdapter adapter;
		
	// 缺省蓝牙设备
	private BluetoothDevice device = null;

	// 蓝牙串口客户端实现
	private BluetoothSocket socket = null;
	
	// 蓝牙客户端输入流
	private InputStream inputStream = null;
	
	// 蓝牙客户端输出流
	private OutputStream outputStream = null;
	
	// 方便调试的日志
	public static String lastLog = "";
	
	// 连接时间
	public Date connectedAt = null;

	public synchronized boolean disconnect() {
		boolean res = true;
		// With no socket there is nothing to close, so this counts as success.
		if (socket == null) return res;
		try {
			socket.close();
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
			// The socket is dropped even when close fails, so a later connect builds a new one;
			// only the return value shows the failure.
			socket = null;
			res = false;
		}
		return res;
	}
	
	// 连接蓝牙
	public synchronized boolean connect(final String devId)
	{
		boolean res = true;
		
		// An existing socket counts as connected even if devId names another device, so disconnect
		// must be called first to switch devices.
		if (socket != null) return true;

		// 检查蓝牙适配器是否存在
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) return false;

		// 获取指定的蓝牙设备
		try {
			// getRemoteDevice throws IllegalArgumentException for an address not in the
			// colon-separated hex form, such as 00:11:22:33:44:55.
			this.device = adapter.getRemoteDevice(devId);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		
		// 创建Socket
		try {
			socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
		} catch (IOException e) {
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ":创建连接失败\r\n";
			Log.e("测试蓝牙", e.getMessage());
			socket = null;
			return false;
		}
		
		// 取消发现
		adapter.cancelDiscovery();
				
		// socket.connect() blocks until the link is up or fails; discovery is cancelled just
		// before because a running scan slows the attempt.
		try{
			// 连接已经创建好的Socket
			socket.connect();
			
			// 获取连接时间
			connectedAt = new Date();
			
			Log.e("测试蓝牙", "BT Connect OK");
		} catch(IOException connectException) {
			Log.e("测试蓝牙", " Connection failed.", connectException);
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ":连接失败\r\n";
			
		    // Unable to connect; close the socket and get out
	
		    try {
		    	socket.close();
		    } catch (IOException closeException) { closeException.printStackTrace(); }
		    
		    // Clearing the field after a failed connect lets the next call retry instead of
		    // returning true at the early check.
		    socket = null;
		    return false;
	    }
		
		return res;
	}
	
	// 发送数据
	public synchronized boolean send(final byte[] value)
	{
		if (socket == null) {
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "蓝牙未连接\r\n";
			return false;
		}
		
		boolean res = true;
		try {
			// The stream is fetched from the current socket on every call, so a reconnect does not
			// leave an old stream in use.
			outputStream = socket.getOutputStream();
			outputStream.write(value);
			outputStream.flush();			
		} catch (IOException e) {
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "写数据失败\r\n";
			e.printStackTrace();
			res = false;
		}
			
		return res;
	}
	
	
	// 接收数据，结果消息写入msg
	public synchronized byte[] receive(char[] msg, final int timeout)
	{
		// res stays null on every failure and timeout path; the caller tells them apart by the
		// text written into msg.
		byte[] res = null;
		int maxIdlePolls = 0;

		if (socket== null) {
			char[] text = ("蓝牙未连接!").toCharArray();
			for (int i = 0; i < text.length; ++ i) {
				// Messages are copied to the front of msg without a terminator, so msg must be at
				// least as long as the message, and older characters after it remain.
				msg[i] = text[i];
			}
			return res;
		}
		
		try {
			inputStream = socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "获取蓝牙输入流失败!\r\n";
			
			char[] text = ("获取蓝牙输入流失败!").toCharArray();
			for (int i = 0; i < text.length; ++ i) {
				msg[i] = text[i];
			}
			return res;
		}
				
		// 循环等待读取数据
		int available=0; // 读取数据长度
		// Polls are 500 ms apart, so the limit is two polls per second of timeout: timeout 3 gives
		// 6 polls, about 3 s without new bytes.
		maxIdlePolls = timeout * 1000 / 500;
		// One reply is capped at 65535 bytes; reception stops once the buffer is full.
		byte[] buffer = new byte[65535];
		int len = 0; // 已接收数据长度

		int idlePolls = 0; // 空闲等待次数
		while(true)		
		{
			try {
				available = inputStream.available();
					
				// idlePolls resets whenever data arrives, so the limit is idle time, not total time.
				if (++idlePolls > maxIdlePolls) {
					break;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
				
				lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "接收蓝牙数据失败!\r\n";

				char[] text = ("接收蓝牙数据失败!").toCharArray();
				for (int i = 0; i < text.length; ++ i) {
					msg[i] = text[i];
				}
				return res;
			}
			
			if (available > 0)
			{
				idlePolls = 0;
				// Bytes are read one at a time up to the reported count or the buffer's end; a
				// read error leaves only this inner loop and keeps what was read.
				for (int i = 0; i < available && len < buffer.length; ++ i)
				{
					try {
						buffer[len] = (byte)inputStream.read();
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					len++;
				}
			}
			if (len > 3) {
				// The frame length is the big-endian 16-bit value in bytes 1 and 2 plus 5: bytes
				// 0x00 0x0A give 10 + 5 = 15, so reception ends when exactly 15 bytes are
				// buffered.
				int frameLength = ((buffer[1] << 8 & 0xFF00) + (buffer[2] & 0xFF)) + 5;
				if (frameLength == len)
				{
					break; // 达到数据总长度账结数据接收
				}
			}
			if (len >= buffer.length) {
				break; // 接收缓冲区已满
			}
		}
		
		// Any received bytes count as success, including a frame cut short by the idle limit.
		if (len > 0) {
			res = new byte[len];
			System.arraycopy(buffer, 0, res, 0, len);
			char[] text = ("接收蓝牙数据成功!").toCharArray();
			for (int i = 0; i < text.length; ++ i) {
				msg[i] = text[i];
			}
		}
		else {
			lastLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "接收蓝牙数据超时!\r\n";
			char[] text = ("接收蓝牙数据超时!").toCharArray();
			for (int i = 0; i < text.length; ++ i) {
				msg[i] = text[i];
			}
		}
		
		return res;
	}
}
