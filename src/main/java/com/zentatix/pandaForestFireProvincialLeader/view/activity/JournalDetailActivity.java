/*
 * Shows one journal entry passed in through the launching Intent as a serialized JournalEntity.
 * onCreate reads the entity first, then binds the layout's views and fills them from it, then
 * wires the toolbar so its home item closes the screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;

public class JournalDetailActivity extends Activity implements View.OnClickListener {
    private RtlToolbar toolbar;
    private TextView tv_note_title;
    private TextView tv_note_data;
    private TextView tv_note_content;
    private TextView tv_note_name;
    /**
     * Read from the Intent in getData and used only by initView to fill the four text views.
     */
    private JournalEntity journalEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrollog_detail);
        // Must run before initView, which dereferences journalEntity straight away. If the extra
        // is missing, the entity is null and initView throws.
        getData();
        initView();
        // Runs after initView because the toolbar field is only assigned there. Calling it earlier
        // would hit a null toolbar.
        initToolBar();
    }

    //ToolBar初始化
    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    //MenuItem点击监听
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the home item closes the screen. Any other item is ignored but still reported
            // as handled.
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            return true;
        }
    }

    //获取数据
    public void getData() {
        // The key must match the one the launching screen used when adding the extra. A missing
        // key yields null.
        journalEntity = (JournalEntity) getIntent().getSerializableExtra("mJournalEntity");
    }

    //初始化控件
    private void initView() {
        toolbar = (RtlToolbar) findViewById(R.id.toolbar);

        tv_note_title = (TextView) findViewById(R.id.tv_note_title);
        tv_note_data = (TextView) findViewById(R.id.tv_note_data);
        tv_note_content = (TextView) findViewById(R.id.tv_note_content);
        tv_note_name = (TextView) findViewById(R.id.tv_note_name);

        tv_note_title.setText(journalEntity.getTitle());
        tv_note_content.setText(journalEntity.getContent());
        tv_note_data.setText(journalEntity.getJournaldate());
        tv_note_name.setText(journalEntity.getRangerName());
    }

    @Override
    public void onClick(View v) {
    }

}
