/*
 * Plays one chapter video chosen by the VIDEOURL and VIDEONAME extras. onCreate treats the URL as
 * local when it names an existing file, decrypts that file, and then gives the same path to
 * VideoView. Playback begins in the prepared callback, which also sizes the seek bar to the
 * duration in milliseconds. A task repeating once a second copies the position into the seek bar
 * and the time label. onDestroy removes that task and stops playback before encrypting the file
 * again.
 */
package com.telsatra.client.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.utils.CommonUtil;

import java.io.File;

/**
 * 章节视频播放：本地已下载的视频（下载完成时被 CommonUtil.encrypt 加密）先原地解密再播放，
 * 退出时重新加密；没有本地文件时播放网络地址
 */
public class VideoActivity extends BaseActivity {
	/**
	 * Intent extra keys: VIDEOURL holds a local file path or a network address, and VIDEONAME
	 * holds the title text.
	 */
	public static final String VIDEOURL = "VIDEOURL";
	public static final String VIDEONAME = "VIDEONAME";

	@ViewInject(R.id.videoview)
	private VideoView videoView;
	@ViewInject(R.id.progress_loading)
	private ProgressBar loading;
	@ViewInject(R.id.video_title)
	private TextView title;
	@ViewInject(R.id.play_btn)
	private ImageView playBtn;
	@ViewInject(R.id.seekbar)
	private SeekBar seekBar;
	@ViewInject(R.id.play_time)
	private TextView playTime;
	@ViewInject(R.id.total_time)
	private TextView totalTime;

	/** 本地视频的路径（已解密，退出时重新加密），播放网络地址时为 null */
	private String localPath;
	private Handler handler = new Handler();

	/**
	 * Reposts itself every time, so it keeps running while paused and stops only through
	 * removeCallbacks in onDestroy; the views change only while playing.
	 */
	private Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (videoView.isPlaying()) {
				seekBar.setProgress(videoView.getCurrentPosition());
				// sec2Format receives whole seconds as a string; for example, 75300 ms becomes
				// "75".
				playTime.setText(CommonUtil.sec2Format(String.valueOf(videoView.getCurrentPosition() / 1000)));
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		ViewUtils.inject(this);
		String url = getIntent().getStringExtra(VIDEOURL);
		title.setText(getIntent().getStringExtra(VIDEONAME));
		// A null URL, or one that is not an existing file, leaves localPath null, so onDestroy
		// encrypts nothing.
		if (url != null && new File(url).isFile()) {
			localPath = url;
			// Must run before setVideoPath so the player opens the file after it has been
			// decrypted.
			CommonUtil.decrypt(localPath);
		}
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loading.setVisibility(View.GONE);
				// Seek bar max and progress are both in milliseconds, so a progress value can go
				// straight to seekTo.
				seekBar.setMax(videoView.getDuration());
				totalTime.setText(CommonUtil.sec2Format(String.valueOf(videoView.getDuration() / 1000)));
				videoView.start();
				playBtn.setImageResource(R.drawable.video_btn_on);
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// setProgress from progressTask also fires this callback, with fromUser false;
				// only user drags seek.
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		videoView.setVideoPath(url);
		handler.post(progressTask);
	}

	@OnClick({ R.id.play_btn, R.id.video_title })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.play_btn:
			if (videoView.isPlaying()) {
				videoView.pause();
				playBtn.setImageResource(R.drawable.video_btn_down);
			} else {
				videoView.start();
				playBtn.setImageResource(R.drawable.video_btn_on);
			}
			break;
		case R.id.video_title:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removed first so the task cannot read the VideoView after playback has stopped.
		handler.removeCallbacks(progressTask);
		videoView.stopPlayback();
		if (localPath != null) {
			CommonUtil.encrypt(localPath);
			localPath = null;
		}
		super.onDestroy();
	}
}
