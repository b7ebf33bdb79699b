/*
 * Shows the activity_author layout and nothing else, extending AppCompatActivity directly rather
 * than BaseActivity.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvelio.xiaoshuo.R;

public class AuthorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
    }
}
