/*
 * Offers two ways forward from a plantation source. The self option stores sourceId in preferences
 * and returns RESULT_OK to the caller. The list option passes Source and SourceId on to
 * TreeListActivity and closes this screen without setting a result.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class SelfTreePlantationWayDeciderActivity extends BaseActivity {
    LinearLayout treeListOption, selfOption;
    String source, sourceId;


    private void init() {
        ImageView backButton = findViewById(R.id.backButton);
        TextView title = findViewById(R.id.title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("Select a Option");

        selfOption = findViewById(R.id.selfOption);
        treeListOption = findViewById(R.id.treeListOption);

        // The caller learns of this choice only through RESULT_OK, while the source id travels
        // through preferences rather than a result intent.
        selfOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPrefs().setSourceId(sourceId);

                setResult(RESULT_OK);
                finish();

            }
        });

        // Finishing right after starting the list means pressing back from the list skips this
        // screen.
        treeListOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelfTreePlantationWayDeciderActivity.this, TreeListActivity.class);
                intent.putExtra("Source", source);
                intent.putExtra("SourceId", sourceId);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = intent.getStringExtra("Source");
        sourceId = intent.getStringExtra("SourceId");
        setContentView(R.layout.activity_self_tree_plant_way_decider_form);

        init();
    }
}
