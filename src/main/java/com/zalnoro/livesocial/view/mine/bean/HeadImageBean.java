/*
 * Carries one photo's id and URL and can be passed between components as a Parcelable.
 * writeToParcel writes imageId then imageUrl, and the Parcel constructor reads them back in that
 * same order. CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.zalnoro.livesocial.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a user's photos (authentication/getImageByUserId.do): a head photo (imageType 1) or a
 * verification photo (imageType 3).
 */
public class HeadImageBean implements Parcelable {

    private int imageId;
    private String imageUrl;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Public no-argument constructor so callers can build a bean and fill it through the setters;
     * the Parcel constructor is protected.
     */
    public HeadImageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageId);
        dest.writeString(this.imageUrl);
    }

    protected HeadImageBean(Parcel in) {
        this.imageId = in.readInt();
        this.imageUrl = in.readString();
    }

    /**
     * Parcel readers look this static field up by name to create single instances and typed
     * arrays.
     */
    public static final Creator<HeadImageBean> CREATOR = new Creator<HeadImageBean>() {
        @Override
        public HeadImageBean createFromParcel(Parcel source) {
            return new HeadImageBean(source);
        }

        @Override
        public HeadImageBean[] newArray(int size) {
            return new HeadImageBean[size];
        }
    };
}
