/*
 * A course list entry that can pass between Android components as a Parcelable. writeToParcel
 * writes uuid, courseName, imgUrl and publisher as strings, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. The no-argument constructor leaves every
 * field null.
 */
package com.telsatra.client.http.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程列表中的一门课程
 */
public class Course implements Parcelable {
	private String uuid;
	private String courseName;
	private String imgUrl;
	/** 发布机构名称 */
	private String publisher;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public Course() {
	}

	/**
	 * The reads must follow writeToParcel's order exactly. A field added to only one of the two
	 * methods shifts every later value.
	 */
	protected Course(Parcel in) {
		uuid = in.readString();
		courseName = in.readString();
		imgUrl = in.readString();
		publisher = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances. It always creates a plain
	 * Course, even for subclasses.
	 */
	public static final Creator<Course> CREATOR = new Creator<Course>() {
		@Override
		public Course createFromParcel(Parcel in) {
			return new Course(in);
		}

		@Override
		public Course[] newArray(int size) {
			return new Course[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(courseName);
		dest.writeString(imgUrl);
		dest.writeString(publisher);
	}
}
