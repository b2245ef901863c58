/*
 * Full-screen popup that shows a user's profile and lets it be edited once a verify code is sent
 * to the stored phone. The constructor builds the views, wires the save, edit and back buttons to
 * one EditInfoClickListener and starts EditInfoLoadTask. The listener then calls the static
 * helpers here. setEditable copies the stored profile values into the widgets and toggles editing,
 * and submitInfo hands the widget text to EditInfoSaveTask. sendVerifyCode, showGenderDialog and
 * showBirthdayPicker start the sub-steps, while countdownSeconds and editable are shared with the
 * listener and the tasks.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zaltatra.assistantHD.R;

import java.util.Calendar;

public final class EditInfoPopup extends PopupWindow {
	FragmentActivity activity;
	View contentView;
	Button editButton;
	Button saveButton;
	EditText nameField;
	EditText phoneField;
	EditText emailField;
	EditText genderField;
	EditText birthdayField;
	EditText addressField;
	EditText remarkField;
	EditText verifyCodeField;
	TextView sendCodeView;
	private String originalPhone;
	String phone;
	String userName;
	String email;
	String extraInfo;
	/**
	 * Index of the selected gender label: 0 picks the first label and any other value the second;
	 * it also preselects the gender dialog's choice.
	 */
	int gender;
	String birthday;
	String address;
	String remark;
	/**
	 * Seconds left before another verify code may be requested; 0 means a request is allowed.
	 */
	int countdownSeconds;
	/**
	 * Whether the fields are enabled; decides whether the right button submits or switches to
	 * editing.
	 */
	boolean editable;
	View.OnClickListener clickListener;
	/**
	 * Handed to the birthday picker in showBirthdayPicker.
	 */
	com.fourmob.datetimepicker.date.d dateSetListener;
	Handler handler;
	Runnable countdownRunnable;

	public EditInfoPopup(FragmentActivity activity, String phone) {
		super(activity);
		this.editButton = null;
		this.saveButton = null;
		this.nameField = null;
		this.phoneField = null;
		this.emailField = null;
		this.genderField = null;
		this.birthdayField = null;
		this.addressField = null;
		this.remarkField = null;
		this.verifyCodeField = null;
		this.sendCodeView = null;

		this.originalPhone = null;
		this.phone = null;
		this.userName = "";
		this.email = "";
		this.extraInfo = "";
		this.gender = 0;
		this.birthday = "";
		this.address = "";
		this.remark = "";
		this.countdownSeconds = 0;

		this.editable = false;
		// Created before the view lookups so that clickListener is non-null when the buttons below
		// register it.
		this.clickListener = new EditInfoClickListener(this);
		this.dateSetListener = new BirthdaySetListener(this);
		this.handler = new Handler();
		this.countdownRunnable = new SecondsCountdown(this);
		this.activity = activity;
		this.contentView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2130903083, null);
		setContentView(this.contentView);

		this.phone = phone;

		this.nameField = ((EditText) this.contentView.findViewById(R.id.et_nick));
		this.phoneField = ((EditText) this.contentView.findViewById(R.id.et_tel));
		this.emailField = ((EditText) this.contentView.findViewById(R.id.et_email));
		this.genderField = ((EditText) this.contentView.findViewById(R.id.et_gender));
		this.birthdayField = ((EditText) this.contentView.findViewById(R.id.et_birthday));
		this.addressField = ((EditText) this.contentView.findViewById(R.id.et_address));
		this.remarkField = ((EditText) this.contentView.findViewById(R.id.et_signature));
		this.verifyCodeField = ((EditText) this.contentView.findViewById(R.id.et_verify_code));
		this.sendCodeView = ((TextView) this.contentView.findViewById(R.id.tv_verify));

		this.saveButton = ((Button) this.contentView.findViewById(R.id.btn_submit_change));
		this.saveButton.setOnClickListener(this.clickListener);

		this.editButton = ((Button) this.contentView.findViewById(R.id.btn_right));
		this.editButton.setOnClickListener(this.clickListener);

		((Button) this.contentView.findViewById(R.id.btn_left)).setOnClickListener(this.clickListener);

		new EditInfoLoadTask(this, this.activity).execute(new Void[0]);

		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(16777215));
	}

	/**
	 * Rewrites every widget from the stored values on each call, so text typed but not saved is
	 * replaced whenever editing is toggled.
	 */
	static void setEditable(EditInfoPopup popup, boolean editable) {
		popup.editable = editable;
		popup.nameField.setEnabled(editable);
		// The phone field stays disabled in both modes; the verify code always goes to the stored
		// phone.
		popup.phoneField.setEnabled(false);
		popup.emailField.setEnabled(editable);
		popup.genderField.setEnabled(editable);
		// Gender and birthday stay non-focusable so a tap reaches the click listener, which opens
		// a dialog instead of the keyboard.
		popup.genderField.setFocusable(false);
		popup.birthdayField.setEnabled(editable);
		popup.birthdayField.setFocusable(false);
		popup.addressField.setEnabled(editable);
		popup.remarkField.setEnabled(editable);

		popup.nameField.setText(popup.userName);
		popup.phoneField.setText(popup.phone);
		popup.emailField.setText(popup.email);

		if (popup.gender == 0)
			popup.genderField.setText("男");
		else {
			popup.genderField.setText("女");
		}
		popup.birthdayField.setText(popup.birthday);
		popup.addressField.setText(popup.address);
		popup.remarkField.setText(popup.remark);

		if (editable) {
			popup.editButton.setText("完成");
			popup.saveButton.setVisibility(0);
			popup.contentView.findViewById(R.id.rl_verify).setVisibility(0);

			// These three listeners are attached only when editing is turned on.
			popup.sendCodeView.setOnClickListener(popup.clickListener);
			popup.genderField.setOnClickListener(popup.clickListener);
			popup.birthdayField.setOnClickListener(popup.clickListener);
		} else {
			popup.editButton.setText("修改");
			popup.saveButton.setVisibility(8);
			popup.contentView.findViewById(R.id.rl_verify).setVisibility(8);
		}
	}

	/**
	 * Reads all widget text at submit time; the gender is sent as the displayed label, not as the
	 * gender index.
	 */
	static void submitInfo(EditInfoPopup popup) {
		String name = popup.nameField.getText().toString();
		String email = popup.emailField.getText().toString();
		String gender = popup.genderField.getText().toString();
		String birthday = popup.birthdayField.getText().toString();
		String address = popup.addressField.getText().toString();
		String remark = popup.remarkField.getText().toString();
		String code = popup.verifyCodeField.getText().toString();

		// An empty verify code stops here with a toast and no request.
		if (code.length() == 0)
			Toast.makeText(popup.activity, "验证码不能为空", 1).show();
		else {
			new EditInfoSaveTask(popup, popup.activity, name, email, gender, birthday, address, remark, code).execute(new Void[0]);
		}
	}

	static void sendVerifyCode(EditInfoPopup popup, String phone) {
		new EditInfoSendCodeTask(popup, popup.activity, phone).execute(new Void[0]);
	}

	static void showGenderDialog(EditInfoPopup popup) {
		AlertDialog.Builder builder = new AlertDialog.Builder(popup.activity);
		// The current gender index preselects the matching label; GenderPickListener handles the
		// pick.
		builder.setTitle("请选择性别")
				.setSingleChoiceItems(new String[] { "男", "女" }, popup.gender, new GenderPickListener(popup)).create();
		builder.show();
	}

	/**
	 * The date picker opens on today's date.
	 */
	static void showBirthdayPicker(EditInfoPopup popup) {
		Calendar today = Calendar.getInstance();
		DatePickerDialog picker = DatePickerDialog.a(
				popup.dateSetListener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		picker.f();
		picker.g();
		// Shown through the activity's support fragment manager under the tag datepicker.
		picker.show(popup.activity.getSupportFragmentManager(), "datepicker");
	}
}
