package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push SDK (not served by any registry). The real SDK keeps a connection to the
 * push service, which addresses a device by its alias or tags, and hands each message to the app.
 * Here the push service is whoever calls {@link #deliver}: while push runs, a message for this
 * device's alias reaches the app as the broadcast "&lt;package&gt;.pushcoming" with the message's
 * int "type".
 */
public class JPushInterface {

	private static boolean running;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void init(Context context) {
		running = true;
	}

	public static void stopPush(Context context) {
		running = false;
	}

	/** Names this device to the push service; the callback gets 0 (success). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new HashSet<String>(tags);
		if (callback != null) {
			// Answers at once with 0; the JPush SDK reports the result later, once its service
			// replies.
			callback.gotResult(0, alias, tags);
		}
	}

	/**
	 * The push service's side: sends a message of the type to the devices with the alias (or the
	 * tag). Returns whether this device took it: push must run and the alias or a tag must match.
	 */
	public static boolean deliver(Context context, String to, int type) {
		if (!running || to == null || !(to.equals(alias) || tags.contains(to))) {
			return false;
		}
		Intent intent = new Intent(context.getPackageName() + ".pushcoming");
		intent.setPackage(context.getPackageName());
		intent.putExtra("type", type);
		context.sendBroadcast(intent);
		return true;
	}
}
