// Stand-in for the Baidu location SDK (com.baidu.location): receives fixes and diagnostics from LocationClient
// on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** The Wi-Fi hot spot the device is on; the stand-in never reports one. */
    public void onConnectHotSpotMessage(String macAddress, int signalStrength) {
    }

    /** Why locating failed or could be better (diagnosticType 1–9). */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
