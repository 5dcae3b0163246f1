/*
 * Shows a screen with two tabs, where a ViewPager2 holds a reported-items list and a report form,
 * and TabLayoutMediator labels each tab from the adapter's titles. The back arrow finishes the
 * activity, and the add button is hidden.
 */
package com.garlara.app.ui.activity;

import adapters.TabPagerAdapter;
import app.ui.fragment.MissingTransactionReportFragment;
import app.ui.fragment.MyReportedFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class MissingTransactionMainActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_transaction_main);
        init();
    }

    private void init() {
        ImageView backImgView = findViewById(R.id.backArrow);
        ImageView addImgView = findViewById(R.id.addImageView);
        TextView title = findViewById(R.id.heading);

        addImgView.setVisibility(View.GONE);
        title.setText("Missing Garlara");

        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MissingTransactionMainActivity.this, CommunityCreateActivity.class);
                startActivity(intent);
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Fragments are added in order, so position 0 is the tracker list and position 1 is the
        // report form; getTitle looks up titles by the same positions.
        TabPagerAdapter adapter = new TabPagerAdapter(this);
        adapter.addFragment(MyReportedFragment.newInstance(), "Tracker");
        adapter.addFragment(MissingTransactionReportFragment.newInstance(), "Report Missing Garlara");
        viewPager.setAdapter(adapter);

        // attach() links tabs and pages so swiping and tapping stay in step; the strategy runs
        // once for each page position to set its label.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(adapter.getTitle(position));
            }
        }).attach();
    }
}
