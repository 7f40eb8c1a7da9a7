/*
 * Identifies a course by uuid together with a deviceId. entranceType has a setter but no getter
 * and stays null unless set.
 */
package com.telsatra.client.http.message;

/**
 * 课程详情请求（00010204）
 */
public class CourseDetailRequest {
	private String uuid;
	private String deviceId;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/** 套餐详情（00010232）的入口：1 正常，2 分享 */
	private String entranceType;

	public void setEntranceType(String entranceType) {
		this.entranceType = entranceType;
	}

}
