/*
 * Runs a timed, paged exam screen. It fetches questions ten per page from the server, caches them
 * by zero-based question number and shows one at a time, with text or image options the user
 * toggles. Answers live in answerMap keyed by question uuid, and flagged questions live in
 * signQuestionList; onPause writes both to a local store, and the first continue response reads
 * them back and clears the rows. Starting an exam schedules a one-shot alarm that fires an
 * auto-submit service after the remaining time, and a successful submit cancels it, deletes the
 * local rows and opens the completion screen. Two chronometers count used time from the server's
 * value, and a tick listener submits once that reaches the total time.
 */
package com.telsatra.client.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.adapter.ExamSignAdapter;
import com.telsatra.client.entity.ExamMyAnswer;
import com.telsatra.client.entity.ExamSignQuestion;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.ExamCompleteRequest;
import com.telsatra.client.http.message.ExamQueryRequest;
import com.telsatra.client.http.message.ExamQueryResponse;
import com.telsatra.client.http.message.ExamStartRequest;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.CustomNoTitleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamActivity extends BaseActivity {

    /**考试类型参数.**/
    public final static String EXAMTYPE = "EXAMTYPE";

    /**课程id参数**/
    public final static String COURSEID = "COURSEID";
    
    /**是否是首次开始考试 参数**/
    public final static String ISFIRST = "isfirst";
    
    /**是否需要开启自动提交服务 参数**/
    public final static String ISPAYTO = "isPAYTO";
    
    /**机构名称参数**/
    public final static String ORGNAME = "ORGNAME";
    
    /** 一次去请求的题目数量 10 **/
    private final static int rows = 10;

    /**headbar 标记图标.**/
    @ViewInject(R.id.head_right_iv)
    private ImageView head_right;

    /**
     * Shows the total exam time. The tick listener strips everything but digits and colons from
     * this text and compares the result as a number, so the format string must leave only the time
     * in those characters.
     */
    @ViewInject(R.id.exam_tv_alltime)
    private TextView allTime;

    /**机构名称**/
    @ViewInject(R.id.exam_tv_orgname)
    private TextView tvOrgName;

    /** 答题用时的控件 **/
    @ViewInject(R.id.exam_c_lasttimer)
    private Chronometer cLasttimer;

    /** 答题用时的控件 **/
    @ViewInject(R.id.exam_c_lasttime)
    private Chronometer underwayTime;

    /** 当前答题进度 **/
    @ViewInject(R.id.exam_tv_progress)
    private TextView progress;

    /**
     * Course title in the main header, set from each query response; tvCoursename is the copy
     * shown in the preview panel.
     */
    @ViewInject(R.id.exam_tv_coursename)
    private TextView tvCourseName;

    /******** 答题主体内容*******/
    /** 题目layout **/
    @ViewInject(R.id.exam_tv_questioncontent)
    private LinearLayout questionContent;

    /** 所有答案 **/
    @ViewInject(R.id.exam_tv_ll_answer)
    private LinearLayout ll_answer;

    /******* 答题预览界面************/
    /** 预览layout **/
    @ViewInject(R.id.exam_rl_preview)
    private LinearLayout rl_preview;
    
    /**课程名称**/
    @ViewInject(R.id.exam_tv_previewcoursename)
    private TextView tvCoursename;
    
    /**已标记的题目**/
    @ViewInject(R.id.exam_tv_signquestion)
    private TextView tvSignquestion;

    /** 用户昵称**/
    @ViewInject(R.id.exam_tv_previewusername)
    private TextView tvUsername;

    /** 用户头像**/
    @ViewInject(R.id.exam_iv_previewheader)
    private ImageView ivHeader;


    /** 当前问题 **/
    private ExamQueryResponse.Question nowQuestion;

    /** 当前是哪道题,下一题,还是上一题，还是当前 -1为前,0为当前,1为下一题. **/
    private int frontOrNext = 0;

    /** 题目数量**/
    private int totalNum;

    /** 已加载的考试题目**/
    private SparseArray<ExamQueryResponse.Question> questionMap = new SparseArray<ExamQueryResponse.Question>();

    /** 答题用户答案**/
    private Map<String, List<String>> answerMap = new HashMap<String, List<String>>();

    /** 答题id **/
    private String examId;

    /**考试剩余时间**/
    private int examLastTime;

    /** 标记问题列表**/
    private List<ExamQueryResponse.Question> signQuestionList = new ArrayList<ExamQueryResponse.Question>();

    /**请求 刚进页面 请求题目使用**/
    private static final int EXAM_START = 1;

    /**请求 翻页 请求更多题目使用**/
    private static final int EXAM_CONTINUE = 2;

    /** 请求 完成考试使用 **/
    private static final int EXAM_SUBMIT = 3;

    /**考试完成界面请求码**/
    private final static int EXAMCOMPLETE = 0;

    /**课程名称.**/
    private String courseName;

    /** 数据库名称 **/
    private String dbName = "sportEdu.db";

    /** 操作数据库 **/
    private DbUtils db;

    /** 标记是否是第一次进入页面 **/
    private boolean isNewEnter = true;

    /** 标记是否已经提交考试**/
    private boolean isFinish = false;

    /** 标记 需要弹出标记窗口 **/
    private PopupWindow popupWindow;

    /**
     * Views must be injected before loadData and initData touch them. loadData sends the first
     * question request, and initData prepares the labels, chronometer formats and the local
     * database handle that the response handler and onPause use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity);
        ViewUtils.inject(this);
        updateHeadTitle("认证测试", true);
        loadData();
        initData();
    }

    /**
     * A first entry (ISFIRST) asks the server to start the exam for the course and type. Otherwise
     * page 0 of the existing exam is queried, and that EXAM_CONTINUE response is also what
     * restores locally saved answers and flags.
     */
    private void loadData() {
        if (getIntent().getBooleanExtra(ISFIRST, false)) {
            ExamStartRequest req = new ExamStartRequest();
            req.setCourseId(getIntent().getStringExtra(COURSEID));
            req.setType(getIntent().getIntExtra(EXAMTYPE, 0));
            req.setRows(rows);
            sendNetRequest(req, HeaderRequest.EXAM_START, EXAM_START);
        } else {
            loadContinue(0);
        }
    }

    /**
     * Requests one page of rows questions. Page p holds zero-based numbers p*rows to p*rows+9, and
     * onSuccess relies on this when it indexes into the returned list.
     */
    private void loadContinue(int page) {
        ExamQueryRequest req = new ExamQueryRequest();
        req.setCourseId(getIntent().getStringExtra(COURSEID));
        req.setRows(rows);
        req.setPage(page);
        sendNetRequest(req, HeaderRequest.EXAM_CONTINUE, EXAM_CONTINUE);
    }

    /** 初始化数据 */
    private void initData() {
        // allTime starts as "00:00", which the tick listener reads as 0 and ignores until a
        // response replaces it with the real total.
        allTime.setText(String.format(getString(R.string.exam_lasttime), "00:00"));
        tvOrgName.setText(getIntent().getStringExtra(ORGNAME));
        underwayTime.setFormat(getString(R.string.exam_lasttimer));
        underwayTime.setOnChronometerTickListener(new MyChronometerTickListener());
        cLasttimer.setFormat(getString(R.string.exam_lasttimer));

        head_right.setImageResource(R.drawable.exam_icon_sign);

        // Gets the xUtils DbUtils handle for the local store used by onPause, loadDBData and
        // deleteDataFromDB.
        db = DbUtils.create(this, dbName);
    }


    /**
     * Bound by xUtils to the previous, next, submit and menu buttons. Every branch except the menu
     * one reads nowQuestion, so a question must already have been shown.
     */
    @OnClick({R.id.exam_btn_previous, R.id.exam_btn_next, R.id.exam_btn_finish_submit, R.id.mune})
    private void allOnClick(View v) {
        List<String> answerList;
        switch (v.getId()) {
            case R.id.exam_btn_previous:
                // Question numbers are zero-based, so num 0 is the first question.
                if (nowQuestion.getNum() - 1 < 0) {
                    showToast("当前已是第一题");
                } else {
                    gotoFrontQuestion();
                }
                break;
            case R.id.exam_btn_next:
                answerList = answerMap.get(nowQuestion.getUuid());
                boolean isSave = false;
                for (ExamQueryResponse.Question question : signQuestionList) {
                    if (question.getUuid().equals(nowQuestion.getUuid())) {
                        isSave = true;
                        break;
                    }
                }
                // Leaving a question that has no answer and is not yet flagged asks whether to
                // flag it. Either dialog button still advances, and flagging runs first so the
                // flag goes on the question being left, not the next one.
                if ((answerList == null || answerList.size() == 0) && !isSave) {
                    final CustomNoTitleDialog dialog = new CustomNoTitleDialog(this, "该问题未作答,切换前是否标记", getString(R.string.exam_btnsign), getString(R.string.exam_btnsign_no));
                    dialog.show();
                    dialog.setCloseVisible();
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            saveSign();
                            gotoNextQuestion();
                            dialog.dismiss();
                            showToast("已自动添加标记");
                        }
                    });

                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoNextQuestion();
                            dialog.dismiss();
                        }
                    });
                } else {
                    gotoNextQuestion();
                }
                break;
            case R.id.exam_btn_finish_submit:
                String message;
                // answerMap holds only questions with at least one selected option, because
                // saveChouseItem removes emptied entries. Its size is therefore the answered
                // count; for example, 18 answered out of 20 gives the warning text.
                if (answerMap.size() < totalNum) {
                    message = "您还有未选择答案的试题,是否提交";
                } else {
                    message = "是否提交";
                }
                final CustomNoTitleDialog dialog = new CustomNoTitleDialog(this, message, getResources().getString(R.string.conform_txt), getResources().getString(R.string.btn_reset));
                dialog.show();
                // Only a confirm listener is attached here; it submits the exam and closes the
                // dialog.
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        submitExam();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.mune:
                showSign();
                break;
            default:
                break;
        }
    }
    

    //----------------------上一题处理-----------------//

    private void gotoFrontQuestion() {
        // frontOrNext = -1 tells onSuccess which question to show once a missing page arrives.
        frontOrNext = -1;
        if (questionMap.get(nowQuestion.getNum() - 1) == null) {
            isNewEnter = false;
            // Finds the page that holds the previous question: leaving num 10 targets num 9, and
            // floor(9/10) gives page 0. isNewEnter is cleared so this page load neither restores
            // local data nor resets the chronometers.
            double page = Math.floor((nowQuestion.getNum() - 1) / (double) rows);
            loadContinue((int) page);
        } else {
            showView(questionMap.get(nowQuestion.getNum() - 1));
        }
    }

    //----------------------下一题处理-----------------//

    private void gotoNextQuestion() {
        frontOrNext = 1;
        // Going past the last question opens the preview instead; with totalNum 25, leaving num 24
        // shows it.
        if ((nowQuestion.getNum() + 1) == totalNum) {
            showPreview();
        } else {
            if (questionMap.get(nowQuestion.getNum() + 1) == null) {
                isNewEnter = false;
                // For example, leaving num 9 targets num 10, and floor(10/10) gives page 1. A
                // neighbour that is already cached is shown without a request.
                double page = Math.floor((nowQuestion.getNum() + 1) / (double) rows);
                loadContinue((int) page);
            } else {
                showView(questionMap.get(nowQuestion.getNum() + 1));
            }
        }
    }

    //---------------------标记问题--------------------//

    private synchronized void saveSign() {
        // Adds nowQuestion to the flag list unless a question with the same uuid is already there,
        // so flagging the same question again keeps a single entry.
        boolean isSave = false;
        for (ExamQueryResponse.Question question : signQuestionList) {
            if (question.getUuid().equals(nowQuestion.getUuid())) {
                isSave = true;
                break;
            }
        }
        if (!isSave) {
            signQuestionList.add(nowQuestion);
        }
    }

    /** 展示所有要标记的问题 **/
    @SuppressLint("InflateParams")
    private void showSign() {
        // Builds a new flag popup each time it opens. The header row, which flags the current
        // question and refreshes the adapter when tapped, is added only while the preview panel is
        // hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.exam_sign_layout, null, false);
        View topView = LayoutInflater.from(this).inflate(R.layout.exam_sign_item, null, false);
        ListView signQuestionListview = (ListView) view.findViewById(R.id.exam_sign_listview);
        if (rl_preview.getVisibility() == View.GONE) {
            signQuestionListview.addHeaderView(topView);
        }
        // The adapter is given signQuestionList, and calling notifyDataSetChanged after saveSign
        // is what refreshes the rows.
        final ExamSignAdapter signAdapter = new ExamSignAdapter(this, signQuestionList);
        signQuestionListview.setAdapter(signAdapter);

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign();
                signAdapter.notifyDataSetChanged();
            }
        });
        // The popup is sized from the header icon, 8 by 10 icon widths; a 48 px icon gives 384 x
        // 480 px.
        popupWindow = new PopupWindow(view, head_right.getWidth() * 8, head_right.getWidth() * 10, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.exam_sign_bg));
        // Dims the window to half opacity while the popup shows; poponDismissListener restores
        // full opacity.
        backgroundAlpha(0.5f);
        popupWindow.showAsDropDown(head_right);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the dimming from showSign when the popup closes.
            backgroundAlpha(1f);
        }
    }

    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Setting alpha on the window's layout params and applying them back changes the whole
        // activity window: 0.5 for half, 1 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //---------------------显示问题--------------------//
    @SuppressLint({"UseSparseArrays", "InflateParams", "Recycle"})
    public void showView(final ExamQueryResponse.Question question) {
        // Does nothing for null. Otherwise it makes the question current, writes progress as its
        // 1-based number over the total, and rebuilds the question text and one row per option
        // from scratch. This drops the previous question's views and listeners.
        if (question != null) {
            nowQuestion = question;
            /** 当前第几题**/
            int nowNo = question.getNum() + 1;
            progress.setText(Html.fromHtml("<font color='#0082FA'>" + nowNo + "</font>/" + totalNum));

            ll_answer.removeAllViews();
            // Any answerType other than 0 is labelled multiple choice and is toggled option by
            // option in saveChouseItem.
            String answerTypeStr = "(多选)";
            final int answerType = question.getAnswerType();
            if (answerType == 0) {
                RadioGroup radioGroup = new RadioGroup(this);    //类型单选题使用的radiogroup
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                radioGroup.setGravity(Gravity.CENTER);
                answerTypeStr = "(单选)";
            }

            String content = "<div style='color:#0082FA'>" + nowNo + ". " + answerTypeStr + " " + question.getContent() + "</div>";
            WebView webView = new WebView(this);
            // 去除滚动条
            webView.setVerticalScrollBarEnabled(false);
            // 设置背景色
            webView.setBackgroundColor(getResources().getColor(R.color.mainbg));
            // Renders the server's HTML question content as UTF-8 with no base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "");
            questionContent.removeAllViews();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            questionContent.addView(webView, lp);

            List<String> answerList = answerMap.get(question.getUuid());
            // Each option row is tagged with its option number as a string. saveChouseItem stores
            // that same string in answerMap, and findViewWithTag uses it to reach the row.
            for (final ExamQueryResponse.Answer answer : question.getAnswerList()) {
                View view;
                // Type 0 options show text; any other type treats the content as an image URL,
                // which ImageLoader loads.
                if (answer.getType() == 0) {
                    view = LinearLayout.inflate(this, R.layout.exam_item, null);
                    view.setTag(String.valueOf(answer.getOption()));
                    TextView option = (TextView) view.findViewById(R.id.exam_item_option);
                    option.setText(num2letter(answer.getOption()));
                    TextView tvcontent = (TextView) view.findViewById(R.id.exam_item_textcontent);
                    tvcontent.setText(answer.getContent());
                    tvcontent.setVisibility(View.VISIBLE);
                    ll_answer.addView(view);
                    final View itemView = view;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveChouseItem(itemView, answerType, question);
                        }
                    });
                } else {
                    final View itemView = LinearLayout.inflate(this, R.layout.exam_item, null);
                    itemView.setTag(String.valueOf(answer.getOption()));
                    TextView tv = (TextView) itemView.findViewById(R.id.exam_item_option);
                    tv.setText(num2letter(answer.getOption()) + " ");
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.exam_item_imgcontent);
                    imageView.setVisibility(View.VISIBLE);
                    ll_answer.addView(itemView, lp);
                    ImageLoader.getInstance().displayImage(answer.getContent(), imageView, UniversalimageloaderCommon.optionsForCommonBitmap);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveChouseItem(itemView, answerType, question);
                        }
                    });
                }

                // Restores saved selections: any stored option string that matches this option
                // marks its row selected, so revisiting a question shows the earlier choices.
                if (answerList != null && answerList.size() > 0) {
                    for (String str : answerList) {
                        if (str.equals(String.valueOf(answer.getOption()))) {
                            view = ll_answer.findViewWithTag(String.valueOf(answer.getOption()));
                            view.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the tapped row and copies the change into answerMap. For single choice (type 0),
     * picking a row clears the list, keeps only its tag and deselects every other row; tapping the
     * selected row unselects it. For multiple choice the tag is added or removed. An emptied list
     * removes the uuid key; for example, selecting B then C on a multiple choice question stores
     * ["2","3"].
     */
    private void saveChouseItem(View view, int answerType, ExamQueryResponse.Question question){
        List<String> answerList = answerMap.get(question.getUuid());
        if(answerList == null || answerList.size() == 0){
            answerList = new ArrayList<>();
        }

        boolean selected = view.isSelected();
        view.setSelected(!selected);
        if (answerType == 0) {
            view.setSelected(!selected);
            if(selected){
                answerList.remove(view.getTag().toString());
            }else{
                answerList.clear();
                answerList.add(view.getTag().toString());
                for (ExamQueryResponse.Answer answer : question.getAnswerList()) {
                    if (!String.valueOf(answer.getOption()).equals(view.getTag().toString())) {
                        ll_answer.findViewWithTag(String.valueOf(answer.getOption())).setSelected(false);
                    }
                }
            }
        }else{
            if(selected){
                answerList.remove(view.getTag().toString());
            }else{
                answerList.add(view.getTag().toString());
            }
        }
        if (answerList.size() <= 0) {
            answerMap.remove(question.getUuid());
        } else {
            answerMap.put(question.getUuid(), answerList);
        }
    }

    /** 提交答题 **/
    private void submitExam() {
        // Sends one entry per answered question: the option tags are sorted as strings and joined
        // with commas, so ["3","1"] becomes "1,3", and string order puts "10" before "2".
        // Questions missing from answerMap are not sent.
        ExamCompleteRequest req = new ExamCompleteRequest();
        req.setExamId(examId);

        List<ExamCompleteRequest.MyAnswer> myAnswers = new ArrayList<ExamCompleteRequest.MyAnswer>();
        for (Map.Entry<String, List<String>> myAnswer : answerMap.entrySet()) {
            ExamCompleteRequest.MyAnswer examMyAnswer = req.makeMyAnswer();
            examMyAnswer.setQuestionId(myAnswer.getKey());
            List<String> vList = myAnswer.getValue();
            Collections.sort(vList);
            if (vList != null && vList.size() > 0) {
                StringBuffer sbf = new StringBuffer();
                for (String str : vList) {
                    sbf.append(str + ",");
                }
                String answer = sbf.toString();
                examMyAnswer.setAnswer(answer.substring(0, answer.length() - 1));
            }
            myAnswers.add(examMyAnswer);
        }
        req.setMyAnswers(myAnswers);
        sendNetRequest(req, HeaderRequest.EXAM_SUBMIT, EXAM_SUBMIT);
    }

    /** 显示答题预览 **/
    private void showPreview() {
        // Fills the summary panel with the user's avatar, nickname and course name. Flagged
        // questions are listed as 1-based numbers followed by spaces, so nums 2 and 7 give "3 8 ";
        // with none flagged, a fixed message is shown.
        ImageLoader.getInstance().displayImage(getUserInfo().getImgUrl(), ivHeader, UniversalimageloaderCommon.optionsForRoundedBitmap);
        tvUsername.setText(getUserInfo().getNickName());
        tvCoursename.setText(String.format(getString(R.string.exam_complete_name), courseName));

        StringBuffer signquestion = new StringBuffer();
        for (ExamQueryResponse.Question question : signQuestionList) {
            signquestion.append((question.getNum() + 1) + " ");
        }
        if (signquestion.length() <= 0) {
            signquestion.append("未标记任何问题");
        }

        tvSignquestion.setText(String.format(getString(R.string.exam_signquestion), signquestion.toString()));

        rl_preview.setVisibility(View.VISIBLE);
    }

    /** 发网请求做响应的操作 **/
    @Override
    public void onSuccess(String response, String url, int actionId) {
        // Start and continue responses share one path. It refreshes the exam id, course, totals
        // and remaining time, caches the page, and shows the question chosen by frontOrNext.
        switch (actionId) {
            case EXAM_START:
            case EXAM_CONTINUE:
                ExamQueryResponse res = JsonUtils.fromJson(response, ExamQueryResponse.class);
                if (res != null && res.getQuestionList() != null) {
                    examId = res.getExamId();
                    courseName = res.getCourseName();
                    totalNum = res.getTotalNum();
                    examLastTime = res.getExamLastTime();
                    // Progress is set to 1/total here, and showView below then replaces it with
                    // the real position.
                    progress.setText("1/" + totalNum);
                    tvCourseName.setText(courseName);
                    // When no time is left, the exam is submitted at once instead of showing
                    // questions.
                    if (examLastTime <= 0) {
                        finishExam();
                    } else {
                        List<ExamQueryResponse.Question> questionList = res.getQuestionList();
                        // A page with no questions, or a total time that is not positive, is
                        // treated as a system error and closes the screen.
                        if (questionList != null && questionList.size() > 0 && res.getExamTotalTime() > 0) {
                            for (ExamQueryResponse.Question question : questionList) {
                                // Questions are keyed by their zero-based num, which
                                // gotoFrontQuestion and gotoNextQuestion look up.
                                questionMap.put(question.getNum(), question);
                            }
                            // Local answers and flags are restored only on the first continue
                            // response of this screen; later page loads keep the in-memory state.
                            if (actionId == EXAM_CONTINUE && isNewEnter) {
                                loadDBData(examId);
                            }
                            // The auto-submit alarm is armed on a fresh start, or on a continue
                            // when the ISPAYTO extra is true.
                            if (actionId == EXAM_START || getIntent().getBooleanExtra(ISPAYTO, false)) {
                                //提交服务开启
                                Intent intent = new Intent("submitexam.service.action");
                                intent.setPackage(Constant.PACKAGE_NAME);
                                intent.putExtra("examId", examId);
                                intent.putExtra("userId", getUserInfo().getUserId());

                                // The request code comes from examId, so each exam keeps its own
                                // alarm; the submit cancels it with the same code and flags.
                                // FLAG_ONE_SHOT lets it fire only once.
                                PendingIntent sender = PendingIntent.getService(this, examId.hashCode(), intent,
                                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                                AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                                // Fires 30 s after the server's remaining time, so 600 s left
                                // gives now + 630000 ms; RTC_WAKEUP wakes the device for it.
                                alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + res.getExamLastTime() * 1000 + 30 * 1000,
                                        sender);
                            }

                            // Both chronometers count up from the server's used time: with
                            // examUseTime 120 the base is set 120000 ms before now, so they read
                            // 02:00. This runs only on first entry, so later page loads don't
                            // reset them.
                            if (isNewEnter) {
                                long timeDelta = (res.getExamUseTime() * 1000);
                                underwayTime.setBase(SystemClock.elapsedRealtime() - timeDelta);
                                underwayTime.start();
                                cLasttimer.setBase(SystemClock.elapsedRealtime() - timeDelta);
                                cLasttimer.start();
                            }
                            // The position within a page is num % rows. Going next from num 9 asks
                            // for num 10, which is index 0 of page 1; going back from num 10 gives
                            // index 9 of page 0. With frontOrNext at 0, the page's first question
                            // is shown.
                            if (frontOrNext == -1) {
                                showView(questionList.get((nowQuestion.getNum() - 1) % rows));
                            } else if (frontOrNext == 1) {
                                showView(questionList.get((nowQuestion.getNum() + 1) % rows));
                            } else {
                                showView(questionList.get(0));
                            }
                            // Reset so that a later response that wasn't triggered by navigation
                            // shows the first question of its page.
                            frontOrNext = 0;

                            // allTime gets the total exam time, formatted from seconds by
                            // CommonUtil.sec2Format; it is the limit the tick listener compares
                            // against.
                            allTime.setText(String.format(getString(R.string.exam_lasttime), CommonUtil.sec2Format(String.valueOf(res.getExamTotalTime()))));
                        } else {
                            showToast(getString(R.string.system_error));
                            finish();
                        }
                    }
                } else {
                    // A response that fails to parse or has no question list ends the screen.
                    finish();
                    showToast(getString(R.string.system_error));
                }
                break;
            case EXAM_SUBMIT:
                // The cancel intent matches the scheduled one by action, package, request code and
                // flags. Extras are not part of PendingIntent matching, so it needs no examId or
                // userId.
                Intent cancleIntent = new Intent("submitexam.service.action");
                cancleIntent.setPackage(Constant.PACKAGE_NAME);
                PendingIntent cancleSender = PendingIntent.getService(this, examId.hashCode(), cancleIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                AlarmManager cancleAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                cancleAlarm.cancel(cancleSender);
                if (underwayTime != null) {
                    underwayTime.stop();
                }
                // The completion screen gets the raw response, and onActivityResult closes this
                // screen when it returns. The local rows for the exam are deleted after the
                // successful submit.
                Intent completeIntent = new Intent(this, ExamCompleteActivity.class);
                completeIntent.putExtra("DATA", response);
                startActivityForResult(completeIntent, EXAMCOMPLETE);
                deleteDataFromDB(examId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Beyond the base handling, only a failed submit closes the screen here.
        if (EXAM_SUBMIT == actionId) {
            finish();
        }
    }


    //----------------------操作本地数据库处理-----------------//

    /** 加载本地数据库 **/
    private void loadDBData(String examId) {
        // Reads the saved answers and flags for this exam and user and replaces the in-memory
        // answerMap and signQuestionList with them. It then deletes the rows; onPause writes them
        // again from memory.
        Selector selector = Selector.from(ExamMyAnswer.class).where("examId", "=", examId).and("userId", "=", getUserInfo().getUserId());
        Selector selectorSign = Selector.from(ExamSignQuestion.class).where("examId", "=", examId).and("userId", "=", getUserInfo().getUserId());
        try {
            List<ExamMyAnswer> myAnswers = db.findAll(selector);
            answerMap.clear();
            if (myAnswers != null && myAnswers.size() > 0) {
                for (ExamMyAnswer answer : myAnswers) {
                    // Stored answers are comma-joined option tags, so "1,3" becomes ["1","3"].
                    // Arrays.asList is fixed-size, so it is copied into an ArrayList that
                    // saveChouseItem can add to and remove from.
                    String[] answerValue = answer.getAnswer().split(",");
                    List<String> answerValueList = Arrays.asList(answerValue);
                    answerMap.put(answer.getQuestionId(), new ArrayList<String>(answerValueList));
                }
            }
            List<ExamSignQuestion> signQuestions = db.findAll(selectorSign);
            signQuestionList.clear();
            if (signQuestions != null && signQuestions.size() > 0) {
                for (ExamSignQuestion signQ : signQuestions) {
                    ExamQueryResponse.Question question = new ExamQueryResponse().new Question();
                    question.setUuid(signQ.getUuid());
                    question.setNum(signQ.getNum());
                    question.setContent(signQ.getContent());
                    question.setAnswerType(signQ.getAnswerType());

                    List<ExamQueryResponse.Answer> answersList = new ArrayList<ExamQueryResponse.Answer>();
                    // The answer list string is what onPause wrote with TextUtils.join, which uses
                    // each Answer's toString; each piece is parsed as uuid/option/type/content.
                    // The limit of 4 keeps any further slashes, such as those in an image URL,
                    // inside the content.
                    String[] strAnswerList = signQ.getAnswerList().split(",");
                    for (int i = 0; i < strAnswerList.length; i++) {
                        String[] strAnswers = strAnswerList[i].split("/", 4);
                        ExamQueryResponse.Answer answer = new ExamQueryResponse().new Answer();
                        answer.setUuid(strAnswers[0]);
                        answer.setOption(Integer.valueOf(strAnswers[1]));
                        answer.setType(Integer.valueOf(strAnswers[2]));
                        answer.setContent(strAnswers[3]);
                        answersList.add(answer);
                    }
                    question.setAnswerList(answersList);
                    signQuestionList.add(question);
                }
            }
            deleteDataFromDB(examId);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户信息动态删除本地数据
     */
    private void deleteDataFromDB(String examId) {
        // Removes both the saved answers and the flags for this exam and the current user. It is
        // called before onPause rewrites them, after a restore, and after a successful submit;
        // database errors are only logged.
        WhereBuilder whereBuilder = WhereBuilder.b("examId", "=", examId).and("userId", "=", getUserInfo().getUserId());
        try {
            db.delete(ExamMyAnswer.class, whereBuilder);
            db.delete(ExamSignQuestion.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the completion screen, whatever its result code, reports RESULT_OK to
        // the caller and closes the exam.
        switch (requestCode) {
            case EXAMCOMPLETE://考试完成界面
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps 1-based option numbers to labels: 1 gives "A." and 10 gives "J."; anything else,
     * including 0, gives "X.".
     */
    private String num2letter(int num) {
        String letter;
        switch (num) {
            case 1:
                letter = "A.";
                break;
            case 2:
                letter = "B.";
                break;
            case 3:
                letter = "C.";
                break;
            case 4:
                letter = "D.";
                break;
            case 5:
                letter = "E.";
                break;
            case 6:
                letter = "F.";
                break;
            case 7:
                letter = "G.";
                break;
            case 8:
                letter = "H.";
                break;
            case 9:
                letter = "I.";
                break;
            case 10:
                letter = "J.";
                break;
            default:
                letter = "X.";
                break;
        }
        return letter;
    }

    private void finishExam() {
        // isFinish makes this submit at most once. Both the timer tick, which fires every second,
        // and a response with no time left call it.
        if (!isFinish) {
            submitExam();
            showToast("\t\t考试结束\t\t");
            isFinish = true;
        }
    }


    @Override
    protected void onPause() {
        try {
            // Saves a snapshot on every pause. Old rows are deleted first so answers cleared since
            // the last save don't survive, then one row is written per answered question and one
            // per flagged question.
            deleteDataFromDB(examId);
            List<ExamMyAnswer> examMyAnswerList = new ArrayList<ExamMyAnswer>();
            for (Map.Entry<String, List<String>> myAnswer : answerMap.entrySet()) {
                ExamMyAnswer examMyAnswer = new ExamMyAnswer();
                examMyAnswer.setUserId(getUserInfo().getUserId());
                String key = myAnswer.getKey();
                examMyAnswer.setExamId(examId);
                examMyAnswer.setQuestionId(key);
                List<String> vList = myAnswer.getValue();
                // Answers are sorted and comma-joined as in submitExam, so ["3","1"] is stored as
                // "1,3", the form loadDBData splits.
                Collections.sort(vList);
                if (vList != null && vList.size() > 0) {
                    StringBuffer sbf = new StringBuffer();
                    for (String str : vList) {
                        sbf.append(str + ",");
                    }
                    String answer = sbf.toString();
                    examMyAnswer.setAnswer(answer.substring(0, answer.length() - 1));
                }
                examMyAnswerList.add(examMyAnswer);
            }
            db.saveAll(examMyAnswerList);

            List<ExamSignQuestion> signQuestions = new ArrayList<ExamSignQuestion>();
            for (ExamQueryResponse.Question SignQ : signQuestionList) {

                ExamSignQuestion signQDB = new ExamSignQuestion();
                signQDB.setExamId(examId);
                signQDB.setUserId(getUserInfo().getUserId());
                signQDB.setUuid(SignQ.getUuid());
                signQDB.setNum(SignQ.getNum());
                signQDB.setContent(SignQ.getContent());
                signQDB.setAnswerType(SignQ.getAnswerType());
                // The flagged question's options are stored as one comma-joined string, which
                // loadDBData splits back into Answer objects.
                signQDB.setAnswerList(TextUtils.join(",", SignQ.getAnswerList()));
                signQuestions.add(signQDB);
            }
            db.saveAll(signQuestions);
        } catch (DbException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops both chronometers when the screen is destroyed; the tick listener on underwayTime
        // is what triggers the timed auto-submit.
        if (underwayTime != null) {
            underwayTime.stop();
        }
        if (cLasttimer != null) {
            cLasttimer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the preview panel; only when the panel is hidden does it ask whether
        // to leave the exam.
        showOrHidePreview();
    }

    @Override
    public void onClick(View v) {
        // The header back button follows the same rule as the system back key.
        switch (v.getId()) {
            case R.id.back:
                showOrHidePreview();
                break;
        }
    }

    private void showOrHidePreview() {
        // Confirming the exit dialog only finishes the activity, without submitting. onPause still
        // saves answers and flags locally, and a scheduled alarm stays set.
        if (rl_preview.getVisibility() == View.VISIBLE) {
            rl_preview.setVisibility(View.GONE);
        } else {
            final CustomNoTitleDialog dialog = new CustomNoTitleDialog(this, "是否退出考试?", getResources().getString(R.string.conform_txt), getResources().getString(R.string.btn_reset));
            dialog.show();
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Runs on each tick of underwayTime and submits through finishExam once the used time reaches
     * the total shown in allTime.
     */
    class MyChronometerTickListener implements Chronometer.OnChronometerTickListener {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            try {
                String str = chronometer.getText().toString();
                // The time is what follows the label, "mm:ss" or "h:mm:ss"; "mm:ss" is padded, and the
                // colons are removed so the times compare as integers. Example: "12:30" becomes
                // "00:12:30", which is 1230, and "1:30:00" gives 13000.
                str = str.replaceAll("[^\\d:]", "");
                if (str.length() == 5) {
                    str = "00:" + str;
                }
                int useDate = Integer.valueOf(str.replace(":", ""));
                String time = allTime.getText().toString();
                time = time.replaceAll("[^\\d:]", "");
                if (time.length() == 5) {
                    time = "00:" + time;
                }
                int allDate = Integer.valueOf(time.replace(":", ""));
                // allDate > 0 skips the check while allTime still shows its initial 00:00, which
                // parses to 0.
                if (useDate >= allDate && allDate > 0) {
                    finishExam();
                }
            } catch (NumberFormatException e) {
                // Text that doesn't parse, such as an empty string, just skips that tick.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live flag list rather than a copy, so changes made through it affect what
     * onPause saves and what showPreview lists.
     */
    public List<ExamQueryResponse.Question> getSignQuestionList() {
        return signQuestionList;
    }

    /**
     * Holds the most recently shown flag popup, or null before showSign has run.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Exposes the preview panel, whose visibility decides both what the back key does and whether
     * showSign adds the row that flags the current question.
     */
    public LinearLayout getRl_preview() {
        return rl_preview;
    }

}
