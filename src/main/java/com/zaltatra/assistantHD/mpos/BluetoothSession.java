package com.zaltatra.assistantHD.mpos;

import java.util.HashMap;

import com.bluetooth.BluetoothDriver;
import com.mpos.util.SignalWait;

public final class BluetoothSession
{
    public static SignalWait posApi = new SignalWait();
    public static BluetoothDriver bluetoothApi = new BluetoothDriver();
    public static String connectedAddress = "";
    public static HashMap requestParams = new HashMap();
    public static boolean autoReconnect = true;
    public static String lastMessage = "";
    public static byte lastBytes[] = null;

}
