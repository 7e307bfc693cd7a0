/*
 * Fragment with its layout bound through ContentView that turns changes to its visibility hint
 * into onResume and onPause calls, so the hint drives the same hooks as the real lifecycle; each
 * hook only defers to the superclass.
 */
package com.alvanix.dongbeinews;

import android.app.Activity;
import android.content.Context;

import com.alvanix.dongbeinews.base.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_test)
public class TestFragment extends BaseFragment {
    private String TAG = "LocalFragment";
    private Activity mActivity;
    private Context mContext;



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resume runs here only once the fragment is already resumed; a hint set earlier is picked
        // up by onResume's own getUserVisibleHint check instead.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init() {

    }


}
