/*
 * Shows one publisher's details (logo, phone, address and an HTML description) above a two-column
 * grid of its courses that loads page by page. onCreate reads the publisher id and name from the
 * intent, injects views into the activity and the header, builds a RecyclerView whose adapter gets
 * the header and footer, and loads page 0. Each response refreshes the header fields and adds
 * courses. Pull-to-refresh resets page to 0, and reaching the bottom while scrolling is idle asks
 * for the next page. The share menu uses the publisher name, a URL ending in the id, and the image
 * URL from the last response, and onActivityResult passes results on to the UMeng share API.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CourseDetailAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.RequestUrl;
import com.telsatra.client.http.message.OrganDetailRequest;
import com.telsatra.client.http.message.OrganDetailResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ShareCommon;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;
import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表机构详情页
 *
 */
public class OrganDetailActivity extends BaseActivity {
    /**
     * Intent extra keys that callers set. publishId is sent with every request, and publishName
     * only appears in the share text.
     */
    public static final String PUBLISHID = "PUBLISHID";
    public static final String PUBLISHNAME = "PUBLISHNAME";
    /**
     * Action id that routes the detail response inside onSuccess.
     */
    private static final int DETAIL_REQUEST = 0x00;
    @ViewInject(R.id.organ_detail_listview)
    private RecyclerView mRecycleview;
    @ViewInject(R.id.swipe_layout)
    private SwipeRefreshLayout myRefreshListView;
    @ViewInject(R.id.orgdetail_logo)
    private ImageView mOrganLogo;
    @ViewInject(R.id.org_phone)
    private TextView mOrganPhone;
    @ViewInject(R.id.org_address)
    private TextView mOrganAddr;
    @ViewInject(R.id.orgdetail_content)
    private WebView mOrganDetailWeb;
    @ViewInject(R.id.head_right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.mune)
    private RelativeLayout right_rela;
    /**
     * Backing list shared with mAdapter. It is cleared on page 0 and extended for later pages.
     */
    private List<OrganDetailResponse.Course> mCourseList;
    private int page = 0;
    private int rows = 10;
    private View mListViewFooter;
    private View mTopView;
    private CourseDetailAdapter mAdapter;
    private String publishId;
    private String publishName;
    /**
     * Stays null until the first successful response, so a share before that passes a null image.
     */
    private String imgUrl = null;//分享图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_detail_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is handed to CourseDetailAdapter instead of being attached to a parent, so it
        // is inflated with no root.
        mTopView = inflater.inflate(R.layout.organ_detail_top_layout, null);
        mListViewFooter = inflater.inflate(R.layout.recycleview_footer, null, false);
        ViewUtils.inject(this);
        // Resolves the injected fields that live in the header layout, such as the logo, phone,
        // address and web view.
        ViewUtils.inject(this, mTopView);
        // Gives the WebView the screen background color.
        mOrganDetailWeb.setBackgroundColor(getResources().getColor(R.color.bg_color));
        publishId = getIntent().getStringExtra(PUBLISHID);
        publishName = getIntent().getStringExtra(PUBLISHNAME);
        updateHeadTitle(getString(R.string.organ_detail_txt), true);
        right_iv.setBackgroundResource(R.drawable.icon_shape);
        mCourseList = new ArrayList<OrganDetailResponse.Course>();
        myRefreshListView.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow,
                R.color.refresh_orange, R.color.refresh_green);
        mRecycleview.setHasFixedSize(true);
        // The layout manager attaches its scroll listener to mRecycleview, so that view must
        // already be injected.
        mRecycleview.setLayoutManager(getLayoutManager());
        mAdapter = new CourseDetailAdapter(mCourseList, mListViewFooter, mTopView);
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(new CourseDetailAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OrganDetailActivity.this, CourseDetailActivity.class);
                if (mCourseList != null && mCourseList.size() > 0) {
                    // Adapter position 0 is the header, so position 3 maps to mCourseList index 2.
                    // If the list is empty, the course screen starts without an id extra.
                    intent.putExtra(CourseDetailActivity.courseUUID, mCourseList.get(position - 1).getUuid());
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the response clear the list and stop the refresh spinner.
                page = 0;
                loadData(false);
            }
        });
        // The first load shows the loading indicator. Refresh and bottom-of-list loads pass false.
        page = 0;
        loadData(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.mune})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.mune://分享
              // The share text includes publisherName, and the link is ORGAN_DETAIL_SHARE_URL with
              // publishId appended. imgUrl is whatever the last successful response held.
              new ShareCommon(this, "机构分享", "我在星光课院发现一家专业的健身机构--"+publishName+",快来加入吧！",
                    RequestUrl.ORGAN_DETAIL_SHARE_URL+publishId,imgUrl, false);
                break;
            default:
                break;
        }
    }


    private void loadData(boolean isShowLoading) {
        OrganDetailRequest request = new OrganDetailRequest();
        request.setPublisherId(publishId);
        // Page and rows go out as strings, so the first request carries "0" and "10".
        request.setPage(page + "");
        request.setRows(rows + "");
        sendNetRequest(request, HeaderRequest.ORGAN_DETAIL, DETAIL_REQUEST, isShowLoading);
    }

    @Override
    public void onSuccess(String response, String url, int actionId) {
        super.onSuccess(response, url, actionId);
        switch (actionId) {
            case DETAIL_REQUEST:
                OrganDetailResponse res = JsonUtils.fromJson(response,
                        OrganDetailResponse.class);
                if (null != res && "0000".equals(res.getCode())) {
                    imgUrl = res.getImgUrl();
                    // The logo is shown only for a non-empty URL. Otherwise it is set to GONE so
                    // the header closes up.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        // 显示机构logo
                        mOrganLogo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(res.getImgUrl(), mOrganLogo,
                                UniversalimageloaderCommon.optionsForCommonBitmap);
                    } else {
                        mOrganLogo.setVisibility(View.GONE);
                    }
                    // Address and phone are written only when present, so a response without them
                    // leaves the earlier text on screen.
                    if (res.getAddress() != null && !"".equals(res.getAddress())) {
                        mOrganAddr.setText("地址：" + res.getAddress());
                    }
                    if (res.getPhone() != null && !"".equals(res.getPhone())) {
                        mOrganPhone.setText("电话：" + res.getPhone());
                    }
                    // The description is wrapped in a grey font tag and reloaded on every
                    // successful page, not only on page 0.
                    mOrganDetailWeb.loadDataWithBaseURL(null, "<html><body>" + "<font color=" + "'#838383'>"
                            + res.getDescription() + "</font>" + "</body></html>", "text/html", "utf-8", null);

                    // Page 0 means a first load or refresh, so old courses are dropped and the
                    // swipe spinner stops.
                    if (page == 0) {
                        mCourseList.clear();
                        myRefreshListView.setRefreshing(false);
                    }
                    // Hides the footer that the bottom-of-list listener showed while the request
                    // was running.
                    mListViewFooter.setVisibility(View.GONE);
                    mCourseList.addAll(res.getCourseList());
                    mAdapter.notifyDataSetChanged();
                    // Page moves on after every page that came back, so a further request asks for the next.
                    page++;
                } else {
                    // On failure page stays the same. Page 0 stops the spinner, and any other page
                    // hides the footer.
                    if (page == 0) {
                        myRefreshListView.setRefreshing(false);
                    } else {
                        mListViewFooter.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private ABaseGridLayoutManager getLayoutManager() {
        // Two columns. Header and footer are widened by the span lookup below.
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 2);
        layoutManager.setOnRecyclerViewScrollListener(mRecycleview, new OnRecyclerViewScrollLocationListener() {

            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {
            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // Loads more only when the course count is even. For example, 10 courses gives 10
                // % 2 = 0, so it requests and shows the footer. With 9 courses, 9 % 2 = 1, so
                // nothing is requested.
                if (mCourseList.size() % 2 != 1) {
                    loadData(false);
                    mListViewFooter.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and position size+1 is the footer, and both span the
                // full width. With 4 courses, positions 0 and 5 take both columns and positions 1
                // to 4 take one each.
                if (position == 0 || position == (mCourseList.size() + 1)) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the UMeng share SDK receives results from the activities it
        // started.
        com.umeng.socialize.UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
