package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvelio.xiaoshuo.R;

/**
 * The source sheet's 免责声明 tab: its text.
 */
public class DisclaimerFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_source_disclaimer, container, false);
    }
}
