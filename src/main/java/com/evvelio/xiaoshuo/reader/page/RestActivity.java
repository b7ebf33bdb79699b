package com.evvelio.xiaoshuo.reader.page;

import android.os.Bundle;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BaseActivity;

import unnamed.GestureHelper;

/**
 * The rest reminder: the reader's reading timer (GestureHelper) opens it after an hour of reading;
 * 继续阅读 returns to the book.
 */
public class RestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);
        TextView hint = findViewById(R.id.rest_hint);
        hint.setText("您已连续阅读" + GestureHelper.REST_AFTER_MS / 60000 + "分钟，休息一下眼睛吧");
        findViewById(R.id.rest_continue).setOnClickListener(v -> finish());
    }
}
