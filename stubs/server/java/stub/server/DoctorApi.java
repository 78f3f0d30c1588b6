// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Doctors: search and detail, follows, bookings (挂号), consultations (咨询) and their message threads.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.server.Db.Advisory;
import stub.server.Db.Doctor;
import stub.server.Db.Msg;
import stub.server.Db.Registration;
import stub.server.Db.Service;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class DoctorApi {
    static final String HELPER = "0", EXPERT = "1";

    static void register(Http h) {
        h.api("doctorlist.do", DoctorApi::doctorlist);
        h.api("doctordetail.do", r -> { r.user(); return Http.ok(detail(r.db.doctor(r.need("docId", "医生"))), "查询成功"); });
        h.api("attrUser.do", DoctorApi::attrUser);
        h.api("attrDoc.do", DoctorApi::follow);
        h.api("ihFollowDoc.do", DoctorApi::follow);
        h.api("mydoctorlist.do", DoctorApi::mydoctorlist);
        h.api("registered.do", DoctorApi::registered);
        h.api("aideHelperRegister.do", r -> helperRegister(r, false));
        h.api("insertHelperRegister.do", r -> helperRegister(r, true));
        h.api("reglist.do", r -> { User u = r.user(); return Http.page(Db.newestFirst(r.db.registrations, x -> x.userId.equals(u.id)), r); });
        h.api("advisory.do", DoctorApi::advisory);
        h.api("myadvisorylist.do", r -> { User u = r.user(); return Http.page(Db.newestFirst(r.db.advisories, a -> a.userId.equals(u.id)), r); });
        h.api("advisoryreplylist.do", r -> thread(r, advisoryOf(r).msgs, m -> m.adrId));
        h.api("replyadvisory.do", DoctorApi::replyadvisory);
        h.api("ihDoctorListVersion.do", DoctorApi::ihDoctorListVersion);
        h.api("ihSurgeryDocList.do", DoctorApi::ihSurgeryDocList);
        h.api("selectZoomDocList.do", DoctorApi::selectZoomDocList);
        h.api("ihDocDetail.do", DoctorApi::ihDocDetail);
        h.api("ihMyDocSite.do", DoctorApi::ihMyDocSite);
        h.api("ihMyWzList.do", DoctorApi::ihMyWzList);
    }

    // ---- doctor lists -----------------------------------------------------------------------

    static boolean matches(Doctor d, String q) {
        return q.isEmpty() || (d.docName + d.hospital + d.goods + d.depart).contains(q);
    }

    static String cityOf(Db db, Doctor d) {
        Db.Hospital h = Db.find(db.hospitals, x -> x.id.equals(d.hosId));
        return h == null ? "" : h.areaId;
    }

    /** depId may name a department or one of its sub-departments. */
    static boolean inDepartment(Db db, Doctor d, String depId) {
        if (depId.isEmpty() || depId.equals(d.depId)) return true;
        Db.Department dep = Db.find(db.departments, x -> x.id.equals(depId));
        return dep != null && Db.find(dep.depart, s -> s.id.equals(d.depId)) != null;
    }

    static JsonObject doctorlist(Req r) {
        r.user();
        Db db = r.db;
        String q = r.get("query"), area = r.get("areaId"), dep = r.get("depId");
        // queryType "2" (名医主刀): the famous surgeons only
        List<Doctor> all = "2".equals(r.get("queryType")) ? Db.filter(db.doctors, d -> d.docType.equals(EXPERT)) : db.doctors;
        return Http.page(Db.filter(all, d -> matches(d, q) && inDepartment(db, d, dep)
                && (area.isEmpty() || area.equals(cityOf(db, d)) || (db.provinceOfCity(cityOf(db, d)) != null && area.equals(db.provinceOfCity(cityOf(db, d)).id)))), r);
    }

    /** With a department the first row is the department itself: JYFW opens its consult (KSJZ) from row 1. */
    static JsonObject ihDoctorListVersion(Req r) {
        r.user();
        String type = r.get("docType").isEmpty() ? EXPERT : r.get("docType"), q = r.get("searchInfo"), dep = r.get("depId");
        List<Object> rows = new ArrayList<>(Db.filter(r.db.doctors, d -> d.docType.equals(type) && matches(d, q) && inDepartment(r.db, d, dep)));
        if (type.equals(EXPERT) && !r.db.depName(dep).isEmpty()) {
            Doctor desk = new Doctor();
            desk.docId = ""; desk.docName = "科室就诊"; desk.docStatus = "0"; desk.depart = r.db.depName(dep);
            desk.goods = "描述病情，由" + r.db.depName(dep) + "值班医生为您解答（" + r.db.helperFee + "元）";
            rows.add(0, desk);
        }
        return Http.page(rows, r);
    }

    /** Element 0 is shown as the featured expert, so an empty result is code "1". */
    static JsonObject ihSurgeryDocList(Req r) {
        r.user();
        String q = r.get("searchInfo");
        JsonObject o = Http.page(Db.filter(r.db.doctors, d -> d.docType.equals(EXPERT) && matches(d, q)), r);
        if (!"0".equals(o.get("code").getAsString())) o.addProperty("message", "没有找到相关专家");
        return o;
    }

    static JsonObject selectZoomDocList(Req r) {
        r.user();
        String q = r.get("qry");
        List<JsonObject> out = new ArrayList<>();
        for (Doctor d : r.db.doctors) {
            if (d.zoomId.isEmpty() || !matches(d, q)) continue;
            JsonObject o = json(d);
            o.addProperty("relId", d.docId);
            o.addProperty("zoomId", d.zoomId);
            out.add(o);
        }
        return Http.page(out, r);
    }

    static JsonObject mydoctorlist(Req r) {
        User u = r.user();
        List<Doctor> out = new ArrayList<>();
        for (Db.Link f : Db.newestFirst(r.db.follows, f -> f.userId.equals(u.id))) out.add(r.db.doctor(f.id));
        return Http.page(out, r);
    }

    // ---- doctor detail and follows ------------------------------------------------------------

    static JsonObject json(Doctor d) { return Http.GSON.toJsonTree(d).getAsJsonObject(); }

    /** DoctorDetail: all Doctor fields plus area, sex and pics [{url}]. */
    static JsonObject detail(Doctor d) {
        JsonObject o = json(d);
        o.addProperty("sex", d.sex);
        JsonArray pics = new JsonArray();
        for (String p : d.pics) { JsonObject x = new JsonObject(); x.addProperty("url", p); pics.add(x); }
        o.add("pics", pics);
        return o;
    }

    static JsonObject attrUser(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        JsonObject o = Http.ok(null, "查询成功");
        o.addProperty("type", r.db.has(r.db.follows, u.id, d.docId) ? "1" : "0");
        return o;
    }

    /** type "1" follows, "2" unfollows; shared by attrDoc.do and ihFollowDoc.do. */
    static JsonObject follow(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        String type = r.need("type", "操作类型");
        if (!type.matches("[12]")) throw new Fail("1", "操作类型错误");
        r.db.setFollow(r.db.follows, u.id, d.docId, type.equals("1"));
        return Http.ok(null, type.equals("1") ? "关注成功" : "已取消关注");
    }

    static boolean active(Service s) { return "1".equals(s.status) && !s.endTime.isEmpty() && Db.parse(s.endTime).isAfter(java.time.LocalDateTime.now()); }

    static Service activeService(Db db, String userId, String docId, String type) {
        return Db.find(db.services, s -> s.userId.equals(userId) && s.docId.equals(docId) && s.serviceType.equals(type) && active(s));
    }

    /** The doctor's services as MyChannel shows them: "0" = offered / in use. */
    static JsonObject ihDocDetail(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        JsonObject o = detail(d);
        o.addProperty("isText", d.textPrice.isEmpty() ? "1" : "0");
        o.addProperty("isVideo", d.videoPrice.isEmpty() ? "1" : "0");
        o.addProperty("isHomeDoc", d.homePrice.isEmpty() ? "1" : "0");
        o.addProperty("isTextPrice", d.textPrice);
        o.addProperty("isVideoPrice", d.videoPrice);
        Service text = activeService(r.db, u.id, d.docId, "1"), video = activeService(r.db, u.id, d.docId, "3"),
                home = activeService(r.db, u.id, d.docId, "2");
        o.addProperty("inText", text == null ? "1" : "0");
        o.addProperty("inVideo", video == null ? "1" : "0");
        o.addProperty("inHomeDoc", home == null ? "1" : "0");
        Service cur = text != null ? text : video != null ? video : home;
        o.addProperty("relId", cur == null ? "" : cur.relId);
        o.addProperty("usId", cur == null ? "" : cur.usId);
        o.addProperty("textEndTime", text == null ? "" : text.endTime);
        o.addProperty("homeEndTime", home == null ? "" : home.endTime);
        return Http.ok(o, "查询成功");
    }

    static JsonObject ihMyDocSite(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        JsonObject o = json(d);
        o.addProperty("userFollowFlag", r.db.has(r.db.follows, u.id, d.docId) ? "0" : "1");
        o.addProperty("isHomeDoc", d.homePrice.isEmpty() ? "1" : "0");
        JsonArray acad = new JsonArray(), cases = new JsonArray(), meets = new JsonArray();
        for (Db.Article a : Db.newestFirst(r.db.articles, a -> a.docId.equals(d.docId)))
            ("1".equals(a.articleType) ? acad : cases).add(ContentApi.articleJson(r.db, a, u));
        for (Db.Lecture l : Db.newestFirst(r.db.lectures, l -> l.docId.equals(d.docId))) meets.add(ContentApi.lectureJson(r.db, l, u));
        o.addProperty("acadNum", String.valueOf(acad.size()));
        o.addProperty("casedNum", String.valueOf(cases.size()));
        o.addProperty("lectureNum", String.valueOf(meets.size()));
        o.add("acadList", acad);
        o.add("caseList", cases);
        o.add("meetList", meets);
        return Http.ok(o, "查询成功");
    }

    // ---- bookings ---------------------------------------------------------------------------

    static LocalDate date(Req r) {
        String s = r.need("date", "就诊日期").replace('-', '/');
        LocalDate d;
        try { d = LocalDate.parse(s, DateTimeFormatter.ofPattern("yyyy/MM/dd")); }
        catch (RuntimeException e) { throw new Fail("1", "日期格式不正确"); }
        if (d.isBefore(LocalDate.now())) throw new Fail("1", "就诊日期不能早于今天");
        return d;
    }

    static Registration registration(Db db, User u, String docId, LocalDate date) {
        Registration g = new Registration();
        g.id = db.id("g"); g.userId = u.id; g.docId = docId; g.regtime = date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")); g.createtime = Db.now();
        db.registrations.add(g);
        return g;
    }

    static JsonObject registered(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        LocalDate date = date(r);
        String day = date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        if (Db.find(r.db.registrations, g -> g.userId.equals(u.id) && g.docId.equals(d.docId) && g.regtime.equals(day)) != null)
            throw new Fail("1", "您已预约过该医生当天的号");
        Registration g = registration(r.db, u, d.docId, date);
        g.docname = d.docName; g.regarea = d.area; g.reghos = d.hospital; g.regdep = d.depart;
        return Http.ok(g, "预约成功，客服将与您联系");
    }

    /** A booking through the helper: areaId/depId "0" = any, "" = the custom text, else an id. */
    static JsonObject helperRegister(Req r, boolean withSession) {
        Db db = r.db;
        User u = withSession ? r.user() : db.userById(r.need("userId", "用户"));
        if (u == null) throw new Fail("1", "用户不存在");
        if (u.frozen) throw Http.frozen();
        String remark = r.need("remark", "病情描述"), area = r.get("areaId"), dep = r.get("depId");
        LocalDate date = date(r);
        if (!area.isEmpty() && !area.equals("0") && db.provinceOfCity(area) == null && Db.find(db.provinces, p -> p.id.equals(area)) == null)
            throw new Fail("1", "地区不存在");
        Registration g = registration(db, u, r.get("docId"), date);
        Db.Province prov = Db.find(db.provinces, p -> p.id.equals(area));
        g.regarea = area.equals("0") ? "不限" : area.isEmpty() ? r.get("customArea") : prov != null ? prov.name : db.areaLabel(area);
        g.regdep = dep.equals("0") ? "不限" : dep.isEmpty() ? r.get("customRoom") : db.depName(dep);
        g.reghos = r.get("hospital").isEmpty() ? "不限" : r.get("hospital");
        g.docname = r.get("doctorName").isEmpty() ? "挂号小助手" : r.get("doctorName");
        g.remark = remark;
        return Http.ok(g, "提交成功，挂号小助手将尽快为您安排");
    }

    // ---- consultations ----------------------------------------------------------------------

    static JsonObject advisory(Req r) {
        User u = r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        String desc = r.get("desc");
        if (desc.isEmpty() && r.pics().isEmpty() && r.file("audio") == null) throw new Fail("1", "请描述您的病情");
        Advisory a = new Advisory();
        a.adId = r.db.id("a"); a.userId = u.id; a.docId = d.docId; a.docName = d.docName; a.guName = u.name(); a.time = Db.now();
        a.title = r.get("title").isEmpty() ? u.name() + "问" + d.docName + java.time.LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) : r.get("title");
        Msg m = r.db.patientMsg(u, desc, r);
        m.adrId = r.db.id("m"); m.title = a.title;
        a.msgs.add(m);
        r.db.advisories.add(a);
        return Http.ok(a, "咨询已提交，医生会尽快回复");
    }

    static Advisory advisoryOf(Req r) {
        User u = r.user();
        String id = r.need("adId", "咨询");
        Advisory a = Db.find(r.db.advisories, x -> x.adId.equals(id) && x.userId.equals(u.id));
        if (a == null) throw new Fail("1", "咨询不存在");
        a.isread = "1";
        return a;
    }

    /** Messages before lastId ("" = the newest), at most one page, oldest first. */
    static JsonObject thread(Req r, List<Msg> msgs, Function<Msg, String> id) {
        String last = r.get("lastId");
        int end = msgs.size();
        if (!last.isEmpty()) {
            end = 0;
            for (int i = 0; i < msgs.size(); i++) if (id.apply(msgs.get(i)).equals(last)) end = i;
        }
        List<Msg> part = msgs.subList(Math.max(0, end - Http.PAGE_SIZE), end);
        if (part.isEmpty()) return Http.env("1", "没有更多消息了", new JsonArray());
        return Http.ok(new ArrayList<>(part), "查询成功");
    }

    static Msg reply(Req r, User u) {
        String content = r.get("content");
        if (content.isEmpty() && r.pics().isEmpty() && r.file("audio") == null) throw new Fail("1", "请输入回复内容");
        return r.db.patientMsg(u, content, r);
    }

    static JsonObject replyadvisory(Req r) {
        Advisory a = advisoryOf(r);
        Msg m = reply(r, r.user);
        m.adrId = r.db.id("m");
        a.msgs.add(m);
        return Http.ok(m, "发送成功");
    }

    /** Consultations bought as services (text, video, department), newest first. */
    static JsonObject ihMyWzList(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Service s : Db.newestFirst(r.db.services, s -> s.userId.equals(u.id) && !s.serviceType.equals("2"))) {
            Doctor d = Db.find(r.db.doctors, x -> x.docId.equals(s.docId));
            Advisory a = Db.find(r.db.advisories, x -> x.adId.equals(s.relId));
            Msg last = a == null || a.msgs.isEmpty() ? null : a.msgs.get(a.msgs.size() - 1);
            out.add(Http.obj("usId", s.usId, "docId", s.docId, "docName", d == null ? "科室医生" : d.docName, "docPic", d == null ? "" : d.docPic,
                    "depart", d == null ? (a == null ? "" : r.db.depName(a.depId)) : d.depart, "guName", u.name(), "guPic", u.pic,
                    "adraType", s.serviceType, "lastContent", last == null ? "" : last.content, "lastId", last == null ? "" : last.adrId,
                    "createTime", s.createTime, "usStatus", s.status, "relId", s.relId, "isAuto", s.serviceType.equals("4") ? "1" : "0", "endTime", s.endTime));
        }
        return Http.page(out, r);
    }
}
