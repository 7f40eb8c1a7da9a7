/*
 * Shows a paged list of the user's comments, with pull-to-refresh and load-more. loadComments asks
 * for the page in pageNumber with pageSize rows, and onSuccess merges the answer. Page 0 replaces
 * the list and stops the refresh spinner, while later pages append and stop the load-more
 * indicator. Each success moves pageNumber forward by one. A failed answer only stops the running
 * indicator and leaves pageNumber unchanged, so the next load asks for the same page.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CommentAdapter;
import com.telsatra.client.http.message.CommentRequest;
import com.telsatra.client.http.message.CommentResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 * 
 * 
 */
public class MyCommentActivity extends BaseActivity {

    @ViewInject(R.id.head_right_iv)
    private ImageView rightIconView;

    @ViewInject(R.id.comment_listview)
    private ListView commentListView;

    @ViewInject(R.id.swipe_layout)
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.comment_nodata)
    private TextView emptyView;

    /**
     * Next page to request, starting at 0 (the int default); onSuccess treats page 0 as a fresh
     * load.
     */
    int pageNumber;

    /**
     * Rows per request; the load-more listener is given the same value.
     */
    private int pageSize = 20;

    private View footerView;


    private static final int COMMENT_REQUEST = 0;

    private CommentAdapter commentAdapter;

    private List<CommentResponse.Evalueate> comments = new ArrayList<CommentResponse.Evalueate>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);

        updateHeadTitle("我的评论", true);

        footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.listview_footer, null, false);
        ViewUtils.inject(this);

        commentListView.setVerticalScrollBarEnabled(false);

        initViews();

        loadComments(true);

    }

    /**
     * 初始化视图元素
     */
    private void initViews() {
        refreshLayout.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow,
                R.color.refresh_orange, R.color.refresh_green);

        ImageLoader imageLoader = ImageLoader.getInstance();
        commentAdapter = new CommentAdapter(this, comments, imageLoader);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        commentListView.addFooterView(footerView);
        commentListView.setAdapter(commentAdapter);

        refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        refreshLayout.setOnLoadListener(new CommentLoadMoreListener(this), pageSize);

        emptyView.setText("您还没有评价任何课程哦，去课程列表看看吧！");
    }

    /**
     * Sends the current pageNumber, so the caller must set it before calling; after two successful
     * pages, for example, it asks for page 2.
     */
    final void loadComments(boolean showLoading) {
        CommentRequest requestEntity = new CommentRequest();
        requestEntity.setPage(pageNumber);
        requestEntity.setRows(pageSize);

        sendNetRequest(requestEntity, "00000230", COMMENT_REQUEST, showLoading);
    }

    @Override public void onSuccess(String response, String url, int actionId) {
        super.onSuccess(response, url, actionId);

        switch (actionId) {
            case COMMENT_REQUEST:
                CommentResponse rsp = JsonUtils.fromJson(response, CommentResponse.class);
                if (rsp != null && "0000".equals(rsp.getCode())) {
                    // Page 0 is a fresh load: the empty message depends on whether this page has
                    // entries, and old items are cleared before the new ones are added.
                    if (pageNumber == 0) {
                        if (rsp.getMyEvalList() != null && rsp.getMyEvalList().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        comments.clear();
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setLoading(false);
                    }

                    // A null list adds nothing but still counts as a loaded page.
                    if (rsp.getMyEvalList() != null) {
                        comments.addAll(rsp.getMyEvalList());
                    }
                    commentAdapter.notifyDataSetChanged();

                    // Moves forward only on success, for example from 0 to 1 after the first page.
                    pageNumber++;
                } else {
                    // The page number does not move on failure; only the indicator that was
                    // running is stopped.
                    if (pageNumber == 0) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setLoading(false);
                    }
                }
                break;

            default:
                break;
        }
    }
}
