/*
 * Runs the card-terminal exchange on a thread of its own. It pads the trace number and operator
 * id, sends an operator login command over Bluetooth through PosBluetoothHelper, and scans the
 * reply's TLV items for the response code, the system reference number and the voucher. The result
 * goes to payment.resultHandler as message 0 on success or 1 on failure, with INFO text and, on
 * success, VOUCHER data. If operatorId is empty, nothing is sent and resultHandler receives
 * nothing from this run.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zaltatra.assistantHD.mpos.PosBluetoothHelper;
import com.pos.protocol.FieldValue;
import com.pos.protocol.PosCommands;
import com.pos.protocol.Reply;
import com.pos.protocol.TagConstants;
import com.pos.protocol.TlvDecoder;

import java.util.Arrays;

final class PaymentThread extends Thread {
    final ActNewPayment payment;
    /**
     * Stored as passed; run left-pads it with zeros to at least 6 characters.
     */
    final String traceNumber;

    PaymentThread(
       final ActNewPayment payment,
			final String traceNumber) {
		this.payment = payment;
		this.traceNumber = traceNumber;
	}
	
	@Override
    public final void run() {
        // trace number is padded to 6 digits, operator id to 20 characters
        String tn = traceNumber;
        // Left-pads with zeros, so "42" becomes "000042"; a string of 6 or more characters is left
        // as it is.
        while (tn.length() < 6) {
            tn = "0" + tn;
        }
        // operatorId must not be null; an empty one skips the whole exchange.
        if (!payment.operatorId.isEmpty()) {
            String op = payment.operatorId;
            // Right-pads with spaces to 20 characters, so "A7" gains 18 spaces; a longer id is
            // sent as it is.
            while (op.length() < 20) {
                op = op + " ";
            }

            // The reply is used below without a null check, so sendAndReceive must always return
            // one.
            Reply reply = PosBluetoothHelper.sendAndReceive(ActNewPayment.context, PosCommands.sendOperatorLogin(tn, op).toBytes());
            FieldValue refNum = null;
            FieldValue billData = null;
            // With no items, the success flag and message stand as the reply returned them.
            if (reply.items != null) {
                for (int i = 0; i < reply.items.size(); ++i) {
                    // Each item's tag and value are logged in hex before the item is matched.
                    Log.e(PosBluetoothHelper.formatHexString(
                                            reply.items.get(i).getTag()),
                                            PosBluetoothHelper.formatHexString(
                                    reply.items.get(i).getValue()));

                    // get response error
                    if (Arrays.equals(reply.items.get(i).getTag(),
                            TagConstants.responseCodeTag)) {
                        FieldValue rc = TlvDecoder.decode(reply.items.get(i));
                        // A response code other than "00" marks the reply failed and stops the
                        // scan, so a reference number or voucher later in the list stays null.
                        if (!rc.getValue().equals("00")) {
                            reply.success = false;
                            break;
                        }
                            }
                            // get Reference Number

                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.systemReferenceTag)) {
                        // Kept for the INFO text below.
                        refNum = TlvDecoder.decode(reply.items.get(i));
                            }
                 
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.voucherTag)) {
                         // Kept so its value can be sent as VOUCHER on success.
                         billData = TlvDecoder.decode(reply
                                .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.serialNumberTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.batchTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.amountTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.merchantNameTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.masterAccountTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.timeTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.operatorIdTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.terminalIdTag)) {
                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }
                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.authCodeTag)) {

                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }

                            if (Arrays.equals(reply.items.get(i).getTag(),
                                    TagConstants.cardTypeTag)) {

                                TlvDecoder.decode(reply
                                        .items.get(i));
                            }

                        }
            }
                        // Read after the scan, because a failing response code may have set it to
                        // false.
                        final boolean success = reply.success;

                Message msg = new Message();
				final Bundle data = new Bundle();
                // Message code 0 makes PaymentResultHandler store the voucher and call
                // startPayment(5, true); code 1 only shows the alert.
                if (success) {
                    // Without a voucher item, success is still reported but the bundle has no
                    // VOUCHER entry.
                    if (billData != null) {
                        data.putString("VOUCHER", billData.getValue());
                    }
                    msg.what = 0;
                } else {
                    msg.what = 1;
                }

                if (refNum != null) {
                    // INFO is the reply message, a CRLF line break, then the reference field as
                    // name:value.
                    data.putString("INFO", reply.message + "\r\n" + refNum.getName() + ":" + refNum.getValue());
                } else {
                    data.putString(
                            "INFO",
                            reply.message);
                }
                msg.setData(data);
                // The message goes through the handler so the alert and dialog changes run on the
                // handler's thread, not on this one.
                payment.resultHandler.sendMessage(msg);
            }
		}
}
