// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Accounts: login, WeChat login and binding, SMS codes, registration, passwords, profile, feedback, dictionaries.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_TTL_MS = 10 * 60 * 1000;

    static void register(Http h) {
        h.api("loginAppUpgrade.do", AccountApi::login);
        h.api("wxlogin.do", AccountApi::wxlogin);
        h.api("userinfo.do", r -> loggedIn(r, r.user(), "登录成功"));
        h.api("suggest.do", r -> sendCode(r, "new"));
        h.api("smsWxcode.do", r -> sendCode(r, "any"));
        h.api("smscode.do", r -> sendCode(r, "existing"));
        h.api("userreg.do", AccountApi::userreg);
        h.api("bindPhone.do", AccountApi::bindPhone);
        h.api("forget.do", AccountApi::forget);
        h.api("updatepwd.do", AccountApi::updatepwd);
        h.api("myinf.do", AccountApi::myinf);
        h.api("submitmyinf.do", AccountApi::submitmyinf);
        h.api("feedback.do", AccountApi::feedback);
        h.api("banklist.do", r -> Http.ok(r.db.banks));
        h.api("provincelist.do", r -> Http.ok(r.db.provinces));
        h.api("departmentlist.do", r -> Http.ok(r.db.departments));
    }

    /** A logged-in answer: the user as data, a fresh session id at the top level. */
    static JsonObject loggedIn(Req r, User u, String message) {
        if (u.frozen) throw Http.frozen();
        JsonObject o = Http.ok(r.db.userJson(u), message);
        o.addProperty("sessionid", r.db.newSession(u));
        return o;
    }

    static JsonObject login(Req r) {
        String phone = r.need("userName", "手机号"), pwd = r.need("password", "密码");
        User u = r.db.userByPhone(phone);
        if (u == null || !u.password.equals(pwd))
            throw new Fail("1", "手机号或密码错误");
        return loggedIn(r, u, "登录成功");
    }

    static JsonObject wxlogin(Req r) {
        String openId = r.need("openId", "openId");
        User u = Db.find(r.db.users, x -> x.openId.equals(openId));
        if (u == null) throw new Fail("2", "该微信尚未绑定手机号");
        return loggedIn(r, u, "登录成功");
    }

    static String phone(Req r) {
        String phone = r.need("phone", "手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("1", "手机号格式不正确");
        return phone;
    }

    /** Issues a 6-digit code; who = "new" (must not be registered), "existing" (must be) or "any". */
    static JsonObject sendCode(Req r, String who) {
        String phone = phone(r);
        User u = r.db.userByPhone(phone);
        if ("new".equals(who) && u != null) throw new Fail("1", "该手机号已注册");
        if ("existing".equals(who) && u == null) throw new Fail("1", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        r.db.smsCodes.put(phone, code);
        r.db.smsTimes.put(phone, System.currentTimeMillis());
        // No SMS goes out here: the code is only printed to standard output, where a test or local
        // run must read it, although the answer says it was sent.
        System.out.println("[sms] " + phone + " " + code);
        return Http.ok(null, "验证码已发送");
    }

    static boolean codeMatches(Req r, String phone, String code) {
        Long at = r.db.smsTimes.get(phone);
        return code.equals(r.db.smsCodes.get(phone)) && at != null && System.currentTimeMillis() - at < CODE_TTL_MS;
    }

    static void checkCode(Req r, String phone) {
        if (!codeMatches(r, phone, r.need("code", "验证码"))) throw new Fail("1", "验证码错误或已过期");
    }

    static void consumeCode(Req r, String phone) { r.db.smsCodes.remove(phone); r.db.smsTimes.remove(phone); }

    static String checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 15) throw new Fail("1", "密码长度须为6-15位");
        return pwd;
    }

    static JsonObject userreg(Req r) {
        Db db = r.db;
        String phone = phone(r), openId = r.get("openId"), name = r.get("name");
        checkCode(r, phone);
        if (db.userByPhone(phone) != null) throw new Fail("1", "该手机号已注册");
        // The newer screen (registerType "1") registers with the code only.
        String pwd = r.get("registerType").isEmpty() || !r.get("password").isEmpty() ? checkPassword(r.get("password")) : "";
        if (!name.isEmpty() && !name.matches("\\p{IsHan}{1,10}")) throw new Fail("1", "姓名请输入中文");
        if (!openId.isEmpty() && Db.find(db.users, x -> x.openId.equals(openId)) != null) throw new Fail("1", "该微信已绑定其他账号");
        User u = new User();
        u.id = db.id("u"); u.phone = phone; u.password = pwd; u.susername = name; u.openId = openId;
        u.sex = "1".equals(r.get("sex")) ? "1" : "0";
        db.users.add(u);
        consumeCode(r, phone);
        return loggedIn(r, u, "注册成功");
    }

    static JsonObject bindPhone(Req r) {
        String phone = r.need("userName", "手机号"), openId = r.need("openId", "openId");
        if (!codeMatches(r, phone, r.need("code", "验证码"))) throw new Fail("1", "验证码错误或已过期");
        User u = r.db.userByPhone(phone);
        if (u == null) throw new Fail("2", "该手机号尚未注册，请先注册"); // the code stays valid for userreg.do
        User other = Db.find(r.db.users, x -> x.openId.equals(openId));
        if (other != null && other != u) throw new Fail("1", "该微信已绑定其他账号");
        if (u.frozen) throw Http.frozen();
        u.openId = openId;
        consumeCode(r, phone);
        return loggedIn(r, u, "绑定成功");
    }

    static JsonObject forget(Req r) {
        String phone = phone(r);
        checkCode(r, phone);
        User u = r.db.userByPhone(phone);
        if (u == null) throw new Fail("1", "该手机号未注册");
        u.password = checkPassword(r.need("password", "新密码"));
        consumeCode(r, phone);
        return Http.ok(null, "密码已重置");
    }

    static JsonObject updatepwd(Req r) {
        User u = r.user();
        if (!u.password.equals(r.need("old", "原密码"))) throw new Fail("1", "原密码错误");
        u.password = checkPassword(r.need("new", "新密码"));
        return Http.ok(null, "密码修改成功");
    }

    static JsonObject myinf(Req r) {
        User u = r.user();
        Db.Province p = r.db.provinceOfCity(u.areaid);
        return Http.ok(Http.obj("id", u.id, "pic", u.pic, "backid", u.backid, "name", u.susername, "sex", u.sex, "areaid", u.areaid,
                "areaname", r.db.cityName(u.areaid), "parentAreaName", p == null ? "" : p.name, "birthday", u.birthday), "查询成功");
    }

    static JsonObject submitmyinf(Req r) {
        User u = r.user();
        String backid = r.get("backid"), name = r.get("name"), sex = r.get("sex"), areaid = r.get("areaid"), birthday = r.get("birthday");
        if (!backid.isEmpty() && !backid.matches("[0-5]")) throw new Fail("1", "背景参数错误");
        if (!name.isEmpty() && !name.matches("\\p{IsHan}{1,10}")) throw new Fail("1", "姓名请输入中文");
        if (!sex.isEmpty() && !sex.matches("[01]")) throw new Fail("1", "性别参数错误");
        if (!areaid.isEmpty() && r.db.provinceOfCity(areaid) == null) throw new Fail("1", "地区不存在");
        if (!birthday.isEmpty()) {
            try { if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw new Fail("1", "出生日期不能晚于今天"); }
            catch (DateTimeParseException e) { throw new Fail("1", "出生日期格式不正确"); }
        }
        Http.Upload pic = r.file("pic");
        if (pic != null) u.pic = r.db.saveFile(pic);
        if (!backid.isEmpty()) u.backid = backid;
        if (!name.isEmpty()) u.susername = name;
        if (!sex.isEmpty()) u.sex = sex;
        if (!areaid.isEmpty()) u.areaid = areaid;
        if (!birthday.isEmpty()) u.birthday = birthday;
        JsonObject o = Http.ok(null, "资料已保存");
        o.addProperty("pic", u.pic);
        return o;
    }

    static JsonObject feedback(Req r) {
        User u = r.user();
        String content = r.need("content", "反馈内容");
        if (content.length() > 500) throw new Fail("1", "反馈内容不能超过500字");
        r.db.feedback.add(u.id + ": " + content);
        return Http.ok(null, "感谢您的反馈");
    }
}
