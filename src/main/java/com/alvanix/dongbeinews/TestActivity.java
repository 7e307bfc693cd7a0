/*
 * Activity with its layout bound through the xUtils ContentView annotation; onCreate stores itself
 * as both mActivity and mContext, registers with AppManager, then calls init, which is empty.
 */
package com.alvanix.dongbeinews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.utils.AppManager;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_test)
public class TestActivity extends BaseActivity {
    private String TAG = "TestActivity";
    private Context mContext;
    private Activity mActivity;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   mActivity = this;
   mContext = this;
   AppManager.getInstance().addActivity(this);
  init();
 }

  public void init() {
  }

}
