/*
 * Receives the outcome of a JPush tag and alias request for MainActivity; gotResult ignores the
 * code, alias and tags.
 */
package com.zaltatra.assistantHD.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class TagAliasResultCallback implements TagAliasCallback {

	final MainActivity owner;

	TagAliasResultCallback(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public void gotResult(int code, String alias, Set tags) {

	}
}
