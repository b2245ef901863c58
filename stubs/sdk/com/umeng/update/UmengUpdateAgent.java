package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the update SDK (not served by any registry). The real agent asks the vendor's update
 * service whether a build newer than the installed one exists. This one asks the update service at
 * the system property "umeng.server" (default http://localhost:8080): it POSTs the package and its
 * versionCode to /api/check_app_update and reads {"update":"Yes"|"No", "version", "version_code",
 * "update_log"}. The listener gets the answer on the main thread.
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final Context app = context.getApplicationContext();
		final UmengUpdateListener target = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				UpdateResponse response = new UpdateResponse();
				try {
					JSONObject reply = check(app);
					response.hasUpdate = "Yes".equals(reply.optString("update"));
					response.version = reply.optString("version");
					response.versionCode = reply.optInt("version_code");
					response.updateLog = reply.optString("update_log");
					status = response.hasUpdate ? 0 : 1;
				} catch (Exception e) {
					// The service could not be reached or did not answer in time.
					status = 3;
				}
				final int result = status;
				final UpdateResponse answer = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (target != null) {
							target.onUpdateReturned(result, answer);
						}
					}
				});
			}
		}).start();
	}

	private static JSONObject check(Context context) throws Exception {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		JSONObject request = new JSONObject().put("package", context.getPackageName()).put("version_code", versionCode);
		URL url = new URL(System.getProperty("umeng.server", "http://localhost:8080") + "/api/check_app_update");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		OutputStream out = connection.getOutputStream();
		out.write(request.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return new JSONObject(body.toString("UTF-8"));
	}
}
