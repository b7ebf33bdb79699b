package com.evvelio.xiaoshuo.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Nick-name input: one line, at most 10 characters.
 */
public class EditNameEditText extends AppCompatEditText {

    private static final int MAX_LENGTH = 10;

    public EditNameEditText(Context context) {
        this(context, null);
    }

    public EditNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
