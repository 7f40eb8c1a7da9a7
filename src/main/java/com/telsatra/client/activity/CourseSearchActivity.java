/*
 * Search page that reads an optional type id from the intent, listens for the keyboard's editor
 * action on the search box, and starts a one-shot timer task 500 ms after creation. The timer is
 * cancelled when the page is destroyed, and the cancel button clears the box and closes the page.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;

import java.util.Timer;

/**
 * 课程搜索页面
 * 
 */
public class CourseSearchActivity extends BaseActivity {

    @ViewInject(R.id.course_choose_et_search)
    EditText searchEditText;

    String typeId;

    /**
     * One Timer per page; its background thread runs SearchDelayTask.
     */
    private Timer timer = new Timer();

    public final static String EXTRA_SEARCH_NAME = "search_name";

    public final static String EXTRA_TYPE_ID = "type_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_search_layout);

        ViewUtils.inject(this);

        typeId = getIntent().getStringExtra(EXTRA_TYPE_ID);

        searchEditText.setOnEditorActionListener(new SearchActionListener(this));

        // The task runs on the timer's own thread, not the main thread, 500 ms after onCreate.
        timer.schedule(new SearchDelayTask(this), 500L);
    }

    @Override
    protected void onDestroy() {
        // The timer's thread ends with the page.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 取消搜索并关闭页面
     */
    @OnClick(R.id.course_choose_cancle)
    private void handleCancel(View v) {
        switch (v.getId()) {
            case R.id.course_choose_cancle:
                searchEditText.setText("");
                finish();

                break;
        }

    }
}
