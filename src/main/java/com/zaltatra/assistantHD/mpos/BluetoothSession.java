/*
 * Process-wide Bluetooth state kept in mutable static fields, shared by the configuration
 * listeners, connect threads and reconnect task of this package.
 */
package com.zaltatra.assistantHD.mpos;

import java.util.HashMap;

import com.bluetooth.BluetoothDriver;
import com.mpos.util.SignalWait;
import com.zaltatra.assistantHD.app.AppSession;

public final class BluetoothSession
{
    public static SignalWait signatureWait = new SignalWait();
    public static BluetoothDriver bluetoothApi = new BluetoothDriver();
    /**
     * Read once from the saved Bluetooth MAC when the class loads; BtDeviceSelectListener
     * overwrites it on each selection and BtReconnectTask reads it.
     */
    public static String connectedAddress = AppSession.getBluetoothMac();
    public static HashMap requestParams = new HashMap();
    public static boolean autoReconnect = true;
    public static String lastMessage = "";
    public static byte lastBytes[] = null;

}
