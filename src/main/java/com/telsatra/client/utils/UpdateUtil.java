/*
 * Offers an app update from a DownloadInfo, downloads the APK and opens the system installer when
 * the file's package name and signatures match the installed app. createUpdate builds the dialog;
 * its OK button starts downloadApk, whose requestCallBack reports percent progress through
 * mHandler to the bar and button label, installs on success and rebuilds the dialog on failure.
 * Back and cancel stop a started download and, from WelcomeActivity, may move on to HomeActivity
 * and finish the welcome screen. The context must be an Activity, and forceUpdateFlag 1 hides
 * cancel.
 */
package com.telsatra.client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.telsatra.client.R;
import com.telsatra.client.activity.HomeActivity;
import com.telsatra.client.activity.WelcomeActivity;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.service.DownloadService;

import java.io.File;
import java.util.Arrays;

/**
 * 版本提示版本号可手动添加
 * 
 * @ClassName: UpdateUtil
 */
public class UpdateUtil {

	// 上下文对象
	private Context context;
	// 提示
	private AlertDialog showUpdateDlg;
	// 服务器提供的版本信息
	private DownloadInfo infoRespose;
	// 下载进度
	private int progress;
	// 正在下载
	private ProgressBar mProgress;
	/**
	 * The OK button's label, reused to show the download percentage.
	 */
	private TextView mUpdateTxt;
	// 确定按钮
	private LinearLayout ok_btn_layout;
	// 取消按钮
	private LinearLayout cancle_btn_layout;
	// 下载对象
	private DownloadManager downloadManager;
	// 提示对话
	private JumpDialog proDialog;
	// 保存apk的文件夹
	private String mSavePath;
	String target;
	private int type = -1;

	public UpdateUtil(Context context, DownloadInfo infoRespose) {
		this.context = context;
		this.infoRespose = infoRespose;
	}

	public UpdateUtil(Context context, DownloadInfo infoRespose, int type) {
		this.context = context;
		this.infoRespose = infoRespose;
		this.type = type;
	}

	/**
	 * 版本提示跟新版本
	 */
	@SuppressLint("InflateParams")
	public void createUpdate() {
		// 每次new Dialog
		if (showUpdateDlg != null) {
			// This also holds for the rebuild after a failed download, so a stale dialog is never
			// left on screen.
			if (showUpdateDlg.isShowing()) {
				showUpdateDlg.dismiss();
			}
			showUpdateDlg = null;
		}

		LayoutInflater factory = LayoutInflater.from(context);
		showUpdateDlg = new AlertDialog.Builder(context).setCancelable(true)
				.create();
		// 监听
		showUpdateDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false lets the dialog's own Back handling run too; from
				// WelcomeActivity, HomeActivity starts only if the update is not forced (flag 0),
				// but the welcome screen finishes either way.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 停止正在下载中的download任务
					if (mProgress.getVisibility() == View.VISIBLE) {
						try {
							downloadManager.stopDownload(infoRespose
									.getFileUrl());
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					// 获取当前activity
					Activity currentActivity = (Activity) context;
					if (currentActivity instanceof WelcomeActivity) {
						if (infoRespose.getForceUpdateFlag() == 0) {
							context.startActivity(new Intent(context,
									HomeActivity.class));
						}

						// 关闭当前界面
						currentActivity.finish();
					}
					showUpdateDlg.dismiss();
				}
				return false;
			}
		});

		// 得到升级View
		View showUpdateDlgView = factory.inflate(
				R.layout.account_update_alertdialog, null);
		// 触摸不销毁不可取消
		showUpdateDlg.setCanceledOnTouchOutside(false);
		showUpdateDlg.setView(showUpdateDlgView);
		showUpdateDlg.show();
		// The views below are looked up in the window after show and setContentView, so they
		// belong to the layout set last, not to the view given to setView.
		Window window = showUpdateDlg.getWindow();
		showUpdateDlg.setContentView(R.layout.account_update_alertdialog);

		// 设置标题
		TextView content_title = (TextView) window
				.findViewById(R.id.account_update_content_title);

		String versionName = "检测到新版本";
		try {
			// 从版本号中截取主版本、次版本和修订号
			String bigVersion = infoRespose.getVersionCode().substring(4, 6);
			if (bigVersion.startsWith("0")) {
				bigVersion = infoRespose.getVersionCode().substring(5, 6);
			}

			versionName = versionName + bigVersion + "."
					+ infoRespose.getVersionCode().substring(6, 7) + "."
					+ infoRespose.getVersionCode().substring(7, 8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		content_title.setText(versionName);

		// 设置描述
		TextView updateDesc = (TextView) window
				.findViewById(R.id.account_update_content_content);
		updateDesc.setText(infoRespose.getDescription());

		// 下载进度条
		mProgress = (ProgressBar) window
				.findViewById(R.id.account_update_progress);

		// 更新按钮
		ok_btn_layout = (LinearLayout) window
				.findViewById(R.id.account_update_content_ok_btn_layout);

		mUpdateTxt = (TextView) window
				.findViewById(R.id.account_update_content_ok_btn_txt);
		ok_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 初始化下载
				downloadManager = DownloadService.getDownloadManager(context);
				// 显示进度
				mProgress.setVisibility(View.VISIBLE);
				// Removing the listener after the first tap keeps repeated taps from starting a
				// second download; the manager is fetched here so that Back and cancel can stop
				// it.
				ok_btn_layout.setOnClickListener(null);
				downloadApk();
			}
		});

		// 取消按钮
		cancle_btn_layout = (LinearLayout) window
				.findViewById(R.id.account_update_content_cancle_btn_layout);
		cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 停止正在下载中的download任务
				if (mProgress.getVisibility() == View.VISIBLE) {
					try {
						downloadManager.stopDownload(infoRespose.getFileUrl());
					} catch (DbException e) {
						e.printStackTrace();
					}
				}

				// 获取当前activity
				Activity currentActivity = (Activity) context;
				// Unlike Back, cancel opens HomeActivity without checking forceUpdateFlag; the
				// button is hidden when the flag is 1.
				if (currentActivity instanceof WelcomeActivity) {
					context.startActivity(new Intent(context,
							HomeActivity.class));
					currentActivity.finish();
				}
				showUpdateDlg.dismiss();
			}
		});

		// 强制更新，隐藏
		if (infoRespose.getForceUpdateFlag() == 1) {
			// Back still closes the dialog then, and from WelcomeActivity it finishes that screen
			// without opening HomeActivity.
			cancle_btn_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示下载对话框
	 */
	@SuppressLint("InflateParams")
	private void showDownloadDialog() {
		downloadManager = DownloadService.getDownloadManager(context);

		View v = LayoutInflater.from(context).inflate(
				R.layout.account_update_progress, null);
		mProgress = (ProgressBar) v
				.findViewById(R.id.account_update_progress);

		// 进度条对话
		proDialog = new JumpDialog(context, v);
		// 不可取消
		proDialog.setCancelable(false);

		// 取消
		Button btn_cancel = (Button) v
				.findViewById(R.id.account_update_btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 停止正在下载中的download任务
					downloadManager.stopDownload(infoRespose);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				proDialog.dismiss();
			}
		});

		if (infoRespose.getForceUpdateFlag() == 0) {
			btn_cancel.setVisibility(View.GONE);
		}

		proDialog.show();

		// 下载APK
		downloadApk();
	}

	/**
	 * 下载回调
	 */
	RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {

		// 总下载大小
		private long maxProgress;

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// 去零异常
			if (total != 0 && current <= total) {
				// Multiplying in long before the cast keeps large byte counts from overflowing;
				// for example, 512 of 2048 bytes gives 25. A zero total, or a current past the
				// total, is skipped, so the value stays within 0 to 100.
				progress = (int) (100 * current / total);
				// An empty message moves the UI update onto the thread whose looper this Handler
				// was built on, which is the thread that created this UpdateUtil.
				mHandler.obtainMessage().sendToTarget();
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// 下载完成后，开始安装
			installApk();
			// installApk returns quietly when the file is missing or fails the package check, so
			// the dialog can close with nothing installed.
			showUpdateDlg.dismiss();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// 下载失败：提示后重新显示更新提示，可再次下载
			ToastUtil.showShort(context, R.string.connect_failuer_toast);
			createUpdate();
		}
	};

	/**
	 * 接收通知
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 更新进度滚动条
			mProgress.setProgress(progress);

			// 更新进度
			mUpdateTxt.setText(progress + "%");
		}
	};

	/**
	 * 下载APK
	 */
	private void downloadApk() {
		// 获得存储卡的路径
		mSavePath = SDCardPathUtil.getPath() + Constant.SPORTEDUPATH;
		// The millisecond prefix gives each download a new file name; the path is kept in target
		// for installApk.
		target = mSavePath + System.currentTimeMillis()+ "sportEDU.apk";
		try {
			downloadManager.addNewDownload(infoRespose.getFileUrl(),
					infoRespose.getFileName(), target, true, true,
					requestCallBack);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * 安装APK
	 */
	private void installApk() {
		File apkfile = new File(target);

		if (!apkfile.exists()) {
			return;
		}
		if (!matchesInstalledPackage(apkfile)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	private boolean matchesInstalledPackage(File apkfile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
				PackageManager.GET_SIGNATURES);
		// The archive must parse, carry at least one signature and declare this app's own package
		// name.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so a
			// different count or order fails; if this app's package cannot be found, false is
			// returned.
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 下载进度Dialog
	 */
	private class JumpDialog extends Dialog {
		public JumpDialog(Context context, View view) {
			super(context, R.style.add_dialog);
			setContentView(view);
		}
	}
}
