/*
 * Keeps the local order-related tables (dishes, order details, tables, submitted tickets) in step
 * with the server and sends order actions to it through OrderSender. Each sync method calls the
 * server, throws ResultCodeException unless "result" is 1, writes the parsed rows inside one
 * SQLite transaction and notifies the matching content URI so observers reload. Ticket paging
 * state lives in a VersionTable row read and written through PageRecordDao, keyed by shop, channel
 * and days, and shared by the full and incremental methods. Full sync walks forward with the after
 * cursor and incremental sync walks with the before cursor. Incremental sync falls back to full
 * sync until that row exists.
 */
package com.zaltatra.assistantHD.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.TableNoDao;
import com.zaltatra.assistantHD.db.TicketDao;
import com.zaltatra.assistantHD.db.TicketDetailDao;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.assistantHD.model.TableNo;
import com.zaltatra.assistantHD.model.TicketDetail;
import com.zaltatra.assistantHD.net.OrderSender;
import com.zaltatra.core.db.PageRecordDao;
import com.zaltatra.core.db2.DatabaseAccess;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.model.VersionTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务员相关、订单相关表的同步
 */
public final class OrderSync extends DatabaseAccess {

	/* 类的单例 */
	private static OrderSync instance = new OrderSync();

	/** 评价订单 */
	public static int submitFeedback(long ticketId, String text) throws JSONException {
		// Unlike the other senders here, the result code is returned as is and not checked, so the
		// caller must interpret it.
		String shopId = String.valueOf(AppSession.getShopId());
		String waiterid = AppSession.getWaiterId();
		OrderSender sender = OrderSender.getInstance();
		JSONObject res = sender.commentOrder(ticketId, text, shopId, waiterid);
		return res.getInt("result");
	}

	/** 更新订单状态 */
	public static long updateOrderStatus(long ticketId, int status) throws ResultCodeException, JSONException {
		String shopId = String.valueOf(AppSession.getShopId());
		OrderSender sender = OrderSender.getInstance();
		JSONObject res = sender.changeOrderStatus(shopId, ticketId, status);

		// Any code other than 1 becomes an exception, so the returned 0 only ever signals success.
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}
		return 0;
	}

	/** 下单 */
	public static long placeOrder(Context context, long ticketId, long tableNoId, int peopleNum, String wishMsg, int channel)
			throws ResultCodeException, JSONException {
		String shopId = String.valueOf(AppSession.getShopId());
		// The dishes sent are the detail rows already stored for this ticket, read from
		// TicketDetailDao.
		JSONArray dishList = TicketDetailDao.getInstance().getDetailsAsJson(context, ticketId);

		OrderSender sender = OrderSender.getInstance();
		JSONObject res = sender.submitOrder(shopId, ticketId, tableNoId, peopleNum, wishMsg, channel, dishList);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}
		return 0;
	}

	/** 增菜 */
	public static long addDishOrder(Context context, long ticketId, long tableNoId, int peopleNum, String wishMsg, String wishInvoice,
			int channel) throws ResultCodeException, JSONException {
		String shopId = String.valueOf(AppSession.getShopId());
		// The dishes come from the current selection held by TicketSync, which takes no ticket id,
		// unlike placeOrder.
		JSONArray dishList = TicketSync.getInstance().getSelectedDishesAsJson(context);

		OrderSender sender = OrderSender.getInstance();
		JSONObject res = sender.addDishes(shopId, ticketId, tableNoId, peopleNum,
				wishMsg, wishInvoice, channel, dishList);

		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}
		// Read only after the result check; a success response without "orderDishId" throws
		// JSONException.
		long orderDishId = res.getLong("orderDishId");
		return orderDishId;
	}

	/**
	 * 获取单例
	 * 
	 * @return instance - 单例
	 */
	public static OrderSync getInstance() {
		// The single instance is created eagerly when the class loads.
		return instance;
	}

	/*
	 * 生成某个商家的订单的表的id
	 */
	private static String buildSubscribedTicketKey(String shopId, int channel, int days) {
		// Example: shopId "12", channel 2, days 7 gives "subed_ticket_2_7_12"; isTicketSubscribed,
		// syncOrdersIncremental and syncOrdersFull all build the same key, so they share one
		// paging record.
		String ret = "subed_ticket_";
		ret += Integer.toString(channel);
		ret += "_";
		ret += Integer.toString(days);
		ret += "_";
		ret += shopId;
		return ret;
	}

	/*
	 * 判断某个订单分类是否已经全部同步
	 */
	public static boolean isTicketSubscribed(Context context, int channel, int days) {
		// 生成id
		String id = buildSubscribedTicketKey(String.valueOf(AppSession.getShopId()), channel, days);

		// 读取实体
		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 读取失败，返回false
		if (queried == null)
			return false;

		// A missing record counts as not subscribed; otherwise only a full flag of exactly 1 means
		// every page has been fetched.
		return queried.getFull() == 1;
	}

	/*
	 * 同步菜品
	 */
	public final String syncDishes(Context context) throws ResultCodeException, JSONException {
		// 生成主键
		String id = "dishes_" + AppSession.getShopId();

		// 查询主键
		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		// Dishes use their own record keyed "dishes_" plus the shop id, separate from the ticket
		// paging records.
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 如果查询不到，创建全新的表，以供插入
		if (queried == null) {
			queried = new VersionTable(id);
			// A first sync starts from cursor 1.
			queried.setAfter(1L);
		}

		// 通信并解析结果
		OrderSender sender = OrderSender.getInstance();
		// Only the after cursor is sent; the shop id is not passed to this call.
		JSONObject res = sender.fetchDishes(queried.getAfter());
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}
		// The server's new cursor is stored once the dish rows are written locally.
		queried.setAfter(res.getLong("after"));

		// getString throws if "shopName" is missing, which aborts the sync before anything is
		// written.
		final String shopName = res.getString("shopName");
		JSONArray typelist = res.getJSONArray("list");

		final ArrayList<Dish> listToInsert = new ArrayList<Dish>();

		if (typelist != null) {
			final int length = typelist.length();
			for (int i = 0; i < length; ++i) {
				JSONObject current = typelist.getJSONObject(i);
				String typeName = current.getString("typeName");
				int typeId = current.getInt("typeId");
				int typeOrder = current.getInt("typeOrder");
				JSONArray dishes = current.getJSONArray("dishes");
				int dishesLength = dishes.length();
				for (int j = 0; j < dishesLength; ++j) {
					JSONObject dish = dishes.getJSONObject(j);
					// The server groups dishes by type; each Dish row is flattened with its
					// group's name, id and order plus the shop name and session extra.
					listToInsert.add(new Dish(dish, shopName, AppSession.getShopExtra(), typeName, typeId,
							typeOrder));
				}
			}
		}

		// 插入数据
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			// The whole dish table is cleared and refilled inside one transaction, so the local
			// table ends up holding exactly this response's dishes, or is left unchanged if either
			// step fails.
			TicketSync.getInstance().deleteAll(db);
			TicketSync.getInstance().insertAll(db, listToInsert);
			db.setTransactionSuccessful();

			// 更新ui
			final ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(Dish.CONTENT_URI, null);
		} finally {
			db.endTransaction();
		}

		// 插入更新version表
		pageRecordDao = PageRecordDao.getInstance();
		// The record, with its new after cursor, is saved only after the transaction, so a failed
		// write leaves the stored cursor as it was.
		pageRecordDao.insert(context, queried);

		return shopName;
	}

	public final JSONObject syncOrderDishes(Context context, long ticketId) throws ResultCodeException,
			JSONException {
		// 通信并解析结果
		String shopId = String.valueOf(AppSession.getShopId());
		OrderSender sender = OrderSender.getInstance();

		JSONObject res = sender.fetchOrderDishes(shopId, ticketId);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		final ArrayList<TicketDetail> listToInsert = new ArrayList<TicketDetail>();
		// Parse, write and note-update failures in this block are printed and swallowed, and res
		// is still returned, so a caller cannot tell whether local rows changed.
		try {
			JSONArray dishList = res.getJSONArray("dishList");
			final int length = dishList.length();
			for (int i = 0; i < length; ++i) {
				JSONObject current = dishList.getJSONObject(i);
				listToInsert.add(new TicketDetail(current, ticketId));
			}
			// 插入数据
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				
				// The ticket's old detail rows are removed first so the server list replaces them
				// rather than adding to them.
				TicketDetailDao.getInstance().deleteByTicketId(db, ticketId);

				TicketDetailDao.getInstance().insertAll(db, listToInsert);
				db.setTransactionSuccessful();

				// 更新ui
				final ContentResolver resolver = context.getContentResolver();
				resolver.notifyChange(TicketDetail.CONTENT_URI, null);
			} finally {
				db.endTransaction();
			}
			
			// These ticket-level updates run after the transaction has ended, each as its own
			// write; type 2 sets only the waiter note from contactInfo.invoice, type 1 sets user
			// note, waiter note and people count, and any other type changes nothing.
			if(res.has("type")){
				//就餐和外卖
				if(res.getInt("type") == 2){
					 if(res.has("contactInfo")){
						 JSONObject contactInfo = res.getJSONObject("contactInfo");
						 TicketDao.getInstance().updateWaiterNote(db, ticketId, contactInfo.getString("invoice"));
					 }
				}else if(res.getInt("type") ==1){
					TicketDao.getInstance().updateUserNote(db, ticketId, res.getString("comment"));
					TicketDao.getInstance().updateWaiterNote(db, ticketId, res.getString("waiterComment"));
					TicketDao.getInstance().updatePeopleNum(db, ticketId, res.getInt("people"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/*
	 * 同步桌号列表
	 */
	public final int syncOrderList(Context context) throws ResultCodeException, JSONException {
		// 通信并解析结果
		String shopId = String.valueOf(AppSession.getShopId());
		OrderSender sender = OrderSender.getInstance();
		String waiterid = AppSession.getWaiterId();

		// The table list is scoped to both the shop and the session's waiter id.
		JSONObject res = sender.fetchTableList(shopId, waiterid);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		final ArrayList<TableNo> listToInsert = new ArrayList<TableNo>();
		// Unlike syncOrderDishes, errors here are rethrown after printing, so a failed parse or
		// write reaches the caller.
		try {
			JSONArray tableList = res.getJSONArray("list");
			final int length = tableList.length();
			for (int i = 0; i < length; ++i) {
				JSONObject current = tableList.getJSONObject(i);
				listToInsert.add(new TableNo(current));
			}
			// 插入数据
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				// The table list is replaced wholesale within the transaction.
				TableNoDao.getInstance().deleteAll(db);

				TableNoDao.getInstance().insertAll(db, listToInsert);
				db.setTransactionSuccessful();

				// 更新ui
				final ContentResolver resolver = context.getContentResolver();
				resolver.notifyChange(TableNo.CONTENT_URI, null);
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// The count is the number of entries stored.
		return listToInsert.size();
	}

	/*
	 * 同步订单(增量同步)
	 */
	public final int syncOrdersIncremental(Context context, int channel, int days) throws ResultCodeException,
			JSONException {
		// 调用全量同步的条件：页表不存在
		String shopId = String.valueOf(AppSession.getShopId());
		String id = buildSubscribedTicketKey(shopId, channel, days);

		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 如果查询不到，则调用全量同步
		if (queried == null) {
			// The first call for a key runs a full sync, which creates the paging record this
			// method needs.
			return syncOrdersFull(context, channel, days);
		}

		// 通信并解析结果
		OrderSender sender = OrderSender.getInstance();
		String waiterid = AppSession.getWaiterId();

		// Incremental paging sends -1 in the after position and the stored before cursor;
		// syncOrdersFull does the reverse.
		JSONObject res = sender.fetchTickets(shopId, waiterid, channel, days, -1, queried.getBefore());
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		long before = res.getLong("before");
		// The "all" flag is kept as a byte and stored as the record's full flag.
		byte isFull = (byte) res.getInt("all");

		final ArrayList<SubmittedTicket> listToInsert = new ArrayList<SubmittedTicket>();
		try {
			JSONArray ticketList = res.getJSONArray("list");
			final int length = ticketList.length();
			for (int i = 0; i < length; ++i) {
				JSONObject current = (JSONObject) ticketList.get(i);
				listToInsert.add(new SubmittedTicket(current, channel));
			}

			// 插入数据
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				// Rows are only inserted, never cleared first, so each page adds to what earlier
				// syncs stored.
				TicketDao.getInstance().insertAll(db, listToInsert);

				db.setTransactionSuccessful();

				// 更新ui
				final ContentResolver resolver = context.getContentResolver();
				resolver.notifyChange(SubmittedTicket.CONTENT_URI, null);
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			// The sync fails, and the cursor and full flag stay where they were.
			e.printStackTrace();
			throw e;
		}

		// 更新同步信息，将before写回
		queried.setBefore(before);

		// 记录是否已全部同步
		queried.setFull(isFull);

		// 更新页表
		pageRecordDao = PageRecordDao.getInstance();
		// Saving the record last means the next incremental call resumes from the new before
		// cursor only if this page was stored.
		pageRecordDao.insert(context, queried);
		return listToInsert.size();
	}

	/*
	 * 同步订单(全量同步)
	 */
	public final int syncOrdersFull(Context context, int channel, int days) throws ResultCodeException, JSONException {
		// 生成主键
		String shopId = String.valueOf(AppSession.getShopId());
		String id = buildSubscribedTicketKey(shopId, channel, days);

		// 查询主键
		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 如果查询不到，创建全新的表，以供插入
		if (queried == null) {
			// A new record starts with both cursors at 1 and is created only when the query finds
			// none.
			queried = new VersionTable(id);
			queried.setAfter(1L);
			queried.setBefore(1L);
		}

		// 通信并解析结果
		OrderSender sender = OrderSender.getInstance();
		String waiterid = AppSession.getWaiterId();
		// Full paging sends the stored after cursor and -1 in the before position.
		JSONObject res = sender.fetchTickets(shopId, waiterid, channel, days, queried.getAfter(), -1);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		// A missing "after", "before" or "all" key throws here, before any row is written.
		long after = res.getLong("after");
		long before = res.getLong("before");
		byte isFull = (byte) res.getInt("all");

		final ArrayList<SubmittedTicket> listToInsert = new ArrayList<SubmittedTicket>();
		try {
			JSONArray ticketList = res.getJSONArray("list");
			final int length = ticketList.length();

			for (int i = 0; i < length; ++i) {
				JSONObject current = (JSONObject) ticketList.get(i);
				listToInsert.add(new SubmittedTicket(current, channel));
			}

		} catch (Exception e) {
			// A parse failure fails the sync: nothing is inserted and the cursors stay.
			e.printStackTrace();
			throw e;
		}
		// 插入数据
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			TicketDao.getInstance().insertAll(db, listToInsert);

			db.setTransactionSuccessful();

			// 更新ui
			final ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(SubmittedTicket.CONTENT_URI, null);
		} finally {
			db.endTransaction();
		}

		// 更新同步信息，将再次发送全量同步时使用的after写回
		queried.setAfter(after);

		// 如果全量同步没有结束，则将增量同步使用的before写回
		if (isFull == 0) {
			// While the server reports more pages (0), the before cursor is kept as well and the
			// full flag is cleared.
			queried.setBefore(before);
			// The older pages are fetched again until the day is complete.
			queried.setFull(isFull);
		}

		// 如果结束了，则将页表设置为全量同步完成
		else if (isFull == 1) {
			// On 1 only the flag changes and the stored before cursor is kept; any other value
			// leaves both untouched.
			queried.setFull(isFull);
		}

		// 更新页表
		pageRecordDao = PageRecordDao.getInstance();
		// The after cursor is always written back, so the next full call continues from where this
		// page ended.
		pageRecordDao.insert(context, queried);

		return listToInsert.size();
	}
}
