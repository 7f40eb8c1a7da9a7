/*
 * Holds the home page data: adverts, courses and categories. The nested Course and CourseType add
 * nothing to the types they extend, so their fields are those of the shared Course and
 * CourseTypeResponse.CourseType.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 首页（发现课程）：广告、课程、课程分类
 */
public class HomePageResponse extends BaseResponse {
	/**
	 * No list has a default, so any list absent from the response stays null.
	 */
	private List<Advert> adList;
	private List<Course> courseList;
	private List<CourseType> typeList;

	public List<Advert> getAdList() {
		return adList;
	}

	public List<Course> getCourseList() {
		return courseList;
	}

	public List<CourseType> getTypeList() {
		return typeList;
	}

	/** 广告：type "0" 时 content 为网页地址，其他为课程 uuid */
	public static class Advert {
		private String type;
		private String content;
		private String descrption;
		private String imgUrl;

		public String getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public String getDescrption() {
			return descrption;
		}

		public String getImgUrl() {
			return imgUrl;
		}
	}

	/** 首页课程，与课程列表的课程相同 */
	public static class Course extends com.telsatra.client.http.message.Course {
	}

	/** 课程分类，与课程分类列表的分类相同 */
	public static class CourseType extends CourseTypeResponse.CourseType {
	}
}
