/*
 * A report dialog that lists seven fixed reasons in a two-column grid. It remembers the reason the
 * user tapped and passes it to the positive listener when the confirm button is pressed. Button
 * texts and listeners are set through setPositiveButton and setNegativeButton. The texts reach the
 * buttons only in onCreate, through applyTexts, so they must be set before the dialog is first
 * shown. Every call to show() clears both the stored reason and the grid's visual selection, so a
 * reused dialog always opens with nothing chosen.
 */
package com.evvelio.xiaoshuo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.R;

import unnamed.RadioListAdapter;
import unnamed.ChapterListener;

public class MyDialog extends Dialog {
    public interface OnPositiveListener {
        void onPositiveClick(String reason);
    }
    public interface OnNegativeListener {
        void onNegativeClick();
    }

    // 由 MyDialog_ViewBinding 绑定
    public RecyclerView recyclerView;

    public RadioListAdapter adapter;
    /**
     * Stays empty until a reason is tapped. Confirming without a tap therefore hands the positive
     * listener an empty string, not null.
     */
    public String selectedReason = "";




    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public OnPositiveListener positiveListener;
    public OnNegativeListener negativeListener;

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;


    /**
     * A null text keeps whatever the layout or an earlier call set. The listener is replaced even
     * when it is null, which turns the click into a no-op.
     */
    public void setPositiveButton(String text, OnPositiveListener listener) {
        if (text != null) positiveText = text;
        this.positiveListener = listener;
    }

    /**
     * The adapter is built from this same array, so grid position n always maps back to reasons[n]
     * in onItemClick.
     */
    public String[] reasons = {
            "章节错乱",
            "政治敏感",
            "诈骗广告",
            "低俗色情",
            "血腥暴力",
            "抄袭侵权",
            "其他"
    };



    public void setNegativeButton(String text, OnNegativeListener listener) {
        if (text != null) negativeText = text;
        this.negativeListener = listener;
    }

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // The bind must happen before recyclerView is touched below, because that field is only
        // filled by MyDialog_ViewBinding.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The user has to pick a button to close the dialog, so one of the two listeners (or back)
        // decides the outcome.
        setCanceledOnTouchOutside(false);
        findViews();
        // Runs after findViews so the button fields are already assigned when texts are applied.
        applyTexts();
        bindListeners();
        adapter = new RadioListAdapter(getContext(), reasons);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2)); // 两列布局
        recyclerView.setAdapter(adapter);
        // 监听点击事件
        adapter.setOnItemClickListener(new ChapterListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Overwrites any earlier choice, so only the most recent tap is kept.
                selectedReason = reasons[position];
            }
        });



    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so adapter is already non-null below, even on the
        // first display.
        super.show();
        // 每次显示时，重置为无选中状态
        if (adapter != null) {
            // This clears the visual selection and the stored reason together.
            selectedReason = "";
            adapter.setSelectionEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    public final void findViews() {
        positiveButton = findViewById(R.id.dialog_button_positive);
        negativeButton = findViewById(R.id.dialog_button_negative);
    }


    /**
     * A null field leaves the layout's default text in place, so only the values that were set are
     * shown.
     */
    public final void applyTexts() {
        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);
        if (positiveText != null) positiveButton.setText(positiveText);
        if (negativeText != null) negativeButton.setText(negativeText);
    }

    public final void bindListeners() {
        // selectedReason is read at click time, not when the listener is bound, so it reflects the
        // latest tap.
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.onPositiveClick(selectedReason);

        });
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) negativeListener.onNegativeClick();
        });
    }
}
