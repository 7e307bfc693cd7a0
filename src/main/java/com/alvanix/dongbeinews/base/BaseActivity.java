/*
 * Finds the user's city once LocalUser.LocalCity is empty, resolves it to a region id on the
 * server, and tells the app by local broadcast. onStart takes the location service owned by
 * ProjectApplication, registers mListener on it and starts it only while no city is stored. A
 * location or diagnostic callback passes a city name (or the empty string) to logMsg. logMsg
 * unregisters, stops the service and calls httpCity on a new thread. A successful lookup writes
 * the static LocalUser.LocalCityID and LocalCity fields, which turns locating off for later
 * onStart calls, and then calls send. Screens share the service through the application and the
 * static locatingScreen, so onStop stops it only for the screen that started it.
 */
package com.alvanix.dongbeinews.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.CityBean;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.service.LocationService;
import com.alvanix.dongbeinews.utils.MyLog;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.okhttp.Response;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity{
    private String TAG = "BaseActivity";
    private LocalBroadcastManager localBroadcastManager;
    public static final int RECEIVE_TAG = 1;
    public static final int DIAGNOSTIC_TAG = 2;
    private LocationService locationService;
    // The screen whose onStart started locating last. The next screen starts before this one
    // stops, so only that screen's onStop stops the shared service.
    private static BaseActivity locatingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs xUtils view injection on this instance before the status bar is coloured, so a
        // subclass gets its annotated views bound by calling super.onCreate.
        x.view().inject(this);
        ImmersionBar.with(this).statusBarColor(R.color.statusBar).init();

    }

    /**
     * Despite its name, this method ends locating: it stops the shared service and starts the city
     * lookup, and it runs once for every location or diagnostic callback that reaches it.
     */
    public void logMsg(final String str) {
      try {
            // The try wraps only creating and starting the thread; anything thrown inside run
            // surfaces on that thread and is not caught by this handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    System.out.println(str);
                    // The listener is removed before the service stops, so the SDK should deliver
                    // no further callback that would start a second lookup.
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                    httpCity(str); // 根据城市名称获取城市id

                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 根据城市名称获取城市id
     */
    private void httpCity(final String city) {
        MyLog.i(TAG, "获取城市：" + URL.Api_Region_GetNameInfo + "?region_name=" + city);
        // The query is built by plain concatenation, so a city of Harbin requests
        // Api_Region_GetNameInfo + "?region_name=Harbin", and an empty city sends "region_name="
        // with no value.
        OkHttpHelper.getInstance().get(URL.Api_Region_GetNameInfo + "?region_name=" + city, new SpotsCallBack<CityBean>(this, false) {
            @Override
            public void onSuccess(Response response, CityBean cityBean) {
                // A reply whose success flag is false changes nothing and sends no broadcast, so
                // LocalCity stays empty and the next onStart locates again.
                if (cityBean.isSuccess()) {
                    LocalUser.LocalCityID = cityBean.getRows().getREGION_ID();
                    LocalUser.LocalCity =cityBean.getRows().getREGION_NAME();
                    // The broadcast goes out only after both LocalUser fields are written, so
                    // receivers can read the new id and name from LocalUser.
                    send();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    // On failure only the response body is logged; LocalUser is left as it was.
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }


    /**
     * 定位SDK监听函数
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Callbacks with no location, or with a server-error type, are dropped here without
            // calling logMsg, so the service keeps running and waits for a later fix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // Appends follow a fixed order: the common fields, then the POI list, then the POI
                // region, then the SDK version, then one description chosen by locType.
                StringBuffer addressSb = new StringBuffer(256);
                addressSb.append("time : ");
                addressSb.append(location.getTime());
                addressSb.append("\nlocType : ");// 定位类型
                addressSb.append(location.getLocType());
                addressSb.append("\nlocType description : ");// *****对应的定位类型说明*****
                addressSb.append(location.getLocTypeDescription());
                addressSb.append("\nlatitude : ");// 纬度
                addressSb.append(location.getLatitude());
                addressSb.append("\nlongtitude : ");// 经度
                addressSb.append(location.getLongitude());
                addressSb.append("\nradius : ");// 半径
                addressSb.append(location.getRadius());
                addressSb.append("\nCountryCode : ");// 国家码
                addressSb.append(location.getCountryCode());
                addressSb.append("\nProvince : ");// 获取省份
                addressSb.append(location.getProvince());
                addressSb.append("\nCountry : ");// 国家名称
                addressSb.append(location.getCountry());
                addressSb.append("\ncitycode : ");// 城市编码
                addressSb.append(location.getCityCode());
                addressSb.append("\ncity : ");// 城市
                addressSb.append(location.getCity());
                addressSb.append("\nDistrict : ");// 区
                addressSb.append(location.getDistrict());
                addressSb.append("\nTown : ");// 获取镇信息
                addressSb.append(location.getTown());
                addressSb.append("\nStreet : ");// 街道
                addressSb.append(location.getStreet());
                addressSb.append("\naddr : ");// 地址信息
                addressSb.append(location.getAddrStr());
                addressSb.append("\nStreetNumber : ");// 获取街道号码
                addressSb.append(location.getStreetNumber());
                addressSb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                addressSb.append(location.getUserIndoorState());
                addressSb.append("\nDirection(not all devices have value): ");
                addressSb.append(location.getDirection());// 方向
                addressSb.append("\nlocationdescribe: ");
                addressSb.append(location.getLocationDescribe());// 位置语义化信息
                addressSb.append("\nPoi: ");// POI信息
                // Each POI adds "poiName:<name>, poiTag:<tags>" plus a newline, so two POIs give
                // two such lines one after the other.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        addressSb.append("poiName:");
                        addressSb.append(poi.getName() + ", ");
                        addressSb.append("poiTag:");
                        addressSb.append(poi.getTags() + "\n");
                    }
                }
                if (location.getPoiRegion() != null) {
                    addressSb.append("PoiRegion: ");// 返回定位位置相对poi的位置关系
                    PoiRegion poiRegion = location.getPoiRegion();
                    addressSb.append("DerectionDesc:");// 获取POIR相对定位点的方位
                    addressSb.append(poiRegion.getDerectionDesc() + "; ");
                    addressSb.append("Name:");// POI名称
                    addressSb.append(poiRegion.getName() + "; ");
                    addressSb.append("Tags:");// POI标签
                    addressSb.append(poiRegion.getTags() + "; ");
                    addressSb.append("\nSDK版本: ");
                }
                addressSb.append(locationService.getSDKVersion());// 获取SDK版本
                // Only one description branch runs. A GPS fix adds speed, satellite count,
                // altitude and accuracy status. A network fix adds altitude only when hasAltitude
                // is true, and then operators.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    addressSb.append("\nspeed : ");
                    addressSb.append(location.getSpeed());// 速度
                    addressSb.append("\nsatellite : ");
                    addressSb.append(location.getSatelliteNumber());// 卫星数目
                    addressSb.append("\nheight : ");
                    addressSb.append(location.getAltitude());// 海拔高度
                    addressSb.append("\ngps status : ");
                    addressSb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    addressSb.append("\ndescribe : ");
                    addressSb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        addressSb.append("\nheight : ");
                        addressSb.append(location.getAltitude());// 海拔高度
                    }
                    addressSb.append("\noperationers : ");// 运营商信息
                    addressSb.append(location.getOperators());
                    addressSb.append("\ndescribe : ");
                    addressSb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// *****离线定位结果*****
                    addressSb.append("\ndescribe : ");
                    addressSb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    addressSb.append("\ndescribe : ");
                    addressSb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    addressSb.append("\ndescribe : ");
                  addressSb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    addressSb.append("\ndescribe : ");
                   addressSb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                // Only the city name leaves this callback. A fix without a city looks up the empty
                // name, as a failed fix does.
                logMsg(location.getCity() == null ? "" : location.getCity());
            }
        }

        /**
         * 回调WIFI热点信息（listener的children方法）
         * @param macAddress wifi热点MAC地址
         * @param signalStrength wifi热点信号强度
         */
        @Override
        public void onConnectHotSpotMessage(String macAddress, int signalStrength) {
            super.onConnectHotSpotMessage(macAddress, signalStrength);
        }

        /**
         * 作为诊断结果返回（listener的children方法）
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型（1~9）
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            // The message is picked by the pair of locType and diagnosticType. For example, a
            // network fix with type 1 reports that GPS is off, and one with type 2 reports that
            // Wi-Fi is off. A pair that matches no branch leaves only the "诊断结果: " prefix.
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            sb.append("诊断结果: ");
            // Type 3 is checked only under offline failure, types 4 to 7 and 9 only under criteria
            // exception, and type 8 only under server error.
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
            // Every diagnostic callback, whatever its type, ends locating here. It then looks up
            // the empty city name.
            logMsg("");
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        //获取locationservice实例，建议应用中只初始化1个location实例
        locationService = ((ProjectApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // LocalCity must not be null here; equals is called on it directly. Once a lookup has
        // stored a name, every later screen skips locating.
        if (LocalUser.LocalCity.equals("")) {
            locatingScreen = this;
            locationService.start();//启动定位
        } else {
            // The listener registered just above is removed at once when a city is already known,
            // so this screen never receives location callbacks.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * 停止定位
     */
    @Override
    protected void onStop() {
        // The service is shared: a screen that started since keeps it running for its own fix.
        locationService.unregisterListener(mListener); //注销掉监听
        if (locatingScreen == this) {
            locatingScreen = null;
            // Because locatingScreen is static, a screen stopping after another has taken over
            // leaves the service running for the newer screen's fix.
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    /**
     * 广播
     */
    private void send() {
        // Receivers must register for the LocalUser.LOCAL_BAIDU_LOCATION action with
        // LocalBroadcastManager; the broadcast stays inside this app's process.
        Intent intent = new Intent(LocalUser.LOCAL_BAIDU_LOCATION);
        Bundle bundle = new Bundle();
        // The bundle is attached under "Location" before its "From" entry is set.
        intent.putExtra("Location",bundle);
        bundle.putString("From","BaseActivity");
        // 获取广播管理器的实例
        localBroadcastManager= LocalBroadcastManager.getInstance(this);
        // 发送自定义广播
        localBroadcastManager.sendBroadcast(intent);
    }
}
