// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): what the picker and the two
// preview screens share: the top bar built in code (back, title, a button at the end) and its white texts,
// the selection of the two picking screens with its confirm button, and the photo pager of the two preview
// screens.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

abstract class PhotoBarActivity extends Activity {

    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    TextView mTitleView;
    TextView mConfirmView;
    ArrayList<String> mSelectedPhotos;
    int mMaxChooseCount;
    ArrayList<String> mPreviewPhotos;
    ViewPager mViewPager;

    /** Shows the current state on screen; the pager calls it when another page is selected. */
    abstract void update();

    /** Adds the top bar to root and returns it: back closes the screen, the title (mTitleView) fills the
     *  middle, end (when given) sits at the right. */
    LinearLayout addBar(LinearLayout root, String title, TextView end) {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = newText("‹ 返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = newText(title);
        mTitleView.setGravity(Gravity.CENTER);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (end != null) {
            bar.addView(end, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return bar;
    }

    /** Reads the selection and how many photos it may hold from the intent. */
    void readSelection(Intent intent) {
        mMaxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        mSelectedPhotos = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
    }

    /** The confirm button (mConfirmView): returns the selection. */
    TextView newConfirmView() {
        mConfirmView = newText("");
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelectedPhotos);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        return mConfirmView;
    }

    void showConfirmText() {
        mConfirmView.setText("确定(" + mSelectedPhotos.size() + "/" + mMaxChooseCount + ")");
    }

    /** Selects or unselects path; false, after a toast, when the selection is full. */
    boolean toggle(String path) {
        if (mSelectedPhotos.contains(path)) {
            mSelectedPhotos.remove(path);
        } else if (mSelectedPhotos.size() < mMaxChooseCount) {
            mSelectedPhotos.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** Reads the photos to preview from the intent and adds the pager over them to root, one per page. */
    void addPager(LinearLayout root, Intent intent) {
        ArrayList<String> preview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        mPreviewPhotos = preview == null ? new ArrayList<String>() : preview;
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new PhotoPagerAdapter(mPreviewPhotos));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Turns to the page the intent names; call it once the content view is set. */
    void showCurrentPage(Intent intent) {
        mViewPager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0), false);
        update();
    }

    /** "page/pages" for the title. */
    String pageText() {
        return mPreviewPhotos.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mPreviewPhotos.size();
    }

    TextView newText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
