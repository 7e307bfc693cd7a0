// Stand-in for Carson-Ho's SearchView (scut.carson_ho.searchview), as the app's modified copy had it: a back
// button, a search field and a clear button in a row. The keyboard's search action hands the text over
// (ICallBack); the clear button empties the field (cCallBack); a field emptied by deleting is reported
// (dCallBack); the back button calls bCallBack. The children are built in code.
package scut.carson_ho.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchView extends LinearLayout {

    private final EditText mEditText;
    private final TextView mClearView;
    private ICallBack mCallBack;
    private bCallBack mBackCallBack;
    private cCallBack mClearCallBack;
    private dCallBack mDelCallBack;
    /** Set while the clear button empties the field, so that is not also reported as a delete. */
    private boolean mClearing;

    /**
     * This stub passes the layout attributes only to LinearLayout and ignores any search-view
     * attributes such as hint, text size or colours, whereas Carson-Ho's SearchView reads its own
     * styleable attributes from them.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        TextView back = new TextView(context);
        back.setText("‹");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        back.setGravity(Gravity.CENTER);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackCallBack != null) {
                    mBackCallBack.BackAciton();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setHint("搜索");
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (mCallBack != null) {
                        mCallBack.SearchAciton(mEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClearView.setVisibility(s.length() == 0 ? INVISIBLE : VISIBLE);
                if (s.length() == 0 && !mClearing && mDelCallBack != null) {
                    mDelCallBack.DelAciton();
                }
            }
        });
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mClearView = new TextView(context);
        mClearView.setText("×");
        mClearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mClearView.setGravity(Gravity.CENTER);
        mClearView.setPadding(padding, 0, padding, 0);
        mClearView.setVisibility(INVISIBLE);
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClearing = true;
                mEditText.setText("");
                mClearing = false;
                if (mClearCallBack != null) {
                    mClearCallBack.ClearAciton();
                }
            }
        });
        addView(mClearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnClickSearch(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setOnClickBack(bCallBack mCallBack) {
        this.mBackCallBack = mCallBack;
    }

    public void setOnClickClear(cCallBack mCallBack) {
        this.mClearCallBack = mCallBack;
    }

    public void setOnClickDel(dCallBack mCallBack) {
        this.mDelCallBack = mCallBack;
    }

    /** Puts text into the search field, with the cursor at its end. */
    public void setText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }
}
