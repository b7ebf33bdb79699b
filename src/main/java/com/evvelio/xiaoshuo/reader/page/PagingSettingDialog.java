package com.evvelio.xiaoshuo.reader.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

import unnamed.PageController;
import unnamed.PageMode;
import unnamed.ReadConfig;

/**
 * The page-turn panel opened from the settings panel: volume-key paging on/off (the flag the
 * reader's onKeyDown reads) and up-down paging (the vertical page mode); the title goes back.
 */
public class PagingSettingDialog extends Dialog {

    public final Activity activity;
    public final PageController readController;
    public CheckBox volume;
    public CheckBox upDown;

    public PagingSettingDialog(Activity activity, PageController readController) {
        super(activity, 2131624192);
        this.activity = activity;
        this.readController = readController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting_page);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = findViewById(R.id.dialog_read_setting_page_title);
        volume = findViewById(R.id.dialog_read_setting_volume);
        upDown = findViewById(R.id.dialog_read_setting_up_down);
        volume.setChecked(ReadConfig.getInstance().isVolumeTurnPage());
        upDown.setChecked(ReadConfig.getInstance().getPageMode() == PageMode.VERTICAL);
        volume.setOnCheckedChangeListener((button, checked) -> ReadConfig.getInstance().setVolumeTurnPage(checked));
        upDown.setOnCheckedChangeListener((button, checked) ->
                readController.setPageMode(checked ? PageMode.VERTICAL : PageMode.SIMULATION));
        title.setOnClickListener(v -> dismiss());
    }
}
