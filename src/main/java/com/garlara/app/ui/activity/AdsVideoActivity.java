/*
 * Shows the activity_ads_video layout on top of BaseActivity and adds no behaviour of its own.
 */
package com.garlara.app.ui.activity;

import android.os.Bundle;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class AdsVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_video);

    }

}
