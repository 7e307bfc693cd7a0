/*
 * Shows a bottom comment box as a DialogFragment with the keyboard raised. The send button checks
 * the trimmed text, hands non-empty content to the SendListener and then dismisses. The hint text
 * also serves as the toast shown when nothing was typed.
 */
package com.alvanix.dongbeinews.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alvanix.dongbeinews.R;

/**
 * 评论输入框：底部弹出，带软键盘；发送时把内容交给SendListener并关闭
 */
public class KeyMapDailog extends DialogFragment {
    /**
     * Used both as the input hint and as the toast text for an empty send.
     */
    private String hintText;
    private SendListener sendListener;
    private EditText et_content;
    private Button btn_send;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; in that case
     * hintText and sendListener stay null.
     */
    public KeyMapDailog() {
    }

    public KeyMapDailog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown embedded rather than as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        et_content = view.findViewById(R.id.et_content);
        btn_send = view.findViewById(R.id.btn_send);
        et_content.setHint(hintText);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input that is only whitespace count as empty.
                String content = et_content.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(getContext(), hintText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Listener is missing only when the system re-created this dialog.
                if (sendListener != null) {
                    sendListener.sendComment(content);
                }
                // The dialog closes only after a non-empty send; an empty send leaves it open with
                // the typed text kept.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen, keyboard shown with the input.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // Asks the window to show the keyboard whenever the dialog gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // et_content is set in onCreateView, which runs before onStart.
        et_content.requestFocus();
    }

    /**
     * Receives the trimmed, non-empty comment text just before the dialog closes.
     */
    public interface SendListener {
        void sendComment(String content);
    }
}
