/*
 * Backend stand-in (stands for the livesocial service; not part of the app): the state, kept in
 * memory, and the rules behind every .do path the app calls, plus the IM service's accounts and
 * chat messages and the operator's actions (what the real service's staff decide). BackendServer
 * serves these paths over HTTP; the schools, professions, industries and jobs come from
 * backend-data.json beside this file.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final String NO_DATA = "99999", NO_USER = "100013", BAD_PWD = "100020", REFUSED = "100042";
    static final String[] LEVELS = {"不限", "untrained", "junior", "senior", "expert", "master"};
    static final String LOGIN_SMS = "LKY_LOGIN_PSD";

    /** One request: its fields (query, form or multipart text parts), its uploaded files and the URL base. */
    public static class Req {
        final Map<String, String> p;
        final Map<String, byte[]> files;
        final String base;
        /** The successMessage of the answer; a rule sets the text the app shows. */
        String msg = "操作成功";

        public Req(Map<String, String> p, Map<String, byte[]> files, String base) {
            this.p = p;
            this.files = files;
            this.base = base;
        }

        /** The field's text, or null when missing or blank. */
        String s(String key) {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        Integer i(String key) {
            try {
                return Integer.valueOf(s(key));
            } catch (RuntimeException e) {
                return null;
            }
        }

        int i(String key, int def) {
            Integer v = i(key);
            return v == null ? def : v;
        }

        String need(String key, String message) {
            if (s(key) == null) throw fail(message);
            return s(key);
        }
    }

    /** A refused request: errorCode and the Chinese errorMessage the app shows. */
    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class User {
        public int userId, gender, maritaStatus, level = 1, isApprove, isTeacher = 1;
        public String userName, mobile, nickName, userIcon, birthdate, nativePlace, address, industry, job;
        public String personalProfile, signature, jmUsername;
        public long createdDate = now();
        @JSONField(serialize = false)
        public String password, jmPassword;
        @JSONField(serialize = false)
        public int isInvite = 1, isKnow = 1, isAuthentication = 1;

        public int getAge() {
            long birth = time(birthdate);
            if (birth < 0) return 0;
            Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
            b.setTimeInMillis(birth);
            int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        }

        public String getConstellation() {
            long birth = time(birthdate);
            if (birth < 0) return "";
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis(birth);
            int m = b.get(Calendar.MONTH), cut = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[m];
            String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
            return names[b.get(Calendar.DAY_OF_MONTH) < cut ? m : (m + 1) % 12];
        }

        public String getLevelString() {
            return LEVELS[Math.max(0, Math.min(level, 5))];
        }
    }

    /** A photo of a user: imageType 1 head photos, 3 verification photos. */
    public static class Image {
        public int imageId, userId, imageType;
        public String imageUrl;
    }

    /** An identity verification; status 1 under review, 2 approved, 3 refused. */
    public static class Auth {
        public int authenticationId, userId, authenticationType, schoolLevel, status = 1;
        public String birthdate, school, degree, professional;
        public long createdDate = now();
    }

    public static class Topic {
        int topicId, userId;
        String content;
        List<String> images = new ArrayList<>();
        Set<Integer> praises = new LinkedHashSet<>();
        long createdDate = now();
        boolean deleted;
    }

    public static class Comment {
        int commentId, topicId, userId;
        String content;
        long createdDate = now();
        List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        int fromUserId, toUserId;
        String content;
    }

    static class Follow {
        int from, to;
        long time = now();
    }

    static class Visit {
        int visitorId, userId;
        long time = now();
    }

    /** A mentor-student relation: status 1 applied, 2 accepted. */
    static class Rel {
        int id, studentId, teacherId, status = 1;
        long createdDate = now();
    }

    /** A mentor's settings (the students accepted); status 1 under review, 2 approved, 3 refused. */
    public static class Teacher {
        public int teacherId, userId, gender, age, level, selfPhoto, status = 1;
        public String teacherDescription, address, school, professional, degree, adminDescription;
        public long createdDate = now();
    }

    /** A group activity; status 1 recruiting, 2 paused, and 3 (full) when confirmed or at its limit. */
    public static class Act {
        public int activateId, userId, activateType, peopleToplimit, manToplimit, femaleToplimit, payType, status = 1;
        public int manMinAge, manMaxAge = 100, femaleMinAge, femaleMaxAge = 100, deleted;
        public String title, startTime, address, description;
        public long createdDate = now();
        @JSONField(serialize = false)
        public boolean confirmed;
        @JSONField(serialize = false)
        public Set<Integer> members = new LinkedHashSet<>();

        int state() {
            return confirmed || members.size() >= peopleToplimit ? 3 : status;
        }

        boolean over() {
            long t = time(startTime);
            return t >= 0 && t < now();
        }
    }

    /** An activity record: applicationType 1 agreed/joined, 2 refused, 3 quit, 4 applied. */
    public static class Record {
        public int applicationId, activateId, userId, applicationType;
        public long createdDate = now();
    }

    /** A notice; messageType 1 system, 2 activity, 3 application, 4 post, 5 follow, 6 mentor, 7 invitation (status 2 until answered). */
    public static class Notice {
        public int messageId, userId, messageType, relationId, status = 1;
        public String content;
        public long createdDate = now();
        @JSONField(serialize = false)
        public boolean deleted;
    }

    /** A chat message of the IM service. */
    public static class ImMessage {
        public int id;
        public String from, to, text;
        public long time = now();
    }

    static class Sms {
        String code;
        boolean forLogin;
        long expiry = now() + 10 * 60_000L;
    }

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final JSONObject data;
    final Random random = new Random();
    int nextId = 1, nextUserId = 10001;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Image> images = new ArrayList<>();
    final List<Auth> auths = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Rel> rels = new ArrayList<>();
    final Map<Integer, Teacher> teachers = new HashMap<>();
    final List<Act> acts = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> imAccounts = new HashMap<>();
    final Map<String, Integer> noDisturb = new HashMap<>(), hiddenUpTo = new HashMap<>();
    final List<ImMessage> imMessages = new ArrayList<>();

    Backend(JSONObject data) {
        this.data = data;
        // accounts and the SMS service
        on("user/sendMessage.do", this::sendMessage);
        on("user/register.do", this::register);
        on("user/login.do", this::login);
        on("user/lostPwd.do", this::lostPwd);
        on("user/getUserByUserId.do", r -> self(user(r.i("userId"))));
        on("user/modifyUser.do", this::modifyUser);
        on("user/modifyUserIcon.do", this::addHeadImage);
        on("user/getDeleteUserIcon.do", this::deleteImage);
        on("user/getFoundList.do", this::foundList);
        on("userMenuPage/getUserMenuPage.do", this::userPage);
        on("userSetting/getUserSettingByUserId.do", this::getSetting);
        on("userSetting/modifySetting.do", this::modifySetting);
        on("feedback/addFeedback.do", this::feedback);
        on("file/fileUpload.do", this::upload);
        // schools, professions, industries (level 1) and jobs (level 2)
        on("school/getSchoolList.do", r -> page(dataList("schools", r), r));
        on("profession/getProfessionList.do", r -> page(dataList("professions", r), r));
        on("industryType/getAllIndustryTypeList.do", r -> page(dataList("industries", r), r));
        // identity verification and photos
        on("authentication/approve.do", this::submitAuth);
        on("authentication/getAuthenticationList.do", this::authList);
        on("authentication/getImageByUserId.do", this::imageList);
        // follows, friends, fans, visitors
        on("attention/addAndRemoveAttention.do", this::follow);
        on("attention/getFriendList.do", this::friendList);
        on("attention/getAttentionList.do", this::attentionList);
        on("visitor/getVisitorList.do", this::visitorList);
        // mentors and students
        on("student/getStudentList.do", this::studentList);
        on("student/addTeacher.do", this::applyMentor);
        on("student/deleteStudent.do", this::deleteRel);
        on("teacher/getTeacherList.do", this::mentorList);
        on("teacher/getTeacherRestrict.do", this::teacherSettings);
        on("teacher/addTeacher.do", r -> saveTeacher(r, false));
        on("teacher/modifyTeacher.do", r -> saveTeacher(r, true));
        on("teacher/modifyStudent.do", this::acceptStudent);
        // posts, likes, comments, reports
        on("topic/getTopicList.do", this::topicList);
        on("topic/addTopic.do", this::addTopic);
        on("topic/deleteTopic.do", this::deleteTopic);
        on("praise/addAndRemovePraise.do", this::praise);
        on("comment/getComment.do", this::commentList);
        on("comment/addComment.do", this::addComment);
        on("replay/replayComment.do", this::reply);
        on("report/addReport.do", this::report);
        // notices
        on("message/getMessageList.do", this::noticeList);
        on("message/deleteMessage.do", this::deleteNotice);
        // group activities
        on("activate/getActivateList.do", this::actList);
        on("activate/holdActivate.do", this::publishAct);
        on("activate/delActivate.do", this::deleteAct);
        on("activity/modifyActivity.do", this::changeAct);
        on("activateUser/requestAddActivate.do", this::applyAct);
        on("activateUser/addActivate.do", this::answerAct);
        on("activateUser/getDeleteUserActivate.do", this::quitAct);
        on("activateUser/getHistory.do", this::actRecords);
        on("activateUser/getJoinUserList.do", r -> members(act(r.i("activateId"))));
        // the IM service
        on("im/register.do", this::imRegister);
        on("im/login.do", this::imLogin);
        on("im/getNoDisturb.do", r -> noDisturb.getOrDefault(account(r, "username"), 0));
        on("im/setNoDisturb.do", r -> {
            noDisturb.put(account(r, "username"), r.i("noDisturb", 0));
            return null;
        });
        on("im/sendMessage.do", this::imSend);
        on("im/getMessages.do", this::imMessages);
        on("im/getConversations.do", this::imConversations);
        on("im/deleteConversation.do", this::imDeleteConversation);
        // the operator (the real service's staff)
        on("operator/approve.do", r -> operator(r, "认证已通过", u -> approve(u, true)));
        on("operator/refuse.do", r -> operator(r, "认证已拒绝", u -> approve(u, false)));
        on("operator/setLevel.do", r -> operator(r, "等级已设置", u -> setLevel(u, r.i("level", 0))));
        on("operator/approveTeacher.do", r -> operator(r, "导师配置已通过", u -> approveTeacher(u, true)));
        on("operator/refuseTeacher.do", r -> operator(r, "导师配置已拒绝", u -> approveTeacher(u, false)));
    }

    void on(String path, Function<Req, Object> rule) {
        routes.put(path, rule);
    }

    /** Runs the rule of a path: the result (null for none), or a Fail. */
    synchronized Object call(String path, Req r) {
        Function<Req, Object> rule = routes.get(path);
        if (rule == null) throw new Fail("100404", "接口不存在：" + path);
        return rule.apply(r);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String smsCode(String mobile) {
        Sms s = sms.get(mobile);
        return s == null ? null : s.code;
    }

    /** Loads backend-data.json: from the classpath, the file named by -Dbackend.data, or the source tree. */
    static JSONObject loadData() {
        try (InputStream in = Backend.class.getResourceAsStream("backend-data.json")) {
            if (in != null) return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            File f = new File(System.getProperty("backend.data", "stubs/java/backend/backend-data.json"));
            return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("backend-data.json not found (set -Dbackend.data)", e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis();
    }

    static Fail fail(String message) {
        return new Fail(REFUSED, message);
    }

    /** A date or date-time text in ms (a date alone counts to its end), or -1. */
    static long time(String text) {
        if (text == null) return -1;
        String t = text.trim().replace('/', '-').replace('.', '-').replace("年", "-").replace("月", "-").replace("日", "");
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                long ms = f.parse(t).getTime();
                return pattern.length() == 10 ? ms + 86_399_999L : ms;
            } catch (java.text.ParseException ignored) {
            }
        }
        return -1;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    /** The page pageNum (from 1) of pageSize rows; an empty page is "99999". */
    static <T> List<T> page(List<T> all, Req r) {
        long size = r.i("pageSize", 20), num = Math.max(1, r.i("pageNum", 1));
        if (size <= 0) size = 20;
        long from = (num - 1) * size;
        if (from >= all.size()) throw new Fail(NO_DATA, num == 1 ? "暂无数据" : "没有更多数据");
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** The numbers in a text such as "1,2,3" or "[1,2]". */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) for (Matcher m = Pattern.compile("\\d+").matcher(text); m.find(); ) ids.add(Integer.valueOf(m.group()));
        return ids;
    }

    /** The URLs in a comma-joined text or a JSON array text. */
    static List<String> urls(String text) {
        List<String> urls = new ArrayList<>();
        if (text != null) for (String u : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!u.isEmpty()) urls.add(u);
        return urls;
    }

    User user(Integer id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail(NO_USER, "用户不存在");
        return u;
    }

    User byName(String name) {
        for (User u : users.values()) if (name.equals(u.userName) || name.equals(u.mobile)) return u;
        return null;
    }

    /** A user as others see it (UserBean, FriendBean, DiscoverBean fields). */
    JSONObject userJson(User u) {
        return (JSONObject) JSON.toJSON(u);
    }

    /** A user as the user sees itself: with the IM password. */
    JSONObject self(User u) {
        JSONObject j = userJson(u);
        j.put("jmPassword", u.jmPassword);
        return j;
    }

    /** A FriendBean row: id is the relation's id where there is one, createdDate its time. */
    JSONObject friend(User u, int id, long time, boolean added) {
        JSONObject j = userJson(u);
        j.put("id", id);
        j.put("createdDate", time);
        j.put("added", added);
        return j;
    }

    List<JSONObject> byNick(List<JSONObject> rows, String nick) {
        if (nick != null) rows.removeIf(j -> j.getString("nickName") == null || !j.getString("nickName").contains(nick));
        return rows;
    }

    void notice(int userId, int type, String content, int relationId) {
        Notice n = new Notice();
        n.messageId = nextId++;
        n.userId = userId;
        n.messageType = type;
        n.content = content;
        n.relationId = relationId;
        n.status = type == 7 ? 2 : 1;
        notices.add(n);
    }

    Image addImage(int userId, int type, String url) {
        Image i = new Image();
        i.imageId = nextId++;
        i.userId = userId;
        i.imageType = type;
        i.imageUrl = url;
        images.add(i);
        return i;
    }

    boolean hasImages(int userId, int type) {
        for (Image i : images) if (i.userId == userId && i.imageType == type) return true;
        return false;
    }

    /** The user's verification: the latest approved one, else the latest, else null. */
    Auth auth(User u) {
        Auth latest = null;
        for (Auth a : newestFirst(auths)) {
            if (a.userId != u.userId) continue;
            if (a.status == 2) return a;
            if (latest == null) latest = a;
        }
        return latest;
    }

    String school(User u) {
        Auth a = u == null ? null : auth(u);
        return a == null ? null : a.school;
    }

    boolean follows(Integer from, int to) {
        for (Follow f : follows) if (from != null && f.from == from && f.to == to) return true;
        return false;
    }

    // ---- accounts and the SMS service

    Object sendMessage(Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        boolean forLogin = LOGIN_SMS.equals(r.s("from"));
        if (forLogin && byName(mobile) == null) throw new Fail(NO_USER, "用户不存在");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.forLogin = forLogin;
        sms.put(mobile, s);
        System.out.println("[SMS] " + mobile + " -> " + s.code);
        r.msg = "验证码已发送";
        return null;
    }

    /** Checks the code last sent to the phone and uses it up. */
    void useCode(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (code == null) throw fail("请输入验证码");
        if (s == null || s.expiry < now() || !s.code.equals(code)) throw fail("验证码错误或已过期");
        sms.remove(mobile);
    }

    Object register(Req r) {
        String mobile = r.need("mobile", "请输入手机号"), password = r.need("password", "请输入密码");
        String userName = r.s("userName") == null ? mobile : r.s("userName");
        if (r.s("confirmPwd") != null && !password.equals(r.s("confirmPwd"))) throw fail("两次输入的密码不同");
        if (byName(mobile) != null || byName(userName) != null) throw fail("该手机号已注册");
        useCode(mobile, r.s("authcode"));
        User u = new User();
        u.userId = nextUserId++;
        u.userName = userName;
        u.password = password;
        u.mobile = mobile;
        u.nickName = r.s("nickName") == null ? "用户" + mobile.substring(7) : r.s("nickName");
        u.userIcon = r.s("userIcon");
        u.birthdate = r.s("birthdate");
        u.gender = r.i("gender", 3);
        u.jmUsername = "ls" + u.userId;
        u.jmPassword = Integer.toString(100_000_000 + random.nextInt(900_000_000), 36);
        imAccounts.put(u.jmUsername, u.jmPassword);
        users.put(u.userId, u);
        if (u.userIcon != null) addImage(u.userId, 1, u.userIcon);
        notice(u.userId, 1, "欢迎加入！完成身份认证后即可发布动态、查看他人主页。", 0);
        r.msg = "注册成功";
        return self(u);
    }

    /** Password login; the password box may also hold a login code sent by sendMessage. */
    Object login(Req r) {
        User u = byName(r.need("userName", "请输入账号"));
        if (u == null) throw new Fail(NO_USER, "用户不存在");
        String password = r.s("password");
        Sms s = sms.get(u.mobile);
        boolean byCode = s != null && s.forLogin && s.expiry >= now() && s.code.equals(password);
        if (!byCode && !u.password.equals(password)) throw new Fail(BAD_PWD, "密码错误");
        if (byCode) sms.remove(u.mobile);
        r.msg = "登录成功";
        return self(u);
    }

    Object lostPwd(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        User u = byName(mobile);
        if (u == null) throw new Fail(NO_USER, "该手机号未注册");
        String password = r.need("password", "请输入密码");
        if (!password.equals(r.s("confirmPwd"))) throw fail("两次输入的密码不同");
        useCode(mobile, r.s("authcode"));
        u.password = password;
        r.msg = "密码修改成功";
        return null;
    }

    Object modifyUser(Req r) {
        User u = user(r.i("userId"));
        if (r.p.containsKey("nickName") && r.s("nickName") == null) throw fail("昵称不能为空");
        for (String key : new String[]{"userIcon", "nickName", "nativePlace", "address", "industry", "job", "personalProfile", "signature"}) {
            if (!r.p.containsKey(key)) continue;
            try {
                User.class.getField(key).set(u, r.p.get(key).trim());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Integer marital = r.i("maritaStatus");
        if (marital != null) {
            if (marital < 0 || marital > 4) throw fail("婚姻状态不正确");
            u.maritaStatus = marital;
        }
        r.msg = "修改成功";
        return self(u);
    }

    /** Adds a photo to the user's head photos and makes it the head (user/modifyUserIcon.do). */
    Object addHeadImage(Req r) {
        User u = user(r.i("userId"));
        Image i = addImage(u.userId, 1, r.need("userIcon", "请选择照片"));
        u.userIcon = i.imageUrl;
        r.msg = "上传成功";
        return JSON.toJSON(i);
    }

    Object deleteImage(Req r) {
        Integer id = r.i("imageId");
        if (!images.removeIf(i -> id != null && i.imageId == id)) throw fail("照片不存在");
        r.msg = "删除成功";
        return null;
    }

    Object imageList(Req r) {
        User u = user(r.i("userId"));
        Integer type = r.i("imageType");
        JSONArray out = new JSONArray();
        for (Image i : images) if (i.userId == u.userId && (type == null || i.imageType == type)) out.add(JSON.toJSON(i));
        return out;
    }

    Object getSetting(Req r) {
        User u = user(r.i("userId"));
        JSONObject j = new JSONObject(true);
        j.put("isInvite", u.isInvite);
        j.put("isKnow", u.isKnow);
        j.put("isAuthentication", u.isAuthentication);
        return j;
    }

    /** Each setting is 1 on, 2 off; isKnow: being recommended to others in 发现. */
    Object modifySetting(Req r) {
        User u = user(r.i("userId"));
        for (String key : new String[]{"isInvite", "isKnow", "isAuthentication"}) {
            Integer v = r.i(key);
            if (v == null) continue;
            if (v != 1 && v != 2) throw fail("设置值不正确");
            if (key.equals("isInvite")) u.isInvite = v;
            else if (key.equals("isAuthentication")) u.isAuthentication = v;
            else u.isKnow = v;
        }
        r.msg = "设置成功";
        return getSetting(r);
    }

    Object feedback(Req r) {
        JSONObject f = new JSONObject(true);
        f.put("userId", user(r.i("userId")).userId);
        f.put("content", r.need("content", "请输入反馈信息"));
        f.put("image", r.s("image"));
        f.put("createdDate", now());
        feedbacks.add(f);
        r.msg = "感谢您的反馈";
        return null;
    }

    /** Keeps the uploaded file and answers the URL it is served at. */
    Object upload(Req r) {
        if (r.files.isEmpty()) throw fail("没有收到文件");
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String ext = f.getKey().matches(".*\\.[A-Za-z0-9]{1,5}") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : "";
        String name = "f" + (nextId++) + ext;
        files.put(name, f.getValue());
        r.msg = "上传成功";
        return r.base + "/files/" + name;
    }

    /** Entries of the data file matching name and level, sorted by initial. */
    List<JSONObject> dataList(String kind, Req r) {
        String name = r.s("name");
        Integer level = r.i("level");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray(kind)) {
            JSONObject e = (JSONObject) o;
            if (name != null && !e.getString("name").contains(name)) continue;
            if (level != null && e.containsKey("level") && e.getIntValue("level") != level) continue;
            out.add(e);
        }
        out.sort(Comparator.comparing((JSONObject e) -> e.getString("initial")).thenComparing(e -> e.getString("name")));
        return out;
    }

    String dataName(String kind, int id) {
        for (Object o : data.getJSONArray(kind)) if (((JSONObject) o).getIntValue("id") == id) return ((JSONObject) o).getString("name");
        return null;
    }

    // ---- identity verification

    Object submitAuth(Req r) {
        User u = user(r.i("userId"));
        Auth a = new Auth();
        a.authenticationId = nextId++;
        a.userId = u.userId;
        a.authenticationType = r.i("authenticationType", 1);
        a.birthdate = r.s("birthdate") == null ? u.birthdate : r.s("birthdate");
        a.school = r.need("school", "请选择学校");
        a.degree = r.need("degree", "请选择攻读学位");
        a.professional = r.need("professional", "请选择专业");
        a.schoolLevel = 2;
        for (Object o : data.getJSONArray("schools")) {
            if (a.school.equals(((JSONObject) o).getString("name"))) a.schoolLevel = ((JSONObject) o).getIntValue("schoolLevel");
        }
        List<String> photos = urls(r.s("imageUrl") != null ? r.s("imageUrl") : r.s("images"));
        if (!photos.isEmpty()) {
            images.removeIf(i -> i.userId == u.userId && i.imageType == 3);
            for (String url : photos) addImage(u.userId, 3, url);
        }
        auths.add(a);
        if (u.isApprove != 2) u.isApprove = 1;
        r.msg = "提交成功，请等待审核";
        return JSON.toJSON(a);
    }

    Object authList(Req r) {
        User u = user(r.i("userId"));
        List<Object> out = new ArrayList<>();
        for (Auth a : newestFirst(auths)) if (a.userId == u.userId) out.add(JSON.toJSON(a));
        return page(out, r);
    }

    /** Operator: approve (isApprove 2) or refuse the user's verification under review. */
    void approve(User u, boolean ok) {
        Auth pending = null;
        for (Auth a : auths) if (a.userId == u.userId && a.status == 1) pending = a;
        if (pending == null) throw fail("该用户没有待审核的认证");
        for (Auth a : auths) if (a.userId == u.userId && a.status == 1) a.status = ok ? 2 : 3;
        boolean approvedBefore = u.isApprove == 2;
        u.isApprove = ok || approvedBefore ? 2 : 3;
        notice(u.userId, 1, ok ? "您的身份认证已通过审核，现在可以发布动态、查看他人主页了。" : "您的身份认证未通过审核，请修改后重新提交。", 0);
    }

    void setLevel(User u, int level) {
        if (level < 1 || level > 5) throw fail("等级应为 1-5");
        u.level = level;
        notice(u.userId, 1, "您的等级已调整为 " + LEVELS[level], 0);
    }

    Object operator(Req r, String message, java.util.function.Consumer<User> action) {
        action.accept(user(r.i("userId")));
        r.msg = message;
        return null;
    }

    // ---- user pages, discover

    /** Another user's page; a visit is recorded when nowUserId is someone else. */
    Object userPage(Req r) {
        User u = user(r.i("userId"));
        Integer now = r.i("nowUserId");
        if (now != null && now != u.userId && users.containsKey(now)) {
            Visit v = new Visit();
            v.visitorId = now;
            v.userId = u.userId;
            visits.add(v);
        }
        JSONObject j = new JSONObject(true);
        j.put("users", userJson(u));
        Auth a = auth(u);
        boolean shown = a != null && (Objects.equals(now, u.userId) || a.status == 2 && u.isAuthentication != 2);
        j.put("authentication", shown ? JSON.toJSON(a) : new JSONObject());
        JSONArray students = new JSONArray();
        for (Rel x : rels) if (x.teacherId == u.userId && x.status == 2) students.add(userJson(users.get(x.studentId)));
        j.put("studentNum", students.size());
        j.put("myStudent", students);
        int fans = 0, focus = 0;
        for (Follow f : follows) {
            if (f.to == u.userId) fans++;
            if (f.from == u.userId) focus++;
        }
        j.put("countFans", fans);
        j.put("countFocus", focus);
        boolean mentor = false;
        for (Rel x : rels) mentor |= now != null && x.studentId == now && x.teacherId == u.userId;
        j.put("isMyTeacher", mentor ? 1 : 0);
        j.put("isFocus", follows(now, u.userId) ? 1 : 0);
        JSONArray icons = new JSONArray(), selfs = new JSONArray();
        for (Image i : images) if (i.userId == u.userId) (i.imageType == 1 ? icons : selfs).add(JSON.toJSON(i));
        j.put("imageIcon", icons);
        j.put("imageSelf", selfs);
        Teacher t = teachers.get(u.userId);
        j.put("teacherLimit", t != null && t.status == 2 ? new JSONArray(Collections.singletonList(JSON.toJSON(t))) : new JSONArray());
        JSONArray posts = new JSONArray();
        for (Topic p : newestFirst(topics)) if (!p.deleted && p.userId == u.userId) posts.add(topicJson(p, now));
        j.put("topicList", posts);
        return j;
    }

    /**
     * The feed's and discover's filters on a user: nickName, school (names joined by "，"), gender,
     * minage/maxage, activated (1 has verification photos, 2 has none), isdustry (industry id),
     * level (1: verified at a well-known university, 知名高校), isTeacher (2: mentors).
     */
    boolean matches(User u, Req r) {
        String nick = r.s("nickName"), schools = r.s("school");
        Integer gender = r.i("gender"), min = r.i("minage"), max = r.i("maxage"), photo = r.i("activated");
        Integer industry = r.i("isdustry"), level = r.i("level"), teacher = r.i("isTeacher");
        Auth a = auth(u);
        int age = u.getAge();
        return (nick == null || u.nickName != null && u.nickName.contains(nick))
                && (schools == null || a != null && Arrays.asList(schools.split("[，,]")).contains(a.school))
                && (gender == null || u.gender == gender)
                && (min == null || age >= min) && (max == null || age <= max)
                && (photo == null || (photo == 1) == hasImages(u.userId, 3))
                && (industry == null || Objects.equals(dataName("industries", industry), u.industry))
                && (level == null || a != null && a.schoolLevel == level)
                && (teacher == null || u.isTeacher == teacher);
    }

    /** The users of 发现 (those who hide themselves left out), newest first, with isAttention for userId. */
    Object foundList(Req r) {
        Integer viewer = r.i("userId");
        List<JSONObject> out = new ArrayList<>();
        for (User u : newestFirst(new ArrayList<>(users.values()))) {
            if (u.isKnow == 2 && !Objects.equals(viewer, u.userId) || !matches(u, r)) continue;
            JSONObject j = userJson(u);
            j.put("isAttention", follows(viewer, u.userId) ? 1 : 0);
            out.add(j);
        }
        return page(out, r);
    }

    // ---- follows, friends, fans, visitors

    Object follow(Req r) {
        User from = user(r.i("fromUserId")), to = user(r.i("toUserId"));
        if (from == to) throw fail("不能关注自己");
        if (follows.removeIf(f -> f.from == from.userId && f.to == to.userId)) {
            r.msg = "已取消关注";
            return null;
        }
        Follow f = new Follow();
        f.from = from.userId;
        f.to = to.userId;
        follows.add(f);
        notice(to.userId, 5, from.nickName + "关注了你", from.userId);
        r.msg = "关注成功";
        return null;
    }

    /** Friends: the users userId follows who follow userId back. */
    Object friendList(Req r) {
        int id = user(r.i("userId")).userId;
        List<JSONObject> out = new ArrayList<>();
        for (Follow f : newestFirst(follows)) {
            if (f.from == id && follows(f.to, id)) out.add(friend(users.get(f.to), f.to, f.time, true));
        }
        return page(byNick(out, r.s("nickName")), r);
    }

    /** status 2: the fans of userId, 1: whom userId follows. */
    Object attentionList(Req r) {
        int id = user(r.i("userId")).userId;
        boolean fans = r.i("status", 1) == 2;
        List<JSONObject> out = new ArrayList<>();
        for (Follow f : newestFirst(follows)) {
            if (fans ? f.to == id : f.from == id) {
                int other = fans ? f.from : f.to;
                out.add(friend(users.get(other), other, f.time, follows(id, other)));
            }
        }
        return page(byNick(out, r.s("nickName")), r);
    }

    /** The visitors of userId grouped by day, newest first, each visitor once a day. */
    Object visitorList(Req r) {
        int id = user(r.i("userId")).userId;
        Map<String, Map<Integer, JSONObject>> days = new LinkedHashMap<>();
        for (Visit v : newestFirst(visits)) {
            if (v.userId != id) continue;
            days.computeIfAbsent(day(v.time), d -> new LinkedHashMap<>())
                    .putIfAbsent(v.visitorId, friend(users.get(v.visitorId), v.visitorId, v.time, false));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, JSONObject>> e : days.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("date", e.getKey());
            group.put("visitorList", new ArrayList<>(e.getValue().values()));
            out.add(group);
        }
        return page(out, r);
    }

    // ---- mentors and students

    Rel rel(Integer id) {
        for (Rel x : rels) if (id != null && x.id == id) return x;
        throw fail("记录不存在");
    }

    /** The students of the mentor userId: status 1 applications, 2 accepted; id is the relation's id. */
    Object studentList(Req r) {
        int id = user(r.i("userId")).userId, status = r.i("status", 2);
        List<JSONObject> out = new ArrayList<>();
        for (Rel x : newestFirst(rels)) {
            if (x.teacherId == id && x.status == status) out.add(friend(users.get(x.studentId), x.id, x.createdDate, x.status == 2));
        }
        return page(out, r);
    }

    /** The mentors of userId; id is the relation's id. */
    Object mentorList(Req r) {
        int id = user(r.i("userId")).userId;
        List<JSONObject> out = new ArrayList<>();
        for (Rel x : newestFirst(rels)) if (x.studentId == id && x.status == 2) out.add(friend(users.get(x.teacherId), x.id, x.createdDate, true));
        return page(out, r);
    }

    /** studentId applies to become a student of the mentor userId. */
    Object applyMentor(Req r) {
        User student = user(r.i("studentId")), mentor = user(r.i("userId"));
        if (student == mentor) throw fail("不能申请成为自己的学生");
        if (mentor.isTeacher != 2) throw fail("对方还不是导师");
        for (Rel x : rels) {
            if (x.studentId == student.userId && x.teacherId == mentor.userId) throw fail(x.status == 2 ? "TA已经是你的导师" : "已申请，请等待导师同意");
        }
        Rel x = new Rel();
        x.id = nextId++;
        x.studentId = student.userId;
        x.teacherId = mentor.userId;
        rels.add(x);
        notice(mentor.userId, 3, student.nickName + "申请成为您的学生", student.userId);
        r.msg = "申请已发送，请等待导师同意";
        return null;
    }

    /** The mentor userId accepts the application id. */
    Object acceptStudent(Req r) {
        Rel x = rel(r.i("id"));
        User mentor = user(r.i("userId"));
        if (x.teacherId != mentor.userId) throw fail("无权处理该申请");
        if (x.status == 2) throw fail("已经同意过了");
        x.status = 2;
        x.createdDate = now();
        notice(x.studentId, 6, mentor.nickName + "已同意您的申请，成为您的导师", mentor.userId);
        r.msg = "已同意";
        return null;
    }

    /** Ends a mentor-student relation (or withdraws an application), by its id. */
    Object deleteRel(Req r) {
        rels.remove(rel(r.i("id")));
        r.msg = "删除成功";
        return null;
    }

    Object teacherSettings(Req r) {
        Teacher t = teachers.get(user(r.i("userId")).userId);
        if (t == null) throw new Fail(NO_DATA, "暂无导师配置");
        return JSON.toJSON(t);
    }

    /** Mentor settings: new ones (level 3 and up) go under review; an approved mentor's change is kept as approved. */
    Object saveTeacher(Req r, boolean modify) {
        User u = user(r.i("userId"));
        Teacher t = teachers.get(u.userId);
        if (modify && (t == null || t.status != 2)) throw fail("请先申请成为导师");
        if (!modify) {
            if (u.level < 3) throw fail("您的经验不够，暂时不能成为导师");
            if (t != null && t.status == 1) throw fail("导师配置正在审核中");
            if (t != null && t.status == 2) throw fail("您已经是导师");
            t = new Teacher();
            t.teacherId = nextId++;
            t.userId = u.userId;
            teachers.put(u.userId, t);
        }
        t.gender = r.i("gender", 0);
        t.age = r.i("age", 0);
        t.level = r.i("level", 0);
        t.selfPhoto = r.i("selfPhoto", 0);
        t.address = r.s("address");
        t.school = r.s("school");
        t.professional = r.s("professional");
        t.degree = r.s("degree");
        t.teacherDescription = r.s("teacherDescription");
        r.msg = modify ? "修改成功" : "提交成功，请等待审核";
        return null;
    }

    void approveTeacher(User u, boolean ok) {
        Teacher t = teachers.get(u.userId);
        if (t == null || t.status != 1) throw fail("该用户没有待审核的导师配置");
        t.status = ok ? 2 : 3;
        if (ok) u.isTeacher = 2;
        notice(u.userId, 1, ok ? "您的导师配置已通过审核，您现在是导师了。" : "您的导师配置未通过审核，请修改后重新提交。", 0);
    }

    // ---- posts

    Topic topic(Integer id) {
        for (Topic t : topics) if (id != null && t.topicId == id && !t.deleted) return t;
        throw fail("动态不存在或已删除");
    }

    /** A DynamicBean; isPraise and isAttention for the viewer. */
    JSONObject topicJson(Topic t, Integer viewer) {
        User a = users.get(t.userId);
        JSONObject j = new JSONObject(true);
        j.put("topicId", t.topicId);
        j.put("userId", t.userId);
        j.put("nickName", a.nickName);
        j.put("userIcon", a.userIcon);
        j.put("content", t.content);
        j.put("createdDate", t.createdDate);
        j.put("praiseNum", t.praises.size());
        j.put("commentNum", comments.stream().filter(c -> c.topicId == t.topicId).count());
        j.put("isPraise", viewer != null && t.praises.contains(viewer) ? 1 : 0);
        j.put("isAttention", follows(viewer, t.userId) ? 1 : 0);
        JSONArray photos = new JSONArray();
        for (String url : t.images) photos.add(new JSONObject().fluentPut("imageUrl", url));
        j.put("imageUrls", photos);
        return j;
    }

    /** The feed: topicId one post; isAll 1 the posts of userId, 3 of whom userId follows, 2 of userId's schoolmates, none all; then the author filters. */
    Object topicList(Req r) {
        Integer viewer = r.i("userId"), topicId = r.i("topicId");
        int isAll = r.i("isAll", 0);
        String school = viewer == null ? null : school(users.get(viewer));
        List<JSONObject> out = new ArrayList<>();
        for (Topic t : newestFirst(topics)) {
            User a = users.get(t.userId);
            boolean in = topicId != null ? t.topicId == topicId
                    : isAll == 1 ? Objects.equals(viewer, t.userId)
                    : isAll == 3 ? follows(viewer, t.userId)
                    : isAll != 2 || !Objects.equals(viewer, t.userId) && school != null && school.equals(school(a));
            if (!t.deleted && in && (topicId != null || matches(a, r))) out.add(topicJson(t, viewer));
        }
        if (topicId != null && out.isEmpty()) throw new Fail(NO_DATA, "动态不存在或已删除");
        return page(out, r);
    }

    Object addTopic(Req r) {
        User u = user(r.i("userId"));
        if (u.isApprove != 2) throw fail("仅认证用户可以发布动态，快去认证吧~");
        Topic t = new Topic();
        t.content = r.s("content");
        t.images.addAll(urls(r.s("imageUrl")));
        if (t.content == null && t.images.isEmpty()) throw fail("请输入内容");
        if (t.images.size() > 9) throw fail("最多上传9张图片");
        t.topicId = nextId++;
        t.userId = u.userId;
        topics.add(t);
        r.msg = "发布成功";
        return topicJson(t, u.userId);
    }

    Object deleteTopic(Req r) {
        topic(r.i("topicId")).deleted = true;
        r.msg = "删除成功";
        return null;
    }

    Object praise(Req r) {
        User u = user(r.i("userId"));
        Topic t = topic(r.i("topicId"));
        boolean liked = t.praises.remove(u.userId);
        if (!liked) t.praises.add(u.userId);
        r.msg = liked ? "已取消点赞" : "点赞成功";
        return null;
    }

    Object commentList(Req r) {
        Topic t = topic(r.i("topicId"));
        List<JSONObject> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.topicId != t.topicId) continue;
            User a = users.get(c.userId);
            JSONObject j = new JSONObject(true);
            j.put("commentId", c.commentId);
            j.put("userId", c.userId);
            j.put("nickName", a.nickName);
            j.put("userIcon", a.userIcon);
            j.put("content", c.content);
            j.put("createdDate", c.createdDate);
            JSONArray replays = new JSONArray();
            for (Reply x : c.replies) {
                replays.add(new JSONObject(true).fluentPut("fromUserId", x.fromUserId).fluentPut("fromNickName", users.get(x.fromUserId).nickName)
                        .fluentPut("toUserId", x.toUserId).fluentPut("toNickName", users.get(x.toUserId).nickName).fluentPut("content", x.content));
            }
            j.put("replays", replays);
            out.add(j);
        }
        return page(out, r);
    }

    Object addComment(Req r) {
        User u = user(r.i("userId"));
        Topic t = topic(r.i("topicId"));
        Comment c = new Comment();
        c.commentId = nextId++;
        c.topicId = t.topicId;
        c.userId = u.userId;
        c.content = r.need("content", "请输入评论内容");
        comments.add(c);
        if (t.userId != u.userId) notice(t.userId, 4, u.nickName + "评论了你的动态：" + c.content, t.topicId);
        r.msg = "评论成功";
        return null;
    }

    Object reply(Req r) {
        User from = user(r.i("fromUserId")), to = user(r.i("toUserId"));
        Integer id = r.i("commentId");
        Comment c = comments.stream().filter(x -> id != null && x.commentId == id).findFirst().orElseThrow(() -> fail("评论不存在"));
        topic(c.topicId);
        Reply x = new Reply();
        x.fromUserId = from.userId;
        x.toUserId = to.userId;
        x.content = r.need("content", "请输入回复内容");
        c.replies.add(x);
        if (to != from) notice(to.userId, 4, from.nickName + "回复了你的评论：" + x.content, c.topicId);
        r.msg = "回复成功";
        return null;
    }

    Object report(Req r) {
        Topic t = topic(r.i("topicId"));
        JSONObject rep = new JSONObject(true);
        rep.put("topicId", t.topicId);
        rep.put("reportUserId", r.i("reportUserId", t.userId));
        rep.put("reportContent", r.need("reportContent", "请选择举报原因"));
        rep.put("createdDate", now());
        reports.add(rep);
        r.msg = "举报成功，我们会尽快处理";
        return null;
    }

    // ---- notices

    Object noticeList(Req r) {
        int id = user(r.i("userId")).userId;
        Integer type = r.i("messageType"), status = r.i("status");
        List<Object> out = new ArrayList<>();
        for (Notice n : newestFirst(notices)) {
            if (n.userId == id && !n.deleted && (type == null || n.messageType == type) && (status == null || n.status == status)) out.add(JSON.toJSON(n));
        }
        return page(out, r);
    }

    Notice noticeById(Integer id) {
        for (Notice n : notices) if (id != null && n.messageId == id && !n.deleted) return n;
        throw fail("消息不存在");
    }

    Object deleteNotice(Req r) {
        noticeById(r.i("messageId")).deleted = true;
        r.msg = "删除成功";
        return null;
    }

    // ---- group activities

    Act act(Integer id) {
        for (Act a : acts) if (id != null && a.activateId == id && a.deleted == 0) return a;
        throw fail("活动不存在或已取消");
    }

    JSONArray members(Act a) {
        JSONArray out = new JSONArray();
        for (int id : a.members) out.add(userJson(users.get(id)));
        return out;
    }

    /** An ActBean; isJoin for the viewer; activated 1 upcoming, 2 past. */
    JSONObject actJson(Act a, Integer viewer) {
        JSONObject j = (JSONObject) JSON.toJSON(a);
        j.put("status", a.state());
        j.put("activated", a.over() ? 2 : 1);
        j.put("isJoin", viewer != null && a.members.contains(viewer) ? 1 : 0);
        j.put("countUser", a.members.size());
        j.put("activateUser", members(a));
        j.put("userName", users.get(a.userId).nickName);
        return j;
    }

    /**
     * Activities newest first: activateId one; isMe 1 created by userId, 2 joined by userId;
     * activated 待开始 / 历史活动; title, activateType, startTime (that day), address,
     * peopleToplimit (at least).
     */
    Object actList(Req r) {
        Integer id = r.i("activateId"), isMe = r.i("isMe"), userId = r.i("userId"), type = r.i("activateType");
        Integer people = r.i("peopleToplimit"), viewer = r.i("nowUserId");
        String activated = r.s("activated"), title = r.s("title"), start = r.s("startTime"), address = r.s("address");
        List<JSONObject> out = new ArrayList<>();
        for (Act a : newestFirst(acts)) {
            if (a.deleted != 0 || id != null && a.activateId != id) continue;
            if (Objects.equals(isMe, 1) && !Objects.equals(a.userId, userId) || Objects.equals(isMe, 2) && !a.members.contains(userId)) continue;
            if ("待开始".equals(activated) && a.over() || "历史活动".equals(activated) && !a.over()) continue;
            if (title != null && !a.title.contains(title) || type != null && a.activateType != type) continue;
            if (start != null && (time(a.startTime) < 0 || !day(time(a.startTime)).equals(day(time(start))))) continue;
            if (address != null && !a.address.contains(address) && !address.contains(a.address)) continue;
            if (people != null && a.peopleToplimit < people) continue;
            out.add(actJson(a, viewer));
        }
        if (id != null && out.isEmpty()) throw new Fail(NO_DATA, "活动不存在或已取消");
        return page(out, r);
    }

    /** activate/holdActivate.do: userList holds the ids of the invited friends. */
    Object publishAct(Req r) {
        User u = user(r.i("userId"));
        Act a = new Act();
        a.title = r.need("title", "请输入活动主题");
        a.startTime = r.need("startTime", "请选择活动时间");
        a.address = r.need("address", "请选择活动地点");
        a.peopleToplimit = r.i("peopleToplimit", 0);
        if (a.peopleToplimit <= 0) throw fail("请输入活动人数");
        if (a.over()) throw fail("活动时间不能早于现在");
        a.activateType = r.i("activateType", 1);
        a.payType = r.i("payType", 2);
        a.description = r.s("description");
        a.manToplimit = r.i("manToplimit", 0);
        a.femaleToplimit = r.i("femaleToplimit", 0);
        a.manMinAge = r.i("manMinAge", 0);
        a.manMaxAge = r.i("manMaxAge", 100);
        a.femaleMinAge = r.i("femaleMinAge", 0);
        a.femaleMaxAge = r.i("femaleMaxAge", 100);
        a.activateId = nextId++;
        a.userId = u.userId;
        acts.add(a);
        for (int id : new LinkedHashSet<>(ids(r.s("userList")))) {
            User friend = users.get(id);
            if (friend != null && id != u.userId && friend.isInvite != 2) {
                notice(id, 7, u.nickName + "邀请你参加活动「" + a.title + "」", a.activateId);
            }
        }
        r.msg = "发布成功";
        return actJson(a, u.userId);
    }

    void tellMembers(Act a, String what) {
        for (int m : a.members) notice(m, 2, "你参加的活动「" + a.title + "」" + what, a.activateId);
    }

    Object deleteAct(Req r) {
        Act a = act(r.i("activateId"));
        a.deleted = 1;
        tellMembers(a, "已取消");
        r.msg = "活动已删除";
        return null;
    }

    /** activityId's status: 1 recruit again, 2 pause, 4 confirm (recruiting closes). */
    Object changeAct(Req r) {
        Act a = act(r.i("activityId"));
        int status = r.i("status", 0);
        if (status != 1 && status != 2 && status != 4) throw fail("活动状态不正确");
        if (a.confirmed) throw fail("活动已确认");
        if (status == 4) a.confirmed = true;
        else a.status = status;
        String what = status == 1 ? "已继续招募" : status == 2 ? "已暂停招募" : "已确认";
        tellMembers(a, what);
        r.msg = "活动" + what;
        return null;
    }

    /** Whether u may join now: upcoming, recruiting, places of u's gender left, u's age in range. */
    void checkJoin(Act a, User u) {
        if (a.members.contains(u.userId)) throw fail("已加入该活动");
        if (a.over()) throw fail("活动已结束");
        if (a.state() != 1) throw fail(a.state() == 2 ? "活动已暂停招募" : "活动已招满");
        int same = 0;
        for (int m : a.members) if (users.get(m).gender == u.gender) same++;
        int limit = u.gender == 1 ? a.manToplimit : u.gender == 2 ? a.femaleToplimit : 0;
        if (limit > 0 && same >= limit) throw fail(u.gender == 1 ? "男生名额已满" : "女生名额已满");
        int age = u.getAge(), min = u.gender == 2 ? a.femaleMinAge : a.manMinAge, max = u.gender == 2 ? a.femaleMaxAge : a.manMaxAge;
        if ((u.gender == 1 || u.gender == 2) && age > 0 && (age < min || age > max)) throw fail("年龄不符合活动要求");
    }

    Record record(Act a, int userId, int type) {
        Record x = new Record();
        x.applicationId = nextId++;
        x.activateId = a.activateId;
        x.userId = userId;
        x.applicationType = type;
        records.add(x);
        return x;
    }

    Record pending(Act a, int userId) {
        for (Record x : records) if (x.activateId == a.activateId && x.userId == userId && x.applicationType == 4) return x;
        return null;
    }

    Object applyAct(Req r) {
        User u = user(r.i("userId"));
        Act a = act(r.i("activateId"));
        if (a.userId == u.userId) throw fail("不能加入自己发起的活动");
        if (pending(a, u.userId) != null) throw fail("已申请，请等待发起人同意");
        checkJoin(a, u);
        record(a, u.userId, 4);
        notice(a.userId, 2, u.nickName + "申请参加活动「" + a.title + "」", a.activateId);
        r.msg = "申请已发送，请等待发起人同意";
        return null;
    }

    /** handleType 1: userId answers the invitation notice relationId; 2: the creator answers the application relationId. isOk 1 yes, 2 no. */
    Object answerAct(Req r) {
        Act a = act(r.i("activateId"));
        boolean ok = r.i("isOk", 0) == 1;
        Integer rel = r.i("relationId");
        if (r.i("handleType", 0) == 1) {
            User u = user(r.i("userId"));
            Notice n = noticeById(rel);
            if (n.userId != u.userId || n.messageType != 7 || n.relationId != a.activateId || n.status != 2) throw fail("邀请不存在或已处理");
            if (ok) {
                checkJoin(a, u);
                a.members.add(u.userId);
            }
            record(a, u.userId, ok ? 1 : 2);
            n.status = 1;
            notice(a.userId, 2, u.nickName + (ok ? "接受" : "拒绝") + "了你的邀请：「" + a.title + "」", a.activateId);
            r.msg = ok ? "已加入活动" : "已拒绝邀请";
            return null;
        }
        Record x = records.stream().filter(y -> rel != null && y.applicationId == rel).findFirst().orElse(null);
        if (x == null || x.activateId != a.activateId || x.applicationType != 4) throw fail("申请不存在或已处理");
        if (ok) {
            checkJoin(a, users.get(x.userId));
            a.members.add(x.userId);
        }
        x.applicationType = ok ? 1 : 2;
        x.createdDate = now();
        notice(x.userId, 2, "你参加活动「" + a.title + "」的申请" + (ok ? "已通过" : "未通过"), a.activateId);
        r.msg = ok ? "已同意" : "已拒绝";
        return null;
    }

    /** userId quits the activity, or withdraws a pending application. */
    Object quitAct(Req r) {
        User u = user(r.i("userId"));
        Act a = act(r.i("activateId"));
        Record x = pending(a, u.userId);
        if (!a.members.remove(u.userId) && x == null) throw fail("你没有参加该活动");
        if (x != null) x.applicationType = 3;
        else record(a, u.userId, 3);
        notice(a.userId, 2, u.nickName + "退出了活动「" + a.title + "」", a.activateId);
        r.msg = "已退出活动";
        return null;
    }

    /** The activity's records newest first (applicationType 4: the pending applications). */
    Object actRecords(Req r) {
        Act a = act(r.i("activateId"));
        Integer type = r.i("applicationType");
        List<Record> list = new ArrayList<>(records);
        list.sort(Comparator.comparingLong((Record x) -> x.createdDate).thenComparingInt(x -> x.applicationId).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (Record x : list) {
            if (x.activateId != a.activateId || type != null && x.applicationType != type) continue;
            JSONObject j = (JSONObject) JSON.toJSON(x);
            j.put("nickName", users.get(x.userId).nickName);
            j.put("userIcon", users.get(x.userId).userIcon);
            out.add(j);
        }
        return page(out, r);
    }

    // ---- the IM service

    String account(Req r, String key) {
        String name = r.need(key, "请输入用户名");
        if (!imAccounts.containsKey(name)) throw new Fail(NO_USER, "用户不存在：" + name);
        return name;
    }

    Object imRegister(Req r) {
        String name = r.need("username", "请输入用户名"), password = r.need("password", "请输入密码");
        if (imAccounts.containsKey(name)) throw fail("用户名已存在");
        imAccounts.put(name, password);
        return null;
    }

    Object imLogin(Req r) {
        if (!imAccounts.get(account(r, "username")).equals(r.s("password"))) throw new Fail(BAD_PWD, "密码错误");
        r.msg = "登录成功";
        return null;
    }

    Object imSend(Req r) {
        ImMessage m = new ImMessage();
        m.from = account(r, "from");
        m.to = account(r, "to");
        m.text = r.need("text", "消息内容不能为空");
        m.id = nextId++;
        imMessages.add(m);
        r.msg = "发送成功";
        return JSON.toJSON(m);
    }

    boolean between(ImMessage m, String a, String b) {
        return m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a);
    }

    /** The messages between username and peer after afterId (and after what username deleted), oldest first. */
    Object imMessages(Req r) {
        String me = account(r, "username"), peer = r.need("peer", "请输入对方用户名");
        int after = Math.max(r.i("afterId", 0), hiddenUpTo.getOrDefault(me + "\n" + peer, 0));
        JSONArray out = new JSONArray();
        for (ImMessage m : imMessages) if (m.id > after && between(m, me, peer)) out.add(JSON.toJSON(m));
        return out;
    }

    /** username's conversations, newest first; a deleted one comes back with a newer message. */
    Object imConversations(Req r) {
        String me = account(r, "username");
        Set<String> seen = new LinkedHashSet<>();
        JSONArray out = new JSONArray();
        for (ImMessage m : newestFirst(imMessages)) {
            String peer = m.from.equals(me) ? m.to : m.to.equals(me) ? m.from : null;
            if (peer == null || !seen.add(peer) || m.id <= hiddenUpTo.getOrDefault(me + "\n" + peer, 0)) continue;
            String nick = peer;
            for (User u : users.values()) if (peer.equals(u.jmUsername)) nick = u.nickName;
            out.add(new JSONObject(true).fluentPut("peer", peer).fluentPut("peerNickName", nick)
                    .fluentPut("lastText", m.text).fluentPut("lastTime", m.time));
        }
        return out;
    }

    Object imDeleteConversation(Req r) {
        String me = account(r, "username"), peer = r.need("peer", "请输入对方用户名");
        int last = 0;
        for (ImMessage m : imMessages) if (between(m, me, peer)) last = m.id;
        hiddenUpTo.put(me + "\n" + peer, last);
        r.msg = "删除成功";
        return null;
    }
}
