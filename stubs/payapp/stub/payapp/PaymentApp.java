// Stand-in for the UnionPay payment app on the device (com.newland.mpos.jsums), which NLPay starts
// for a consume: it checks the request the backend signed, takes the money and answers with an
// NLResult signed with its private key, the key whose public half the backend hands the app as
// uniPublicKey. Robolectric has no such app, so a test passes it the started intent. Not part of
// the app.
package stub.payapp;

import android.content.Intent;

import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;
import com.newland.jsums.paylib.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentApp {

	private final JSONObject keys;
	private int lastOrderNo;

	/** keys: the backend seed's "unionPay" section (appSecret, appPrivateKey, mrchName). */
	public PaymentApp(JSONObject keys) {
		this.keys = keys;
	}

	/** The result (RESULT_OK) a consume request (NLPay's intent, extra "data") gets, for onActivityResult. */
	public Intent answer(Intent request) throws Exception {
		ConsumeRequest consume = (ConsumeRequest) request.getSerializableExtra("data");
		NLResult result = new NLResult();
		if (!requestSignature(consume).equals(consume.getSignature())) {
			result.setResultCode(1);
			result.setResultMsg("签名错误");
		} else {
			OrderInfo order = new OrderInfo();
			order.orderNo = String.format("%012d", ++lastOrderNo);
			order.extOrderNo = consume.getExtOrderNo();
			order.mrchNo = consume.getMrchNo();
			order.mrchName = keys.getString("mrchName");
			order.orderTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			order.amount = consume.getAmount();
			order.currency = consume.getCurrency();
			order.orderStatus = "00";
			result.setResultCode(0);
			result.setResultMsg("交易成功");
			result.setData(order);
			result.setSignData(sign(order.getSignData()));
		}
		return new Intent().putExtra("result", result);
	}

	private String requestSignature(ConsumeRequest consume) throws JSONException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(
					(Utils.getSignData(consume) + "&key=" + keys.getString("appSecret")).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String sign(String data) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getString("appPrivateKey")))));
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signature.sign());
	}
}
