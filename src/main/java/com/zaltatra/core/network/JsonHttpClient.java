/*
 * Singleton that posts a JSON body over HTTP and returns the reply, either as raw text from
 * postJsonString or as a parsed object from postJson. Each call checks for an active network,
 * builds its own DefaultHttpClient, reads the whole body of a 200 response and turns any other
 * status into HttpStatusException. Host, DNS, timeout and socket errors become
 * NetworkUnavailableException. Checked exceptions leave through rethrow unwrapped, even though
 * neither method declares them.
 */
package com.zaltatra.core.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.assistantHD.ui.auth.ActLogin;
import com.zaltatra.core.exception.HttpStatusException;
import com.zaltatra.core.exception.NetworkUnavailableException;
import com.zaltatra.core.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过json格式进行数据传输的request
 */
public class JsonHttpClient {
	
	private static final String tag = JsonHttpClient.class.getSimpleName();
	
	private static JsonHttpClient instance = new JsonHttpClient();
	
	/**
	 * Read once when the singleton is created at class load, so MsptApplication.getInstance() must
	 * already return the application on first use of this class.
	 */
	private ConnectivityManager connectivityManager = (ConnectivityManager) MsptApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	
	private JsonHttpClient() {
	}
	
	public static JsonHttpClient getInstance() {
		return instance;
	}
	
	/**
	 * 判断网络状态
	 */
	private boolean isNetworkAvailable() {
		// Any active network counts, whether or not it is connected yet. Only a null result means
		// unavailable.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null;
	}
	
	/**
	 * Returns the raw body text and always sets the uid parameter. readLine strips line
	 * terminators, so a body of "a\nb" comes back as "ab".
	 */
	public String postJsonString(String url, JSONObject json) {
		try {
			if (!isNetworkAvailable()) {
				throw new NetworkUnavailableException();
			}
			
			String rtn = null;
			
			try {
				LogUtil.debug("post json url = " + url);
	            HttpClient httpClient = new DefaultHttpClient();  
	            
	            String paraStr = json.toString();
	            LogUtil.debug("post json parameter = " + paraStr);
	            StringBuilder rtnSb = new StringBuilder();
	            
	            HttpPost httpRequest = new HttpPost(url);  
	            StringEntity se = new StringEntity(paraStr, "UTF8");  
	            httpRequest.setEntity(se);  
	            httpRequest.setHeader("Accept", "application/json");  
	            httpRequest.setHeader("Content-type", "application/json");  
	            // uid is set on the request's HttpParams, not added to the JSON body or the URL.
	            HttpParams params = httpRequest.getParams();
	            params.setParameter("uid", "asdlfkjasdlkfjalsdfj");
	            httpRequest.setParams(params);
	            
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            int statusCode = httpResponse.getStatusLine().getStatusCode();
	            // Only 200 counts as success. A 201 or a 404, for example, raises
	            // HttpStatusException carrying that code.
	            if(statusCode == 200){  
	            	HttpEntity resEntity = httpResponse.getEntity();  
	            	InputStream instream = resEntity.getContent();
	            	
	            	BufferedReader reader = new BufferedReader(new InputStreamReader(instream));  
	                
	            	String line = "";  
	            	while ((line = reader.readLine()) != null) {  
	            		rtnSb.append(line);  
	            	}  
	            	reader.close();
	            	httpClient.getConnectionManager().shutdown();
	                
	            	rtn = rtnSb.toString();
	            	LogUtil.debug("rtn json : " + rtn);
	            } else {
	            	throw new HttpStatusException(statusCode);
	            }
			} catch (HttpHostConnectException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (UnknownHostException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (SocketTimeoutException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (SocketException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			}
			
			return rtn;
		} catch (Throwable e) {
			throw JsonHttpClient.<RuntimeException>rethrow(e);
		}
	}
	
    /**
     * When sendUid is true, the uid request parameter is set. Returns the parsed body; an empty or
     * invalid body throws JSONException from the final parse.
     */
    public JSONObject postJson(String url, JSONObject json, boolean sendUid) {
		try {
			if (!isNetworkAvailable()) {
				throw new NetworkUnavailableException();
			}
			
			JSONObject jsonObj = null;
			String rtn = null;
			
			try {
				LogUtil.debug("post json url = " + url);
	            HttpClient httpClient = new DefaultHttpClient();  
	            
	            String paraStr = json.toString();
	            LogUtil.debug("post json parameter = " + paraStr);
	            StringBuilder rtnSb = new StringBuilder();
	            
	            HttpPost httpRequest = new HttpPost(url);  
	            StringEntity se = new StringEntity(paraStr, "UTF8");  
	            httpRequest.setEntity(se);  
	            httpRequest.setHeader("Accept", "application/json");  
	            httpRequest.setHeader("Content-type", "application/json");  
	            if(sendUid) {
	                HttpParams params = httpRequest.getParams();
	                params.setParameter("uid", "asdlfkjasdlkfjalsdfj");
	                httpRequest.setParams(params);
	            }
	            
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            int statusCode = httpResponse.getStatusLine().getStatusCode();
	            if(statusCode == 200){  
	            	HttpEntity resEntity = httpResponse.getEntity();  
	            	InputStream instream = resEntity.getContent();
	            	
	            	BufferedReader reader = new BufferedReader(new InputStreamReader(instream));  
	                
	            	String line = "";  
	            	while ((line = reader.readLine()) != null) {  
	            		rtnSb.append(line);  
	            	}  
	            	reader.close();
	            	httpClient.getConnectionManager().shutdown();
	                
	            	rtn = rtnSb.toString();
	            	
	            	// This early parse only checks for result -3. Even when that triggers the
	            	// login screen, the method still goes on and returns the reply normally.
	            	if(rtn != null && rtn.length() > 0) {
	            		try {
	                		jsonObj = new JSONObject(rtn);
	                		// result为-3时跳转到登录界面重新登录
	                		if(jsonObj.has("result") && jsonObj.getInt("result") == -3) {
	                			Intent intent = new Intent();
	                			// The application context is not an Activity, so starting an
	                			// activity from it needs FLAG_ACTIVITY_NEW_TASK.
	                			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                			intent.putExtra("RELOGIN", 1);
	                            intent.setClass(MsptApplication.getInstance(),ActLogin.class);
	                			MsptApplication.getInstance().startActivity(intent);
	                		}
	                	} catch (JSONException e) {
	                		// 解析失败时忽略, 下面重新解析时抛出
	            		}
	                } 
	            	LogUtil.debug("rtn json : " + rtn);
	            } else {
	            	throw new HttpStatusException(statusCode);
	            }
			} catch (HttpHostConnectException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (UnknownHostException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (SocketTimeoutException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			} catch (SocketException e) {
				LogUtil.logError(tag, e.getMessage());
				e.printStackTrace();
				throw new NetworkUnavailableException();
			}
			
			// Reached only after a 200 response, since every other path throws. The body is parsed
			// again whatever the early parse did.
			jsonObj = new JSONObject(rtn);
				
			return jsonObj;
		} catch (Throwable e) {
			throw JsonHttpClient.<RuntimeException>rethrow(e);
		}
	}

	/**
	 * 不声明受检异常而将其原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so it never fails and the original throwable
		// propagates as it is. Because it is declared to return RuntimeException, callers can
		// write throw rethrow(e), which the compiler treats as ending the method.
		throw (T) thrown;
	}
}
