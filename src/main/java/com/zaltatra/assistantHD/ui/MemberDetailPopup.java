/*
 * Full-screen popup for finding a member by phone and showing their details. The search panel's
 * buttons run searchMember, which strips the spaces PhoneTextWatcher adds and starts
 * MemberQueryTask. That task calls back into showMemberDetail, which swaps to the detail panel,
 * fills it and wires its buttons to PopupActionListener. From there confirmPhone hands the
 * formatted number to ActNewPayment.instance and closes the popup. The fields phone, phoneInput,
 * activity and the drag offsets are read and written by those helper classes.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.model.Coupon;
import com.zaltatra.assistantHD.ui.auth.CouponAdapter;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;
import com.zaltatra.core.task.ActivityAsyncTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MemberDetailPopup extends PopupWindow {

	private final int code = 42;
	/**
	 * Points at the most recently constructed popup; the constructor sets it and nothing here
	 * clears it on dismiss.
	 */
	public static MemberDetailPopup instance = null;
	private CouponAdapter adapter;
	private CouponAdapter memberAdapter = null;
	private PopupWindow innerPopup = null;
	FragmentActivity activity = null;
	private View rootView = null;
	private View searchPanel = null;
	private View detailPanel = null;
	/**
	 * Holds the number as typed, spaces included, during search, and the space-free number once
	 * details are shown; PopupActionListener reads it for refresh, payment and profile editing.
	 */
	String phone = "";
	EditText phoneInput = null;
	ActivityAsyncTask queryTask = null;
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	private View.OnClickListener btnClickListener = new PopupClickListener(this);
	private View.OnClickListener actionListener = new PopupActionListener(this);

	/**
	 * Written by PopupDragListener; moveX and moveY persist between drags as the popup's current
	 * offset.
	 */
	int downX;
	int downY;
	int moveX;
	int moveY;

	public MemberDetailPopup(FragmentActivity actif) {
		super(actif);
		this.activity = actif;
		rootView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_verify_tel, null);
		this.setContentView(rootView);
		// the search panel: type a phone number and look the member up
		searchPanel = rootView.findViewById(R.id.rl_verify_center);
		phoneInput = (EditText) rootView.findViewById(R.id.et_vip_tel);
		// Each edit reformats the number with spaces, so searchMember must remove them before
		// checking the length.
		phoneInput.addTextChangedListener(phoneWatcher);
		searchPanel.findViewById(R.id.tv_clear_tel).setOnClickListener(btnClickListener);
		searchPanel.findViewById(R.id.bt_verify).setOnClickListener(btnClickListener);
		searchPanel.findViewById(R.id.btn_left).setOnClickListener(btnClickListener);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(com.zaltatra.assistantHD.R.style.AppTheme);
		this.setBackgroundDrawable(new ColorDrawable(16777215));
		instance = this;
	}

	// Validates the entered number and starts the member lookup
	static void searchMember(MemberDetailPopup popup, String tel) {
		// Null or empty input, a length other than 11 after removing spaces, or a failed pattern
		// match each end in a toast without a query.
		if (tel != null && tel.length() > 0) {
			String s = tel.replace(" ", "");
			int lenPhone = s.length();
			if (lenPhone == 11) {
				// Anchored only at the start and tested with find(), so a match needs the leading
				// 1, a second character from the class, and five to nine digits after it; an input
				// whose second digit is 2 fails here.
				String regex = "^1[3|4|5|7|8][0-9]\\d{4,8}";
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(s);
				boolean b = m.find();
				Boolean mobile = Boolean.valueOf(b);

				if (mobile.booleanValue()) {
					popup.queryTask = new MemberQueryTask(popup,
							popup.activity, s);
					popup.queryTask.execute(new Void[0]);
				} else {
					Toast.makeText(popup.activity, "请输入正确号码",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(popup.activity, "请输入正确号码", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(popup.activity, "号码不能为空", Toast.LENGTH_LONG).show();
		}
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void showMemberDetail(final String tel, final String name,
			final int sex, final int items, final String amount,
			final String average, final JSONArray cards) {
		if (searchPanel != null && searchPanel.isShown()) {
			searchPanel.setVisibility(View.GONE);
		}
		detailPanel = (RelativeLayout) rootView.findViewById(R.id.include_vip_center);
		detailPanel.setVisibility(View.VISIBLE);

		// init layout UI
		Button close = (Button) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.btn_left);
		close.setOnClickListener(actionListener);
		TextView title = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_title);
		title.setText("会员详情");
		Button comfirmPhone = (Button) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.btn_right);
		comfirmPhone.setBackgroundResource(R.drawable.icon_refresh);
		comfirmPhone.setVisibility(View.VISIBLE);
		comfirmPhone.setOnClickListener(actionListener);

		TextView memberName = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_user_name);
		TextView txtSex = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_user_sex);
		TextView iconSex = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.icon_user_sex);
		// A name that is null, empty or the literal text "null", as a JSON null can come back from
		// getString, is shown as 暂无.
		if (name != null && name.length() > 0 && !name.equals("null")) {
			memberName.setText(name);
		} else {
			memberName.setText("暂无");
		}
		// 0 selects the male label and icon and every other value the female ones; MemberQueryTask
		// passes 0 when the reply has no usable sex field.
		if (sex == 0) {
			txtSex.setText("男");
			iconSex.setBackgroundResource(R.drawable.icon_vip_usersex_male);
		} else {
			txtSex.setText("女");
			iconSex.setBackgroundResource(R.drawable.icon_vip_usersex_female);
		}

		// Stays null for a null or empty card array, when every card fails to parse, or when
		// reading the array throws; a null adapter shows the no-coupon tip instead of the list.
		CouponAdapter memberCoupons = null;
		try {
			ArrayList<Coupon> coupons = null;
			if (cards != null && cards.length() > 0) {
				coupons = new ArrayList<Coupon>();
				for (int i = 0; i < cards.length(); ++i) {
					JSONObject obj = cards.getJSONObject(i);
					// A card that fails to parse is skipped.
					try {
						Coupon coupon = new Coupon(obj);
						coupons.add(coupon);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (coupons != null && coupons.size() > 0) {
				memberCoupons = new CouponAdapter(activity, coupons);
			}
		} catch (Exception ex) {
			memberCoupons = null;
		}

		// the detail panel can be dragged around
		detailPanel.setOnTouchListener(new PopupDragListener(this));

		phone = tel;

		final TextView txtPhone = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_vip_tel);
		final TextView txtAmount = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_amount);
		final TextView txtItems = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_items);
		final TextView txtAverage = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_average);
		final TextView txtTip = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_no_coupon);
		final TextView txtConfirm = (TextView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.tv_pay);

		final View btnCall = detailPanel.findViewById(R.id.tv_change_detail);
		btnCall.setOnClickListener(actionListener);

		txtConfirm.setOnClickListener(actionListener);

		// tel already has no spaces when it comes from MemberQueryTask. An 11-character value is
		// split 3/4/4, so "abcdefghijk" shows as "abc defg hijk"; any other length leaves the
		// phone field blank.
		String s = tel.replace(" ", "");
		String strPhone = "";
		int lenPhone = s.length();
		if (lenPhone == 11) {
			strPhone = s.substring(0, 3);
			strPhone += " ";
			strPhone = strPhone + s.substring(3, 7) + " ";
			strPhone = strPhone + s.substring(7, 11);
		}
		txtPhone.setText(strPhone);

		txtItems.setText(Integer.toString(items));
		txtAmount.setText(amount);
		txtAverage.setText(average);

		ListView couponList = (ListView) detailPanel
				.findViewById(com.zaltatra.assistantHD.R.id.listview_coupon);
		if (memberCoupons != null) {
			this.adapter = memberCoupons;
			couponList.setAdapter(adapter);

			couponList.setOnItemClickListener(new ListItemClickListener(this));
		} else {
			txtTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * tel must be the space-free number with at least 7 characters for both inserts to succeed.
	 * The first space goes after 3 characters; index 8 of the longer string then falls after the
	 * next 4, so "abcdefghijk" becomes "abc defg hijk". ActNewPayment.instance must already exist,
	 * and the popup is dismissed after the hand-over.
	 */
	public final void confirmPhone(String tel, boolean redirect) {
		StringBuffer sb = new StringBuffer(tel);
		sb.insert(3, " ");
		sb.insert(8, " ");
		String strPhone = sb.toString();
		ActNewPayment.instance.applyPhone(strPhone, redirect);

		dismiss();
	}
}
