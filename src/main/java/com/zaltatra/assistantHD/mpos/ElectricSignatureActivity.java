package com.zaltatra.assistantHD.mpos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garranor.bmp.BitmapConverter;
import com.zaltatra.assistantHD.R;

import java.io.File;

/**
 * The cardholder signs on the pad. Confirm writes the signature as a 1-bit BMP to the file that
 * PosBluetoothHelper sends to the terminal; every way out releases the waiting Bluetooth worker.
 */
public class ElectricSignatureActivity extends Activity {

    SignaturePadView signatureView;
    Button confirmButton;

    /** The signature file, written here and read by PosBluetoothHelper. */
    public static File signatureFile(Context context) {
        // One fixed file in the app's files directory, shared by every payment.
        return new File(context.getFilesDir(), "signature.jbg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_signature);
        // A file left by an earlier payment must not be sent for this one.
        signatureFile(this).delete();
        LinearLayout host = (LinearLayout) findViewById(R.id.linearLayout);
        // EXTRADATA is optional; when present it is shown in hex above the pad.
        byte[] data = getIntent().getByteArrayExtra("EXTRADATA");
        if (data != null) {
            TextView info = new TextView(this);
            info.setText(PosBluetoothHelper.formatHexString(data));
            host.addView(info);
        }
        signatureView = new SignaturePadView(this);
        host.addView(signatureView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        confirmButton = (Button) findViewById(R.id.button_OK);
        // Stays off until the pad records a stroke.
        confirmButton.setEnabled(false);
        signatureView.confirmButton = confirmButton;
        confirmButton.setOnClickListener(new SignatureConfirmListener(this));
        findViewById(R.id.button_Clear).setOnClickListener(new SignatureClearListener(this));
        findViewById(R.id.button_Cancle).setOnClickListener(new SignatureCloseListener(this));
    }

    /** Writes the signature file and lets the worker send it. */
    final void confirm() {
        // convert returns "Success" or a message that is shown to the user.
        String result = new BitmapConverter().convert(signatureView.getBitmap(), signatureFile(this).getPath());
        if (!"Success".equals(result)) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            // The activity stays open and the worker keeps waiting.
            return;
        }
        // Signals before finish, so true goes out ahead of the false that onDestroy sends
        // afterwards.
        BluetoothSession.signatureWait.signal(true);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed without confirming: the worker goes on and finds no signature file.
        BluetoothSession.signatureWait.signal(false);
        super.onDestroy();
    }
}
