// Stand-in for the Baidu location SDK (com.baidu.location): each start() gives one fix, on the main thread,
// to every listener still registered then. The fix is a network fix (TypeNetWorkLocation) taken now at
// 0,0 whose city and address are the JVM system property "dongbeinews.city" (only when the option asks
// for the address). Without that property there is no fix: the listeners get onLocDiagnosticMessage
// (TypeCriteriaException, diagnostic 4) instead. stop() drops a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final String VERSION = "stand-in 1.0";
    private static final String CITY_PROPERTY = "dongbeinews.city";

    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        final boolean needAddress = mOption.isNeedAddress;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                String city = System.getProperty(CITY_PROPERTY);
                if (city == null || city.isEmpty()) {
                    for (BDAbstractLocationListener listener : mListeners) {
                        listener.onLocDiagnosticMessage(BDLocation.TypeCriteriaException, 4,
                                "no city: system property " + CITY_PROPERTY + " is not set");
                    }
                    return;
                }
                for (BDAbstractLocationListener listener : mListeners) {
                    listener.onReceiveLocation(newFix(city, needAddress));
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public String getVersion() {
        return VERSION;
    }

    private static BDLocation newFix(String city, boolean needAddress) {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        location.locType = BDLocation.TypeNetWorkLocation;
        location.locTypeDescription = "NetWork location successful!";
        if (needAddress) {
            location.city = city;
            location.addrStr = city;
        }
        return location;
    }
}
