package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the feedback SDK (not served by any registry). The real agent opens the SDK's
 * conversation with the vendor's feedback service; so does this one, with the stand-in
 * {@link ConversationActivity}.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Opens the feedback conversation (the SDK's startFeedbackActivity, under its shipped name). */
	public void e() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
