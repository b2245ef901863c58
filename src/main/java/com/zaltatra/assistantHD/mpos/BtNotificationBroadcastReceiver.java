package com.zaltatra.assistantHD.mpos;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Declared in the manifest for the Bluetooth link-lost broadcast: when the card terminal's link
 * drops, its dead socket is closed and BtReconnectTask connects again. Log out disables it; log in
 * enables it again.
 */
public class BtNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Drops broadcasts with no device, for another device, or while autoReconnect is off.
        if (!BluetoothSession.autoReconnect || device == null
                || !device.getAddress().equals(BluetoothSession.connectedAddress)) {
            return;
        }
        // The driver reports an existing socket as connected, so the dead one goes first.
        BluetoothSession.bluetoothApi.disconnect();
        new BtReconnectTask(this, context).execute();
    }

    /**
     * DONT_KILL_APP keeps the running process alive when the state changes; the state persists
     * until changed again.
     */
    public static void enable(Context context) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, BtNotificationBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
