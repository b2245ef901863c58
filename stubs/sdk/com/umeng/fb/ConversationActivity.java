package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feedback SDK's conversation screen (not served by any registry): the user writes
 * to the service and sees what was sent. The real screen sends to the vendor's feedback service and
 * shows its replies; this one keeps the messages in the process.
 */
public class ConversationActivity extends Activity implements View.OnClickListener {

	static final List<String> sent = new ArrayList<String>();
	private TextView history;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		history = new TextView(this);
		input = new EditText(this);
		input.setHint("请输入您的反馈");
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(this);
		root.addView(history);
		root.addView(input);
		root.addView(send);
		setContentView(root);
		show();
	}

	@Override
	public void onClick(View view) {
		String text = input.getText().toString().trim();
		if (text.length() > 0) {
			sent.add(text);
			input.setText("");
			show();
		}
	}

	private void show() {
		StringBuilder all = new StringBuilder();
		for (String text : sent) {
			all.append(text).append('\n');
		}
		history.setText(all);
	}
}
