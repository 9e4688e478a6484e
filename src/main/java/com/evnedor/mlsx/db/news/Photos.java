/*
 * Carries one picture of a photo set (path, title and description) and implements Parcelable, so
 * lists of it can be written into and rebuilt from an Android Parcel. writeToParcel and the
 * CREATOR must stay in step, writing and reading the three strings in the same order.
 */
package com.evnedor.mlsx.db.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a photo set. Parcelable: screens pass lists of it as the "tuji" extra.
 */
public class Photos implements Parcelable {
	/**图片地址*/
	private String PicturePath;
	/**图片标题*/
	private String PhotoTitle;
	/**图片描述(可含HTML)*/
	private String PhotoDescription;

	/**
	 * createFromParcel uses this no-argument constructor before assigning the fields directly.
	 */
	public Photos() {
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String picturePath) {
		PicturePath = picturePath;
	}

	public String getPhotoTitle() {
		return PhotoTitle;
	}

	public void setPhotoTitle(String photoTitle) {
		PhotoTitle = photoTitle;
	}

	public String getPhotoDescription() {
		return PhotoDescription;
	}

	public void setPhotoDescription(String photoDescription) {
		PhotoDescription = photoDescription;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PicturePath);
		dest.writeString(PhotoTitle);
		dest.writeString(PhotoDescription);
	}

	public static final Parcelable.Creator<Photos> CREATOR = new Parcelable.Creator<Photos>() {
		@Override
		public Photos createFromParcel(Parcel source) {
			Photos p = new Photos();
			p.PicturePath = source.readString();
			p.PhotoTitle = source.readString();
			p.PhotoDescription = source.readString();
			return p;
		}

		@Override
		public Photos[] newArray(int size) {
			return new Photos[size];
		}
	};
}
