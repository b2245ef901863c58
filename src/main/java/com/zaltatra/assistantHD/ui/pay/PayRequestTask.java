/*
 * Sends one payment request for ActNewPayment in the background and then drives the next step from
 * the reply. runInBackground builds the JSON body from the session and the payment's order, fee,
 * mobile, card and coupon fields, creating an order id first when none exists. onResult either
 * completes the payment through onPaySuccess or, after a successful print order, starts a per-type
 * follow-up: a confirmation dialog, a POS card payment, a QR code, status polling or
 * startUnionPay. Failures reset the progress dialog, and only failed confirm requests call
 * onPayFailed.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.api.ApiUrls;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background request for a payment; printing true posts to the confirm-pay URL, false to the
 * print-order URL.
 */
final class PayRequestTask extends ActivityAsyncTask
{
	final ActNewPayment payment;
	final int paymentType;
	final boolean printing;
	
    PayRequestTask(ActNewPayment payment, Activity activity, int type, boolean printing)
    {
        super(activity);
        this.payment = payment;
        paymentType = type;
        this.printing = printing;
    }

    @Override
    protected final Object runInBackground()
        throws JSONException
    {
        JSONObject jsonobject = null;
        String label = null;
        // Picks the body's payment label by signType; unknown types leave label null and the body gets
        // "null".
        switch(paymentType)
        {
        default:
            break;

        // Types 6 and 7 share one label; they differ in onResult, where 6 shows a QR code and 7
        // starts status polling.
        case 6:
            label = "-\u6D88\u8D39\u652F\u4ED8\u5B9D\u652F\u4ED8";
            break;

        case 7:
            label = "-\u6D88\u8D39\u652F\u4ED8\u5B9D\u652F\u4ED8";
            break;

        case 9:
            label = "-\u6D88\u8D39\u5FAE\u4FE1\u652F\u4ED8";
            break;

        case 10:
            label = "-\u6D88\u8D39IC\u5237\u5361\u652F\u4ED8";
            break;

        case 5:
            label = "-\u6D88\u8D39POS\u5237\u5361\u652F\u4ED8";
            break;

        case 4:
            label = "-\u6D88\u8D39\u73B0\u91D1\u652F\u4ED8";
            break;

        case 12: 
            label = "-\u6D88\u8D39\u5FAE\u4FE1\u5237\u5361";
            break;

        case 11: 
            label = "-\u6D88\u8D39\u94F6\u8054\u5237\u5361\u652F\u4ED8";
            break;

        case 3:
            label = "-\u6D88\u8D39\u94F6\u8054\u652F\u4ED8";
            break;

        case 2:
            label = "-\u6D88\u8D39 \u5FAE\u4FE1\u652F\u4ED8";
            break;

        case 14: 
            label = "-\u6D88\u8D39\u5176\u4ED6\u652F\u4ED8";
            break;
        }
        JSONObject params = new JSONObject();
        params.put("uid", AppSession.getUid());
        // An order id of zero or below counts as none, so createOrderDishId runs before the id is
        // read; the value sent is whatever that call left in orderDishId.
        if(payment.orderDishId <= 0L)
        {
            payment.createOrderDishId();
        }
        params.put("orderDishId", payment.orderDishId);
        // Mobile is sent only when non-empty, with spaces removed, e.g. "12 34 56" becomes
        // "123456".
        if(payment.mobile != null && payment.mobile.length() > 0)
        {
            params.put("mobile", payment.mobile.replace(" ", ""));
        }
        params.put("signType", paymentType);
        params.put("totalFee", payment.totalFee);
        params.put("shopId", AppSession.getShopId());
        params.put("token", AppSession.getToken());
        // Both subject and body start with String.valueOf(shopName), so a null shop name is sent
        // as the text "null"; body adds the type label and the "<And>" marker.
        params.put("subject", (new StringBuilder(String.valueOf(payment.shopName))).append("-\u6D88\u8D39").toString());
        params.put("body", (new StringBuilder(String.valueOf(payment.shopName))).append(label).append("<And>").toString());
        // The card id is sent only for type 10, the one type whose success also reads feeremain
        // from the reply.
        if(paymentType == 10)
        {
            params.put("cardid", payment.cardId);
        }
        // couponSn is included only while couponUsed is set; AmountTextWatcher resets the coupon
        // through setCoupon whenever the amount is edited.
        if(payment.couponUsed)
        {
            params.put("couponSn", payment.couponSn);
        }
        if(printing)
        {
            // On the confirm path a type-5 request adds transId, built by appending transIdSuffix
            // to the transId saved from the earlier print-order reply; the device-model check only
            // shows a message and does not stop the request.
            if(paymentType == 5)
            {
                if(AppSession.getDeviceModel().contains("lan"))
                {
                    ActNewPayment.showMessage("LANDI\u8BBE\u5907\u5E97\u94FA\uFF0C\u6682\u65F6\u65E0\u6CD5\u5728PAD\u7AEF\u4F7F\u7528\u5237\u5361\u529F\u80FD");
                }
                params.put("transId", (new StringBuilder(String.valueOf(payment.transId))).append(payment.transIdSuffix).toString());
            }
            jsonobject = JsonHttpClient.getInstance().postJson(ApiUrls.getConfirmPayUrl(), params, true);
        } else
        if(paymentType == 5)
        {
            if(AppSession.getDeviceModel().contains("lan"))
            {
                ActNewPayment.showMessage("LANDI\u8BBE\u5907\u5E97\u94FA\uFF0C\u6682\u65F6\u65E0\u6CD5\u5728PAD\u7AEF\u4F7F\u7528\u5237\u5361\u529F\u80FD");
            }
            // The order's transid for the card terminal comes back from the print order.
            jsonobject = JsonHttpClient.getInstance().postJson(ApiUrls.getPrintOrderUrl(), params, true);
        } else
        {
            // Types 7 and 12 also send dynamicid; in onResult those same types skip any QR display
            // and start status polling with the returned outTradeNo.
            if(paymentType == 7 || paymentType == 12)
            {
                params.put("dynamicid", payment.dynamicId);
            }
            jsonobject = JsonHttpClient.getInstance().postJson(ApiUrls.getPrintOrderUrl(), params, true);
        }
        return jsonobject;
    }

    @Override
    protected final void onResult(Exception exception, Object result)
    {
        // Null means the request failed, which lands in the failure branch below.
        JSONObject jsonobject = (JSONObject)result;
        if(jsonobject != null && exception == null)
        {
            try
            {
                // Only result == 1 counts as success; any other value shows the reply's msg in a
                // toast.
                if(jsonobject.getInt("result") == 1)
                {
                    // A confirm-path success completes the payment directly; the print-order path
                    // runs one follow-up per type through separate ifs, of which at most one can
                    // match a given type.
                    if(printing)
                    {
                        if(paymentType == 10)
                        {
                            String feeRemain = jsonobject.getString("feeremain");
                            // totalFee is kept in hundredths, so 1250 is shown as "12.5";
                            // feeremain is passed on as the reply's string.
                            payment.showCardBalance(Float.toString(payment.totalFee / 100F), feeRemain);
                        }
                        payment.onPaySuccess();
                        Toast.makeText(ActNewPayment.instance, "\u6536\u6B3E\u6210\u529F", Toast.LENGTH_LONG).show();
                    } else
                    {
                        Toast.makeText(ActNewPayment.instance, "\u6253\u5370\u8BA2\u5355\u6210\u529F", Toast.LENGTH_LONG).show();
                        // For types 4 and 14 no payment is completed here; only a confirmation
                        // dialog that carries the type is shown.
                        if(paymentType == 4)
                        {
                            payment.showConfirmDialog("\u8BF7\u786E\u5B9A\u662F\u5426\u6536\u5230\u6B63\u786E\u6570\u989D\u73B0\u91D1", "\u5DF2\u6536\u5230", "\u672A\u6536\u5230", paymentType);
                        }
                        if(paymentType == 14)
                        {
                            payment.showConfirmDialog("\u8BF7\u786E\u5B9A\u662F\u5426\u6536\u5230\u6B63\u786E\u6570\u989D\u6B3E\u9879", "\u5DF2\u6536\u5230", "\u672A\u6536\u5230", paymentType);
                        }
                        if(paymentType == 5)
                        {
                            // Every "A" is stripped from the returned transid, e.g. "A10023"
                            // becomes "10023"; the confirm request later appends transIdSuffix to
                            // it.
                            payment.transId = jsonobject.getString("transid");
                            payment.transId = payment.transId.replace("A", "");
                            // The POS payment starts with the fee as an integer string, e.g.
                            // totalFee 1250 becomes "1250".
                            payment.startPosPayment(Integer.toString(payment.totalFee));
                        }
                        if(paymentType == 6)
                        {
                            // Types 6 and 9 both show the returned qrcode but pass different first
                            // arguments, 1 and 2, to showQrCode.
                            String qrcode = jsonobject.getString("qrcode");
                            MainActivity.instance.showQrCode(1, qrcode);
                        }
                        if(paymentType == 7 || paymentType == 12)
                        {
                            String outTradeNo = jsonobject.getString("outTradeNo");
                            // The progress dialog is closed before polling starts, because the
                            // return below skips the trailing dismissal and the type-9 and type-11
                            // checks.
                            if(payment.progressDialog.isShowing())
                            {
                                payment.progressDialog.dismiss();
                            }
                            payment.startPayQuery(outTradeNo, paymentType);
                            return;
                        }
                        if(paymentType == 9)
                        {
                            String qrcode = jsonobject.getString("qrcode");
                            MainActivity.instance.showQrCode(2, qrcode);
                        }
                        if(paymentType == 11)
                        {
                            // Every "A" is stripped from amount, as with transid; the other reply
                            // fields go to startUnionPay unchanged.
                            String amount = jsonobject.getString("amount").replace("A", "");
                            String mrchNo = jsonobject.getString("mrchNo");
                            String appAccessKeyId = jsonobject.getString("appAccessKeyId");
                            String currency = jsonobject.getString("currency");
                            ActNewPayment.startUnionPay(amount, appAccessKeyId, mrchNo, jsonobject.getString("extOrderNo"), currency,
                                    jsonobject.getString("signData"), jsonobject.getString("uniPublicKey"));
                        }
                    }
                } else
                {
                    if(jsonobject.has("msg"))
                    {
                        jsonobject.getString("msg");
                    }
                    Toast.makeText(ActNewPayment.instance, (new StringBuilder("\u6253\u5370\u8BA2\u5355\u5931\u8D25:")).append(jsonobject.getString("msg")).toString(), 10000).show();
                }
            }
            catch(JSONException e)
            {
                // A success reply that lacks an expected key ends up here: the progress title is
                // reset and the dialog closed, but onPayFailed is not called.
                payment.progressDialog.setTitle("\u7F51\u7EDC\u51FA\u73B0\u95EE\u9898\uFF0C\u6253\u5370\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
                Toast.makeText(ActNewPayment.instance, "\u8FDE\u63A5\u6253\u5370\u673A\u51FA\u73B0\u95EE\u9898", Toast.LENGTH_LONG).show();
                if(payment.progressDialog.isShowing())
                {
                    payment.progressDialog.dismiss();
                }
            }
        } else
        {
            payment.progressDialog.setTitle("\u7F51\u7EDC\u51FA\u73B0\u95EE\u9898\uFF0C\u6253\u5370\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
            Toast.makeText(ActNewPayment.instance, "\u8FDE\u63A5\u6253\u5370\u673A\u51FA\u73B0\u95EE\u9898", Toast.LENGTH_LONG).show();
            // Only failed confirm requests are reported to onPayFailed; a failed print order just
            // shows the error.
            if(printing)
            {
                payment.onPayFailed(paymentType);
            }
            if(payment.progressDialog.isShowing())
            {
                payment.progressDialog.dismiss();
            }
        }
        // This final dismissal covers the success and server-error branches, which do not close
        // the progress dialog themselves.
        if(payment.progressDialog.isShowing())
        {
            payment.progressDialog.dismiss();
        }
    }
}
