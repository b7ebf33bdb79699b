/*
 * Small settings screen with two actions: back finishes it, and the security row starts
 * ApplyCancelFirstActivity on top of it.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evvelio.xiaoshuo.R;

/**
 * 账号安全: the 注销账号 row starts the account cancellation (ApplyCancelFirstActivity).
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Asks for dark status bar icons over a transparent bar; below API 23 the call changes
        // nothing.
        setStatusBarStyle(this, true);
        findViewById(R.id.security_back).setOnClickListener(v -> finish());
        findViewById(R.id.security_rl).setOnClickListener(v ->
                startActivity(new Intent(this, ApplyCancelFirstActivity.class)));
    }
}
