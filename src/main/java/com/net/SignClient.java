/*
 * Sends one request to a TCP server and collects a length-prefixed reply, opening a new connection
 * on each exchange call. exchange connects, writes the request, then polls available() every
 * millisecond and appends bytes. It stops when the reply is long enough for the length in its
 * first two bytes, when input is shut down, or when no bytes arrive for the idle limit. A
 * SignResult carries the status message and the payload that follows the prefix.
 */
package com.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SignClient {
	private Socket socket = null; // 客户端Socket
	private String host = "192.168.0.98"; // 服务器地址
	private int port = 19998; // 端口号
	private int idleTimeout = 2000; // 接收空闲超时
	private int connectTimeout = 20000; // 连接超时时间
	/**
	 * readTimeout is both the socket read timeout in milliseconds and the number of 1 ms idle
	 * polls exchange allows.
	 */
	private int readTimeout = 30000; // 读取超时时间
	
	public SignClient(final String host, final int port) {
        this.host = host;
        this.port = port;
	}

	private static void logHex(final String tag, final byte[] buffer) {
		String txt = "";
		for (int i = 0; i < buffer.length; ++ i) {
			// %2X pads with a space, which replace turns into 0: byte 0x0A gives " A" and then
			// "0A", and a negative byte such as -1 prints as FF.
			txt += String.format("%2X", buffer[i]).replace(" ", "0") + " ";
		}
		Log.e(tag, txt);
	}

	// 连接服务器
	private boolean connect() {
		boolean res = true;

		// 创建Socket
        socket = new Socket();

		// 服务器连接地址
		InetSocketAddress endpoint = new InetSocketAddress(host, port);

		// 连接服务器
		try {
			// A host that does not answer fails after connectTimeout ms; the IOException becomes
			// just a false result.
			socket.connect(endpoint, connectTimeout);
        } catch (IOException e) {
        	res = false;
        }
		
		return res;
	}
	
	// 写数据，并等待数据返回
	public SignResult exchange(final byte[] value) {
		// This object is returned on every path; success is set true only after the reply passes
		// the length check.
		SignResult res = new SignResult();
		
		// 初始换连接状态为失败
		res.setSuccess(false);
		
		// 连接服务器
		if (connect()) {
			// 发送数据
			try {
				OutputStream os = socket.getOutputStream();
				os.write(value);
				os.flush();
			} catch (IOException e) {
				res.setMessage("发送数据失败");
				return res;
			}
			
			// 设置超时时候
	        try {
				socket.setSoTimeout(readTimeout);
			} catch (SocketException e) {
				res.setMessage("设置接收数据超时时间失败");
				return res;
			}
			
	        // 设置超时时间
	    	int timeout = readTimeout;
	    	
	    	// 接收数据内存
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	int len = 0;
	    	int avLen = 0;

	    	// 接收内存
	    	InputStream is = null;
	    	try {
	    		is = socket.getInputStream();
	    	} catch (IOException e) {
	    		res.setMessage("接收数据超时");
	    		return res;
	    	}
	    	
	    	// 投递超时
	    	int cnt = 0;

	    	// 开始接收数据
	    	while (true) {
	    		// 查询可读数据长度
				try {
					avLen = is.available();
					++cnt;
					
					// cnt counts 1 ms sleeps and resets on data. With readTimeout 30000, the loop
					// gives up after at least 30 s with no new bytes.
					if (cnt > timeout) {
						break;
					}
					
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A broken connection stays broken: what arrived so far is checked below.
					break;
				};
	    		
				// 接收数据
	    		byte[] buffer = new byte[avLen];
	    		
	    		// 读取数据
	    		if (avLen > 0) {
	    			try {
						is.read(buffer);
						baos.write(buffer);
						logHex("RECV----", buffer);
						baos.flush();
						cnt = 0;
					} catch (IOException e) {
						e.printStackTrace();
						res.setMessage("数据接收错误");
						
						return res;
					}
	    		}
	    		
	    		// 检查接收的总数据长度
	    		if (baos.toByteArray().length > 3) {
	    			byte[] b = baos.toByteArray();
		    		// b[0] and b[1] hold the payload length big-endian: 00 05 means 5, and a
		    		// 7-byte reply ends the loop because 5 <= 7 - 2.
		    		len = ((b[0] << 8 & 0xFF00) + (b[1] & 0xFF));
		    		
		    		if (len <= baos.toByteArray().length - 2) {
		    			break;
		    		}
	    		}
	    		
	    		// 检查是否关闭Socket
	    		if (socket.isInputShutdown()) {
	    			break;
	    		}
	    	}

	    	if (baos.toByteArray().length <= 0) {
	    		res.setMessage("数据接收错误");
	    		return res;
	    	} else {
	    		try {
					// Closing the socket's input stream also closes the socket, which ends this
					// connection.
					is.close();
					baos.close();
				} catch (IOException e) {
					res.setMessage("关闭输入输出流失败");
					return res;
				}
	    	}
	    	
			byte[] received = baos.toByteArray();
			// If fewer than 4 bytes arrived, len is still 0 and the payload is empty; a length
			// larger than the bytes received is rejected.
			if (len < 0 || received.length < 2 || len > received.length - 2) {
				res.setMessage("数据接收错误");
				return res;
			}
			
			res.setSuccess(true);
			res.setMessage("通讯成功");
			
			byte[] payload = new byte[len];
			// The two length bytes are skipped, and any bytes past len are dropped.
			System.arraycopy(received, 2, payload, 0, len);
			
			res.setData(payload);
		} else {
			res.setMessage("服务器连接失败!");
		}
		
		return res;
	}
}
