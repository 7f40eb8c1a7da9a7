/*
 * Holds a course package: its identity and text, two prices, a discount, counts, state flags, a
 * rating, the package's courses and its reviews. Only isCollection has a setter, so callers can
 * change it in place, while every other value is read-only after parsing. The int flags default to
 * 0, the "no" state, when a value is absent.
 */
package com.telsatra.client.http.message;

import com.telsatra.client.http.message.coursedeail.Evalueate;

import java.util.List;

/**
 * 套餐详情返回（00010232）
 */
public class CoursePackageDetailResponse extends BaseResponse {
	private String uuid;
	private String imgUrl;
	private String coursePackageName;
	private String description;
	private double price;
	/**
	 * discountPrice is stored as received. Nothing in this class derives it from price and
	 * discount.
	 */
	private double discountPrice;
	/** 折扣，如 7.5 */
	private double discount;
	private int buyTimes;
	private int upTimes;
	/** 1 已点赞（按设备） */
	private int isUp;
	/** 1 已购买 */
	private int isBuy;
	/** 1 可评价（已购买且未评价） */
	private int isEvalueate;
	/** 1 已收藏 */
	private int isCollection;
	private double score;
	/**
	 * relatedCourseList and evalList have no default, so they stay null when absent. Evalueate
	 * here is the coursedeail type, not the class nested in CommentResponse.
	 */
	private List<PackageCourse> relatedCourseList;
	private List<Evalueate> evalList;

	public String getUuid() {
		return uuid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCoursePackageName() {
		return coursePackageName;
	}

	public String getDescription() {
		return description;
	}

	public double getPrice() {
		return price;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public double getDiscount() {
		return discount;
	}

	public int getBuyTimes() {
		return buyTimes;
	}

	public int getUpTimes() {
		return upTimes;
	}

	public int getIsUp() {
		return isUp;
	}

	public int getIsBuy() {
		return isBuy;
	}

	public int getIsEvalueate() {
		return isEvalueate;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public double getScore() {
		return score;
	}

	public List<PackageCourse> getRelatedCourseList() {
		return relatedCourseList;
	}

	public List<Evalueate> getEvalList() {
		return evalList;
	}

	/** 套餐中的一门课程 */
	public static class PackageCourse {
		private String uuid;
		private String imgUrl;
		private String courseName;
		private String publisher;
		/**
		 * buyTimes and price belong to this single course, apart from the package values above.
		 * Both default to 0.
		 */
		private int buyTimes;
		private double price;
		/** 1 已购买 */
		private int isBuy;

		public String getUuid() {
			return uuid;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getCourseName() {
			return courseName;
		}

		public String getPublisher() {
			return publisher;
		}

		public int getBuyTimes() {
			return buyTimes;
		}

		public double getPrice() {
			return price;
		}

		public int getIsBuy() {
			return isBuy;
		}
	}
}
