package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the push SDK's callback (the push SDK is not served by any registry): the result of
 * setting the device's alias and tags; 0 is success.
 */
public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
