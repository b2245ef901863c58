/*
 * Runs a camera preview whose frames are decoded as QR codes until one is read, then stops
 * scanning. In payment and coupon modes the text goes straight to the open ActNewPayment screen
 * and this screen closes. Otherwise the text is unwrapped into order fields that OrderStatusTask
 * checks with the server. The scanning flag links these steps: onResume sets it, a successful read
 * or onPause clears it, and retry sets it again after an error dialog.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;
import com.zaltatra.core.utils.CustomProgressDialog;

import org.json.JSONObject;

/**
 * 扫描二维码. 没有CHECK_CODE时扫的是顾客的订单二维码(前缀 + 订单json + 后缀), 向服务器核对后显示订单状态;
 * CHECK_CODE为1(付款码, CHECK_CODE_FROM 0支付宝 1微信)或2(优惠券)时把扫到的码交给收银页
 */
public class ActCaptureTicket extends Activity {

	Camera camera;
	/**
	 * The preview callback checks this, and while it is false, frames are dropped without
	 * decoding.
	 */
	boolean scanning;
	int checkCode;
	int checkCodeFrom;
	CustomProgressDialog progressDialog;

	long orderId;
	String tableName;
	String userName;
	String phone;
	int orderStatus;
	int ticketMode;
	int dishCount;
	int peopleNum;
	String remark;
	String tableNo;
	String tableArea;
	int discount;
	int payAmount;
	int paymentMethod;
	String extraInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_capture);
		checkCode = getIntent().getIntExtra("CHECK_CODE", 0);
		checkCodeFrom = getIntent().getIntExtra("CHECK_CODE_FROM", 0);
		((TextView) findViewById(R.id.tv_scan_ticket)).setText(checkCode == 0 ? "请扫描顾客的订单二维码"
				: checkCode == 2 ? "请扫描优惠券" : checkCodeFrom == 1 ? "请扫描微信付款码" : "请扫描支付宝付款码");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog = new CustomProgressDialog(this, "正在验证订单");
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera cam) {
				if (scanning) {
					decode(data, cam.getParameters().getPreviewSize());
				}
			}
		});
		camera.startPreview();
		scanning = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanning = false;
		// The callback is removed before the camera is stopped and released, so no frame arrives
		// for a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
	}

	/** 预览帧(NV21, 前width*height字节为亮度)里找二维码; 找不到就等下一帧 */
	void decode(byte[] data, Camera.Size size) {
		String text;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			text = result.getText();
		} catch (Exception e) {
			// Either this frame held no code or the code failed to decode; scanning stays on and
			// the next frame is tried.
			return;
		}
		// Cleared at once so later frames do not decode the same code again.
		scanning = false;
		if (checkCode != 0) {
			ActNewPayment payment = ActNewPayment.instance;
			if (checkCode == 1) {
				payment.dynamicId = text;
				// Passes 7 to startPayment when CHECK_CODE_FROM is 0, else 12.
				payment.startPayment(checkCodeFrom == 0 ? 7 : 12, false);
			} else {
				// The amount is converted from cents; for example, 1250 cents becomes 12.5.
				payment.queryCoupon(text, payment.getAmountCents() * 0.01f);
			}
			finish();
			return;
		}
		String prefix = getString(R.string.dish_qr_magic_prefix);
		String suffix = getString(R.string.dish_qr_magic_suffix);
		try {
			if (!text.startsWith(prefix) || !text.endsWith(suffix)) {
				throw new IllegalArgumentException(text);
			}
			// Keeps the text between the wrappers; with a 3-character prefix and a 2-character
			// suffix, a 20-character code yields characters 3 to 17.
			JSONObject jo = new JSONObject(text.substring(prefix.length(), text.length() - suffix.length()));
			orderId = jo.getLong("orderDishId");
			orderStatus = jo.getInt("status");
			ticketMode = jo.optInt("type", 1);
			userName = jo.optString("memberName");
			phone = jo.optString("memberTel");
			tableName = jo.optString("tablenoName");
			tableNo = tableName;
			tableArea = jo.optString("tableArea");
			peopleNum = jo.optInt("people");
			dishCount = jo.optInt("dishCount");
			remark = jo.optString("comment");
			discount = jo.optInt("discount");
			payAmount = jo.optInt("payAmount");
			paymentMethod = jo.optInt("payType");
			extraInfo = jo.optString("extra");
		} catch (Exception e) {
			// A wrong wrapper, malformed JSON, or a missing orderDishId or status all land here,
			// and scanning stays off until retry() is called.
			showMessage("不是本店的订单二维码");
			return;
		}
		progressDialog.show();
		new OrderStatusTask(this, this, ticketMode).execute();
	}

	/** 重新扫描 */
	void retry() {
		scanning = true;
	}

	void showMessage(String message) {
		new TicketRetryDialog(this, this).showDialog(getString(R.string.notice), message, "重新扫描", "返回");
	}
}
