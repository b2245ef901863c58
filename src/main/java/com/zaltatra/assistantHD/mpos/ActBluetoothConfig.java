/*
 * Builds a full-screen popup whose spinner lists the paired Bluetooth devices and preselects the
 * one BluetoothSession last connected to. Its buttons are wired to listener classes that hold a
 * reference back to the popup. Choosing a device leads to startConnect, which blocks the screen
 * with a progress dialog while BtConnectThread runs the handshake; onConnected then shows a toast
 * and dismisses the popup. showMessage raises the alert dialogs and offers a settings button only
 * for kind 0. The static instance points at the most recently constructed popup.
 */
package com.zaltatra.assistantHD.mpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * Full-screen popup that picks the card terminal among the paired Bluetooth devices and connects
 * to it; the newest popup is the static instance.
 */
public class ActBluetoothConfig extends PopupWindow {

    /**
     * Each constructor overwrites this, so an older popup is no longer reachable through it.
     */
    public static ActBluetoothConfig instance = null;

    Activity activity;
    View contentView;
    Spinner deviceSpinner;
    ProgressDialog progressDialog;
    Handler handler = new BtConfigHandler(this);

    public ActBluetoothConfig(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.activity_bluetooth_config, null);
        instance = this;
        setContentView(contentView);
        deviceSpinner = (Spinner) contentView.findViewById(R.id.spinner_Device);
        deviceSpinner.setOnItemSelectedListener(new BtItemSelectedListener(this));
        contentView.findViewById(R.id.btn_back).setOnClickListener(new BtConfigClickListener(this));
        contentView.findViewById(R.id.button_Device).setOnClickListener(new BtSettingsClickListener(this));
        contentView.findViewById(R.id.button_Init).setOnClickListener(new BtDeviceSelectListener(this));
        // This runs after deviceSpinner and its listener are set, since loadDevices fills that
        // spinner.
        loadDevices();

        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        // ARGB with alpha 0xb0 of 0xff gives a semi-transparent black that dims the screen around
        // the content.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setTouchInterceptor(new BtConfigTouchListener(this));
    }

    /**
     * Fills the spinner with the paired devices, each entry "name\naddress"; the terminal chosen
     * last is preselected.
     */
    final void loadDevices() {
        ArrayList<String> entries = new ArrayList<String>();
        // This stays -1 when the last connected terminal is not among the paired devices, leaving
        // the spinner on its first entry.
        int selected = -1;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter; the spinner is then left empty
        // instead of failing.
        Set<BluetoothDevice> devices = adapter == null ? null : adapter.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                if (device.getAddress().equals(BluetoothSession.connectedAddress)) {
                    // This is read before the add, so it equals the index the matching entry is
                    // about to get; for example, a match on the third device gives 2.
                    selected = entries.size();
                }
                entries.add(device.getName() + "\n" + device.getAddress());
            }
        }
        ArrayAdapter<String> devicesAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, entries);
        devicesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(devicesAdapter);
        if (selected >= 0) {
            deviceSpinner.setSelection(selected);
        }
    }

    // The device is chosen: a non-cancelable progress dialog shows while the handshake runs.
    static void startConnect(ActBluetoothConfig config) {
        config.progressDialog = new ProgressDialog(config.activity);
        config.progressDialog.setMessage("正在连接蓝牙设备,请稍候...");
        // Neither back nor an outside touch can dismiss the dialog while the connection thread
        // runs.
        config.progressDialog.setCancelable(false);
        config.progressDialog.setCanceledOnTouchOutside(false);
        config.progressDialog.show();
        new BtConnectThread(config).start();
    }

    // The terminal answered the handshake: the popup closes.
    static void onConnected(ActBluetoothConfig config) {
        Toast.makeText(config.activity, "蓝牙连接成功", Toast.LENGTH_SHORT).show();
        config.close();
    }

    /**
     * Kind 0 means Bluetooth is off and offers its settings; other kinds only inform.
     */
    final void showMessage(int kind, String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(text);
        if (kind == 0) {
            builder.setPositiveButton("设置", new BtSettingsDialogListener(this));
            builder.setNegativeButton("取消", new BtDismissListener(this));
        } else {
            builder.setPositiveButton("确定", new BtDismissListener(this));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Package callers such as onConnected use close; finish only forwards to it.
     */
    final void close() {
        dismiss();
    }

    /** Closes the popup; log out calls it. */
    public void finish() {
        close();
    }
}
