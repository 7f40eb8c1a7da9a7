/*
 * Shows a course package: it loads the package detail by uuid, fills in the header, prices, course
 * sections and comments, and lets the user buy, praise, collect, share, read the full description
 * and write a comment. Network answers come back through onSuccess, keyed by the tag given to
 * sendNetRequest. Results of started pages come back through onActivityResult, keyed by request
 * code. Several tags reuse request-code values, so the praise answer arrives as REQUEST_PAY and
 * the collect answer as REQUEST_LOGIN_FOR_BUY. packageDetail holds the last loaded detail and most
 * click handlers read it. Coming back from login, or from a successful payment, evaluation or full
 * comment list, calls loadDetail again to refresh the page.
 */
package com.telsatra.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.telsatra.client.R;
import com.telsatra.client.adapter.PackageCourseAdapter;
import com.telsatra.client.adapter.PackageCourseAdapter.OnItemClickListener;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.CollectOperaRequest;
import com.telsatra.client.http.message.CourseBrowsingRequest;
import com.telsatra.client.http.message.CourseDetailRequest;
import com.telsatra.client.http.message.CoursePackageDetailResponse;
import com.telsatra.client.http.message.CoursePackageDetailResponse.PackageCourse;
import com.telsatra.client.http.message.CoursePraiseAddRequest;
import com.telsatra.client.http.message.coursedeail.Evalueate;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ShareCommon;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 套餐详情
 */
public class CoursePackageDetailActivity extends BaseActivity implements OnItemClickListener {

    @ViewInject(R.id.title)
    private TextView titleTextView;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;

    @ViewInject(R.id.course_detail_iv_course_img)
    private ImageView courseImage;

    @ViewInject(R.id.course_detail_pb)
    private ProgressBar loadingProgress;

    @ViewInject(R.id.course_detail_tv_course_name)
    private TextView courseNameView;

    @ViewInject(R.id.course_detail_tv_laud_num)
    private TextView laudNumView;

    @ViewInject(R.id.course_detail_tv_collect)
    private TextView collectView;

    @ViewInject(R.id.course_detail_tv_buy_num)
    private TextView buyNumView;

    @ViewInject(R.id.course_detail_tv_price)
    private TextView priceView;

    @ViewInject(R.id.course_detail_tv_discountPrice)
    private TextView discountPriceView;

    @ViewInject(R.id.course_detail_tv_discount)
    private TextView discountView;

    /**
     * Hidden by showDetail once the package is bought.
     */
    @ViewInject(R.id.course_detail_btn_join)
    private Button joinButton;

    @ViewInject(R.id.course_detail_tv_detail)
    private TextView detailView;

    @ViewInject(R.id.course_detail_btn_detail)
    private Button detailButton;

    @ViewInject(R.id.course_detail_btn_evaluate)
    private Button evaluateButton;

    @ViewInject(R.id.coach_detail_rb_score)
    private RatingBar scoreBar;

    @ViewInject(R.id.coach_detail_tv_score)
    private TextView scoreView;

    /*
     * 评价
     */
    @ViewInject(R.id.course_detail_lv_evalList)
    private LinearLayout evalListLayout;

    /*
     * 套餐课程列表
     */
    @ViewInject(R.id.course_detail_rv_courseList)
    private RecyclerView courseListView;

    /**
     * Evaluation entry. It is shown only for a bought package whose detail has isEvalueate 1, and
     * it is hidden as soon as an evaluation is saved.
     */
    @ViewInject(R.id.course_detail_evaluate_layout)
    private View evaluateLayout;

    @ViewInject(R.id.course_package_detail_layout)
    private View packageLayout;

    /*
     * 购买的课程
     */
    @ViewInject(R.id.course_package_detail_buy_layout)
    private View buyLayout;

    /*
     * 没有购买的课程布局
     */
    @ViewInject(R.id.course_package_detail_buy_no_layout)
    private View buyNoLayout;

    /*
     * 购买的课程列表
     */
    @ViewInject(R.id.course_package_detail_has_buy)
    private LinearLayout hasBuyLayout;

    /*
     * 未购买的课程列表
     */
    @ViewInject(R.id.course_package_detail_no_buy)
    private LinearLayout noBuyLayout;

    @ViewInject(R.id.course_package_detail_buy_no_name)
    private TextView buyNoNameView;

    /**
     * Link to the full comment list; showDetail hides it when fewer than three comments are
     * stored.
     */
    @ViewInject(R.id.course_detail_ll_allEvaluation)
    private View allEvaluationLayout;

    /**
     * These are request codes for startActivityForResult. Some of them are also reused as
     * sendNetRequest tags, and onActivityResult and onSuccess read them independently.
     */
    public static final int REQUEST_PAY = 1;

    /**
     * Request code for the login started from the buy button; as a network tag it also marks the
     * collect toggle response in onSuccess.
     */
    public static final int REQUEST_LOGIN_FOR_BUY = 2;

    /**
     * Request code for the login started from the collect button; onActivityResult handles it the
     * same way as the buy login.
     */
    public static final int REQUEST_LOGIN_FOR_COLLECT = 3;

    /**
     * Has the same value 4 as REQUEST_BROWSE_RECORD; the two stay apart because this one is only
     * passed to startActivityForResult.
     */
    public static final int REQUEST_EVALUATE = 4;

    public static final int REQUEST_ALL_EVALUATION = 5;

    /**
     * Used only as a sendNetRequest tag, never as an activity request code, so only onSuccess reads
     * it.
     */
    public static final int REQUEST_BROWSE_RECORD = 4;

    /**
     * Intent key for the package uuid; loadDetail and recordBrowsing read it from the intent on
     * each call rather than caching it.
     */
    public static final String EXTRA_PACKAGE_UUID = "PACKAGE_UUID";

    public static final String EXTRA_ENTRANCE_TYPE = "ENTRANCE_TYPE";

    public final static int ENTRANCE_TYPE_NORMAL = 1;

    public final static int ENTRANCE_TYPE_SHARE = 2;

    /**
     * Copy of the last non-empty comment list; its size decides whether the all-comments link
     * stays visible.
     */
    private List<Evalueate> evaluations = new ArrayList<Evalueate>();

    /**
     * List handed to PackageCourseAdapter; onItemClick indexes into this same list by adapter
     * position.
     */
    private List<PackageCourse> packageCourses = new ArrayList<PackageCourse>();

    private PackageCourseAdapter packageAdapter;

    /**
     * Starts as an empty response object, so click handlers that read it before the first load do
     * not meet a null reference; showDetail replaces it with each successful response.
     */
    CoursePackageDetailResponse packageDetail = new CoursePackageDetailResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.course_package_detail_activity);

        ViewUtils.inject(this);

        setupCourseList();

        loadDetail();

        // Browsing is recorded without a loading indicator, and its response is ignored in
        // onSuccess.
        recordBrowsing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keyed by the request codes given to startActivityForResult, not by network tags, so
        // reusing these values in onSuccess does not collide here.
        switch (requestCode) {
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    loadDetail();
                }

                break;
            // The detail reloads even when login was cancelled, because the result code is not
            // checked for either login.
            case REQUEST_LOGIN_FOR_BUY:
            case REQUEST_LOGIN_FOR_COLLECT:
                loadDetail();

                break;
            case REQUEST_EVALUATE:
                if (resultCode == RESULT_OK) {
                    // Hides the evaluation entry right away, before the reload returns, so a
                    // second evaluation cannot be started from it.
                    evaluateLayout.setVisibility(View.GONE);
                    loadDetail();
                }

                break;
            case REQUEST_ALL_EVALUATION:
                if (resultCode == RESULT_OK) {
                    loadDetail();
                }

                break;
            case 10103:
            case 10104:
                // 分享回调
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }


        // The base class still sees every result, after the cases here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置课程列表
     */
    private void setupCourseList() {
        // The adapter gets this activity as its OnItemClickListener, so item taps land in
        // onItemClick.
        packageAdapter = new PackageCourseAdapter(packageCourses, this);
        courseListView.setHasFixedSize(true);
        courseListView.setLayoutManager(createLayoutManager());
        courseListView.setAdapter(packageAdapter);
    }

    /**
     * 记录浏览信息
     */
    private void recordBrowsing() {
        CourseBrowsingRequest requestEntity = new CourseBrowsingRequest();

        // The package uuid is sent as the course id of the browse record.
        requestEntity.setCourseId(getIntent().getStringExtra(EXTRA_PACKAGE_UUID));

        sendNetRequest(requestEntity, "00010227", REQUEST_BROWSE_RECORD, false);
    }

    private void loadDetail() {
        CourseDetailRequest requestEntity = new CourseDetailRequest();
        requestEntity.setUuid(getIntent().getStringExtra(EXTRA_PACKAGE_UUID));
        // The same device id from getOnlyId is also sent with praise requests, so both calls carry
        // one stable id.
        requestEntity.setDeviceId(getOnlyId());
        requestEntity.setEntranceType(getIntent().getStringExtra(EXTRA_ENTRANCE_TYPE));

        sendNetRequest(requestEntity, "00010232");
    }

    /**
     * Returns a device id that is created once and then reused. A missing or empty stored value is
     * replaced by a random UUID, which is written to sp_Info under Constant.ONLY_ID and read back
     * on every later call.
     */
    private String getOnlyId() {
        String deviceId = sp_Info.getString(Constant.ONLY_ID, null);
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // commit() writes synchronously, so the id is saved before it is returned.
            sp_Info.edit().putString(Constant.ONLY_ID, deviceId).commit();
        }

        return deviceId;
    }

    @Override public void onSuccess(String response, String url, int actionId) {
        super.onSuccess(response, url, actionId);

        switch (actionId) {
            // praiseCourse uses REQUEST_PAY as its tag, so this branch handles the praise
            // response, not a payment result.
            case REQUEST_PAY: // 课程点赞
                BaseResponse praiseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                // A null parse shows nothing at all; only a parsed response with a non-success
                // code shows the error toast.
                if (praiseResponse != null) {
                    if ("0000".equals(praiseResponse.getCode())) {
                        // Adds one to the number on screen instead of reloading, so "12" becomes
                        // "13". The text must be a plain integer for Integer.valueOf to parse it.
                        int num = Integer.valueOf(laudNumView.getText().toString()) + 1;
                        laudNumView.setText(num + "");
                        // Removing the listener and selecting the view blocks a second praise, the
                        // same way showDetail shows a package that is already praised.
                        laudNumView.setOnClickListener(null);
                        laudNumView.setSelected(true);
                    } else {
                        showToast(getString(R.string.error_tips));
                    }
                }
                break;
            case REQUEST_LOGIN_FOR_BUY: // 收藏/取消收藏
                BaseResponse collectResponse = JsonUtils.fromJson(response, BaseResponse.class);
                // Re-enabled on every response, success or not, which undoes the lock set in
                // toggleCollect.
                collectView.setClickable(true);
                if (collectResponse != null && "0000".equals(collectResponse.getCode())) {
                    // On success the local flag flips instead of the page reloading, so the next
                    // toggle sends the new state. A 0 becomes 1 with the collected label, and a 1
                    // becomes 0 with the plain label.
                    if (packageDetail.getIsCollection() == 0) {
                        collectView.setSelected(true);
                        collectView.setText("已收藏");

                        packageDetail.setIsCollection(1);
                    } else {
                        collectView.setSelected(false);
                        collectView.setText("收藏");

                        packageDetail.setIsCollection(0);
                    }
                } else {
                    showToast(getString(R.string.error_tips));
                }

                break;
            case REQUEST_BROWSE_RECORD:// 记录浏览信息
                break;
            // loadDetail passes no action id, so the detail response lands here. A failed load closes
            // the page, since there is nothing to show.
            default:
                CoursePackageDetailResponse rsp =
                        JsonUtils.fromJson(response, CoursePackageDetailResponse.class);
                if (rsp != null && "0000".equals(rsp.getCode())) {
                    showDetail(rsp);
                } else {
                    ToastUtil.showShort(this, getString(R.string.error_tips));
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.course_detail_btn_join, R.id.course_detail_tv_laud_num,
            R.id.course_detail_tv_collect, R.id.course_detail_btn_detail,
            R.id.course_detail_btn_evaluate, R.id.course_detail_ll_allEvaluation, R.id.back_btn,
            R.id.head_right_iv})
    private void handleClick(View v) {
        switch (v.getId()) {
            // Builds a share link from the current user id and the package uuid, using an empty id
            // when no user is logged in, and shares it with the package name, description and
            // image.
            case R.id.head_right_iv:

                new ShareCommon(this, packageDetail.getCoursePackageName(),
                        packageDetail.getDescription(),
                        "http://www.courses.example/packageDetailsShare?userId="
                                + (getUserInfo() == null ? "" : getUserInfo().getUserId()) + "&uuid="
                                + packageDetail.getUuid(), packageDetail.getImgUrl(), false);

                break;

            case R.id.back_btn:
                finish();
                break;

            case R.id.course_detail_btn_join: // 立即报名
                startBuy();
                break;
            case R.id.course_detail_tv_laud_num:// 点赞
                praiseCourse();

                break;
            case R.id.course_detail_tv_collect:// 收藏
                toggleCollect();
                break;
            case R.id.course_detail_btn_detail: // 课程详情
                // Opens the full description in a full-screen dialog; the text and the area around
                // it each get a listener built with that dialog.
                final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
                LayoutInflater mInflater =
                        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View fullScreenView =
                        mInflater.inflate(R.layout.course_detail_description_layout, null);
                TextView descriptionView =
                        (TextView) fullScreenView.findViewById(R.id.course_detail_tv_description);
                descriptionView.setText(packageDetail.getDescription());
                dialog.addContentView(fullScreenView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();

                descriptionView.setOnClickListener(new DescriptionCloseListener(this, dialog));
                fullScreenView.setOnClickListener(new DescriptionDismissListener(this, dialog));
                break;
            case R.id.course_detail_btn_evaluate: // 评价课程
                Intent evaluationIntent = new Intent(this, CourseEvaluationActivity.class);
                // The evaluation page gets the package uuid as its course id, and its RESULT_OK
                // comes back to onActivityResult under REQUEST_EVALUATE.
                evaluationIntent.putExtra(CourseEvaluationActivity.EXTRA_COURSE_ID,
                        packageDetail.getUuid());
                startActivityForResult(evaluationIntent, REQUEST_EVALUATE);
                break;
            case R.id.course_detail_ll_allEvaluation: // 全部评论
                Intent intent = new Intent(this, CommentActivity.class);
                // The literal key "COURSEID" has the same value as
                // CourseEvaluationActivity.EXTRA_COURSE_ID.
                intent.putExtra("COURSEID", packageDetail.getUuid());
                intent.putExtra("ISBUY", packageDetail.getIsBuy());
                intent.putExtra("ORG_NAME", "平台");

                startActivityForResult(intent, REQUEST_ALL_EVALUATION);
                break;
        }

    }

    /**
     * 点击报名
     */
    private void startBuy() {
        // A user who is not logged in is sent to login first; the login result reloads the detail
        // but does not reopen payment.
        if (getLoginStatus()) {
            Intent payIntent = new Intent(this, PayActivity.class);
            payIntent.putExtra(PayActivity.ASSOCIATIONID, packageDetail.getUuid());
            payIntent.putExtra(PayActivity.REASONTYPE, 4);
            startActivityForResult(payIntent, REQUEST_PAY);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, REQUEST_LOGIN_FOR_BUY);
        }
    }

    /**
     * 点击收藏/取消收藏
     */
    private void toggleCollect() {
        if (getLoginStatus()) {
            // Locked until the response arrives; onSuccess unlocks it on any outcome.
            collectView.setClickable(false);
            CollectOperaRequest requestEntity = new CollectOperaRequest();
            requestEntity.setCourseId(packageDetail.getUuid());
            // The current flag is sent as the operation type, "0" while not collected and "1"
            // while collected, so the request carries the state before the toggle.
            requestEntity.setType(packageDetail.getIsCollection() + "");

            sendNetRequest(requestEntity, HeaderRequest.COURSE_COLLECT, REQUEST_LOGIN_FOR_BUY);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, REQUEST_LOGIN_FOR_COLLECT);
        }
    }

    /**
     * 点赞
     */
    private void praiseCourse() {
        if (packageDetail != null) {
            CoursePraiseAddRequest requestEntity = new CoursePraiseAddRequest();
            requestEntity.setCourseId(packageDetail.getUuid());
            requestEntity.setDeviceId(getOnlyId());

            sendNetRequest(requestEntity, HeaderRequest.COURSE_PRAISE, REQUEST_PAY);
        }
    }

    /**
     * 显示套餐详情
     * 
     * @param detail
     */
    private void showDetail(CoursePackageDetailResponse detail) {
        // Replaces the shared detail first, so later clicks and the collect toggle read this
        // response.
        packageDetail = detail;

        if (packageDetail != null) {
            ImageLoader.getInstance().displayImage(packageDetail.getImgUrl(), courseImage,
                    UniversalimageloaderCommon.optionsForCommonBitmap, new UniversalimageloaderCommon.MyImageLoadingListener(loadingProgress));
            titleTextView.setText(packageDetail.getCoursePackageName());
            courseNameView.setText(packageDetail.getCoursePackageName());
            // DecimalFormat "#0.00" always keeps two decimals and at least one integer digit, so
            // 12.5 shows as 12.50 and 0.5 as 0.50; the original price below goes through
            // String.format without this formatting.
            discountPriceView
                    .setText(String.format(getString(R.string.course_buy_price), new java.text.DecimalFormat(
                            "#0.00").format(packageDetail.getDiscountPrice())));
            priceView.setText(String.format(getString(R.string.course_buy_price),
                    packageDetail.getPrice()));
            // ANTI_ALIAS_FLAG is set together with the strike-through because setFlags replaces
            // every paint flag.
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            discountView.setText(packageDetail.getDiscount() + "折");
            buyNumView.setText(String.format(getString(R.string.course_buy_num),
                    packageDetail.getBuyTimes()));
            laudNumView.setText(packageDetail.getUpTimes() + "");
            // Only the praised and collected states are applied; a value of 0 leaves the views in
            // whatever state they already had.
            if (packageDetail.getIsUp() == 1) {
                laudNumView.setOnClickListener(null);
                laudNumView.setSelected(true);
            }

            if (packageDetail.getIsCollection() == 1) {
                collectView.setSelected(true);
                collectView.setText("已收藏");
            }

            detailView.setText(packageDetail.getDescription());

            // Both the hidden join button and the evaluation entry depend on the package being
            // bought.
            if (packageDetail.getIsBuy() == 1) {
                joinButton.setVisibility(View.GONE);

                if (packageDetail.getIsEvalueate() == 1) {
                    evaluateLayout.setVisibility(View.VISIBLE);
                }
            }

            // Both course sections are emptied first, so a reload does not append duplicate rows.
            hasBuyLayout.removeAllViews();
            noBuyLayout.removeAllViews();


            // This local list hides the field of the same name; these courses are drawn into the
            // two layouts here, not into the RecyclerView adapter.
            List<PackageCourse> packageCourses = detail.getRelatedCourseList();
            if (packageCourses != null && packageCourses.size() > 0) {
                for (PackageCourse course : packageCourses) {
                    View courseView =
                            LayoutInflater.from(this).inflate(R.layout.course_package_show_item,
                                    null, false);
                    ImageView imageView =
                            (ImageView) courseView.findViewById(R.id.course_show_iv_img);
                    TextView nameView = (TextView) courseView.findViewById(R.id.course_show_tv_name);
                    TextView orgView = (TextView) courseView.findViewById(R.id.course_show_tv_org);
                    TextView buyView =
                            (TextView) courseView.findViewById(R.id.course_show_tv_buy_num);
                    TextView priceView = (TextView) courseView.findViewById(R.id.course_show_tv_price);

                    ImageLoader.getInstance().displayImage(course.getImgUrl(), imageView, UniversalimageloaderCommon.optionsForCommonBitmap);
                    nameView.setText(course.getCourseName());
                    orgView.setText("机构：" + course.getPublisher());
                    buyView.setText("购买：" + course.getBuyTimes() + "次");
                    priceView.setText(new java.text.DecimalFormat("#0.00")
                            .format(course.getPrice()) + "元");

                    courseView.setOnClickListener(new PackageCourseClickListener(this, course));

                    // Each course goes into exactly one section, chosen by its own isBuy flag.
                    if (course.getIsBuy() == 1) {
                        hasBuyLayout.addView(courseView);
                    } else {
                        noBuyLayout.addView(courseView);
                    }
                }
            }

            // The not-bought section is hidden when it is empty, for example when every course in
            // the package is bought.
            if (noBuyLayout.getChildCount() <= 0) {
                buyNoLayout.setVisibility(View.GONE);
            }

            // With no bought course, the bought section is hidden and the remaining section is
            // titled as the whole package; otherwise the bought section is shown again.
            if (hasBuyLayout.getChildCount() <= 0) {
                buyLayout.setVisibility(View.GONE);
                buyNoNameView.setText("套餐详情");
            } else {
                buyLayout.setVisibility(View.VISIBLE);
            }

            // 评分
            if (packageDetail.getScore() > 0) {
                // Only a positive score is shown, cut to a whole number: 4.6 shows as 4.0 with a
                // rating of 4, and 0 leaves the default text and stars.
                scoreView.setText((int) packageDetail.getScore() + ".0");
                scoreBar.setRating((int) packageDetail.getScore());
            }

            // 评论列表
            List<Evalueate> evalList = detail.getEvalList();
            // The stored list and its views are replaced only when the new list has entries; an
            // empty or missing list leaves the earlier comments in place.
            if (evalList != null && evalList.size() > 0) {
                evaluations.clear();
                evaluations.addAll(packageDetail.getEvalList());

                evalListLayout.removeAllViews();
                for (int i = 0; i < evaluations.size(); i++) {
                    Evalueate evaluate = evaluations.get(i);

                    View evaluateView =
                            LayoutInflater.from(this).inflate(
                                    R.layout.course_detail_evalueate_item_layout, null);
                    ImageView headerView =
                            (ImageView) evaluateView
                                    .findViewById(R.id.course_evalueate_item_header);
                    TextView nameView =
                            (TextView) evaluateView.findViewById(R.id.course_evalueate_item_name);
                    TextView dateView =
                            (TextView) evaluateView.findViewById(R.id.course_evalueate_item_date);
                    TextView contentView =
                            (TextView) evaluateView
                                    .findViewById(R.id.course_evalueate_item_content);

                    String nickName = evaluate.getNickName();
                    // A null or empty nickname is shown as the anonymous label.
                    if (nickName == null || "".equals(nickName)) {
                        nickName = "佚名";
                    }
                    nameView.setText(nickName);
                    ImageLoader.getInstance().displayImage(evaluate.getImgUrl(), headerView, UniversalimageloaderCommon.optionsForRoundedBitmap);
                    dateView.setText(evaluate.getCreateTime());
                    contentView.setText(evaluate.getContent());

                    evalListLayout.addView(evaluateView);
                }
            }

            // With fewer than three stored comments, the all-comments link is hidden and the
            // comment list itself gets a click listener instead; two comments hide the link, and
            // three keep it.
            if (evaluations.size() < 3) {
                allEvaluationLayout.setVisibility(View.GONE);
                evalListLayout.setOnClickListener(new EvaluationClickListener(this));
            }
        }
    }

    /**
     * 套餐课程列表的布局管理器
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Maps the adapter position into packageCourses, the list the adapter was built with, and
     * opens the detail page of that course.
     */
    @Override
    public void onItemClick(int position) {
        Intent detailIntent = new Intent(this, CourseDetailActivity.class);
        detailIntent.putExtra(CourseDetailActivity.courseUUID, packageCourses
                .get(position).getUuid());

        startActivity(detailIntent);
    }
}
