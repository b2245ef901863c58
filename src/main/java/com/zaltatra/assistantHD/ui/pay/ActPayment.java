/*
 * Fragment that lists payment orders and shows the detail of one, with refund actions.
 * onCreateView inflates the layout and caches its views in fields. It then wires the list's
 * refresh, load-more and item-click listeners and the filter radio group, starts loader 1 with
 * filter 1 and launches a PayListTask. The static helpers take the fragment as a parameter and
 * read or write its fields, so they work only after onCreateView has set activity and the views.
 * Paging state lives in allLoaded and filterType: loadMore asks PaymentLoader for the next page,
 * and refreshListMode turns allLoaded into a footer state.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.data.PaymentLoader;
import com.zaltatra.core.task.SingleResultTask;
import com.zaltatra.core.utils.DateFormatter;
import com.zaltatra.core.widget.LoadableListView;

/**
 * 支付订单界面
 */
public class ActPayment extends Fragment {
	/**
	 * Set in onCreateView to the fragment that last built its view.
	 */
	public static ActPayment instance = null;
	
	/**
	 * 数据对象
	 */
	SingleResultTask task = null;
	
	/**
	 * 页面对象
	 */
	FragmentActivity activity = null;
	/**
	 * Created anew by startRefund for each refund.
	 */
	ProgressDialog progressDialog;
	/**
	 * Root of the inflated layout; showPaymentDetail finds the detail panel through it.
	 */
	RelativeLayout rootView = null;
	/**
	 * titleView shows the payer name, or the merchant name for merchant-collected pay types, and
	 * nameView shows the phone number.
	 */
	TextView titleView = null, nameView = null, timeView = null,tipView=null;
	TextView amountView = null, payTypeView = null, orderNoView = null;
	/**
	 * refundButton is a TextView whose clicks go to clickListener.
	 */
	TextView refundButton = null,typeView=null;
	
	LoadableListView listView;
	AdapterPayment adapter;
	
	String payerName = null, payerTel = null;
	long paidTime = 0;
	String tradeNo = null, refundNo = null;
	
	/**
	 * Filter value passed to PaymentLoader.requestNextPage by loadMore.
	 */
	int filterType = 0;
	String remark = null, pictureUrl  = null;
	long payAmount = 0;
	/**
	 * showPaymentDetail shows the refund button only when this is 1 and the pay type is none of 1,
	 * 2 or 3.
	 */
	int payStatus = 0;
	/** Pay type of the record shown in the detail, and the password given for its refund. */
	int payType = 0;
	String refundPwd = null;
	/**
	 * Set from PaymentLoader.requestNextPage in loadMore and cleared by clearAllLoaded; while
	 * true, loadMore asks for no further page and the list footer shows state 2.
	 */
	boolean allLoaded;

	/**
	 * Each listener below keeps a reference to this fragment and calls back into its fields or
	 * static helpers.
	 */
	private RadioGroup.OnCheckedChangeListener checkListener = new FilterCheckListener(this);
	private View.OnClickListener clickListener = new PayDetailClickListener(this);
	LoaderCallbacks loaderCallbacks = new PaymentLoaderCallbacks(this);
	Handler handler = new PageHandler(this);

	/**
	 * 启动任务，加载订单详情
	 */
	static void loadPaymentDetail(ActPayment payment, String serialNo, int type) {
		// Uses execute, which runs tasks one after another on newer platforms, unlike
		// restartSyncTask, which uses the thread pool.
		new PaymentDetailTask(payment, payment.activity, serialNo, type).execute(new Void[0]);
	}

	/**
	 * 显示支付订单详情
	 */
	static void showPaymentDetail(ActPayment payment, String name, String tel, long payTime, String tip,
			String amount, String tradeInfo, String orderNo, int payType) {
		// The detail panel is made visible first; the fields below fill it.
		payment.rootView.findViewById(R.id.rl_payment_detail).setVisibility(View.VISIBLE);
		// name, tel and orderNo must not be null because equals is called on them directly; the
		// literal text "null" is shown as empty.
		String nameText = name.equals("null") || name.isEmpty() ? "" : name;
		payment.titleView.setText(nameText);
		String telText = tel.equals("null") || tel.isEmpty() ? "" : tel;
		payment.nameView.setText(telText);
		// A zero payTime leaves the previous time text in place rather than clearing it.
		if (payTime != 0L) {
			String date = DateFormatter.format(payTime, "yyyy-MM-dd HH:mm:ss");
			payment.timeView.setText("支付时间：" + date);
		}
		// An empty tip likewise leaves the previous text in tipView.
		if (!tip.isEmpty()) {
			payment.tipView.setText(tip);
		}
		payment.amountView.setText("￥" + amount);
		String merchantName = AppSession.getMerchantName();
		String typeText;
		// Every "T" is removed from tradeInfo, so "T12T3" becomes "123".
		if (!tradeInfo.isEmpty()) {
			typeText = tradeInfo.replace("T", "");
		} else {
			typeText = tradeInfo;
		}
		// 用户支付（支付宝、微信、银联）的订单不显示退款按钮
		if (payType != 1 && payType != 2 && payType != 3) {
			// payStatus is read from the fragment field, not passed in, so it must be set before
			// this call for the button to match the record.
			if (payment.payStatus == 1) {
				payment.refundButton.setVisibility(View.VISIBLE);
			} else {
				payment.refundButton.setVisibility(View.GONE);
			}
		} else {
			payment.refundButton.setVisibility(View.GONE);
		}
		// After the T removal, a value of "null" is blanked so the text never shows.
		if (typeText.equals("null")) {
			typeText = "";
		}
		// Types 1 to 3 keep the payer name in titleView; types 4 to 9 and 11 to 14 replace it with
		// the merchant name. Type 4 adds no suffix to typeText. Other values such as 0 or 10 leave
		// typeView unchanged and typeText unsuffixed.
		if (payType == 1) {
			payment.typeView.setText("用户支付(支付宝)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.orgHeadColor));
			typeText = typeText + "(支付宝)";
		} else if (payType == 2) {
			payment.typeView.setText("用户支付(微信)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.greenColor));
			typeText = typeText + "(微信)";
		} else if (payType == 3) {
			payment.typeView.setText("用户支付(银联)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.redColor));
			typeText = typeText + "(银联)";
		} else if (payType == 4) {
			payment.titleView.setText(merchantName);
			payment.typeView.setText("商户收款(现金)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.blueColor));
		} else if (payType == 5) {
			payment.titleView.setText(merchantName);
			payment.typeView.setText("商户收款(刷卡)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.orangeColor));
			typeText = typeText + "(刷卡)";
		} else if (payType != 6 && payType != 7 && payType != 8) {
			if (payType == 9) {
				payment.titleView.setText(merchantName);
				payment.typeView.setText("商户收款(微信当面付)");
				payment.typeView.setTextColor(payment.getResources().getColor(R.color.greenColor));
				typeText = typeText + "(微信)";
			} else if (payType == 11) {
				payment.titleView.setText(merchantName);
				payment.typeView.setText("商户收款(银联刷卡)");
				payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.orangeColor));
				typeText = typeText + "(银联刷卡)";
			} else if (payType == 12) {
				payment.titleView.setText(merchantName);
				payment.typeView.setText("商户收款(微信刷卡)");
				payment.typeView.setTextColor(payment.getResources().getColor(R.color.greenColor));
				typeText = typeText + "(微信)";
			} else if (payType == 13) {
				payment.titleView.setText(merchantName);
				payment.typeView.setText("用户支付(百度钱包)");
				payment.typeView.setTextColor(payment.getResources().getColor(R.color.baiduPayTextColor));
				typeText = typeText + "(百度钱包)";
			} else if (payType == 14) {
				payment.titleView.setText(merchantName);
				payment.typeView.setText("商户收款(其他支付)");
				payment.typeView.setTextColor(payment.getResources().getColor(R.color.subTextColor));
				typeText = typeText + "(其他支付)";
			}
		} else {
			payment.titleView.setText(merchantName);
			payment.typeView.setText("商户收款(支付宝当面付)");
			payment.typeView.setTextColor(payment.activity.getResources().getColor(R.color.purple));
			typeText = typeText + "(支付宝)";
		}
		// typeText is the trade info with T removed plus the pay channel suffix, e.g. "123" with
		// type 2 gives "123(微信)".
		payment.payTypeView.setText(typeText);
		String orderNoText = orderNo.equals("null") || orderNo.isEmpty() ? "" : orderNo;
		payment.orderNoView.setText("订单号：" + orderNoText);
	}

	/**
	 * 启动后台任务加载订单数据
	 */
	private void loadPayments(String serialNo, int type) {
		// Both queryOrders and queryPayment reach the OrderQueryTask through here.
		new OrderQueryTask(this, activity, serialNo, type).execute();
	}

	/**
	 * 去掉公钥的首尾标记和换行
	 */
	static String stripPublicKey(String key) {
		// Removes the PEM header and footer text and every newline, so "-----BEGIN PUBLIC
		// KEY-----\nAB\nCD\n-----END PUBLIC KEY-----" becomes "ABCD"; carriage returns are kept.
		return key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\n", "");
	}
	
	/**
	 * 启动任务，加载支付订单列表
	 */
	final void loadPayList() {
		new PayListTask(this, activity).execute();
	}

	/**
	 * 取消正在运行的同步任务并重新启动
	 */
	static void restartSyncTask(ActPayment payment) {
		// Cancelling with true lets the running background thread be interrupted, and at most one
		// sync task is referenced at a time.
		if (payment.task != null) {
			payment.task.cancel(true);
			payment.task = null;
		}
		payment.task = new PaymentSyncTask(payment, payment.activity);
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool
		// executor lets this task run alongside others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			payment.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			payment.task.execute(new Void[0]);
		}
	}

	static void queryOrders(ActPayment payment, String serialNo, int type) {
		payment.loadPayments(serialNo, type);
	}

	/**
	 * 显示进度框并在后台线程中退款
	 */
	static void startRefund(ActPayment payment, String serialNo) {
		// The dialog cannot be closed by the back key or an outside touch, so it stays until code
		// dismisses it.
		payment.progressDialog = new ProgressDialog(payment.activity);
		payment.progressDialog.setMessage("正在退款,请稍候...");
		payment.progressDialog.setCancelable(false);
		payment.progressDialog.setCanceledOnTouchOutside(false);
		payment.progressDialog.show();
		// The refund runs on a separate thread, keeping the network or disk work off the UI thread
		// while the dialog shows.
		new RefundThread(payment, serialNo).start();
	}

	/**
	 * 显示退款输入框
	 */
	static void showRefundDialog(ActPayment payment) {
		// Full-screen translucent dialog without a title bar, built on the custom two-field
		// layout.
		Dialog dialog = new Dialog(payment.activity, android.R.style.Theme_Translucent_NoTitleBar);
		View view = ((LayoutInflater) payment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_dialog_with_2editor, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.tv_dialogtitle)).setText("退款提示");
		EditText firstEdit = (EditText) view.findViewById(R.id.pos_sign);
		EditText secondEdit = (EditText) view.findViewById(R.id.pos_password);
		Button okButton = (Button) view.findViewById(R.id.ok);
		okButton.setText("确认");
		// RefundConfirmListener receives the pos_password field first and pos_sign second, the
		// reverse of their lookup order.
		okButton.setOnClickListener(new RefundConfirmListener(payment, secondEdit, firstEdit, dialog));
		Button cancelButton = (Button) view.findViewById(R.id.cancel);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new DialogCancelListener(payment, dialog));
		dialog.show();
	}

	/**
	 * 询问是否退款
	 */
	static void showRefundConfirm(ActPayment payment) {
		// Title comes from a string resource; message and button labels are fixed.
		new RefundConfirmDialog(payment, payment.activity)
				.showDialog(payment.getString(R.string.refund_title), "是否退款？", "确定", "取消");
	}

	/**
	 * 加载下一页数据
	 */
	static void loadMore(ActPayment payment) {
		if (!payment.allLoaded) {
			PaymentLoader.getInstance();
			payment.allLoaded = PaymentLoader.requestNextPage(payment.activity, payment.filterType);
		}
	}

	/**
	 * Resets paging so loadMore may request pages again; the return value is always false.
	 */
	static boolean clearAllLoaded(ActPayment payment) {
		payment.allLoaded = false;
		return false;
	}

	protected final void refreshListMode() {
		// Footer state 2 when allLoaded is true, 0 otherwise.
		if (allLoaded) {
			listView.updateFooterState(2);
		} else {
			listView.updateFooterState(0);
		}
	}
	
	/**
	 * 查询支付订单
	 * @param serialNo 查询帐号
	 */
	public final void queryPayment(String serialNo) {
		// Passes the fixed value 11 as the pay type.
		loadPayments(serialNo, 11);
	}
	
	/**
	 * 显示提示框
	 * @param title 标题
	 * @param msg 消息体
	 */
	final void showAlert(String title, String msg) {
		// Only a positive button is offered; an outside touch does not close it, but the back key
		// still can.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new AlertOkListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, 
    		ViewGroup container, Bundle savedInstanceState) {
		// activity is cached first because the static helpers and the adapter read it.
		activity = super.getActivity();
		instance = this;
		
		// 设置页面对象
		rootView = (RelativeLayout)inflater.inflate(
				R.layout.layout_payment_list, container, false);
		titleView = (TextView)rootView.findViewById(R.id.tv_nick);
		nameView = (TextView)rootView.findViewById(R.id.tv_tel);
		timeView = (TextView)rootView.findViewById(R.id.tv_time);
		tipView= (TextView)rootView.findViewById(R.id.tv_subject);
		amountView = (TextView)rootView.findViewById(R.id.tv_total_fee);
		payTypeView = (TextView)rootView.findViewById(R.id.tv_tradeno);
		orderNoView = (TextView)rootView.findViewById(R.id.tv_outtradeno);
		typeView=(TextView)rootView.findViewById(R.id.tv_paytype);
		refundButton = (TextView)rootView.findViewById(R.id.tv_refund);
		// The refund button's clicks go to the shared PayDetailClickListener.
		refundButton.setOnClickListener(clickListener);
		
		// 显示列表视图
		listView = (LoadableListView)rootView.findViewById(R.id.llv_payment_list);
		// The adapter starts with no cursor and binds each row itself.
		adapter = new AdapterPayment(activity);
		listView.setAdapter(adapter);
		// The footer starts in state 0 before any page is loaded.
		listView.updateFooterState(0);
		listView.setOnRefreshListener(new ListModeListener(this));
		listView.setOnLoadMoreListener(new ListScrollListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		// 设置单选监听
		RadioGroup payTypeGroup = (RadioGroup)rootView.findViewById(R.id.rg_time_filter);
		// The listener is attached before the "all" radio is checked, so that initial check also
		// fires FilterCheckListener.
		payTypeGroup.setOnCheckedChangeListener(checkListener);
		((RadioButton)rootView.findViewById(R.id.allOrderRadio)).setChecked(true);
				
		// 加载支付订单
		Bundle bundle = new Bundle();
		// initLoader reuses an existing loader with id 1 rather than restarting it, so this bundle
		// only takes effect on first creation.
		bundle.putInt("filter", 1);
		activity.getSupportLoaderManager().initLoader(
				1, bundle, loaderCallbacks);
		
		// 加载支付订单
		loadPayList();
		
		return rootView;
	}
}
