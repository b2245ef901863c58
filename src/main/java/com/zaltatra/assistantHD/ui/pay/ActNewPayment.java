/*
 * Takes one payment at the counter. An on-screen keypad fills either the amount field or the
 * coupon-number field, a member can be looked up by phone, and a coupon can be applied. onPayment
 * works out totalFee as the amount less the coupon and runs PayRequestTask. IC-card and UnionPay
 * results come back through startPayment with printing true, and onPaySuccess resets the screen
 * for the next payment. QR results are polled on a timer that stopPayQuery cancels. The static
 * instance lets MainActivity, popups and tasks reach the live screen.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.newland.jsums.paylib.NLPay;
import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.model.PayRecord;
import com.zaltatra.assistantHD.ui.MemberDetailPopup;

import java.math.BigDecimal;
import java.util.Timer;

import org.json.JSONArray;

/**
 * 收款界面: 键盘输入金额, 手机号查会员红包, 12位券号用券, 选择支付方式收款
 */
public class ActNewPayment extends FragmentActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it is still this screen. This way an older
	 * screen's destruction does not clear a newer one.
	 */
	public static ActNewPayment instance;
	/**
	 * Lets showMessage toast from threads that hold no activity.
	 */
	static Context context;

	/** 收款请求码: 银联支付应用的消费 */
	static final int REQUEST_UNION_PAY = 2;
	/** 刷卡器等待刷卡的时间 */
	private static final long POS_TIMEOUT = 90000L;
	/** 轮询支付结果的间隔 */
	static final long QUERY_PERIOD = 3000L;

	/**
	 * Bound to the main looper so showMessage works from any thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 登录类型: 2和4无现金收款权限, 2只能输入券号 */
	int userRole;
	/** 本次收款金额(分), 已减去券额 */
	int totalFee;
	/**
	 * Reset to 0 whenever polling starts or stops.
	 */
	int queryCount;

	EditText couponInput;
	EditText voucherInput;
	/** 键盘输入的框, 点击的框和金额框/券号框 */
	View currentInput, focusedInput, firstInput, secondInput;
	/** 输入框所在的行, 选中时高亮 */
	View focusedTarget, firstTarget, secondTarget;

	/**
	 * couponUsed, couponSn and couponFee are set together by setCoupon. With no coupon, couponSn
	 * is null and couponFee is 0.
	 */
	boolean couponUsed;
	String couponSn;
	float couponFee;
	String operatorId;
	String mobile;
	String shopName;
	String cardId;
	String transId;
	/**
	 * Starts empty. onPayFailed appends it to transId only for type 5.
	 */
	String transIdSuffix = "";
	public String dynamicId;
	String voucher;
	/**
	 * A millisecond timestamp from createOrderDishId, and 0 after a completed payment.
	 * MainActivity.showQrCode sends it as the order number to poll.
	 */
	public long orderDishId;
	/** 银联支付应用返回结果验签用的公钥 */
	String uniPublicKey;

	ProgressDialog couponDialog;
	public PopupWindow qrDialog;
	Dialog popupDialog;
	ProgressDialog progressDialog;
	Timer pollTimer, timeoutTimer, queryTimer;
	Thread queryThread;
	Handler resultHandler, handler;
	View rootView;
	TextView phoneView, couponView;
	PayTypeAdapter payTypeAdapter;
	/** 会员支付: 会员手机号和姓名 */
	String memberPayOrder = "", memberPayExtra = "";

	private View.OnClickListener buttonListener = new PaymentButtonClickListener(this);
	private View.OnClickListener keypadListener = new KeypadClickListener(this);
	private View.OnTouchListener tabListener = new PaymentTabTouchListener(this);

	/**
	 * The order matters. The two input fields and their rows must be found before refreshInput
	 * reads them. couponInput is the same view as secondInput, so the keypad's no-dot rule applies
	 * to the coupon-number field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		setContentView(R.layout.layout_new_payment);
		rootView = findViewById(R.id.rl_pay_put);
		userRole = AppSession.getLoginType();
		operatorId = AppSession.getUid();
		shopName = AppSession.getShopName();
		((TextView) findViewById(R.id.tv_shopname)).setText(shopName);
		phoneView = (TextView) findViewById(R.id.tv_user_tel);
		couponView = (TextView) findViewById(R.id.tv_coupon_able);
		resultHandler = new PaymentResultHandler(this);
		// 刷卡超时的消息和刷卡结果由同一个handler处理
		handler = resultHandler;
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		firstInput = findViewById(R.id.et_receivable);
		firstTarget = findViewById(R.id.ll_receivable);
		secondInput = findViewById(R.id.et_coupon_money_sn);
		secondTarget = findViewById(R.id.ll_coupon_input);
		couponInput = (EditText) secondInput;
		((EditText) firstInput).addTextChangedListener(new AmountTextWatcher(this));
		firstInput.setOnTouchListener(tabListener);
		secondInput.setOnTouchListener(tabListener);
		// The keypad starts on the amount field.
		focusedInput = firstInput;
		focusedTarget = firstTarget;
		refreshInput();

		int[] keys = { R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5,
				R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9, R.id.tv_num_001, R.id.tv_num_point,
				R.id.tv_clear, R.id.tv_back };
		for (int key : keys) {
			findViewById(key).setOnClickListener(keypadListener);
		}
		int[] buttons = { R.id.tv_user_tel, R.id.bt_clear_coupon_tel, R.id.bt_get_verify, R.id.tv_scan_ticket,
				R.id.rl_pos, R.id.rl_ali, R.id.rl_ali_qr, R.id.rl_weixin, R.id.rl_weixin_scan, R.id.rl_unionpay_mpos,
				R.id.rl_cash, R.id.rl_mipay, R.id.rl_icpay };
		for (int button : buttons) {
			findViewById(button).setOnClickListener(buttonListener);
		}
		payTypeAdapter = new PayTypeAdapter(this);
		GridView payTypes = (GridView) findViewById(R.id.grid_pay_path);
		payTypes.setAdapter(payTypeAdapter);
		payTypes.setOnItemClickListener(new PaymentItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		stopPayQuery();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 在主线程弹出提示, 后台任务里也可调用
	 */
	static void showMessage(final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (context != null) {
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 整理金额输入: 开头的点补0, 去掉多余的前导0和第二个小数点, 最多两位小数
	 */
	static void formatAmount(Editable editable) {
		// Traces: ".5" becomes "0.5", and "007" becomes "7". For "1.2.34" the decimals "2.34" lose
		// the dot, giving "234", which is cut to "23", so the result is "1.23". For "00.5" the
		// leading 0 is dropped, giving "0.5". Text that is already well formed is not replaced.
		String text = editable.toString();
		String fixed = text.startsWith(".") ? "0" + text : text;
		int point = fixed.indexOf('.');
		if (point >= 0) {
			String decimals = fixed.substring(point + 1).replace(".", "");
			fixed = fixed.substring(0, point + 1) + (decimals.length() > 2 ? decimals.substring(0, 2) : decimals);
		}
		while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
			fixed = fixed.substring(1);
		}
		if (!fixed.equals(text)) {
			editable.replace(0, editable.length(), fixed);
		}
	}

	/**
	 * 键盘输入: clear清空, back退格, 其余追加到当前输入框; 券号框只收数字
	 */
	void inputKey(String key) {
		// Every key, the ignored dot included, leaves the cursor at the end, so digits always
		// append. Back on empty text does nothing.
		EditText input = (EditText) currentInput;
		Editable text = input.getText();
		if (key.equals("clear")) {
			text.clear();
		} else if (key.equals("back")) {
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else if (input != couponInput || !key.equals(".")) {
			text.append(key);
		}
		input.setSelection(input.getText().length());
	}

	/**
	 * 输入的金额(分), 没有输入时为0
	 */
	public int getAmountCents() {
		String text = ((EditText) firstInput).getText().toString();
		if (text.length() == 0) {
			return 0;
		}
		return new BigDecimal(text).movePointRight(2).intValue();
	}

	/**
	 * 键盘改为输入点中的框, 并高亮它所在的行
	 */
	void refreshInput() {
		// The rows are compared by identity, so at most one row is highlighted.
		currentInput = focusedInput;
		firstTarget.setSelected(focusedTarget == firstTarget);
		secondTarget.setSelected(focusedTarget == secondTarget);
		EditText input = (EditText) currentInput;
		input.setSelection(input.getText().length());
	}

	/**
	 * 清空手机号/券号: 输入框, 会员手机号和已用的券
	 */
	void onConfirm() {
		// The typed amount is kept; only the member and coupon state is reset. The coupon is
		// cancelled only if one was in use.
		clearCouponInput();
		mobile = null;
		memberPayOrder = "";
		memberPayExtra = "";
		phoneView.setText("");
		if (couponUsed) {
			setCoupon(false, "", 0.0F, "", 0.0F);
		}
	}

	void queryRedPacket(String phone) {
		new RedPacketFetchTask(this, this, phone).execute(new Void[0]);
	}

	/**
	 * 会员详情的刷新: 重新查询该手机号的红包
	 */
	public void queryMember(String phone) {
		// Spaces are stripped because the popup shows phones spaced as xxx xxxx xxxx.
		queryRedPacket(phone.replace(" ", ""));
	}

	/**
	 * 在会员详情中显示会员的红包和券
	 */
	void showRedPackets(String phone, String name, int sex, int items, String amount, String average,
			JSONArray list) {
		// The member's name is kept for member payment. An open member popup is reused through its
		// static instance, so repeated lookups update one popup instead of stacking new ones.
		memberPayExtra = name;
		MemberDetailPopup popup = MemberDetailPopup.instance;
		if (popup == null || !popup.isShowing()) {
			popup = new MemberDetailPopup(this);
			popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
		popup.showMemberDetail(phone, name, sex, items, amount, average, list);
	}

	/**
	 * 会员详情确认的手机号(xxx xxxx xxxx); redirect为false时券号已短信发给会员, 键盘转到券号框
	 */
	public void applyPhone(String phone, boolean redirect) {
		// The display keeps the spaced form, while memberPayOrder gets the bare digits: "123 4567
		// 8901" becomes "12345678901".
		mobile = phone;
		memberPayOrder = phone.replace(" ", "");
		phoneView.setText(phone);
		if (!redirect) {
			clearCouponInput();
			focusedInput = secondInput;
			focusedTarget = secondTarget;
			focusedInput.requestFocus();
			// requestFocus alone does not retarget the keypad; refreshInput makes the coupon field
			// the one keys go to.
			refreshInput();
			showMessage("券号已发送到会员手机，请输入12位券号");
		}
	}

	/**
	 * 单独使用的券已核销
	 */
	void onCouponUsed() {
		clearCouponInput();
	}

	/**
	 * 用券: 金额未满券的最低消费时不用, 用后收款金额减去券额; used为false时取消
	 */
	void setCoupon(boolean used, String name, float fee, String sn, float minPrice) {
		// minPrice is in yuan and is compared in cents. An amount of 49.00 with minPrice 50 gives
		// 4900 < 5000, so only a message shows and the state stays as it was. Cancelling skips the
		// check. The fee is subtracted later in onPayment, not here.
		if (used && getAmountCents() < minPrice * 100) {
			showMessage("消费满" + (int) minPrice + "元才能使用" + name);
			return;
		}
		couponUsed = used;
		couponSn = used ? sn : null;
		couponFee = used ? fee : 0.0F;
		couponView.setText(used ? name + " 抵扣" + fee + "元" : "");
		findViewById(R.id.rl_coupon_info).setVisibility(used ? View.VISIBLE : View.GONE);
	}

	void useCoupon(String couponId, String sn) {
		couponDialog = ProgressDialog.show(this, "", "正在使用券...");
		new CouponUseTask(this, this, couponId, sn).execute(new Void[0]);
	}

	void clearCouponInput() {
		couponInput.setText("");
	}

	public void queryCoupon(String sn, float yuan) {
		couponDialog = ProgressDialog.show(this, "", "正在查询券...");
		new CouponQueryTask(this, this, yuan, sn, sn).execute(new Void[0]);
	}

	/**
	 * IC卡读卡后: 卡号作为cardid确认收款
	 */
	void checkVoucher(String code) {
		// Type 10 is the IC-card payment. onPayFailed keeps cardId only for that type.
		cardId = code;
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
		startPayment(10, true);
	}

	void showAlert(String title, String msg) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new AlertDismissListener(this)).show();
	}

	/**
	 * 新的收款单号, 也是扫码支付的商户订单号
	 */
	void createOrderDishId() {
		orderDishId = System.currentTimeMillis();
	}

	void showCardBalance(String paid, String remain) {
		popupDialog = new Dialog(this, R.style.CustomDialog);
		popupDialog.setContentView(R.layout.mydialog_okdialogview);
		((TextView) popupDialog.findViewById(R.id.dialog_title)).setText("IC卡支付");
		((TextView) popupDialog.findViewById(R.id.dialog_message)).setText("本次支付" + paid + "元，卡内余额" + remain + "元");
		TextView ok = (TextView) popupDialog.findViewById(R.id.ok);
		ok.setText("确定");
		ok.setOnClickListener(new DismissClickListener(this));
		popupDialog.findViewById(R.id.dialog_close).setOnClickListener(new DismissClickListener(this));
		popupDialog.show();
	}

	/**
	 * 收款完成, 界面回到新的一笔
	 */
	void onPaySuccess() {
		// The ids are reset after polling stops. Setting qrDialog to null without dismissing it
		// makes the next startPayQuery open a fresh popup.
		stopPayQuery();
		((EditText) firstInput).setText("");
		onConfirm();
		orderDishId = 0L;
		cardId = null;
		transId = null;
		dynamicId = null;
		qrDialog = null;
	}

	/**
	 * 确认收款没有送到服务器: 记下这笔, 由PaidFailedService补发; 钱已收到, 这笔像收款完成一样结束
	 */
	void onPayFailed(int type) {
		// The record reads orderDishId, mobile, couponSn, cardId and transId. It must therefore be
		// built before onPaySuccess clears them, so these calls must stay in this order. cardId is
		// kept only for type 10, and transId plus its suffix only for type 5.
		PaymentSync.getInstance().savePayment(this, new PayRecord(orderDishId, type, totalFee,
				mobile == null ? null : mobile.replace(" ", ""), couponUsed ? couponSn : null,
				type == 10 ? cardId : null, type == 5 ? transId + transIdSuffix : null, shopName + "-消费", shopName));
		startService(new Intent(this, PaidFailedService.class));
		onPaySuccess();
		showAlert("提示", "收款结果未能上传，稍后自动重新上传");
	}

	void showConfirmDialog(String msg, String ok, String cancel, int type) {
		new ConfirmPayDialog(this, this, type).showDialog("提示", msg, ok, cancel);
	}

	/**
	 * 刷卡器收款: 金额交给蓝牙刷卡线程, 超时由handler结束
	 */
	void startPosPayment(String amount) {
		progressDialog.setMessage("请在刷卡器上刷卡...");
		progressDialog.show();
		// The timeout is a one-shot task after POS_TIMEOUT (90 000 ms). It is scheduled before the
		// card thread starts, so a reader that never answers still ends with a timeout.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new PollMessageTask(this), POS_TIMEOUT);
		queryThread = new PaymentThread(this, amount);
		queryThread.start();
	}

	/**
	 * 轮询支付结果, 直到支付成功或超时; 没有二维码时显示等待用户支付. 之前的轮询先停止
	 */
	public void startPayQuery(String outTradeNo, int type) {
		// Stopping first means two timers never poll at once. A QR popup already showing, such as
		// the one from MainActivity.showQrCode, is kept; otherwise a popup without a code opens.
		stopPayQuery();
		if (qrDialog == null || !qrDialog.isShowing()) {
			qrDialog = new QrPayPopup(this, null, type);
			qrDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
		queryCount = 0;
		queryTimer = new Timer();
		// The first poll comes after one QUERY_PERIOD, not at once, then every 3000 ms.
		queryTimer.schedule(new PayQueryScheduler(this, outTradeNo, type), QUERY_PERIOD, QUERY_PERIOD);
	}

	public void stopPayQuery() {
		// Does nothing to the timer if none was started. A cancelled Timer cannot be scheduled
		// again, which is why startPayQuery always makes a new one.
		if (queryTimer != null) {
			queryTimer.cancel();
		}
		queryCount = 0;
	}

	/**
	 * IC卡收款: 读卡器把卡号输入到凭证框
	 */
	void payByIcCard() {
		popupDialog = new Dialog(this, R.style.CustomDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_with_2editor, null);
		popupDialog.setContentView(view);
		((TextView) view.findViewById(R.id.tv_dialogtitle)).setText("IC卡支付：请刷卡");
		// The reader types the card number into this field. checkVoucher later closes the dialog
		// through popupDialog.
		voucherInput = (EditText) view.findViewById(R.id.pos_sign);
		view.findViewById(R.id.pos_password).setVisibility(View.GONE);
		view.findViewById(R.id.ok).setOnFocusChangeListener(new AuthCodeFocusListener(this));
		view.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, popupDialog));
		popupDialog.show();
	}

	/**
	 * 收款: printing为false时先下单(打印订单), 为true时确认收款
	 */
	public void startPayment(int type, boolean printing) {
		onPayment(type, printing);
	}

	void onPayment(int type, boolean printing) {
		// totalFee never goes below 0: an amount of 10.00 with a 15-yuan coupon gives 1000 - 1500
		// = -500, which becomes 0. The coupon fee is rounded rather than truncated, so float error
		// does not lose a cent.
		int fee = getAmountCents() - (couponUsed ? Math.round(couponFee * 100) : 0);
		totalFee = fee > 0 ? fee : 0;
		progressDialog.setMessage(printing ? "正在确认收款..." : "正在下单...");
		progressDialog.show();
		new PayRequestTask(this, this, type, printing).execute(new Void[0]);
	}

	/**
	 * 银联收款: 把服务器签好的消费请求交给银联支付应用
	 */
	static void startUnionPay(String amount, String appAccessKeyId, String mrchNo, String extOrderNo, String currency,
			String signData, String uniPublicKey) {
		// Relies on instance being set. The public key is saved first because onActivityResult
		// needs it to verify the returned result.
		instance.uniPublicKey = uniPublicKey;
		NLPay.getInstance().consume(instance, new ConsumeRequest(appAccessKeyId, extOrderNo, mrchNo, amount, currency,
				signData, null, null, null));
	}

	/**
	 * 银联支付应用的结果: 验签通过且成功时确认收款
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are passed over.
		if (requestCode != REQUEST_UNION_PAY) {
			return;
		}
		NLResult result = data == null ? null : (NLResult) data.getParcelableExtra("result");
		// Checks in order: cancelled or no result, then missing or failing signature data, then a
		// nonzero result code. Only a verified success confirms the payment, as type 11.
		if (resultCode != Activity.RESULT_OK || result == null) {
			showAlert("提示", "银联支付已取消");
		} else if (result.getData() == null
				|| !SignVerifier.verifySign(uniPublicKey, result.getData(), result.getSignData())) {
			showAlert("提示", "银联支付结果验签失败");
		} else if (result.getResultCode() != 0) {
			showAlert("提示", "银联支付失败：" + result.getResultMsg());
		} else {
			startPayment(11, true);
		}
	}
}
