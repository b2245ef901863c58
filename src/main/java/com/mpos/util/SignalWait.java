package com.mpos.util;

/**
 * Placeholder so that BluetoothSession compiles for the log-out: the card-terminal part brings
 * the real wait (BluetoothSession.posApi).
 */
public class SignalWait {
}
