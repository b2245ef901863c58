/*
 * Opens ElectricSignatureActivity from the stored context, passing the terminal's signature data
 * as the EXTRADATA byte-array extra when present. It runs on the main thread while the Bluetooth
 * thread waits.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SignatureLauncher implements Runnable {

	final byte[] data;
	final Context context;

	SignatureLauncher(byte[] data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public final void run() {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		if(data!=null){
			bundle.putByteArray("EXTRADATA", data);
		}
		i.putExtras(bundle);
		i.setClass(context, ElectricSignatureActivity.class);
		context.startActivity(i);
	}

}
