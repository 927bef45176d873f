/*
 * Holds the data for one row of a multi-type list. An itemType code picks the row kind, and each
 * constructor pairs that code with the payload the kind needs, such as a text and label, a
 * DynamicBean or a UserMainBean. The class implements MultiItemEntity so a list adapter can ask
 * getItemType for the kind. It implements Parcelable so instances can be passed between Android
 * components. writeToParcel and the Parcel constructor must stay in step, because fields are read
 * back purely by position.
 */
package com.zalnoro.livesocial.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonMultipleBean implements MultiItemEntity, Parcelable {
    /**
     * Row kind codes for itemType. They are plain ints, so nothing stops a caller from passing a
     * value outside 1 to 10.
     */
    public static final int HEAD_PIC = 1;
    public static final int IMG = 2;
    public static final int ITEM_HEAD = 3;
    public static final int INFO_ITEM = 4;
    public static final int INFO_DESC = 5;
    public static final int HEAD_PIC_LIST = 6;
    public static final int USER_HEAD = 7;
    public static final int USER_DYNAMIC = 8;
    public static final int USER_NUMBER = 9;
    public static final int USER_TEACHER = 10;
    /**
     * The row kind of this object. Every constructor sets it, and setItemType can change it later.
     */
    private int itemType;
    private ArrayList<HeadImageBean> mHeadImageBeans;
    private String itemStr;
    private String itemName;
    private boolean showRightgo;
    private UserBean mUserBean;
    private HeadImageBean mShowHeadImage;
    private DynamicBean topic;
    private UserMainBean userMainBean;
    private List<UserBean> students;

    public List<UserBean> getStudents() {
        return students;
    }

    public void setStudents(List<UserBean> students) {
        this.students = students;
    }

    /**
     * Each constructor sets itemType plus at most one payload group. Fields it does not touch stay
     * null or false until a setter fills them.
     */
    public PersonMultipleBean(int itemType) {
        this.itemType = itemType;
    }
    public PersonMultipleBean(int itemType,String itemStr) {
        this.itemType = itemType;
        this.itemStr = itemStr;
    }
    public PersonMultipleBean(int itemType,String itemStr,String itemName,boolean showRightgo) {
        this.itemType = itemType;
        this.itemStr = itemStr;
        this.itemName = itemName;
        this.showRightgo = showRightgo;
    }

    public PersonMultipleBean(int itemType, DynamicBean topic) {
        this.itemType = itemType;
        this.topic = topic;
    }

    public PersonMultipleBean(int itemType, UserMainBean userMainBean) {
        this.itemType = itemType;
        this.userMainBean = userMainBean;
    }



    @Override
    public int getItemType() {
        return itemType;
    }

    public ArrayList<HeadImageBean> getHeadImageBeans() {
        return mHeadImageBeans;
    }

    public void setHeadImageBeans(ArrayList<HeadImageBean> headImageBeans) {
        mHeadImageBeans = headImageBeans;
    }

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }


    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isShowRightgo() {
        return showRightgo;
    }

    public void setShowRightgo(boolean showRightgo) {
        this.showRightgo = showRightgo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public HeadImageBean getShowHeadImage() {
        return mShowHeadImage;
    }

    public void setShowHeadImage(HeadImageBean showHeadImage) {
        mShowHeadImage = showHeadImage;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public UserMainBean getUserMainBean() {
        return userMainBean;
    }

    public void setUserMainBean(UserMainBean userMainBean) {
        this.userMainBean = userMainBean;
    }

    public DynamicBean getTopic() {
        return topic;
    }

    public void setTopic(DynamicBean topic) {
        this.topic = topic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        // writeTypedList records a null list with a marker, so createTypedArrayList gives back
        // null rather than an empty list.
        dest.writeTypedList(this.mHeadImageBeans);
        dest.writeString(this.itemStr);
        dest.writeString(this.itemName);
        // The flag travels as a byte, 1 for true and 0 for false.
        dest.writeByte(this.showRightgo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mShowHeadImage, flags);
        dest.writeParcelable(this.mUserBean, flags);
        dest.writeTypedList(this.students);
    }

    /**
     * Rebuilds an instance from a Parcel in exactly the order writeToParcel used. It is protected,
     * so other code creates instances through CREATOR or the public constructors.
     */
    protected PersonMultipleBean(Parcel in) {
        this.itemType = in.readInt();
        this.mHeadImageBeans = in.createTypedArrayList(HeadImageBean.CREATOR);
        this.itemStr = in.readString();
        this.itemName = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back as true.
        this.showRightgo = in.readByte() != 0;
        this.mShowHeadImage = in.readParcelable(HeadImageBean.class.getClassLoader());
        this.mUserBean = in.readParcelable(UserBean.class.getClassLoader());
        this.students = in.createTypedArrayList(UserBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when reading this type from a
     * Parcel. newArray only allocates, leaving every slot null.
     */
    public static final Creator<PersonMultipleBean> CREATOR = new Creator<PersonMultipleBean>() {
        @Override
        public PersonMultipleBean createFromParcel(Parcel source) {
            return new PersonMultipleBean(source);
        }

        @Override
        public PersonMultipleBean[] newArray(int size) {
            return new PersonMultipleBean[size];
        }
    };
}
