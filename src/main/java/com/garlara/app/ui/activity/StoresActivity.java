/*
 * Hosts StoreSearchFragment beneath a title bar. onCreate sets the layout, and init then sets the
 * title and the back action and puts the fragment in place.
 */
package com.garlara.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import app.ui.fragment.StoreSearchFragment;

public class StoresActivity extends BaseActivity {

    /**
     * Must run after setContentView, because it looks up the title views that the layout provides.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.img_layout_title_back_button);
        TextView titleText = findViewById(R.id.txt_layout_title_text);
        titleText.setText(getResources().getString(R.string.t_click_submit_bill));
        backButton.setOnClickListener(v -> StoresActivity.this.finish());
        replaceFragment(StoreSearchFragment.newInstance(), false, getResources().getString(R.string.t_click_submit_bill));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        init();
    }
}
