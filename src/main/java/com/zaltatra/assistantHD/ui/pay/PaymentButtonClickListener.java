/*
 * Dispatches clicks on the payment screen: member details, confirm, coupon lookup, ticket scanning
 * and each payment method. Each payment-method button does nothing unless getAmountCents() is
 * above zero. Most start startPayment with a numeric type code, while member pay, IC card and the
 * two scan buttons hand off to MainActivity, payByIcCard or ActCaptureTicket. For each method it
 * shares with the list listener, this uses the same code and intent extras, so both entry points
 * lead to the same flow.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.orderdish.ActCaptureTicket;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.assistantHD.ui.MemberDetailPopup;

final class PaymentButtonClickListener implements View.OnClickListener {
    final ActNewPayment payment;

    PaymentButtonClickListener(
       final ActNewPayment payment) {
		this.payment = payment;
	}

	@Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_user_tel:
                // The popup is centred over rootView with no offset.
                new MemberDetailPopup(payment).showAtLocation(payment.rootView, Gravity.CENTER, 0, 0);
                break;
            case R.id.bt_clear_coupon_tel:
                payment.onConfirm();
                break;
            case R.id.bt_get_verify:
                // 11 digits is a mobile number, 12 digits a coupon serial number
                final String input = payment.couponInput.getText().toString().replace(" ", "");
                if (input.length() == 11) {
                    payment.queryRedPacket(input);
                } else if (input.length() == 12) {
                    // The coupon query gets the total scaled by 0.01, so 1250 becomes 12.5.
                    payment.queryCoupon(input, payment.getAmountCents() * 0.01f);
                }
                break;
            case R.id.tv_scan_ticket:
                // The scanner opens with CHECK_CODE 2 and no amount check, unlike the payment scan
                // buttons below, which pass 1 plus a CHECK_CODE_FROM.
                final Intent scanCoupon = new Intent();
                scanCoupon.setClass(ActNewPayment.context, ActCaptureTicket.class);
                scanCoupon.putExtra("CHECK_CODE", 2);
                payment.startActivity(scanCoupon);
                break;
            case R.id.rl_pos:
                if (payment.getAmountCents() > 0) {
                    // The card-terminal button pays by type 5 and the Alipay QR button by 6, as the
                    // list listener's bfu/lan and al1 do, so keep both in step when changing codes.
                    payment.startPayment(5, false);
                }
                break;
            case R.id.rl_ali:
                if (payment.getAmountCents() > 0) {
                    payment.startPayment(6, false);
                }
                break;
            case R.id.rl_cash:
                // The role is checked before the amount, so roles 2 and 4 see the refusal toast
                // even with a zero total.
                if ((payment.userRole != 2) && (payment.userRole != 4)) {
                    if (payment.getAmountCents() > 0) {
                        payment.startPayment(4, false);
                    }
                } else {
                    Toast.makeText(ActNewPayment.context, "当前无现金结账权限", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.rl_weixin:
                if (payment.getAmountCents() > 0) {
                    payment.startPayment(9, false);
                }
                break;
            case R.id.rl_mipay:
                if (payment.getAmountCents() > 0) {
                    // Member pay goes through the shared MainActivity instance, using the order
                    // and extra data held by the payment screen.
                    MainActivity.instance.payByMember(payment.memberPayOrder,
                            payment.memberPayExtra);
                }
                break;
            case R.id.rl_ali_qr:
                if (payment.getAmountCents() > 0) {
                    // The only difference between this intent and the WeChat scan intent is
                    // CHECK_CODE_FROM: 0 here and 1 there.
                    final Intent aliScanner = new Intent();
                    aliScanner.putExtra("CHECK_CODE", 1);
                    aliScanner.putExtra("CHECK_CODE_FROM",
                            0);
                    aliScanner.setClass(ActNewPayment.context,
                            ActCaptureTicket.class);
                    payment
                            .startActivity(aliScanner);
                }
                break;
            case R.id.rl_weixin_scan:
                if (payment.getAmountCents() > 0) {
                    final Intent weixinScanner = new Intent();
                    weixinScanner.putExtra("CHECK_CODE", 1);
                    weixinScanner.putExtra("CHECK_CODE_FROM",
                            1);
                    weixinScanner.setClass(ActNewPayment.context, ActCaptureTicket.class);
                    payment.startActivity(weixinScanner);
                }
                break;
            case R.id.rl_unionpay_mpos:
                if (payment.getAmountCents() > 0) {
                    payment.startPayment(11, false);
                }
                break;
            case R.id.rl_icpay:
                if (payment.getAmountCents() > 0) {
                    payment.payByIcCard();
                }
                break;
        }
    }
}
