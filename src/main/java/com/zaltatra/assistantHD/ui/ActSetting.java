package com.zaltatra.assistantHD.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.utils.CryptoUtil;

/**
 * The settings popup: clear the cache, change the password, bind a shop, check for an update, bind
 * this tablet to a table, the card terminal, about, log out. The mode is the waiter's role: in mode
 * 2 the table binding asks for the password first.
 */
public class ActSetting extends PopupWindow {
	/**
	 * The activity is the host for dialogs, string lookups, preferences and the clear-cache task.
	 */
	FragmentActivity activity;
	View rootView;
	CompoundButton switchView;
	EditText passwordInput;
	final int mode;
	private final TextView tableView;
	private final View.OnClickListener clickListener = new SettingClickListener(this);

	public ActSetting(FragmentActivity activity, int mode) {
		super(activity);
		this.activity = activity;
		this.mode = mode;
		rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.settting, null);
		setContentView(rootView);

		// All rows share one listener, which tells them apart by view id. An id missing from this
		// array does nothing when tapped.
		int[] rows = { R.id.rl_clear, R.id.btn_back, R.id.rl_change_pwd, R.id.rl_bind_shop, R.id.rl_check_update,
				R.id.rl_table, R.id.Check_table, R.id.rl_mpos, R.id.rl_about, R.id.tv_login_out };
		for (int row : rows) {
			rootView.findViewById(row).setOnClickListener(clickListener);
		}
		SharedPreferences table = activity.getSharedPreferences(MainActivity.PREF_NAME, 0);
		switchView = (CompoundButton) rootView.findViewById(R.id.Check_table);
		// These are the same preferences where MainActivity keeps the bound table. The table name
		// shows only while "settable" is true.
		switchView.setChecked(table.getBoolean("settable", false));
		tableView = (TextView) rootView.findViewById(R.id.textViewtable);
		tableView.setText(switchView.isChecked() ? table.getString("tablename", "") : "");
		// The update agent holds a single listener, so each new settings popup takes over the
		// answers to checkVersion.
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));

		// -1 is MATCH_PARENT: the popup covers the whole window behind a translucent black
		// backdrop.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setTouchInterceptor(new SettingTouchListener(this));
	}

	void showClearCacheDialog() {
		new SettingDialogUtil(this, activity).showDialog(activity.getString(R.string.clear_cache),
				activity.getString(R.string.prompt_clear_cache), activity.getString(R.string.confirm),
				activity.getString(R.string.cancel));
	}

	void clearCache() {
		new ClearCacheTask(this, activity).execute();
	}

	/** Asks for the waiter's password before the table binding changes. */
	void showPasswordDialog() {
		String password = "";
		try {
			password = CryptoUtil.desDecrypt("YOUR_PASSWORD_KEY", AppSession.getLoginPwd());
		} catch (Exception e) {
			e.printStackTrace();
		}
		passwordInput = new EditText(activity);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(activity).setTitle(R.string.password).setView(passwordInput)
				.setPositiveButton(R.string.confirm, new PasswordConfirmListener(this, password))
				.setNegativeButton(R.string.cancel, new SettingCheckListener(this)).show();
	}

	/** Binds this tablet to a table (the table picker) or unbinds it, as the switch now says. */
	void applyQuickOrderSwitch() {
		// When checked, the table picker opens and this popup does not write "settable".
		// Unchecked, the binding is cleared here.
		if (switchView.isChecked()) {
			MainActivity.instance.showQuickOrder();
		} else {
			// commit writes before returning, so the flag is already false when reloadData starts.
			activity.getSharedPreferences(MainActivity.PREF_NAME, 0).edit().putBoolean("settable", false).commit();
			tableView.setText("");
			MainActivity.instance.reloadData();
		}
	}

	/** The card terminal's popup takes the place of this one. */
	void prepareBindDevice() {
		dismiss();
	}
}
