// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// All server state, in memory, loaded from seed.json. Non-transient fields of the record classes are
// the JSON keys the app reads; transient fields are server-only (the seed loader still fills them).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Db {
    // ---- records ----------------------------------------------------------------------------
    static class Obj { String id, name; }
    static class Province extends Obj { List<Obj> city = new ArrayList<>(); }
    static class Department extends Obj { List<Obj> depart = new ArrayList<>(); }
    static class Hospital extends Obj { transient String areaId = ""; }
    static class Bank extends Obj { String pic = ""; }

    static class User {
        String id, susername = "", phone, pic = "", money = "0", backid = "0", docnum = "0", expnum = "0", kfPhone = "";
        transient String password = "", openId = "", sex = "0", areaid = "", birthday = "";
        transient boolean frozen;
        transient BigDecimal balance = BigDecimal.ZERO, earned = BigDecimal.ZERO;
        transient int points;
        String name() { return susername.isEmpty() ? phone.substring(phone.length() - 5) : susername; }
    }

    static class Doctor {
        String docId, docName, docPic = "", docStatus = "1", depart = "", title = "", hospital = "", goods = "", area = "";
        // docType: "0" the booking helper, "1" expert/surgeon, "5" general practitioner
        transient String docType = "1", hosId = "", depId = "", sex = "0", zoomId = "", textPrice = "", videoPrice = "", homePrice = "";
        transient List<String> pics = new ArrayList<>();
    }

    static class Card {
        String cID, medName, medFormat = "", medPack = "", entName, entID, validity = "", fees = "0";
        // cardType "1" cash back, "2" points; codePrefix: first digits of the drug's 20-digit code
        transient String cardType = "1", actFlag = "1", medIndications = "", medCharacters = "", area = "", codePrefix = "";
        transient List<String> docIds = new ArrayList<>(), storeIds = new ArrayList<>();
        transient int stock;
    }
    static class CardGroup { String entID, entName; List<Card> list = new ArrayList<>(); }
    static class Owned { String ceId, userId, cID; int nums; }
    static class Apply { String id, userId, cID, docId = "", storeId = "", time; int num; }

    static class Store {
        String storeId, tmnStoreName, address = "", url = "", gsp = "", licence = "", permit = "";
        transient double lon, lat;
    }

    static class News { String id, pic = "", title, inf = "", time; transient String content = ""; }
    static class Banner { String id, url = "", title; transient String content = ""; }
    static class SystemMsg { String smContent, smTime; }
    static class PushMsg { String message, time; transient String userId; }
    static class Version { String isenforce = "0", versionnum, name = "", path, os = "Android", remark = ""; }

    static class BankCard { String id, name, bankname, cardnum, type, pic; transient String userId; }
    static class Payment { String id, fee, type, time, bankcardNum = "", bankName = ""; transient String userId; }
    static class Point { String medName, ksFlag; int percent; String time; transient String userId; }
    static class Registration {
        String id, docname, regarea = "", reghos = "", regdep = "", regtime, createtime;
        transient String userId, docId = "", remark = "";
    }

    /** One message of a consultation (adrId) or a surgery request (srId) thread. */
    static class Msg { String adrId, srId, title, time, content = "", pic = "", audio = "", audioTime = "", userType, userId, userName, userPic = ""; }
    static class Advisory {
        String adId, title, time, guName, docName = "", isread = "1";
        transient String userId, docId = "", depId = "";
        transient List<Msg> msgs = new ArrayList<>();
    }
    static class Surgery {
        String sId, title, isremote = "0", fee = "0", status = "1", deadline = "0";
        // payBy: when an unpaid (status 3) request expires
        transient String userId, docId = "", sType, name, phone, desc = "", createTime, payBy = "";
        transient List<Msg> msgs = new ArrayList<>();
    }

    /** A paid service of a user: serviceType 1 text consult, 2 family doctor, 3 video consult, 4 department consult. */
    static class Service {
        String usId, userId, docId = "", serviceType, serviceId = "", fee = "0", status = "0", beginTime = "", endTime = "", relId = "", orderCode = "", createTime;
    }
    static class Med { String medId, medName, medFormat = "", unit = "", num = "1", medDosage = "", medDesc = ""; }
    static class Prescription {
        String epId, guId, guName, guSex, guAge, guArea, docId, depart, docName, practicePlace = "", epDate, diagnosis, medDesc = "",
                pharmacistName = "", sendDocName = "", elecSeal = "", orderId = "", epCode, epValidityDate, epStatus = "0";
        List<Med> meds = new ArrayList<>();
        transient String userId, usId = "";
    }
    static class Order {
        String orderId, userId, epId, storeId, status = "0", receiveName = "", receivePhone = "", receiveAddress = "", userDesc = "", createTime;
    }

    static class Article {
        String articleId, docId, articleType, articleTitle, articleContent = "", articleTime;
        int readNum, okNum, shareNum;
        List<String> pics = new ArrayList<>();
        Set<String> likes = new LinkedHashSet<>(), favs = new LinkedHashSet<>();
    }
    static class Lecture {
        String lectureId, docId, lectureTitle, lectureSpeaker = "", lectureSponsor = "", lectureUser = "", lectureInfo = "", lecturePic = "",
                lectureType = "1", lectureStatus = "1", beginTime, endTime, createTime, zoomId = "", zoomJoinUrl = "";
        int okNum, followNum;
        Set<String> likes = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
    }
    static class Comment {
        String acId, acUserId, acUserName, acUserPic = "", acUserType = "1", acPartId = "", acPartName = "", acPartType = "", acType = "1", acContent, acTime;
        transient String relId;
    }
    /** A user-to-thing relation: a followed doctor or store, a used drug code. */
    static class Link { String userId, id; Link() {} Link(String u, String i) { userId = u; id = i; } }

    // ---- state (keys of seed.json, then runtime-only) -------------------------------------------
    String kfPhone = "", helperFee = "0";
    List<Province> provinces = new ArrayList<>();
    List<Department> departments = new ArrayList<>();
    List<Hospital> hospitals = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    List<Doctor> doctors = new ArrayList<>();
    List<CardGroup> cards = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<SystemMsg> systemMsgs = new ArrayList<>();
    Version version = new Version();
    List<User> users = new ArrayList<>();
    List<Owned> ownedCards = new ArrayList<>();
    List<Advisory> advisories = new ArrayList<>();
    List<Surgery> surgeries = new ArrayList<>();
    List<Service> services = new ArrayList<>();
    List<Prescription> prescriptions = new ArrayList<>();
    List<BankCard> bankCards = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Registration> registrations = new ArrayList<>();
    List<Link> follows = new ArrayList<>();
    List<Link> storeFollows = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Lecture> lectures = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();

    Map<String, String> sessions = new HashMap<>();     // sessionid -> userId
    Map<String, String> smsCodes = new HashMap<>();     // phone -> last code
    Map<String, Long> smsTimes = new HashMap<>();       // phone -> issue time (ms)
    List<Apply> applies = new ArrayList<>();
    List<PushMsg> pushes = new ArrayList<>();
    List<String> feedback = new ArrayList<>();
    List<Link> usedDrugCodes = new ArrayList<>();
    Map<String, byte[]> files = new HashMap<>();        // uploaded files by path
    int seq = 1000;

    // ---- loading ----------------------------------------------------------------------------
    private static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static Db load() {
        try (InputStream in = Db.class.getResourceAsStream("/stub/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            Db db = SEED.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Db.class);
            db.init();
            return db;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills derived fields and turns relative seed times ("+3d", "-2h", "+30m") into dates. */
    private void init() {
        for (Doctor d : doctors) {
            Hospital h = find(hospitals, x -> x.id.equals(d.hosId));
            if (h != null) { d.hospital = h.name; d.area = areaLabel(h.areaId); }
            if (!d.depId.isEmpty()) d.depart = depName(d.depId);
        }
        for (CardGroup g : cards) for (Card c : g.list) { c.entID = g.entID; c.entName = g.entName; }
        for (User u : users) u.kfPhone = kfPhone;
        for (Surgery s : surgeries) { s.createTime = rel(s.createTime); s.payBy = rel(s.payBy); }
        for (Service s : services) { s.beginTime = rel(s.beginTime); s.endTime = rel(s.endTime); s.createTime = rel(s.createTime); }
        for (Prescription p : prescriptions) { p.epDate = rel(p.epDate); p.epValidityDate = rel(p.epValidityDate); }
        for (Lecture l : lectures) { l.beginTime = rel(l.beginTime); l.endTime = rel(l.endTime); l.createTime = rel(l.createTime); }
    }

    static String rel(String s) {
        if (s == null || !s.matches("[+-]\\d+[dhm]")) return s;
        long n = Long.parseLong(s.substring(0, s.length() - 1).replace("+", ""));
        LocalDateTime t = LocalDateTime.now();
        t = switch (s.charAt(s.length() - 1)) { case 'd' -> t.plusDays(n); case 'h' -> t.plusHours(n); default -> t.plusMinutes(n); };
        return t.format(TIME);
    }

    // ---- lookups ----------------------------------------------------------------------------
    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> list, java.util.function.Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    /** Newest first: the lists keep insertion order, the app shows the latest on top. */
    static <T> List<T> newestFirst(List<T> list, java.util.function.Predicate<T> p) {
        List<T> out = filter(list, p);
        java.util.Collections.reverse(out);
        return out;
    }

    User userById(String id) { return find(users, u -> u.id.equals(id)); }
    User userByPhone(String phone) { return find(users, u -> u.phone.equals(phone)); }

    Doctor doctor(String id) {
        Doctor d = find(doctors, x -> x.docId.equals(id));
        if (d == null) throw new Http.Fail("1", "医生不存在");
        return d;
    }

    Card card(String cID) {
        for (CardGroup g : cards) for (Card c : g.list) if (c.cID.equals(cID)) return c;
        throw new Http.Fail("1", "亲亲卡不存在");
    }

    List<Card> allCards() {
        List<Card> out = new ArrayList<>();
        for (CardGroup g : cards) out.addAll(g.list);
        return out;
    }

    Province provinceOfCity(String cityId) {
        for (Province p : provinces) for (Obj c : p.city) if (c.id.equals(cityId)) return p;
        return null;
    }

    String cityName(String cityId) {
        Province p = provinceOfCity(cityId);
        Obj c = p == null ? null : find(p.city, x -> x.id.equals(cityId));
        return c == null ? "" : c.name;
    }

    String areaLabel(String cityId) {
        Province p = provinceOfCity(cityId);
        return p == null ? "" : p.name + cityName(cityId);
    }

    /** Name of a department or of a sub-department; "" if unknown. */
    String depName(String id) {
        for (Department d : departments) {
            if (d.id.equals(id)) return d.name;
            for (Obj s : d.depart) if (s.id.equals(id)) return s.name;
        }
        return "";
    }

    boolean has(List<Link> list, String userId, String id) { return find(list, f -> f.userId.equals(userId) && f.id.equals(id)) != null; }

    void setFollow(List<Link> list, String userId, String id, boolean on) {
        list.removeIf(f -> f.userId.equals(userId) && f.id.equals(id));
        if (on) list.add(new Link(userId, id));
    }

    // ---- helpers ----------------------------------------------------------------------------
    String id(String prefix) { return prefix + (++seq); }
    static String now() { return LocalDateTime.now().format(TIME); }
    static LocalDateTime parse(String t) { return LocalDateTime.parse(t, TIME); }

    static String fmt(BigDecimal v) {
        BigDecimal s = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        return sid;
    }

    /** The User as the app stores it, with the derived counters filled in. */
    JsonObject userJson(User u) {
        u.money = fmt(u.earned);
        u.docnum = String.valueOf(filter(doctors, d -> !"0".equals(d.docType)).size());
        u.expnum = String.valueOf(filter(doctors, d -> "1".equals(d.docType)).size());
        u.kfPhone = kfPhone;
        return Http.GSON.toJsonTree(u).getAsJsonObject();
    }

    void ledger(User u, String type, BigDecimal fee, String bankName, String cardnum) {
        Payment p = new Payment();
        p.id = id("p"); p.userId = u.id; p.type = type; p.fee = fmt(fee); p.time = now(); p.bankName = bankName; p.bankcardNum = cardnum;
        payments.add(p);
    }

    void pointLog(User u, String what, String ksFlag, int amount) {
        Point p = new Point();
        p.userId = u.id; p.medName = what; p.ksFlag = ksFlag; p.percent = amount; p.time = now();
        points.add(p);
    }

    /** A patient message built from the request: text, pictures (comma list of paths) and voice. */
    Msg patientMsg(User u, String content, Http.Req r) {
        Msg m = new Msg();
        m.userId = u.id; m.userName = u.name(); m.userPic = u.pic; m.userType = "1"; m.time = now(); m.content = content;
        List<String> paths = new ArrayList<>();
        for (Http.Upload f : r.pics()) paths.add(saveFile(f));
        m.pic = String.join(",", paths);
        Http.Upload a = r.file("audio");
        if (a != null) { m.audio = saveFile(a); m.audioTime = r.get("audioTime"); }
        return m;
    }

    // ---- files ------------------------------------------------------------------------------
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    String saveFile(Http.Upload f) {
        String ext = "bin", n = f.filename() == null ? "" : f.filename();
        if (n.lastIndexOf('.') > 0) ext = n.substring(n.lastIndexOf('.') + 1).toLowerCase();
        else if (f.type().startsWith("image/")) ext = f.type().substring(6).replace("jpeg", "jpg");
        else if (f.type().startsWith("audio/")) ext = f.type().substring(6);
        String path = "/upload/" + (++seq) + "." + ext;
        files.put(path, f.bytes());
        return path;
    }

    /** Uploaded files, the APK of the version, and a solid-colour PNG for any /images/*.png. */
    Http.Raw file(String path) {
        byte[] b = files.get(path);
        if (b != null) return new Http.Raw(contentType(path), b);
        // The version's download path gets no real package here: the body is just the text "stub
        // apk " followed by the version number, sent with the Android package content type, so it
        // is not an installable APK.
        if (path.equals(version.path)) return new Http.Raw("application/vnd.android.package-archive", ("stub apk " + version.versionnum).getBytes(StandardCharsets.UTF_8));
        if (path.startsWith("/images/") && path.endsWith(".png"))
            return new Http.Raw("image/png", PNGS.computeIfAbsent(path, p -> png(p.equals("/images/logo_y.png") ? new Color(0xF5B800) : new Color(Math.abs(p.hashCode()) % 0xFFFFFF))));
        return null;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return switch (ext) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png", "gif", "webp" -> "image/" + ext;
            case "amr", "mp3", "aac", "wav" -> "audio/" + ext;
            default -> "application/octet-stream";
        };
    }

    private static byte[] png(Color c) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
