/*
 * Lists the city names from the city_names string array. On a tap, it stores the chosen name in
 * ProjectApplication, passes it to logMsg and closes. onCreate registers the screen with
 * AppManager before init() sets up the title bar, the adapter and the click handler.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：选择城市。选中的城市和定位得到的城市一样处理（BaseActivity.logMsg），
 * 查到城市id后发LOCAL_BAIDU_LOCATION广播，首页重新加载。
 */
@ContentView(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity {

    private String TAG = "SelectCityActivity";
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.lv_city)
    private ListView lv_city;
    private String[] cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Registered so that AppManager.AppExit can close this screen too.
        AppManager.getInstance().addActivity(this);
        init();
    }

    public void init() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Going back closes the screen without changing the city.
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The adapter and the click handler share this one array, so a list position always
        // indexes the name that was shown.
        cities = getResources().getStringArray(R.array.city_names);
        lv_city.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, cities));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so position maps straight to the array index;
                // tapping the third row gives cities[2].
                String name = cities[position];
                MyLog.i(TAG, "选择城市：" + name);
                ProjectApplication.getInstance().setCity(name);
                // 按定位结果处理：查城市id，设置LocalUser并广播。查询在后台线程，页面关闭后照样回调
                logMsg(name);
                // Called last, after the name has been stored and the lookup started.
                finish();
            }
        });
    }
}
