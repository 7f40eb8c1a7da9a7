/*
 * Holds what a course detail screen reads: yes/no flags as ints, text fields, counts, score and
 * price as doubles, and lists of certifications, teachers, lessons and related courses. Each
 * flag's int default, 0, is its "no" value, so a missing flag reads as not bought, not liked, not
 * collected or not evaluated. No field has a setter, so values arrive only by reflection, such as
 * parsing JSON into this class. Teacher and Lesson come from the coursedeail package.
 */
package com.telsatra.client.http.message;

import com.telsatra.client.http.message.coursedeail.Lesson;
import com.telsatra.client.http.message.coursedeail.Teacher;

import java.util.ArrayList;

/**
 * 课程详情返回（00010204）
 */
public class CourseDetailResponse extends BaseResponse {
	/** 是否购买：1已购买；0未购买 */
	private int isBuy;
	/** 是否点赞（按设备）：1已点赞；0未点赞 */
	private int isUp;
	/** 是否收藏：1已收藏；0未收藏 */
	private int isCollection;
	/** 是否评价：1已评价；0未评价 */
	private int isEvalueate;
	private String courseName;
	private String publisher;
	private String publisherId;
	private String imgUrl;
	/**
	 * upTimes and rewardTimes are counts that default to 0 when absent.
	 */
	private int upTimes;
	private int rewardTimes;
	private double score;
	private double price;
	private String description;
	/**
	 * The four lists start empty, so a fresh object returns empty lists rather than null.
	 */
	private ArrayList<Authentication> authList = new ArrayList<Authentication>();
	private ArrayList<Teacher> teaList = new ArrayList<Teacher>();
	private ArrayList<Lesson> lessonList = new ArrayList<Lesson>();
	private ArrayList<RelatedCourse> courseList = new ArrayList<RelatedCourse>();

	public int getIsBuy() {
		return isBuy;
	}

	public int getIsUp() {
		return isUp;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public int getIsEvalueate() {
		return isEvalueate;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getUpTimes() {
		return upTimes;
	}

	public int getRewardTimes() {
		return rewardTimes;
	}

	public double getScore() {
		return score;
	}

	public double getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<Authentication> getAuthList() {
		return authList;
	}

	public ArrayList<Teacher> getTeaList() {
		return teaList;
	}

	public ArrayList<Lesson> getLessonList() {
		return lessonList;
	}

	public ArrayList<RelatedCourse> getCourseList() {
		return courseList;
	}

	/** 认证：type 0 核心认证，1 持续教育学分认证 */
	public static class Authentication {
		private String name;
		/**
		 * An int here, while score in the same class is a String.
		 */
		private int type;
		private String score;

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}

		public String getScore() {
			return score;
		}
	}

	/** 相关课程，与课程列表的课程相同 */
	public static class RelatedCourse extends Course {
	}
}
