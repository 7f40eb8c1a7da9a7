/*
 * Lets the user rate a course and write a comment, then posts both with the course id the caller
 * passed in. A submit tap checks the text, locks the button and sends the request; onSuccess then
 * either finishes with RESULT_OK so the opener can reload, or unlocks the button for another try.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.CommentSubmitRequest;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 课程评价
 */
public class CourseEvaluationActivity extends BaseActivity {

    @ViewInject(R.id.course_evaluation_rb_score)
    private RatingBar scoreBar;

    @ViewInject(R.id.course_evaluation_et_content)
    private EditText contentEditText;

    @ViewInject(R.id.head_right_tv)
    private TextView headRightTextView;

    public static final String EXTRA_COURSE_ID = "COURSEID";

    /**
     * Tag passed to sendNetRequest and matched in onSuccess to pick out the submit response.
     */
    private final static int REQUEST_SUBMIT_COMMENT = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.course_evaluation_activity);

        ViewUtils.inject(this);

        updateHeadTitle("评价课程", true);

        headRightTextView.setText("提交");
        // The activity itself is the listener, so taps reach onClick, which sends this view's id
        // on to submitComment.
        headRightTextView.setOnClickListener(this);

        scoreBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.head_right_tv: // 提交评论
                submitComment();
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Text made only of spaces counts as empty, so it is rejected with a toast and nothing is
        // sent.
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            ToastUtil.showShort(this, getString(R.string.comment_error_empty));
        } else {
            // Stays locked until the response arrives, so repeated taps cannot post the same
            // comment twice.
            headRightTextView.setClickable(false);

            CommentSubmitRequest request = new CommentSubmitRequest();
            request.setCourseId(getIntent().getStringExtra(EXTRA_COURSE_ID));
            // The cast to int drops any fraction of the rating, so a rating of 3.5 is sent as 3.
            request.setScore((int) scoreBar.getRating());
            request.setContent(contentEditText.getText().toString().trim());

            sendNetRequest(request, HeaderRequest.COURSE_COMMENT_SUNMIT, REQUEST_SUBMIT_COMMENT, true);
        }
    }

    @Override public void onSuccess(String response, String url, int actionId) {
        super.onSuccess(response, url, actionId);

        switch (actionId) {
            case REQUEST_SUBMIT_COMMENT: // 评论提交
                BaseResponse submitRse = JsonUtils.fromJson(response, BaseResponse.class);
                // Only the code "0000" counts as success; a missing or unparsable body takes the
                // failure branch.
                if (submitRse != null && "0000".equals(submitRse.getCode())) {
                    ToastUtil.showShort(this, getString(R.string.comment_success));

                    // RESULT_OK tells the opener, such as the package detail page, that a comment
                    // was saved.
                    setResult(RESULT_OK);

                    finish();
                } else {
                    headRightTextView.setClickable(true);
                    ToastUtil.showShort(this, getString(R.string.comment_fail));
                }

                break;
        }

    }
}
