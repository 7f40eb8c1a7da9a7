/*
 * Returns a lecturer's profile as four strings plus a page of shared Course entries.
 */
package com.telsatra.client.http.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师详情返回（00010226）：讲师信息与其课程（分页）
 */
public class ExpertResponse extends BaseResponse {
	private String imgUrl;
	private String realName;
	private String description;
	private String organization;
	/**
	 * Starts empty and has no setter, so a fresh object returns an empty list rather than null.
	 */
	private List<Course> courseList = new ArrayList<Course>();

	public String getImgUrl() {
		return imgUrl;
	}

	public String getRealName() {
		return realName;
	}

	public String getDescription() {
		return description;
	}

	public String getOrganization() {
		return organization;
	}

	public List<Course> getCourseList() {
		return courseList;
	}
}
