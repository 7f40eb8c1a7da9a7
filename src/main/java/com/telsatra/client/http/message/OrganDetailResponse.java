/*
 * Holds one organization's detail: imgUrl, address, phone and description strings plus courseList.
 * courseList starts as an empty list, so a response that never sets it still gives an empty list
 * rather than null.
 */
package com.telsatra.client.http.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情返回（00010222）：机构信息与其课程（分页）
 */
public class OrganDetailResponse extends BaseResponse {
	private String imgUrl;
	private String address;
	private String phone;
	private String description;
	private List<Course> courseList = new ArrayList<Course>();

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getDescription() {
		return description;
	}

	public List<Course> getCourseList() {
		return courseList;
	}

	/** 机构的一门课程，与课程列表的课程相同 */
	public static class Course extends com.telsatra.client.http.message.Course {
	}
}
