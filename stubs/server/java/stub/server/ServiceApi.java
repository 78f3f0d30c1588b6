// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Paid services (family doctor, text/video/department consults), payment orders, prescriptions and stores.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Db.Advisory;
import stub.server.Db.Doctor;
import stub.server.Db.Prescription;
import stub.server.Db.Service;
import stub.server.Db.Store;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ServiceApi {
    // family-doctor options: serviceId 1..4 -> days and price as a multiple of the monthly price
    static final int[] DAYS = {0, 7, 30, 90, 365};
    static final String[] FACTORS = {"0", "0.3", "1", "2.7", "10"};
    static final String[] TYPE_NAMES = {"", "图文咨询", "家庭医生", "视频咨询", "科室急诊"};

    static void register(Http h) {
        h.api("ihFamilyDocPre.do", ServiceApi::ihFamilyDocPre);
        h.api("ihAgreementPre.do", ServiceApi::ihAgreementPre);
        h.api("ihPayPre.do", ServiceApi::ihPayPre);
        h.api("ihDocHelperPre.do", ServiceApi::ihDocHelperPre);
        h.api("ihDocHelperSubmit.do", ServiceApi::ihDocHelperSubmit);
        h.api("ihMyFamilyDocList.do", ServiceApi::ihMyFamilyDocList);
        h.api("ihEpInfo.do", r -> Http.ok(prescription(r), "查询成功"));
        h.api("ihMyEpInfo.do", ServiceApi::ihMyEpInfo);
        h.api("ihChooseStore.do", ServiceApi::ihChooseStore);
        h.api("ihUserConfirmOrder.do", ServiceApi::ihUserConfirmOrder);
        h.api("getLocateTmnShopList.do", ServiceApi::getLocateTmnShopList);
        h.api("updateFocusTmnState.do", ServiceApi::updateFocusTmnState);
    }

    static BigDecimal homeFee(Doctor d, int option) {
        return new BigDecimal(d.homePrice).multiply(new BigDecimal(FACTORS[option])).setScale(0, RoundingMode.HALF_UP);
    }

    static JsonObject ihFamilyDocPre(Req r) {
        r.user();
        Doctor d = r.db.doctor(r.need("docId", "医生"));
        if (d.homePrice.isEmpty()) throw new Fail("1", "该医生暂未开通家庭医生服务");
        List<JsonObject> out = new ArrayList<>();
        String[] views = {"", "一周", "一个月", "三个月", "一年"};
        for (int i = 1; i <= 4; i++) {
            out.add(Http.obj("serviceId", String.valueOf(i), "serviceFee", Db.fmt(homeFee(d, i)), "timeLimit", String.valueOf(DAYS[i]), "viewInfo", views[i]));
        }
        return Http.ok(out, "查询成功");
    }

    static JsonObject ihAgreementPre(Req r) {
        r.user();
        String type = r.need("agreementType", "协议类型");
        String name = switch (type) { case "11" -> "图文咨询"; case "13" -> "视频咨询"; default -> throw new Fail("1", "协议类型错误"); };
        JsonObject o = Http.ok(null, "查询成功");
        o.addProperty("serviceText", name + "服务协议\n1. 医生将在服务时间内回复您的问题；\n2. 咨询意见仅供参考，不能替代线下诊疗；\n"
                + "3. 服务开始后不支持退款，医生未回复的将全额退款。");
        return o;
    }

    /** A consultation thread for a service, like advisory.do without a first message. */
    static Advisory thread(Db db, User u, Doctor d, String title) {
        Advisory a = new Advisory();
        a.adId = db.id("a"); a.userId = u.id; a.docId = d.docId; a.docName = d.docName; a.guName = u.name(); a.time = Db.now(); a.title = title;
        db.advisories.add(a);
        return a;
    }

    /** Creates an unpaid order (and a new user service, or renews one); payment itself happens in WeChat Pay. */
    static JsonObject ihPayPre(Req r) {
        User u = r.user();
        Db db = r.db;
        String type = r.need("serviceType", "服务类型");
        if (!type.matches("[1-4]")) throw new Fail("1", "服务类型错误");
        Doctor d = type.equals("4") ? null : db.doctor(r.need("docId", "医生"));
        BigDecimal fee;
        String option = "", relId = "";
        Service s = null;
        switch (type) {
            case "2" -> {
                if (d.homePrice.isEmpty()) throw new Fail("1", "该医生暂未开通家庭医生服务");
                option = r.need("serviceId", "服务套餐");
                if (!option.matches("[1-4]")) throw new Fail("1", "服务套餐不存在");
                fee = homeFee(d, Integer.parseInt(option));
                try {
                    if (new BigDecimal(r.need("serviceFee", "服务费用")).compareTo(fee) != 0) throw new Fail("1", "服务费用有误，请刷新后重试");
                } catch (NumberFormatException e) { throw new Fail("1", "服务费用有误，请刷新后重试"); }
                String usId = r.get("usId");
                if (!usId.isEmpty()) {
                    s = Db.find(db.services, x -> x.usId.equals(usId) && x.userId.equals(u.id) && x.docId.equals(d.docId) && x.serviceType.equals("2"));
                    if (s == null) throw new Fail("1", "服务不存在");
                }
            }
            case "1", "3" -> {
                String price = type.equals("1") ? d.textPrice : d.videoPrice;
                if (price.isEmpty()) throw new Fail("1", "该医生暂未开通" + TYPE_NAMES[Integer.parseInt(type)] + "服务");
                fee = new BigDecimal(price);
            }
            default -> {
                String adId = r.need("serviceId", "咨询单");
                Advisory a = Db.find(db.advisories, x -> x.adId.equals(adId) && x.userId.equals(u.id) && !x.depId.isEmpty());
                if (a == null) throw new Fail("1", "咨询单不存在");
                if (Db.find(db.services, x -> x.relId.equals(adId) && "1".equals(x.status)) != null) throw new Fail("1", "该咨询单已支付");
                s = Db.find(db.services, x -> x.relId.equals(adId));
                relId = adId;
                fee = new BigDecimal(db.helperFee);
            }
        }
        if (s == null) {
            s = new Service();
            s.usId = db.id("us"); s.userId = u.id; s.serviceType = type; s.createTime = Db.now();
            s.docId = d == null ? "" : d.docId;
            s.relId = d == null ? relId : thread(db, u, d, TYPE_NAMES[Integer.parseInt(type)] + "-" + d.docName).adId;
            db.services.add(s);
        }
        s.serviceId = option;
        s.fee = Db.fmt(fee);
        s.orderCode = "OD" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + db.id("");
        int credit = Math.min(u.points, fee.multiply(BigDecimal.valueOf(WalletApi.POINTS_PER_YUAN)).intValue());
        JsonObject o = Http.ok(null, "订单已生成");
        o.addProperty("orderCode", s.orderCode);
        o.addProperty("creditLimit", String.valueOf(credit));
        o.addProperty("creditFee", Db.fmt(BigDecimal.valueOf(credit).divide(BigDecimal.valueOf(WalletApi.POINTS_PER_YUAN), 2, RoundingMode.DOWN)));
        o.addProperty("serviceFee", s.fee);
        o.addProperty("usId", s.usId);
        o.addProperty("serviceId", s.relId);
        return o;
    }

    static String age(String birthday) {
        try { return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()); }
        catch (RuntimeException e) { return ""; }
    }

    static JsonObject ihDocHelperPre(Req r) {
        User u = r.user();
        return Http.ok(Http.obj("fee", r.db.helperFee, "name", u.name(), "sex", u.sex, "userAge", age(u.birthday)), "查询成功");
    }

    /** A department consult: an advisory without a doctor; its id (adID) is then paid through ihPayPre.do. */
    static JsonObject ihDocHelperSubmit(Req r) {
        User u = r.user();
        Db db = r.db;
        String dep = r.need("depId", "科室"), desc = r.need("desc", "病情描述");
        if (db.depName(dep).isEmpty()) throw new Fail("1", "科室不存在");
        Advisory a = new Advisory();
        a.adId = db.id("a"); a.userId = u.id; a.depId = dep; a.docName = db.depName(dep) + "值班医生"; a.guName = u.name(); a.time = Db.now();
        a.title = db.depName(dep) + "急诊咨询";
        Db.Msg m = db.patientMsg(u, desc, r);
        m.adrId = db.id("m"); m.title = a.title;
        a.msgs.add(m);
        db.advisories.add(a);
        JsonObject o = Http.ok(null, "提交成功");
        o.addProperty("adID", a.adId);
        o.addProperty("adId", a.adId);
        return o;
    }

    static JsonObject ihMyFamilyDocList(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Service s : Db.newestFirst(r.db.services, s -> s.userId.equals(u.id) && s.serviceType.equals("2"))) {
            Doctor d = r.db.doctor(s.docId);
            out.add(Http.obj("usId", s.usId, "docId", d.docId, "depart", d.depart, "docName", d.docName, "docPic", d.docPic,
                    "hospital", d.hospital, "goods", d.goods, "guName", u.name(), "guPic", u.pic, "viewInfo", TYPE_NAMES[2],
                    "createTime", s.createTime, "usStatus", s.status, "relId", s.relId, "totalFee", s.fee, "beginTime", s.beginTime, "endTime", s.endTime));
        }
        return Http.page(out, r);
    }

    static Prescription prescription(Req r) {
        User u = r.user();
        String id = r.need("epId", "处方");
        Prescription p = Db.find(r.db.prescriptions, x -> x.epId.equals(id) && x.userId.equals(u.id));
        if (p == null) throw new Fail("1", "处方不存在");
        return p;
    }

    /** Record: the patient header and one page of prescriptions. */
    static JsonObject ihMyEpInfo(Req r) {
        User u = r.user();
        List<JsonObject> eps = new ArrayList<>();
        for (Prescription p : Db.newestFirst(r.db.prescriptions, p -> p.userId.equals(u.id))) {
            Service s = Db.find(r.db.services, x -> x.usId.equals(p.usId));
            eps.add(Http.obj("usId", p.usId, "serviceType", s == null ? "" : s.serviceType, "epId", p.epId, "epStatus", p.epStatus,
                    "epValidityDate", p.epValidityDate, "diagnosis", p.diagnosis, "epCreateTime", p.epDate));
        }
        int from = Math.min(eps.size(), (r.page() - 1) * Http.PAGE_SIZE);
        JsonObject o = Http.obj("guId", u.id, "guName", u.name(), "guSex", u.sex, "guAge", age(u.birthday), "guArea", r.db.areaLabel(u.areaid));
        o.add("epList", Http.GSON.toJsonTree(eps.subList(from, Math.min(eps.size(), from + Http.PAGE_SIZE))));
        return Http.ok(o, "查询成功");
    }

    static Store store(Req r) {
        String id = r.need("storeId", "药店");
        Store s = Db.find(r.db.stores, x -> x.storeId.equals(id));
        if (s == null) throw new Fail("1", "药店不存在");
        return s;
    }

    /** Sends a valid, unused prescription to a store: creates an order and marks the prescription (epStatus 1). */
    static JsonObject ihChooseStore(Req r) {
        Prescription p = prescription(r);
        Store st = store(r);
        if (!"0".equals(p.epStatus)) throw new Fail("1", "该处方已购药");
        if (Db.parse(p.epValidityDate).isBefore(LocalDateTime.now())) throw new Fail("1", "处方已过期");
        Db.Order o = new Db.Order();
        o.orderId = r.db.id("or"); o.userId = r.user.id; o.epId = p.epId; o.storeId = st.storeId; o.createTime = Db.now();
        r.db.orders.add(o);
        p.orderId = o.orderId;
        p.epStatus = "1";
        return Http.ok(o, "已将处方发送至" + st.tmnStoreName);
    }

    static JsonObject ihUserConfirmOrder(Req r) {
        User u = r.user();
        String id = r.need("orderId", "订单");
        Db.Order o = Db.find(r.db.orders, x -> x.orderId.equals(id) && x.userId.equals(u.id));
        if (o == null) throw new Fail("1", "订单不存在");
        if (!r.get("epId").isEmpty() && !r.get("epId").equals(o.epId) || !r.get("storeId").isEmpty() && !r.get("storeId").equals(o.storeId))
            throw new Fail("1", "订单信息不符");
        if (!"0".equals(o.status)) throw new Fail("1", "订单已确认");
        String name = r.need("receiveName", "收货人"), phone = r.need("receivePhone", "联系电话"), addr = r.need("receiveAddress", "收货地址");
        if (!phone.matches("1\\d{10}")) throw new Fail("1", "联系电话格式不正确");
        o.receiveName = name; o.receivePhone = phone; o.receiveAddress = addr; o.userDesc = r.get("userDesc"); o.status = "1";
        return Http.ok(o, "订单已确认，药店将尽快为您配送");
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Stores near (longitude, latitude), nearest first, with km and the follow status ("0" followed, "1" not). */
    static JsonObject getLocateTmnShopList(Req r) {
        User u = r.user();
        double lon, lat;
        try { lon = Double.parseDouble(r.need("longitude", "位置")); lat = Double.parseDouble(r.need("latitude", "位置")); }
        catch (NumberFormatException e) { throw new Fail("1", "位置信息不正确"); }
        String q = r.get("query");
        List<Store> found = Db.filter(r.db.stores, s -> q.isEmpty() || (s.tmnStoreName + s.address).contains(q));
        found.sort(Comparator.comparingDouble(s -> km(lat, lon, s.lat, s.lon)));
        List<JsonObject> out = new ArrayList<>();
        for (Store s : found) {
            JsonObject o = Http.GSON.toJsonTree(s).getAsJsonObject();
            o.addProperty("km", String.format(java.util.Locale.ROOT, "%.1f", km(lat, lon, s.lat, s.lon)));
            o.addProperty("status", r.db.has(r.db.storeFollows, u.id, s.storeId) ? "0" : "1");
            out.add(o);
        }
        return Http.page(out, r);
    }

    /** status is the current state: "0" (or absent) = followed now, so unfollow; "1" = follow. */
    static JsonObject updateFocusTmnState(Req r) {
        User u = r.user();
        Store s = store(r);
        boolean follow = "1".equals(r.get("status"));
        r.db.setFollow(r.db.storeFollows, u.id, s.storeId, follow);
        return Http.ok(null, follow ? "关注成功" : "已取消关注");
    }
}
