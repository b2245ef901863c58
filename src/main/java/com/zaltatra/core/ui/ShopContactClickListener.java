/*
 * Routes taps on the contact popup by view id. The back row dismisses the popup, and each of the
 * other three rows builds an intent from a PathUtils value and passes it to open. When no app can
 * take the intent, open shows a toast naming the missing kind of app instead. Ids outside the four
 * cases are ignored.
 */
package com.zaltatra.core.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.utils.PathUtils;

/**
 * The contact popup's rows: dial the service phone, mail the support address, open the website.
 */
final class ShopContactClickListener implements View.OnClickListener {
	final ActShopContactUs contactUs;

	ShopContactClickListener(ActShopContactUs parent) {
		this.contactUs = parent;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			contactUs.dismiss();
			break;
		case R.id.rl_tel:
			// ACTION_DIAL only puts the number in the dialer; the user still places the call.
			open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PathUtils.getServicePhone())),
					R.string.missing_tel_application);
			break;
		case R.id.rl_email:
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + PathUtils.getSupportEmail()));
			open(Intent.createChooser(mail, contactUs.activity.getString(R.string.choose_send_email)),
					R.string.missing_mail_application);
			break;
		case R.id.rl_visit_website:
			open(new Intent(Intent.ACTION_VIEW, Uri.parse(PathUtils.getWebsite())), R.string.missing_browser_application);
			break;
		}
	}

	/**
	 * The caller passes the message id that fits its intent, so a missing handler ends in that
	 * toast rather than an uncaught ActivityNotFoundException.
	 */
	private void open(Intent intent, int missingResId) {
		try {
			contactUs.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(contactUs.activity, missingResId, Toast.LENGTH_SHORT).show();
		}
	}
}
