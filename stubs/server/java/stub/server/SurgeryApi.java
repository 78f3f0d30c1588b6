// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Surgery and remote-consult requests (名医主刀) and their message threads.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Db.Doctor;
import stub.server.Db.Msg;
import stub.server.Db.Surgery;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class SurgeryApi {
    // sType: 1 邀约会诊 (remote), 2 预约手术, 3 异地手术
    static final String[] TYPES = {"", "邀约会诊", "预约手术", "异地手术"};

    static void register(Http h) {
        h.api("surgery.do", r -> submit(r, false));
        h.api("ihAutoSurgerySubmit.do", r -> submit(r, true));
        h.api("mysurgerylist.do", SurgeryApi::mysurgerylist);
        h.api("surgeryreplylist.do", r -> DoctorApi.thread(r, surgeryOf(r).msgs, m -> m.srId));
        h.api("replysurgery.do", SurgeryApi::replysurgery);
    }

    /** A new request (status 1); without a doctor the server assigns the expert with the fewest requests. */
    static JsonObject submit(Req r, boolean auto) {
        User u = r.user();
        Db db = r.db;
        String type = auto ? "2" : r.need("sType", "申请类型"), name = r.need("name", "患者姓名"), phone = r.need("phone", "联系电话");
        if (!type.matches("[123]")) throw new Fail("1", "申请类型错误");
        if (!phone.matches("1\\d{10}")) throw new Fail("1", "联系电话格式不正确");
        String desc = r.need("desc", "病情描述");
        Doctor d = null;
        if (!r.get("docId").isEmpty()) d = db.doctor(r.get("docId"));
        else if (auto) {
            for (Doctor x : db.doctors)
                if (x.docType.equals(DoctorApi.EXPERT) && (d == null || load(db, x) < load(db, d))) d = x;
        }
        Surgery s = new Surgery();
        s.sId = db.id("s"); s.userId = u.id; s.sType = type; s.name = name; s.phone = phone; s.desc = desc; s.createTime = Db.now();
        s.docId = d == null ? "" : d.docId;
        s.isremote = type.equals("1") ? "1" : "0";
        s.title = TYPES[Integer.parseInt(type)] + (d == null ? "" : "-" + d.docName);
        Msg m = db.patientMsg(u, desc, r);
        m.srId = db.id("m"); m.title = s.title;
        s.msgs.add(m);
        db.surgeries.add(s);
        return Http.ok(view(db, s), "申请已提交，我们会尽快与您联系");
    }

    private static int load(Db db, Doctor d) { return Db.filter(db.surgeries, s -> s.docId.equals(d.docId)).size(); }

    /** Surgery and WDSSBean fields in one object; an unpaid request past its deadline expires (status 7). */
    static JsonObject view(Db db, Surgery s) {
        if ("3".equals(s.status) && !s.payBy.isEmpty()) {
            long left = Duration.between(LocalDateTime.now(), Db.parse(s.payBy)).toMinutes();
            if (left <= 0) s.status = "7";
            s.deadline = String.valueOf(Math.max(0, left));
        } else s.deadline = "0";
        JsonObject o = Http.GSON.toJsonTree(s).getAsJsonObject();
        Doctor d = Db.find(db.doctors, x -> x.docId.equals(s.docId));
        o.addProperty("docId", s.docId);
        o.addProperty("docName", d == null ? "" : d.docName);
        o.addProperty("depart", d == null ? "" : d.depart);
        o.addProperty("pic", d == null ? "" : d.docPic);
        o.addProperty("startTime", s.createTime);
        o.addProperty("createTime", s.createTime);
        o.addProperty("sDesc", s.desc);
        return o;
    }

    static JsonObject mysurgerylist(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Surgery s : Db.newestFirst(r.db.surgeries, s -> s.userId.equals(u.id))) out.add(view(r.db, s));
        return Http.page(out, r);
    }

    static Surgery surgeryOf(Req r) {
        User u = r.user();
        String id = r.need("sId", "申请");
        Surgery s = Db.find(r.db.surgeries, x -> x.sId.equals(id) && x.userId.equals(u.id));
        if (s == null) throw new Fail("1", "申请不存在");
        return s;
    }

    static JsonObject replysurgery(Req r) {
        Surgery s = surgeryOf(r);
        if (Integer.parseInt(s.status) >= 5) throw new Fail("1", "该申请已结束");
        Msg m = DoctorApi.reply(r, r.user);
        m.srId = r.db.id("m");
        s.msgs.add(m);
        return Http.ok(m, "发送成功");
    }
}
