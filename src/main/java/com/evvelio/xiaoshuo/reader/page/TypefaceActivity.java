package com.evvelio.xiaoshuo.reader.page;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BaseActivity;

import unnamed.ReadConfig;

/**
 * The font screen opened from the settings panel: four rows (system font, 黑体, 卡通, 宋体); a row
 * stores its font (the asset path ReadSettingDialog.checkFont expects) and closes the screen.
 */
public class TypefaceActivity extends BaseActivity {

    public static final String[] FONT_PATHS = {"", "font/qihei.ttf", "font/fzkatong.ttf", "font/bysong.ttf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typeface);
        int[] rows = {R.id.typeface_re_one, R.id.typeface_re_two, R.id.typeface_re_three, R.id.typeface_re_four};
        int[] marks = {R.id.typeface_line_one, R.id.typeface_line_two, R.id.typeface_line_three, R.id.typeface_line_four};
        int[] samples = {0, R.id.typeface_tv_02, R.id.typeface_tv_03, R.id.typeface_tv_04};
        String current = ReadConfig.getInstance().getFontPath();
        for (int i = 0; i < rows.length; i++) {
            final String path = FONT_PATHS[i];
            if (samples[i] != 0) {
                ((TextView) findViewById(samples[i])).setTypeface(Typeface.createFromAsset(getAssets(), path));
            }
            findViewById(marks[i]).setVisibility(path.equals(current == null ? "" : current) ? View.VISIBLE : View.INVISIBLE);
            findViewById(rows[i]).setOnClickListener(v -> {
                ReadConfig.getInstance().setFontPath(path);
                finish();
            });
        }
    }
}
