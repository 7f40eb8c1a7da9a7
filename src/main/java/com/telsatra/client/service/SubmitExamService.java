/*
 * Submits the answers saved locally for one exam and user and acts on the server's reply.
 * onStartCommand reads the matching ExamMyAnswer rows, stores a delete filter under its startId
 * and sends the answers with that startId as the action id, which the listener gets back to find
 * the filter. On code "0000" the listener posts a result notification, deletes the exam's rows and
 * stops the service; on a request error it only stops the service.
 */
package com.telsatra.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.android.volley.manager.RequestManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telsatra.client.R;
import com.telsatra.client.activity.ExamCompleteActivity;
import com.telsatra.client.entity.ExamMyAnswer;
import com.telsatra.client.entity.ExamSignQuestion;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.SendNetRequestManager;
import com.telsatra.client.http.message.ExamCompleteRequest;
import com.telsatra.client.http.message.ExamCompleteResponse;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交考试结果Service
 * 
 *@ClassName: SubmitExamService
 *
 */
public class SubmitExamService extends Service {

	// 数据库名
	private String dbName = "sportEdu.db";
	// 数据库存储工具
	private DbUtils db;
	/**
	 * The filter of each start command, by its startId, which its request carries as action id, so
	 * each success deletes the rows of its own exam.
	 */
	private SparseArray<WhereBuilder> whereBuilders = new SparseArray<WhereBuilder>();
	// 点击通知时的意图
	private PendingIntent pendingIntent;
	//通知标志
	private static final int NOTIFICATION_ID = 1;
	//通知管理
	private NotificationManager notificationManager;


	@Override
	public void onCreate() {
		super.onCreate();

		// One handle serves both the read in onStartCommand and the deletes in the listener.
		db = DbUtils.create(this, dbName);
		// 初始化
		RequestManager.getInstance().init(getApplicationContext());
		notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 读取本地保存的答案并提交
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		String examId = intent.getStringExtra("examId");
		String userId = intent.getStringExtra("userId");
		// Both extras must be non-null and non-empty; otherwise nothing is read or sent, yet the
		// same redelivery result is returned.
		if (examId != null && !"".equals(examId) && userId != null
				&& !"".equals(userId)) {
			Selector selector = Selector.from(ExamMyAnswer.class)
					.where("examId", "=", examId).and("userId", "=", userId);
			
			whereBuilders.put(startId, WhereBuilder.b("examId", "=", examId)
					.and("userId", "=", userId));

			try {
				ExamCompleteRequest req = new ExamCompleteRequest();
				req.setExamId(examId);
				List<ExamMyAnswer> examMyAnswerList = db.findAll(selector);
				List<ExamCompleteRequest.MyAnswer> myAnswers = new ArrayList<ExamCompleteRequest.MyAnswer>();
				// With no saved rows (null or empty), no request is sent, so no listener callback
				// arrives for this startId.
				if(examMyAnswerList != null && examMyAnswerList.size() > 0) {
					for (ExamMyAnswer examMyAnswer : examMyAnswerList) {
						ExamCompleteRequest.MyAnswer myAnswer = req.makeMyAnswer();
						myAnswer.setQuestionId(examMyAnswer.getQuestionId());
						myAnswer.setAnswer(examMyAnswer.getAnswer());
						myAnswers.add(myAnswer);
					}

					// The request goes out with startId as its action id; the listener receives it
					// back and uses it to pick this exam's delete filter.
					req.setMyAnswers(myAnswers);

					// 请求后台
					new SendNetRequestManager(getApplicationContext(),
							requestListener).sendNetRequest(req, HeaderRequest.EXAM_SUBMIT, startId);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

			// With START_REDELIVER_INTENT, if the process is killed the system restarts the
			// service and delivers this intent again, so the submission is retried.
			return Service.START_REDELIVER_INTENT;
		} else {
			return Service.START_REDELIVER_INTENT;
		}
	}

	private void stopThisService() {
		// Stops the service matched by this action within the app package, not by class name.
		Intent it = new Intent("submitexam.service.action");
		it.setPackage(Constant.PACKAGE_NAME);
		stopService(it);
	}
	
	/**
	 * 请求返回监听
	 * 
	 * @ClassName: requestListener
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String jsonString, Map<String, String> header,
				String requestUrl, int actionId) {
			// 跳转到试卷完成活动
			// 大意其他的界面，通过通知到达试卷完成页面
			Intent it = new Intent(getApplicationContext(),ExamCompleteActivity.class);
			it.putExtra("DATA", jsonString);
			// When the notification is tapped, ExamCompleteActivity opens with the raw server JSON
			// in its DATA extra.
			pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, it, PendingIntent.FLAG_IMMUTABLE);
			
			ExamCompleteResponse response = JsonUtils.fromJson(
					jsonString, ExamCompleteResponse.class);
			
			// Only code "0000" counts as success; unparsable JSON or any other code leaves the
			// saved rows in place and the service running.
			if(response != null && "0000".equals(response.getCode())) {
				
				String contentText = "抱歉,您的测试未通过";
				// Any isPass other than "1", including null, keeps the failed text.
				if ("1".equals(response.getIsPass())) {
					contentText = "恭喜您,您已通过测试";
				}
				
				// The notification id is fixed, so each new result replaces the previous one.
				// 设置通知标题和通知内容以及pendingIntent
				Notification notification = new Notification.Builder(SubmitExamService.this)
						.setContentTitle(response.getCourseName()+"测试结果").setContentText(contentText)
						.setContentIntent(pendingIntent).build();
				// 设置通知的图标
				notification.icon = R.drawable.logo;
				// 通知到达的时候状态栏上面显示的提示文字
				notification.tickerText = "您的测试结果";
				// 通知的时间，默认为System.currentTimeMillis()
				notification.when = System.currentTimeMillis();
				// 设置通知的数量
				notification.number = 1;
				// 点击后自动清除该通知
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				
				// 发送通知
				notificationManager.notify(NOTIFICATION_ID, notification);

				// Both tables are cleared with the filter saved under this actionId; if the first
				// delete throws, the second is skipped, the error is only printed, and the service
				// is still stopped.
				try {
					// 删除本地保存的答案和试题
					db.delete(ExamMyAnswer.class, whereBuilders.get(actionId));
					db.delete(ExamSignQuestion.class, whereBuilders.get(actionId));
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				// 停止服务
				stopThisService();
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorCodeandMessage, String requestUrl,
				int actionId) {

			// 如果没成功，什么也不做，停止服务
			stopThisService();
		}
	};

}
