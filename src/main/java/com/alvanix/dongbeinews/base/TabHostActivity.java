/*
 * Serves as the main screen: a FragmentTabHost with four fragment tabs, each built from a Tab
 * descriptor and a custom indicator view. The tab shown first is picked by LocalUser.TabNum. A
 * back press exits the app only when it comes within two seconds of the previous one. When a photo
 * in a nine-photo grid is tapped, the grid is stored and a full-screen preview opens once storage
 * permission is held. EasyPermissions requests that permission and runs the preview again after it
 * is granted.
 */
package com.alvanix.dongbeinews.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentTabHost;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.fragment.HomeFragment;
import com.alvanix.dongbeinews.fragment.PersonFragment;
import com.alvanix.dongbeinews.fragment.QuestionFragment;
import com.alvanix.dongbeinews.fragment.VideoFragment;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.Tab;
import com.alvanix.dongbeinews.utils.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@ContentView(R.layout.activity_main)
public class TabHostActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate {
    private String TAG = "TabHostActivity";

    private Activity mActivity;
    private Context mContext;
    private FragmentTabHost mTabhost;
    private LayoutInflater mInflater;
    /**
     * Holds the tabs in display order. A tab's index in this list is the number that
     * setTabHostCurrent and LocalUser.TabNum refer to.
     */
    private List<Tab> mTabs = new ArrayList<Tab>(5);
    /**
     * touchTime starts at 0, so the first back press is always at least waitTime past it and only
     * shows the toast.
     */
    private long touchTime = 0, waitTime = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = TabHostActivity.this;
        mContext = TabHostActivity.this;
        AppManager.getInstance().addActivity(this);
        initTab();


    }

    /**
     * Needs the layout that contains android.R.id.tabhost and R.id.realtabcontent to be in place
     * already. Otherwise findViewById returns null and setup fails.
     */
    private void initTab() {
        Tab mTab0 = new Tab(HomeFragment.class, R.string.str_home, R.drawable.selector_icon_home);
        Tab mTab1 = new Tab(QuestionFragment.class, R.string.str_question, R.drawable.selector_icon_question);
        Tab mTab2 = new Tab(VideoFragment.class, R.string.str_video, R.drawable.selector_icon_video);
        Tab mTab3 = new Tab(PersonFragment.class, R.string.str_person, R.drawable.selector_icon_person);
        mTabs.add(mTab0);
        mTabs.add(mTab1);
        mTabs.add(mTab2);
        mTabs.add(mTab3);
        mInflater = LayoutInflater.from(this);
        mTabhost = findViewById(android.R.id.tabhost);
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (Tab mTab : mTabs) {
            // The tab tag is the localised title text, so two tabs with the same title string
            // would share a tag.
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(mTab.getTitle()));
            tabSpec.setIndicator(buildIndicator(mTab));
            mTabhost.addTab(tabSpec, mTab.getFragment(), null);
        }
        // Valid values are 0 to 3, following the add order above: home, question, video, person.
        setTabHostCurrent(LocalUser.TabNum);

    }

    public void setTabHostCurrent(int tabNum) {
        mTabhost.setCurrentTab(tabNum);
    }

    private View buildIndicator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView img = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);
        img.setBackgroundResource(tab.getIcon());
        text.setText(tab.getTitle());
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count ignores the auto-repeat events sent while the key is held, so
        // one long press counts as a single press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // 当系统时间与上次点击时间之差大于规定时差时，轻提示Toast一条消息后记录本次点击时间，否则退出应用。
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(mContext, getResources().getString(R.string.SystemExit), Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            // Returning true consumes every initial back press, so the activity never receives the
            // default finish from the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Stored in a field because photoPreviewWrapper takes no arguments and may be re-invoked
        // later by EasyPermissions, after the permission dialog.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }


    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int PRC_PHOTO_PREVIEW = 1;

    /**
     * The annotation makes EasyPermissions call this method again once request code
     * PRC_PHOTO_PREVIEW is granted, and it then reads the grid saved in mCurrentClickNpl.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                    .saveImgDir(downloadDir); // 保存图片的目录

            // With one item only the tapped photo is previewed. With several, the grid's whole
            // list is passed and the preview opens at the tapped position.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPreviewIntentBuilder.build());
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the receiver lets EasyPermissions route the result to
        // onPermissionsGranted or onPermissionsDenied and to the method annotated with the
        // matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the preview request code is handled, so denials for any other code pass without
        // notice.
        if (requestCode == PRC_PHOTO_PREVIEW) {
            Toast.makeText(mContext, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
