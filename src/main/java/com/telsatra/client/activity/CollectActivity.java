/*
 * Lists the user's collected courses in a two-column grid, paged from the server, and sends cancel
 * requests for single courses. Each onResume resets page to 0 and rebuilds the grid through
 * initData, which sends the first request. Swipe refresh and an idle scroll to the bottom issue
 * further getCollectInfo calls. onSuccess tells the replies apart by action id: list replies
 * replace or extend collectList and move page on, while cancel replies pair with the oldest uuid
 * in cancleIds and remove that course on success. onError drops a queued uuid so that later
 * replies stay matched to their own requests.
 */
package com.telsatra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CourseCollectViewAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.CollectOperaRequest;
import com.telsatra.client.http.message.CollectRequest;
import com.telsatra.client.http.message.CollectResponse;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;
import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CollectActivity extends BaseActivity {

    /**
     * Action id for the paged list request, matched in onSuccess.
     */
    public static final int REQUEST_COLLECT_CODE = 0;
    /**
     * Action id for a cancel request; onSuccess and onError both check it to keep cancleIds in
     * step with the replies.
     */
    public static final int COURSE_COLLECT_REQUEST = 1;
    @ViewInject(R.id.swipe_layout)
    private SwipeRefreshLayout myRefreshListView;
    @ViewInject(R.id.collect_listview)
    private RecyclerView mCollectRecyclerView;
    @ViewInject(R.id.collect_nodata)
    private TextView nodata;
    private CourseCollectViewAdapter adapter;
    /**
     * Shared with each adapter built in initData; it holds courses only, and the footer is placed
     * after them at position size().
     */
    private List<Course> collectList = new ArrayList<Course>();
    /**
     * Zero-based index of the next page; 0 makes onSuccess clear the list and set the empty-state
     * text.
     */
    private int page;
    private int rows = 10;
    /**
     * Inflated once in onCreate and passed to every adapter that initData builds; it is made
     * visible while a further page is requested.
     */
    private View footerView;
    /**
     * Uuids of the courses whose cancel awaits the server's reply, in the order sent; each reply
     * takes the oldest, and a confirmed one leaves the list by its uuid, wherever it now stands.
     */
    private LinkedList<String> cancleIds = new LinkedList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_layout);
        footerView = LayoutInflater.from(this).inflate(R.layout.recycleview_footer, null, false);
        ViewUtils.inject(this);
        updateHeadTitle(getString(R.string.collect_my), true);
        page = 0;
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the adapter and layout manager are rebuilt and the list is
        // requested again from its first page.
        page = 0;
        initData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Each call registers fresh click and refresh listeners on the new adapter and layout
        // manager over the same collectList, then requests the first page with the loading flag
        // on.
        myRefreshListView.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow, R.color.refresh_orange,
                R.color.refresh_green);
        mCollectRecyclerView.setHasFixedSize(true);
        mCollectRecyclerView.setLayoutManager(getLayoutManager());
        adapter = new CourseCollectViewAdapter(this, collectList, footerView);
        mCollectRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new CourseCollectViewAdapter.OnRecyclerViewListener() {

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(int position) {
                // Uses position directly because this grid has no header: position 0 is
                // collectList index 0.
                if (collectList != null && collectList.size() > 0) {
                    String courseUUID = collectList.get(position).getUuid();
                    Intent intent = new Intent(CollectActivity.this, CourseDetailActivity.class);
                    intent.putExtra(CourseDetailActivity.courseUUID, courseUUID);
                    startActivity(intent);
                }
            }
        });

        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so the reply clears the list; isShowLoading is false
                // here and true only for the request from initData.
                page = 0;
                getCollectInfo(false);
            }
        });
        getCollectInfo(true);
    }

    private void getCollectInfo(boolean isShowLoading) {
        CollectRequest request = new CollectRequest();
        // Page and rows go out as ints, so the first request sends page 0 with rows 10.
        request.setPage(page);
        request.setRows(rows);
        sendNetRequest(request, HeaderRequest.COLLECT_LIST, REQUEST_COLLECT_CODE, isShowLoading);

    }

    /**
     * The item stays in the list until the server confirms; the removal happens in onSuccess using
     * cancleIds.
     */
    public void cancleCollect(int pos) {
        // The uuid is queued before the request goes out, so that onSuccess or onError can take it
        // from cancleIds when the reply arrives.
        cancleIds.add(collectList.get(pos).getUuid());
        CollectOperaRequest colRequest = new CollectOperaRequest();
        colRequest.setCourseId(collectList.get(pos).getUuid());
        colRequest.setType("1");
        sendNetRequest(colRequest, HeaderRequest.COURSE_COLLECT, COURSE_COLLECT_REQUEST);
    }

    @Override
    public void onSuccess(String response, String url, int actionId) {
        super.onSuccess(response, url, actionId);
        switch (actionId) {
            case REQUEST_COLLECT_CODE:
                CollectResponse res = JsonUtils.fromJson(response, CollectResponse.class);
                if (res != null && "0000".equals(res.getCode())) {
                    // A first page sets the empty-state text: a non-empty course list hides it and
                    // a null or empty one shows it. The old items are then cleared.
                    if (page == 0) {
                        if (res.getCourseList() != null && res.getCourseList().size() > 0) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        collectList.clear();
                        myRefreshListView.setRefreshing(false);
                    }
                    footerView.setVisibility(View.GONE);
                    // A null course list adds nothing, but it still counts as a served page, so
                    // page still moves on.
                    if (res.getCourseList() != null) {
                        collectList.addAll(res.getCourseList());
                    }
                    adapter.notifyDataSetChanged();
                    page++;

                } else {
                    // A failed first page shows the empty-state text only while the list is empty.
                    if (page == 0) {
                        if (collectList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        }
                        myRefreshListView.setRefreshing(false);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
                break;
            case COURSE_COLLECT_REQUEST: {
                BaseResponse colRes = JsonUtils.fromJson(response, BaseResponse.class);
                // The oldest queued uuid is taken whether or not the cancel succeeded, so a failed
                // reply cannot leave its id to be paired with the next reply. An empty queue gives
                // null, which matches no course.
                String cancleId = cancleIds.poll();
                // On any other code the course stays in the list and the grid is not refreshed.
                if (colRes != null && "0000".equals(colRes.getCode())) {
                    // Removes the course whose cancel request was sent, found by its uuid.
                    for (Course course : collectList) {
                        if (course.getUuid().equals(cancleId)) {
                            collectList.remove(course);
                            // Leaving the loop right after remove stops the for-each before it
                            // iterates the changed list, which would throw
                            // ConcurrentModificationException; only the first match is removed.
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // A cancel that got no reply is dropped from the queue, as one answered.
        if (actionId == COURSE_COLLECT_REQUEST) {
            cancleIds.poll();
        }
    }

    private ABaseGridLayoutManager getLayoutManager() {
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 2);
        layoutManager.setOnRecyclerViewScrollListener(mCollectRecyclerView, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {
            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // Asks for the next page only while the count is even: 10 loaded courses fetch
                // more and 9 do not. An empty list also fetches.
                if (collectList.size() % 2 != 1) {
                    getCollectInfo(false);
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // the footer spans the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer follows the last course at position collectList.size(): with 10
                // courses, positions 0 to 9 are single cells and position 10 spans both columns.
                if (position == collectList.size()) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

}
