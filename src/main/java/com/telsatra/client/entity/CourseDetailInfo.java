/*
 * Mutable holder for a course detail header. The four status flags use 1 for yes and 0 for no.
 * These flags, upTimes and the course id have setters, so the screen can change them in place.
 * Name, publisher, image and publisher id are set only through the full constructor.
 */
package com.telsatra.client.entity;

/**
 * 课程详情头部信息：购买、点赞、收藏、评价状态与课程基本信息
 */
public class CourseDetailInfo {
	private String courseId;
	/** 是否购买：1已购买；0未购买 */
	private int isBuy;
	/** 是否点赞：1已点赞；0未点赞 */
	private int isUp;
	/** 是否收藏：1已收藏；0未收藏 */
	private int isCollection;
	/** 是否评价：1已评价；0未评价 */
	private int isEvaluate;
	private String courseName;
	private String publisher;
	private String imgUrl;
	/**
	 * Like count; setIsUp does not touch it, so a caller that flips the like state must update
	 * both.
	 */
	private int upTimes;
	private String publisherId;

	public CourseDetailInfo() {
	}

	/**
	 * Arguments follow field order. The no-argument constructor leaves the strings null and every
	 * flag 0, which reads as not bought, not liked, not collected and not evaluated.
	 */
	public CourseDetailInfo(String courseId, int isBuy, int isUp, int isCollection, int isEvaluate, String courseName,
			String publisher, String imgUrl, int upTimes, String publisherId) {
		this.courseId = courseId;
		this.isBuy = isBuy;
		this.isUp = isUp;
		this.isCollection = isCollection;
		this.isEvaluate = isEvaluate;
		this.courseName = courseName;
		this.publisher = publisher;
		this.imgUrl = imgUrl;
		this.upTimes = upTimes;
		this.publisherId = publisherId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}

	public int getIsUp() {
		return isUp;
	}

	public void setIsUp(int isUp) {
		this.isUp = isUp;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public int getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(int isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getUpTimes() {
		return upTimes;
	}

	public void setUpTimes(int upTimes) {
		this.upTimes = upTimes;
	}

	public String getPublisherId() {
		return publisherId;
	}
}
