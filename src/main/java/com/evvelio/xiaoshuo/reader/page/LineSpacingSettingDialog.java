/*
 * A dialog anchored to the bottom edge that lets the reader pick one of three line spacings, 30,
 * 40 or 50, with radio buttons. onCreate binds the views, reads the stored spacing from the
 * ReadConfig singleton to pre-check a button, and on each change writes the new spacing through
 * the PageController and reports a read-setting event. show colours the views for night mode or
 * the current ReadTheme. The back icon closes this dialog and opens a ReadSettingDialog.
 */
package com.evvelio.xiaoshuo.reader.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter2;
import unnamed.PageController;
import unnamed.ReadTheme;
import unnamed.ReadConfig;

public class LineSpacingSettingDialog extends Dialog {
    public LinearLayout mLayoutMenuBg;
    public TextView mTvTitle;
    public RadioGroup mLinesInterval;
    public RadioButton small;
    public RadioButton centre;
    public RadioButton big;
    public ImageView mImgBack;
    public int lineSpacing;//间距数据
    /**
     * The ReadConfig singleton, set in onCreate; applyTheme reads it, so it must be set before
     * applyTheme runs.
     */
    public ReadConfig settings;
    public Activity activity;
    public ReadSettingDialog readSettingDialog;
    public PageController readConfig;
    public EventReporter2 reporter;

    /**
     * Uses the ActionSheetDialogStyle theme. The views are bound only in onCreate, so the view
     * fields stay null until the dialog is first shown.
     */
    public LineSpacingSettingDialog(@NonNull Activity activity, PageController readConfig) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.readConfig = readConfig;
    }

    /**
     * Only 30, 40 and 50 match a button. Any other stored value leaves the group as it was.
     */
    public final void checkLineSpacing() {  //判断间距
        switch (lineSpacing) {
            case 30:
                small.setChecked(true);
                break;
            case 40:
                centre.setChecked(true);
                break;
            case 50:
                big.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Stretches the window to full width, wraps its height and pins it to the bottom edge.
     */
    public final void applyWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting_line_spacing);
        // ButterKnife binds a Dialog through its window's decor view, so binding must come after
        // setContentView.
        ButterKnife.bind(this);
        applyWindowLayout();
        reporter = new EventReporter2();
        // A new ReadSettingDialog is built on each onCreate with the same activity and controller,
        // and the back icon shows it after dismissing this one.
        readSettingDialog = new ReadSettingDialog(activity, readConfig);
        settings = ReadConfig.getInstance();
        mImgBack.setOnClickListener(v -> {
            this.dismiss();
            readSettingDialog.show();
        });


        lineSpacing = settings.getLineSpacing();//取出间距数据
        checkLineSpacing();

        // The listener is attached after the pre-check, so restoring the stored spacing neither
        // rewrites it nor sends a report.
        mLinesInterval.setOnCheckedChangeListener((group, checkedId) -> {
            // Each choice is written through the PageController, not ReadConfig, and is reported
            // as 间距 with its value and the user id from ReadConfig.
            switch (checkedId) {
                case R.id.rb_big:
                    readConfig.setLineSpacing(50);
                    reportReadSetting("read","bookcontentset",ReadConfig.getInstance().getUserId(),"间距:50");
                    break;
                case R.id.rb_centre:
                    readConfig.setLineSpacing(40);
                    reportReadSetting("read","bookcontentset",ReadConfig.getInstance().getUserId(),"间距:40");
                    break;
                case R.id.rb_small:
                    readConfig.setLineSpacing(30);
                    reportReadSetting("read","bookcontentset",ReadConfig.getInstance().getUserId(),"间距:30");
                    break;
            }
        });
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, so views and settings are ready before the
        // theme is applied.
        super.show();
        applyTheme();
    }

    /**
     * Night mode wins over the theme. Otherwise the theme is matched by position against the first
     * six ReadTheme constants, and a theme past those leaves the colours unchanged.
     */
    public final void applyTheme() {
        if (settings.isNightMode()) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.black));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.gray_default));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_night);
            centre.setBackgroundResource(R.drawable.btn_navigate_night);
            small.setBackgroundResource(R.drawable.btn_navigate_night01);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_white);
        } else if (settings.getReadTheme() == ReadTheme.values()[0]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_01));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorYellow01));
            big.setBackgroundResource(R.drawable.btn_navigate_bg);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_white);
        } else if (settings.getReadTheme() == ReadTheme.values()[1]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_02));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorBlack04));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_02);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01_02);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03_02);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_black);
        } else if (settings.getReadTheme() == ReadTheme.values()[2]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_03));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorBlack01));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_03);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01_03);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03_03);
            mImgBack.setImageResource(2131165482);
        } else if (settings.getReadTheme() == ReadTheme.values()[3]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_04));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorBlack02));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_04);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01_04);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03_04);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_yellow);
        } else if (settings.getReadTheme() == ReadTheme.values()[4]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_05));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorPower01));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_05);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01_05);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03_05);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_blue);
        } else if (settings.getReadTheme() == ReadTheme.values()[5]) {
            mLayoutMenuBg.setBackgroundColor(activity.getResources().getColor(R.color.bg_theme_06));
            mTvTitle.setTextColor(activity.getResources().getColor(R.color.colorGreen01));
            big.setBackgroundResource(R.drawable.btn_navigate_bg_06);
            centre.setBackgroundResource(R.drawable.btn_navigate_bg01_06);
            small.setBackgroundResource(R.drawable.btn_navigate_bg03_06);
            mImgBack.setImageResource(R.drawable.xiaoshuo_back_green);
        }

    }

    /**
     * Builds a JSON object with topic, action, uuid and content and passes it to the reporter,
     * which is created here if onCreate has not made one yet.
     */
    public final void reportReadSetting(String topic, String action,String uuid, String content) {
        if (reporter == null) {
            reporter = new EventReporter2();
        }

        String logMessage = "readRequest: " + content;
        JSONObject readSetting = new JSONObject();
        try {
            readSetting.put("topic", topic);
            readSetting.put("action", action);
            readSetting.put("uuid", uuid);
            readSetting.put("content", content);
            // A JSONException from any put skips this call and is only printed, so nothing is
            // reported.
            reporter.report(readSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
