/*
 * Shows one order's detail screen. It starts from the intent extras and lets a locally stored
 * ticket override them, then binds the click handlers, paints the header through showInfo and
 * starts LoadTicketTask for the dish list. Header fields such as orderStatus, tableNoId and
 * tableName are shared state, and both paths that change them here (onPreBillPrinted and
 * onActivityResult) call showInfo afterwards to repaint. Actions go through confirmAction, whose
 * dialog hands the chosen action code to TicketActionConfirmListener.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.model.SubmittedTicket;

/**
 * 订单详情: 顾客信息, 桌号(可换桌), 菜品, 顾客留言和服务员备注; 打印预结单, 接单, 结束订单.
 * extras: orderId, orderType (1堂食 2外卖), orderStatus; 本地没有该订单时用extras里的顾客信息
 */
public class ActDishTicket extends Activity {

	/**
	 * Labels indexed by status code 0 to 5; showInfo and the submitted-ticket list both
	 * range-check before indexing, so a code outside 0..5 shows an empty label.
	 */
	static final String[] STATUS = {"暂存", "已提交", "已接受", "用餐中", "已完成", "已结账"};

	Context context;
	View contentView;
	View headerView;
	long orderId;
	/**
	 * The order's own table, replaced when the table-change picker returns.
	 */
	long tableNoId;
	/**
	 * This tablet's bound table from AppSession, kept apart from the order's table in tableNoId.
	 */
	long tableId;
	int orderStatus;
	int orderType;
	int peopleNum;
	String userName;
	String userNote;
	String remark;
	String phone;
	String tableName;
	String waiterNickname;
	String remarkText;
	AdapterDishTicketDetail detailAdapter;
	ListView detailList;
	ListView remarkList;
	CharSequence[] remarkItems = {"少辣", "不要辣", "不要葱", "不要香菜", "少盐", "打包", "先上凉菜"};
	/**
	 * One flag per entry in remarkItems, created with the same length and all false.
	 */
	boolean[] checkedItems = new boolean[remarkItems.length];
	EditText remarkInput;
	View remarkField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.dish_ticket_detail);
		contentView = findViewById(R.id.rl_dish_ticket_detail);
		headerView = contentView;
		Intent it = getIntent();
		// -1 when the extra is missing; that id is still passed to TicketDao.findById below.
		orderId = it.getLongExtra("orderId", -1L);
		orderType = it.getIntExtra("orderType", 1);
		orderStatus = it.getIntExtra("orderStatus", 1);
		userName = it.getStringExtra("userName");
		phone = it.getStringExtra("phone");
		tableName = it.getStringExtra("tableName");
		peopleNum = it.getIntExtra("peopleNum", 0);
		tableId = AppSession.getBoundTable();
		// A stored ticket wins over the extras for type, status, table and customer fields;
		// without one the extras remain, with orderType and orderStatus defaulting to 1.
		SubmittedTicket ticket = TicketDao.findById(this, orderId);
		if (ticket != null) {
			orderType = ticket.getTicketType();
			orderStatus = ticket.getStatus();
			tableNoId = ticket.getTablenoId();
			tableName = ticket.getTablenoName();
			userName = ticket.getMemberName();
			phone = ticket.getMemberTel();
			peopleNum = ticket.getPeople();
		}
		detailList = (ListView) findViewById(R.id.lv_ordered_dishes);
		// Dine-in orders (type 1) edit the waiter-note field and other types the value-note field;
		// the field not chosen is hidden on the next lines.
		remarkInput = (EditText) findViewById(orderType == 1 ? R.id.et_waiter_note : R.id.et_value_note);
		remarkField = remarkInput;
		findViewById(orderType == 1 ? R.id.et_value_note : R.id.et_waiter_note).setVisibility(View.GONE);
		findViewById(R.id.tv_tag_note).setOnClickListener(new RemarkDialogClickListener(this));
		TicketButtonClickListener click = new TicketButtonClickListener(this);
		for (int id : new int[] {R.id.tv_user_tel, R.id.tv_sel_table, R.id.btn_print_pre_bill, R.id.btn_print_ticke,
				R.id.tv_printorder, R.id.btn_back}) {
			findViewById(id).setOnClickListener(click);
		}
		// Painting the header before the asynchronous load lets the extras or stored values show
		// at once.
		showInfo();
		new LoadTicketTask(this, this).execute();
	}

	/** 顾客, 电话, 桌号, 人数, 状态 */
	void showInfo() {
		((TextView) findViewById(R.id.tv_user_name)).setText(userName);
		((TextView) findViewById(R.id.tv_user_tel)).setText(phone);
		((TextView) findViewById(R.id.tv_sel_table)).setText(tableName);
		((TextView) findViewById(R.id.tv_people_num)).setText(peopleNum + "人");
		((TextView) findViewById(R.id.tv_status)).setText(orderStatus >= 0 && orderStatus < STATUS.length
				? STATUS[orderStatus] : "");
		((TextView) findViewById(R.id.btn_print_ticke)).setText(orderStatus == 1 || orderStatus == 2 ? "接单" : "结束订单");
	}

	/** 确认后执行操作: 2/3/4/5为操作后订单的状态 */
	void confirmAction(int action) {
		// Indexed by action code; entries 0 and 1 are empty because confirmAction is given 2 to 5,
		// e.g. action 3 asks to confirm printing the pre-bill.
		String[] names = {"", "", "打印菜单并接单", "打印预结单", "结束订单", "打印订单并结账"};
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.notice))
				.setMessage("确认" + names[action] + "？")
				.setPositiveButton(getString(R.string.confirm), new TicketActionConfirmListener(this, action))
				.setNegativeButton(getString(R.string.cancel), new EmptyDialogClickListener(this)).create();
		dialog.setOnKeyListener(new TicketBackKeyListener(this));
		dialog.show();
	}

	/**
	 * SaveTicketTask receives this activity and the mode and runs asynchronously.
	 */
	void submitTicket(int mode) {
		new SaveTicketTask(this, this, mode).execute();
	}

	void closeTicket() {
		finish();
	}

	/** 预结单已打印: 订单留在用餐中 */
	void onPreBillPrinted() {
		// Status 3 is set both in memory and in the local store before showInfo repaints, which
		// then shows label index 3 and the end-order text on the button.
		orderStatus = 3;
		TicketDao.updateStatus(this, orderId, (byte) 3);
		showInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 21 is the table-change request; a cancelled picker leaves the table as it was. The
		// returned id goes into tableNoId, not the tablet's tableId.
		if (requestCode == 21 && resultCode == RESULT_OK) {
			tableNoId = data.getLongExtra("tableId", 0L);
			tableName = data.getStringExtra("tableName");
			showInfo();
		}
	}
}
