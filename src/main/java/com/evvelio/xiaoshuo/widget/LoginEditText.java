/*
 * Builds a horizontal row in code: a weighted single-line phone-type edit field, then a clear
 * label that stays hidden until the field holds text. A text watcher added in the constructor ties
 * the label's visibility to the field's length. Clicking the label empties the field, which fires
 * that same watcher and hides the label again. Callers read and write the text, and add their own
 * watchers, through the wrapper methods, since the inner field is private.
 */
package com.evvelio.xiaoshuo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Phone-number input of the login pages: an edit field and a clear button that shows while the
 * field holds text.
 */
public class LoginEditText extends LinearLayout {

    private final EditText editText;
    private final TextView clear;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setSingleLine(true);
        editText.setHint("请输入手机号");
        editText.setBackground(null);
        // A width of 0 with weight 1 lets the field take all the width the clear label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clear = new TextView(context);
        clear.setText("×");
        clear.setTextSize(18);
        clear.setPadding(16, 0, 16, 0);
        // Starts hidden because the field starts empty; the watcher below is the only thing that
        // shows it again.
        clear.setVisibility(GONE);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Moves the cursor to the end after setting the text, so typing continues after it; the
     * selection step is skipped when text is null.
     */
    public void setText(CharSequence text) {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.length());
        }
    }
}
