/*
 * Lists course categories, each with a uuid, name and imgUrl. CourseType is public and static, so
 * HomePageResponse extends it for its own category list.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 课程分类列表
 */
public class CourseTypeResponse extends BaseResponse {
	private List<CourseType> typeList;

	public List<CourseType> getTypeList() {
		return typeList;
	}

	public static class CourseType {
		private String uuid;
		private String name;
		private String imgUrl;

		public String getUuid() {
			return uuid;
		}

		public String getName() {
			return name;
		}

		public String getImgUrl() {
			return imgUrl;
		}
	}
}
