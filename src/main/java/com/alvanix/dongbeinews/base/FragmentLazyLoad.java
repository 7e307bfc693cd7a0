package com.alvanix.dongbeinews.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the pager pages: inflates setContentView() and calls lazyLoad() once per created view,
 * when the page is visible to the user (pagers deliver visibility through setUserVisibleHint).
 */
public abstract class FragmentLazyLoad extends Fragment {

    private View mContentView;
    // lazyLoad() has run for the current view
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        isLoaded = false;
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page may already be the visible one when its view is created.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own lazyLoad().
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (!isLoaded && getView() != null && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 布局的根视图
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 页面对用户可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 页面布局id
     */
    public abstract int setContentView();
}
