/*
 * Opens the Umeng share panel as soon as an instance is built: each constructor stores its fields
 * and calls setShareContent, which wraps any image, picks the platform list and opens the
 * ShareAction. The context must be an Activity, since it is cast for ShareAction. Toasts report
 * success, failure or cancel.
 */
package com.telsatra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享公共部分
 * 
 * @ClassName: ShareCommon
 * 
 */
public class ShareCommon {

	private Context mContext;
	private String title;
	private String content;
	private String linkUrl = null;
	private String imgUrl;
	private Bitmap bitmap = null;
	private boolean isEmailPlat = false;

	/**
	 * 带有网络图片的分享
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param targetUrl
	 * @param imgUrl
	 */
	public ShareCommon(Context context, String title, String text,
			String targetUrl, String imgUrl, boolean isEmailPlat) {
		this.mContext = context;
		this.title = title;
		this.content = text;
		this.linkUrl = targetUrl;
		this.imgUrl = imgUrl;
		this.isEmailPlat = isEmailPlat;

		// Field initialisers, umShareListener among them, have already run when the constructor
		// body does, so the panel gets a non-null listener.
		setShareContent();
	}

	/**
	 * 带有本地图片的分享
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param targetUrl
	 * @param bitmap
	 * @param isEmailPlat
	 */
	public ShareCommon(Context context, String title, String text,
			String targetUrl, Bitmap bitmap, boolean isEmailPlat) {
		this.mContext = context;
		this.title = title;
		this.content = text;
		this.linkUrl = targetUrl;
		this.bitmap = bitmap;
		this.isEmailPlat = isEmailPlat;

		setShareContent();
	}

	/**
	 * 不带图片的分享
	 * 
	 * @param context
	 */
	public ShareCommon(Context context) {
		this.mContext = context;
		// With only a context, no image is attached and title, text and link go to the panel as
		// null.
		setShareContent();
	}

	/**
	 * 内容
	 */
	private void setShareContent() {
		UMImage image = null;
		// If both a URL and a bitmap were set, the bitmap would win because it is checked last;
		// each constructor sets at most one.
		if (imgUrl != null) {
			image = new UMImage(mContext, imgUrl);
		}
		if (bitmap != null) {
			image = new UMImage(mContext, bitmap);
		}

		// The email list swaps QZONE for EMAIL; QQ, WEIXIN and WEIXIN_CIRCLE appear in both.
		if (isEmailPlat) {
			new ShareAction((Activity) mContext)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.EMAIL)
					.withText(content).withTitle(title).withTargetUrl(linkUrl)
					.withMedia(image)
					.setListenerList(umShareListener, umShareListener).open();
		} else {
			new ShareAction((Activity) mContext)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
							SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText(content).withTitle(title).withTargetUrl(linkUrl)
					.withMedia(image)
					.setListenerList(umShareListener, umShareListener).open();
		}
	}

	/**
	 * 监听
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
		}
	};

}
