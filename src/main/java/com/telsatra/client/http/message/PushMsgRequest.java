/*
 * Mutable holder for a push message's fields. Each field is a string with a plain getter and
 * setter, and the class computes nothing from them.
 */
package com.telsatra.client.http.message;

public class PushMsgRequest {
	
	/**
	 * Every field starts as null and stays null until its setter runs, so a request can leave any
	 * of them unset.
	 */
	private String message;
	/**
	 * Kept apart from message so the two can hold different texts; the class never copies one into
	 * the other.
	 */
	private String messageIOS;
	private String title;
	private	String noticeBody;
	private String toUserId;
	private	String fromUserId;
	private String tag;
	private	String channelid;
	/**
	 * A single string even though the name is plural; this class neither splits nor joins it.
	 */
	private String msgids;
	private	String receive;
	private String content;
	/**
	 * Paired with content in the same way messageIOS is paired with message; each is set on its
	 * own.
	 */
	private	String contentIOS;
	/**
	 * Separate from toUserId and fromUserId, and channelid likewise from pushChannelid; the class
	 * keeps no link between these fields.
	 */
	private String pushUserid;
	private	String pushChannelid;
	
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public void setMessageIOS(String messageIOS) {
		this.messageIOS = messageIOS;
	}
	public String getMessageIOS() {
		return messageIOS;
	}
	public void setNoticeBody(String noticeBody) {
		this.noticeBody = noticeBody;
	}
	public String getNoticeBody() {
		return noticeBody;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setMsgids(String msgids) {
		this.msgids = msgids;
	}
	public String getMsgids() {
		return msgids;
	}
	public void setReceive(String receive) {
		this.receive = receive;
	}
	public String getReceive() {
		return receive;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setContentIOS(String contentIOS) {
		this.contentIOS = contentIOS;
	}
	public String getContentIOS() {
		return contentIOS;
	}
	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}
	public String getPushUserid() {
		return pushUserid;
	}
	public void setPushChannelid(String pushChannelid) {
		this.pushChannelid = pushChannelid;
	}
	public String getPushChannelid() {
		return pushChannelid;
	}
}
