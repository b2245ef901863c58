package com.zaltatra.assistantHD.app;

import android.content.SharedPreferences;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.utils.CryptoUtil;

/**
 * The logged-in waiter's session and the app's settings, kept in one preferences file.
 */
public final class AppSession {

	/** The preferences file; the bound table (tablename, tableid, settable) is kept here too. */
	public static final String PREF_NAME = "mspt_session";

	/** Passphrase of the remembered password; ActLogin decrypts with the same one. */
	private static final String PASSWORD_KEY = "YOUR_PASSWORD_KEY";

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return MsptApplication.getInstance().getSharedPreferences(PREF_NAME, 0);
	}

	private static String getString(String key) {
		// Missing keys read as "", never null, so callers test the length.
		return prefs().getString(key, "");
	}

	/** Stores the waiter's login; the password is kept DES-encrypted, and as the remembered one only when chosen. */
	public static void saveLoginInfo(String uid, String token, String pwd, String account, String nickname,
			long shopId, String shopCode, String shopName, int type, String shopType, int shopCategory) {
		// The DES key is the first 24 characters of md5(PASSWORD_KEY); getBytes() uses the
		// platform charset, UTF-8 on Android.
		String encrypted = CryptoUtil.desEncrypt(CryptoUtil.md5(PASSWORD_KEY).substring(0, 24), pwd.getBytes());
		// savedPwd follows the rememberPwd flag as it stands now, so set the flag before saving
		// the login.
		prefs().edit().putString("uid", uid).putString("token", token).putString("loginPwd", encrypted)
				.putString("savedPwd", getRememberPwd() == 1 ? encrypted : "")
				.putString("account", account).putString("nickname", nickname).putLong("shopId", shopId)
				.putString("shopCode", shopCode).putString("shopName", shopName).putInt("loginType", type)
				.putString("shopType", shopType).putInt("shopCategory", shopCategory).commit();
	}

	/** Forgets the token and the remembered password; the account stays for the next login. */
	public static void clearLogin() {
		// rememberPwd goes back to 0 as well, so the next login saves no password unless
		// remembering is chosen again.
		prefs().edit().remove("uid").remove("token").remove("loginPwd").remove("savedPwd").putInt("rememberPwd", 0)
				.commit();
	}

	public static String getUid() {
		return getString("uid");
	}

	public static String getToken() {
		return getString("token");
	}

	/** The waiter's id as the order calls send it; the uid the server gave at login. */
	public static String getWaiterId() {
		return getUid();
	}

	/** The waiter's numeric id, or 0 before the first login. */
	public static int getUserId() {
		try {
			// An empty uid before login, or any non-numeric one, gives 0.
			return Integer.parseInt(getUid());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String getAccount() {
		return getString("account");
	}

	/** The waiter's phone number, which is the login account. */
	public static String getPhone() {
		return getAccount();
	}

	/**
	 * 1 means remember; saveLoginInfo compares against exactly 1.
	 */
	public static int getRememberPwd() {
		return prefs().getInt("rememberPwd", 0);
	}

	public static void setRememberPwd(int remember) {
		prefs().edit().putInt("rememberPwd", remember).commit();
	}

	public static String getSavedPwd() {
		return getString("savedPwd");
	}

	/** The logged-in waiter's password, DES-encrypted like the remembered one. */
	public static String getLoginPwd() {
		return getString("loginPwd");
	}

	/** The login type the server gave the waiter; 0 clears the login at log out. */
	public static int getLoginType() {
		return prefs().getInt("loginType", 0);
	}

	public static long getShopId() {
		return prefs().getLong("shopId", 0L);
	}

	public static String getShopName() {
		return getString("shopName");
	}

	/** The shop's name as the payment records and receipts show it. */
	public static String getMerchantName() {
		return getShopName();
	}

	/** Shop data stored with each synced dish: the shop's type. */
	public static String getShopExtra() {
		return getString("shopType");
	}

	public static void setShopComment(String comment) {
		prefs().edit().putString("shopComment", comment).commit();
	}

	/** The table this tablet is bound to, or 0 when none is. */
	public static long getBoundTable() {
		// A tableid left behind after unbinding is ignored while settable is false.
		return prefs().getBoolean("settable", false) ? prefs().getLong("tableid", 0L) : 0L;
	}

	public static int getCityId() {
		return prefs().getInt("cityId", 0);
	}

	public static void setCityId(int cityId) {
		prefs().edit().putInt("cityId", cityId).commit();
	}

	public static String getCityName() {
		return getString("cityName");
	}

	public static void setCityName(String cityName) {
		prefs().edit().putString("cityName", cityName).commit();
	}

	public static float getLatitude() {
		return prefs().getFloat("latitude", 0f);
	}

	public static float getLongitude() {
		return prefs().getFloat("longitude", 0f);
	}

	public static void setLocation(float latitude, float longitude) {
		prefs().edit().putFloat("latitude", latitude).putFloat("longitude", longitude).commit();
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/** The backend's base URL: the setting "dataDir", by default the string web_server_url. */
	public static String getDataDir() {
		// The resource string is used only when no dataDir has been saved.
		return prefs().getString("dataDir", MsptApplication.getInstance().getString(R.string.web_server_url));
	}

	/** The base URL of pictures and files: the setting "baseDir", by default the backend's. */
	public static String getBaseDir() {
		// Without a saved baseDir, this follows whatever getDataDir() returns at the time.
		return prefs().getString("baseDir", getDataDir());
	}

	/** The bank host that card payments are relayed to: the settings "signHost" and "signPort". */
	public static String getSignHost() {
		return prefs().getString("signHost", "localhost");
	}

	public static int getSignPort() {
		return prefs().getInt("signPort", 9000);
	}

	public static void saveBluetoothDevice(String name, String mac) {
		prefs().edit().putString("btName", name).putString("btMac", mac).commit();
	}

	/** The card terminal chosen last, or "" before one is chosen. */
	public static String getBluetoothMac() {
		return getString("btMac");
	}
}
