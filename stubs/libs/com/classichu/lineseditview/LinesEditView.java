// Stand-in for LinesEditView (com.classichu.lineseditview): a multi-line text field, its text read with
// getContentText(). The hint comes from the plain (unnamespaced) layout attribute hint="…" (a literal or a
// "@string/…" reference). The EditText is built in code.
package com.classichu.lineseditview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LinesEditView extends LinearLayout {

    private final EditText mEditText;

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setSingleLine(false);
        mEditText.setMinLines(5);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        if (attrs != null) {
            int resId = attrs.getAttributeResourceValue(null, "hint", 0);
            mEditText.setHint(resId != 0 ? getResources().getString(resId) : attrs.getAttributeValue(null, "hint"));
        }
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getContentText() {
        return mEditText.getText().toString();
    }
}
