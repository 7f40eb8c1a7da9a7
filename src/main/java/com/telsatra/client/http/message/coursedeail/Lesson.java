/*
 * Parcelable lesson with a name and an int type, read-only apart from the Parcel constructor.
 */
package com.telsatra.client.http.message.coursedeail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程计划中的一个课时：type 0 文本课时，其余为视频课时
 */
public class Lesson implements Parcelable {
	private String name;
	private int type;

	public Lesson() {
	}

	protected Lesson(Parcel in) {
		name = in.readString();
		type = in.readInt();
	}

	public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
		@Override
		public Lesson createFromParcel(Parcel in) {
			return new Lesson(in);
		}

		@Override
		public Lesson[] newArray(int size) {
			return new Lesson[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must write in the same order the Parcel constructor reads, name then type, or
		// unparcelled lessons get wrong values.
		dest.writeString(name);
		dest.writeInt(type);
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
