/*
 * A serializable data holder for one activity record, filled from server JSON through its setters,
 * with getPeople turning the per-sex headcount limits and age bounds into one display line. Apart
 * from getPeople, every method only reads or writes a single field, so the class keeps no rules
 * between fields. getPeople treats an age range of exactly 0 to 100 as having no age limit.
 */
package com.zalnoro.livesocial.view.act.bean;

import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActBean implements Serializable {

    /**
     * The id that ActAllFragment sends as activateId when the user asks to join this activity.
     */
    private int activateId;
    private Object groupId;
    private int activateType;
    private String title;
    private int status;
    private long createdDate;
    private String startTime;
    private String address;
    /**
     * getPeople prints manToplimit and femaleToplimit but never reads peopleToplimit.
     */
    private int peopleToplimit;
    private int femaleToplimit;
    private int manToplimit;
    /**
     * For each sex, getPeople shows no age limit only when the minimum is 0 and the maximum is 100
     * together; any other pair is printed as numbers.
     */
    private int manMinAge;
    private int manMaxAge;
    private int femaleMinAge;
    private int femaleMaxAge;
    private String description;
    private int payType;
    private int activated;
    private int deleted;
    private Object updatedDate;
    private int countUser;
    private int isJoin;
    /**
     * ActAllFragment compares this with the signed-in user's id to pick the creator's detail
     * screen or the ordinary detail screen.
     */
    private int userId;

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * A public field with no getter or setter, defaulting to false, so it is read and written
     * directly rather than as a bean property.
     */
    public boolean fromJoin = false;

    public int getActivateId() {
        return activateId;
    }

    public void setActivateId(int activateId) {
        this.activateId = activateId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getActivateType() {
        return activateType;
    }

    public void setActivateType(int activateType) {
        this.activateType = activateType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPeopleToplimit() {
        return peopleToplimit;
    }

    public void setPeopleToplimit(int peopleToplimit) {
        this.peopleToplimit = peopleToplimit;
    }

    public int getFemaleToplimit() {
        return femaleToplimit;
    }

    public void setFemaleToplimit(int femaleToplimit) {
        this.femaleToplimit = femaleToplimit;
    }

    public int getManToplimit() {
        return manToplimit;
    }

    public void setManToplimit(int manToplimit) {
        this.manToplimit = manToplimit;
    }

    public int getManMinAge() {
        return manMinAge;
    }

    public void setManMinAge(int manMinAge) {
        this.manMinAge = manMinAge;
    }

    public int getManMaxAge() {
        return manMaxAge;
    }

    public void setManMaxAge(int manMaxAge) {
        this.manMaxAge = manMaxAge;
    }

    public int getFemaleMinAge() {
        return femaleMinAge;
    }

    public void setFemaleMinAge(int femaleMinAge) {
        this.femaleMinAge = femaleMinAge;
    }

    public int getFemaleMaxAge() {
        return femaleMaxAge;
    }

    public void setFemaleMaxAge(int femaleMaxAge) {
        this.femaleMaxAge = femaleMaxAge;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getActivated() {
        return activated;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }


    /**
     * Kept as given; the setter stores the caller's list reference and the getter returns it, so
     * it may be null when the JSON has no such key.
     */
    private List<UserBean> activateUser;

    public List<UserBean> getActivateUser() {
        return activateUser;
    }

    public void setActivateUser(List<UserBean> activateUser) {
        this.activateUser = activateUser;
    }

    public int getCountUser() {
        return countUser;
    }

    public void setCountUser(int countUser) {
        this.countUser = countUser;
    }


    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds the male part and then the female part; an unlimited side gets the 不限 text and a
     * limited side gets "min-max岁". The headcount strings end in a space, so an unlimited side
     * shows two spaces before 不限.
     */
    public String getPeople(){
        String malePeople = manToplimit+"人 ";
        String femalePeople = femaleToplimit+"人 ";
        // Example: manToplimit 5, femaleToplimit 3, both ranges 0-100 gives "男生：5人  不限 | 女生：3人  不限
        // ".
        if (manMinAge == 0 && manMaxAge == 100 && femaleMinAge == 0 && femaleMaxAge == 100) {
            return "男生："+malePeople +" 不限 | 女生："+femalePeople+ " 不限 ";
        }
        // The female range is not 0-100 here; a range with one bound at 0 or 100, such as 18-100,
        // is printed as numbers too.
        if (manMinAge == 0 && manMaxAge == 100 && (femaleMinAge != 0 || femaleMaxAge != 100)) {
            // Example: men 0-100, women 18-30, limits 5 and 3 give "男生：5人  不限 | 女生：3人 18-30岁".
            return "男生："+malePeople + " 不限 | 女生："+femalePeople+femaleMinAge + "-" + femaleMaxAge + "岁";
        }
        if ((manMinAge != 0 || manMaxAge != 100) && femaleMinAge == 0 && femaleMaxAge == 100) {
            // This is the reverse of the case above: the male range has bounds other than 0-100
            // and the female range is exactly 0-100.
            return "男生："+malePeople + manMinAge + "-" + manMaxAge + "岁 | 女生："+femalePeople+" 不限 ";
        }
        // Neither range is 0-100: both are printed as numbers.
        return "男生："+malePeople + manMinAge + "-" + manMaxAge + "岁 | 女生："+femalePeople+femaleMinAge + "-" + femaleMaxAge + "岁";
    }

    /**
     * Gson maps this field to the JSON key groupId, which is also the name of the groupId field
     * above. The annotation is a Gson one, so fastjson parsing goes by the setter names instead.
     */
    @SerializedName("groupId")
    private Object groupIdX;

    public Object getGroupIdX() {
        return groupIdX;
    }

    public void setGroupIdX(Object groupIdX) {
        this.groupIdX = groupIdX;
    }
}
