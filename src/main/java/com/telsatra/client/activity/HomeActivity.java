/*
 * Runs the main screen: two course tabs under a header with search, hot-topic and personal-center
 * buttons, plus a red dot for new notices. The dot is shown from a stored flag in onResume, and
 * also by a receiver for the ACTION broadcast; that receiver is registered in initView and
 * unregistered in onDestroy. The personal-center request code records the active tab, and
 * onActivityResult uses it with the login status to pick the tab to show. Back must be pressed
 * twice within two seconds to exit, and the download service is stopped first when it has no
 * download entries.
 */
package com.telsatra.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.fragment.FindCourseFragment;
import com.telsatra.client.fragment.MyCourseFragment;
import com.telsatra.client.service.DownloadService;
import com.telsatra.client.utils.AppManager;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.ToastUtil;

import java.util.Map;

/**
 * @ClassName: HomeActivity
 * @Description: 首页
 */

public class HomeActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    @ViewInject(R.id.home_hot_img)
    ImageView mHotImg;

    @ViewInject(R.id.icon_search)
    ImageView mSearchImg;

    @ViewInject(R.id.icon_personal)
    LinearLayout mPersonalImg;

    @ViewInject(R.id.home_title)
    TextView mTitle;

    @ViewInject(R.id.home_header)
    RelativeLayout mHomeRela;

    @ViewInject(R.id.red_dot)
    private TextView mNoticeTag;

    private FragmentTabHost mTabHost;

    /**
     * 显示消息红点的广播
     */
    public static final String ACTION = "com.telsatra.client.activity.homeActivity.action";

    public static final String SYSTEM_TAG = "system_tag";

    public static final String COURSE_FIND = "findcourse";

    public static final String COURSE_MY = "mycourse";

    public static final int FIND_REQUEST = 0;

    public static final int MY_REQUEST = 1;

    private long mExitTime;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        // When started with SYSTEM_TAG set to true, the notice screen opens on top at once, while
        // the home layout is still built underneath it.
        if (getIntent().getBooleanExtra(SYSTEM_TAG, false))
            launchActivity(SystemNoticeActivity.class);
        initTitle();
        initView();
    }

    private void initTitle() {
        // 拦截标题栏的触摸事件
        mHomeRela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks each event as handled, so touches on the header go no
                // further than this listener.
                return true;
            }
        });
    }

    private void initView() {
        sharedPreferences = getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // The receiver field is built by its initializer, so it already exists here; it stays
        // registered until onDestroy.
        registerReceiver(myReceiver, intentFilter);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab. Fragments go into realtabcontent, and the first tab added
        // (find course, index 0) starts as the current tab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(
                mTabHost.newTabSpec(COURSE_FIND).setIndicator(
                        getTabItem(R.drawable.icon_find_course, getString(R.string.find_course_txt))),
                FindCourseFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec(COURSE_MY).setIndicator(
                        getTabItem(R.drawable.icon_my_course, getString(R.string.my_course_txt))),
                MyCourseFragment.class, null);
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read again on each resume, so a flag cleared elsewhere hides the dot when
        // the user comes back.
        if (sharedPreferences.getBoolean(Constant.NOTICE_FLAG, false))
            mNoticeTag.setVisibility(View.VISIBLE);
        else
            mNoticeTag.setVisibility(View.GONE);
    }

    private View getTabItem(int img, String str) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_img);
        // Only an indicator whose label equals this literal text starts selected. The label is the
        // resolved string resource, so this depends on that resource's text.
        if ("发现课程".equals(str)) {
            view.setSelected(true);
        }
        imageView.setBackgroundResource(img);
        textView.setText(str);
        return view;
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can only show the dot; it is hidden again in onResume when the stored
            // flag is false.
            mNoticeTag.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onTabChanged(String tabId) {
    }

    @OnClick({R.id.icon_search, R.id.home_hot_img, R.id.icon_personal})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.icon_search:
                launchActivity(CourseChooseActivity.class);
                break;
            case R.id.home_hot_img:
                launchActivity(EnthusActivity.class);
                break;
            case R.id.icon_personal:
                // Tab index 0 sends FIND_REQUEST and any other index sends MY_REQUEST, so
                // onActivityResult knows which tab the user left from.
                switch (mTabHost.getCurrentTab()) {
                    case 0:
                        launchActivityForResult(PersonalCenterActivity.class, FIND_REQUEST);
                        break;
                    default:
                        launchActivityForResult(PersonalCenterActivity.class, MY_REQUEST);
                        break;
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        ToastUtil.showShort(this, headers.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FIND_REQUEST always returns to the find tab. Any other code goes to the my-course tab
        // only while logged in, and otherwise to the find tab.
        switch (requestCode) {
            case FIND_REQUEST:
                mTabHost.setCurrentTab(0);
                break;
            default:
                if (getLoginStatus())
                    mTabHost.setCurrentTab(1);
                else
                    mTabHost.setCurrentTab(0);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // mExitTime starts at 0, so the first press always lands here. Example: a press at 10,000
        // ms stores 10,000; a press at 11,500 gives 1,500, not over 2,000, so the app exits; a
        // press at 12,500 gives 2,500 and only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast(getString(R.string.exit_app));
            mExitTime = System.currentTimeMillis();
        } else {

            //用户点击返回键时，若下载管理信息列表为空，则将下载服务关闭
            int DownloadInfoSize = DownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoMapCount();
            // A count of zero or less stops the service; while downloads are still listed, the
            // service keeps running after the exit.
            if (DownloadInfoSize <= 0) {
                Intent downloadService = new Intent("download.service.action");
                // Android rejects implicit service intents, so the package is set to keep the
                // action inside this app.
                downloadService.setPackage(Constant.PACKAGE_NAME);
                stopService(downloadService);
            }

            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView, so the receiver is not left registered after
        // the activity is gone.
        unregisterReceiver(myReceiver);
    }
}
