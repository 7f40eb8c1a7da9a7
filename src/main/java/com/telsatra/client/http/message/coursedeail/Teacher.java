/*
 * Parcelable teacher with uuid, realName, imgUrl and description strings, read-only apart from the
 * Parcel constructor. It can be passed through intents or bundles.
 */
package com.telsatra.client.http.message.coursedeail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程详情中的讲师
 */
public class Teacher implements Parcelable {
	private String uuid;
	private String realName;
	private String imgUrl;
	private String description;

	public Teacher() {
	}

	/**
	 * Reads the four strings in exactly the order writeToParcel writes them. With all four being
	 * strings, a mismatch would not fail; it would silently swap values.
	 */
	protected Teacher(Parcel in) {
		uuid = in.readString();
		realName = in.readString();
		imgUrl = in.readString();
		description = in.readString();
	}

	public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
		@Override
		public Teacher createFromParcel(Parcel in) {
			return new Teacher(in);
		}

		@Override
		public Teacher[] newArray(int size) {
			return new Teacher[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor above.
		dest.writeString(uuid);
		dest.writeString(realName);
		dest.writeString(imgUrl);
		dest.writeString(description);
	}

	public String getUuid() {
		return uuid;
	}

	public String getRealName() {
		return realName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDescription() {
		return description;
	}
}
