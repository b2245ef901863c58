/*
 * Keeps payment records in step with the server using the same paging scheme as ticket syncing,
 * with one VersionTable record per shop and day range. Full sync pages with the after cursor and
 * incremental sync with the before cursor, and incremental sync falls back to full until the
 * record exists. Fetched Payment rows are inserted inside a transaction and Payment.CONTENT_URI is
 * notified. Single PayRecord rows are also saved or deleted locally, each in its own transaction
 * with errors swallowed.
 */
package com.zaltatra.assistantHD.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.PayRecordDao;
import com.zaltatra.assistantHD.db.PaymentDao;
import com.zaltatra.assistantHD.model.PayRecord;
import com.zaltatra.assistantHD.model.Payment;
import com.zaltatra.assistantHD.api.PayRecordSender;
import com.zaltatra.core.db.PageRecordDao;
import com.zaltatra.core.db2.DatabaseAccess;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.model.VersionTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentSync extends DatabaseAccess{
	
	/**
	 * Created eagerly when the class loads and shared by every caller.
	 */
	private static PaymentSync instance = new PaymentSync();
	
	public static PaymentSync getInstance() {
		return instance;
	}
		
	/*
	 * 生成支付记录的表的id
	 */
	private static String buildPaymentKey(String shopId, int days) {
		// Example: days 30 and shopId "12" give "payment_30_12"; every method here builds this
		// same key, so they share one record.
		String ret = "payment_";
		ret += Integer.toString(days);
		ret += "_";
		ret += shopId;
		return ret;
	}

	/*
	 * 判断支付记录分类是否已经全部同步
	 */
	public static boolean isPaymentSynced(Context context, int days) {
		// 生成id
		String id = buildPaymentKey(String.valueOf(AppSession.getShopId()), days);

		// 读取实体
		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 读取失败，返回false
		if (queried == null)
			return false;

		// A missing record or any full value other than 1 reads as not yet synced.
		return queried.getFull() == 1;
	}
	
	//保存一条支付记录
	public final void savePayment(Context context,PayRecord payRecord) {
		// Any failure is swallowed; the transaction then ends without being marked successful, so
		// the insert is rolled back, no notification is sent and the caller gets no signal.
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			PayRecordDao.getInstance().insert(db, payRecord);
			db.setTransactionSuccessful();

			// 更新ui
			final ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(PayRecord.CONTENT_URI, null);
		} catch (Exception e) {
			// 保存失败时忽略
		} finally {
			db.endTransaction();
		}
		
	}
	
	/*
	 * 同步支付记录(增量同步)
	 */
	public final int syncPaymentsIncremental(Context context, int days) throws ResultCodeException,
			JSONException {
		// 调用全量同步的条件：页表不存在
		String shopId = String.valueOf(AppSession.getShopId());
		String id = buildPaymentKey(shopId, days);

		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 如果查询不到，则调用全量同步
		if (queried == null) {
			// The first call for a day range runs a full sync, which creates the paging record.
			return syncPaymentsFull(context, days);
		}

		// 通信并解析结果
		PayRecordSender sender = PayRecordSender.getInstance();
		// The argument order differs from OrderSender: the before cursor comes first and -1 fills
		// the after position, with days last.
		JSONObject res = sender.fetchPayments(queried.getBefore(), -1, days);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		long before = res.getLong("before");
		byte isFull = (byte) res.getInt("all");

		final ArrayList<Payment> listToInsert = new ArrayList<Payment>();
		try {
			JSONArray paymentList = res.getJSONArray("list");
			final int length = paymentList.length();
			for (int i = 0; i < length; ++i) {
				JSONObject current = (JSONObject) paymentList.get(i);
				listToInsert.add(new Payment(current));
			}

			// 插入数据
			SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
			db.beginTransaction();
			try {
				// Rows are appended without clearing the table first.
				PaymentDao.getInstance().insertAll(db, listToInsert);

				db.setTransactionSuccessful();

				// 更新ui
				final ContentResolver resolver = context.getContentResolver();
				resolver.notifyChange(Payment.CONTENT_URI, null);
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			// The sync fails, and the before cursor and full flag stay where they were.
			e.printStackTrace();
			throw e;
		}

		// 更新同步信息，将before写回
		queried.setBefore(before);

		// 记录是否已全部同步
		queried.setFull(isFull);

		// 更新页表
		pageRecordDao = PageRecordDao.getInstance();
		// The record is saved only after the rows are stored, so a failure anywhere above leaves
		// the stored cursors unchanged.
		pageRecordDao.insert(context, queried);
		return listToInsert.size();
	}

	/*
	 * 同步支付记录(全量同步)
	 */
	public final int syncPaymentsFull(Context context, int days) throws ResultCodeException,
			JSONException {
		// 生成主键
		String shopId = String.valueOf(AppSession.getShopId());
		String id = buildPaymentKey(shopId, days);

		// 查询主键
		PageRecordDao pageRecordDao = PageRecordDao.getInstance();
		VersionTable queried = pageRecordDao.queryById(context, id);

		// 如果查询不到，创建全新的表，以供插入
		if (queried == null) {
			queried = new VersionTable(id);
			queried.setAfter(1L);
			queried.setBefore(1L);
		}

		// 通信并解析结果
		PayRecordSender sender = PayRecordSender.getInstance();
		// Full paging sends -1 in the before position and the stored after cursor second.
		JSONObject res = sender.fetchPayments(-1, queried.getAfter(), days);
		int result = res.getInt("result");
		if (result != 1) {
			throw new ResultCodeException(result);
		}

		long after = res.getLong("after");
		long before = res.getLong("before");
		// The server's "all" value drives which fields are written back below.
		byte isFull = (byte) res.getInt("all");

		final ArrayList<Payment> listToInsert = new ArrayList<Payment>();
		try {
			JSONArray paymentList = res.getJSONArray("list");
			final int length = paymentList.length();

			for (int i = 0; i < length; ++i) {
				JSONObject current = (JSONObject) paymentList.get(i);
				listToInsert.add(new Payment(current));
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
			PaymentDao.getInstance().insertAll(db, listToInsert);

			db.setTransactionSuccessful();

			// 更新ui
			final ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(Payment.CONTENT_URI, null);
		} finally {
			db.endTransaction();
		}

		// 更新同步信息，将再次发送全量同步时使用的after写回
		queried.setAfter(after);

		// 如果全量同步没有结束，则将增量同步使用的before写回
		if (isFull == 0) {
			// While more pages remain (0) only the before cursor is updated here; the full flag is
			// written only when the value is 1, and any other value leaves both as they were.
			queried.setBefore(before);
		}

		// 如果结束了，则将页表设置为全量同步完成
		else if (isFull == 1) {
			queried.setFull(isFull);
		}

		// 更新页表
		pageRecordDao = PageRecordDao.getInstance();
		// The after cursor is always written back, so repeated full calls keep advancing.
		pageRecordDao.insert(context, queried);

		return listToInsert.size();
	}
	
	/**
	 * Deletes the PayRecord with this pid in its own transaction and notifies
	 * PayRecord.CONTENT_URI; any failure is swallowed and the delete rolls back.
	 */
	public final void deletePayment(Context context,int pid){
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		db.beginTransaction();
		try {
			PayRecordDao.getInstance().delete(db, pid);
			db.setTransactionSuccessful();

			// 更新ui
			final ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(PayRecord.CONTENT_URI, null);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("\u5220\u9664\u5931\u8d25\u652f\u4ed8\u6210\u529f\uff0cpid=");
			stringBuilder.append(Integer.toString(pid));
		} catch (Exception e) {
			
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("\u5220\u9664\u5931\u8d25\u652f\u4ed8\u5931\u8d25\uff0cpid=");
			stringBuilder.append(Integer.toString(pid));
		} finally {
			db.endTransaction();
		}
		
	}
}
