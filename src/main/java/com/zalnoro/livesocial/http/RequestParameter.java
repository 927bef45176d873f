package com.zalnoro.livesocial.http;

import java.io.Serializable;

/**
 * Null fields are left out by fastjson's default serialization, so only the fields set for a
 * request are sent.
 */
public class RequestParameter implements Serializable {//所有 http 请求参数实体
    //基础字段
    public String lkyVersion;//本地库版本号
    public String appNm;
    public String appVersion;//应用版本号

    public String code;//验证码
    public String mobile;//手机号码
    public String password;//密码
    public String rePassword;//确认密码
    public String custRelId;//客户关联关系 标识
    public String title;
    public Integer isOk;
    public String content;
    public String nickName;
    public Integer gender;
    public String from;
    public String school;//学校
    public Integer size;
    public Integer age;//年龄
    public String logoUrl;
    public Integer isAuthentication;//是否认证
    public String degree;//学历
    public String professional;//专业
    public String email;//Email
    public String address;//居住城市
    public String description;//个人状态描述
    public String reNewPass;//确认密码
    public Integer manMinAge;//允许搜索的男生最小年龄
    public Integer manMaxAge;//允许搜索的男生最大年龄
    public Integer femaleMinAge;//允许搜索的女生最小年龄
    public Integer femaleMaxAge;//允许搜索的女生最大年龄
    public Integer peopleToplimit;//人数上限
    public Integer manToplimit;//男性话题数量上限
    public Integer femaleToplimit;//女性话题数量上限
    public Integer payType;//充值劵类型
    public Integer applicationType;//申请操作
    public Integer studentId;//学生id 或 申请id
    public Integer commentId;
    public Integer maritaStatus;//婚姻状态
    /**
     * Object type lets any JSON-serializable collection be sent as is.
     */
    public Object images;//话题图片url集合
    public Integer selfPhoto;//话题图片自拍
    public Integer nowUserId;//自己id
    public Integer handleType;//待处理请求操作
    public Integer isKnow;//是否认识
    public Integer id;//用户表ID
    public Integer permissionCode;//权限码
    public Integer isInvite;//是否可邀请
    public Integer level;//身份
    public Integer toUserId;
    //活动模块
    public Integer activityId;// 活动号
    public Integer pageNum;
    public Integer pageSize;//分页参数
    public Integer activateType;//活动类型
    public String startTime;
    public String activated;//处理参加者申请
    public Integer activateId;//参加者id
    public Integer imageType;//话题/动态图片类型
    public Integer imageId;//话题/动态 图片id
    public Integer topicId;//话题id
    public String searchName;
    public Integer isMe;//身份
    public Integer status;
    public Integer fromUserId;
    //聊天
    public Integer userId;//用户id
    public Integer relationId;
    public Integer messageId;//消息iD
    public String userList;//用户IDs
    public Integer messageType;//消息类型
    //图片
    public String imageUrl;
    //修改密码
    public String userName;
    public String userNm;
    public String newPass;
    public String newPwd;
    public String confirmPwd;
    public String mail;
    //发布/编辑活动
    public String image;//图片URL
    public String userIcon;//本机头像
    //举报
    public Integer reportUserId;//被举报人/动态id
    public String reportContent;//内容
    public String qrcodeUrl;

    public String type;
    public String teacherDescription;
    public String name;
}
