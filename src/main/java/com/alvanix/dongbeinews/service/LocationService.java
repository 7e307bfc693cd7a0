/*
 * Builds one LocationClient whose options are fixed in the constructor, then exposes listener
 * registration and start and stop. All four calls are guarded by the same lock object. Results
 * reach callers only through the registered listeners.
 */
package com.alvanix.dongbeinews.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：对百度LocationClient的简单封装，应用中只建一个（ProjectApplication.locationService）。
 * 只定位一次，并要求返回地址（城市名）。unregisterListener也会在后台线程调用，所以都加锁。
 */
public class LocationService {

    private final Object lock = new Object();
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度
        option.setCoorType("bd09ll");
        // With a scan span of 0, each start() gives a single fix instead of repeated updates.
        option.setScanSpan(0); // 0：只定位一次
        option.setIsNeedAddress(true); // 需要地址，BaseActivity用的是城市名
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        synchronized (lock) {
            client.registerLocationListener(listener);
        }
        // Returns true in every case. The value does not report whether registration took effect.
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        synchronized (lock) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (lock) {
            // Checked under the lock, so a second start() while the client is running does
            // nothing.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Stopping a client that is not running is skipped.
            if (client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * Not locked; it only reads the SDK version string.
     */
    public String getSDKVersion() {
        return client.getVersion();
    }
}
