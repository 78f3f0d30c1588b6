// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Doctors' articles and lectures: lists, details, comments, likes, favourites and follows.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.server.Db.Article;
import stub.server.Db.Comment;
import stub.server.Db.Doctor;
import stub.server.Db.Lecture;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ContentApi {
    static void register(Http h) {
        h.api("ihDocArticleList.do", ContentApi::ihDocArticleList);
        h.api("ihDocArticleInfo.do", ContentApi::ihDocArticleInfo);
        h.api("ihAddDocArticleComment.do", r -> addComment(r, article(r).articleId));
        h.api("ihDelDocArticle.do", ContentApi::delComment);
        h.api("ihUpdateDocArticle.do", ContentApi::ihUpdateDocArticle);
        h.api("ihDocLectureList.do", ContentApi::ihDocLectureList);
        h.api("ihDocLectureInfo.do", ContentApi::ihDocLectureInfo);
        h.api("ihAddDocLectureComment.do", r -> addComment(r, lecture(r).lectureId));
        h.api("ihDelDocLectureComment.do", ContentApi::delComment);
        h.api("ihUpdateDocLecture.do", ContentApi::ihUpdateDocLecture);
    }

    /** Flags: "0" = done by this user (liked, favourite, followed), "1" = not. */
    static String flag(Set<String> who, User u) { return u != null && who.contains(u.id) ? "0" : "1"; }

    static Doctor doctorOf(Db db, String docId) {
        Doctor d = Db.find(db.doctors, x -> x.docId.equals(docId));
        return d != null ? d : new Doctor();
    }

    static int comments(Db db, String relId) { return Db.filter(db.comments, c -> c.relId.equals(relId)).size(); }

    static JsonArray comList(Db db, String relId, int page) {
        List<Comment> all = Db.newestFirst(db.comments, c -> c.relId.equals(relId));
        int from = Math.min(all.size(), (page - 1) * Http.PAGE_SIZE);
        return Http.GSON.toJsonTree(all.subList(from, Math.min(all.size(), from + Http.PAGE_SIZE))).getAsJsonArray();
    }

    static JsonObject articleJson(Db db, Article a, User u) {
        Doctor d = doctorOf(db, a.docId);
        JsonObject o = Http.obj("articleId", a.articleId, "docId", a.docId, "docName", d.docName, "docPic", d.docPic,
                "articleType", a.articleType, "articleTitle", a.articleTitle, "articleContent", a.articleContent, "articleTime", a.articleTime,
                "readNum", String.valueOf(a.readNum), "okNum", String.valueOf(a.likes.size() + a.okNum), "okFlag", flag(a.likes, u),
                "favoriteFlag", flag(a.favs, u), "commentNum", String.valueOf(comments(db, a.articleId)));
        JsonArray pics = new JsonArray();
        for (String p : a.pics) { JsonObject x = new JsonObject(); x.addProperty("url", p); pics.add(x); }
        o.add("picList", pics);
        return o;
    }

    static String zoomStatus(Lecture l) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(Db.parse(l.beginTime)) ? "0" : now.isBefore(Db.parse(l.endTime)) ? "1" : "2";
    }

    static JsonObject lectureJson(Db db, Lecture l, User u) {
        Doctor d = doctorOf(db, l.docId);
        return Http.obj("lectureId", l.lectureId, "docId", l.docId, "docName", d.docName, "docPic", d.docPic,
                "lectureTitle", l.lectureTitle, "lectureSpeaker", l.lectureSpeaker, "lectureSponsor", l.lectureSponsor, "lectureUser", l.lectureUser,
                "lectureInfo", l.lectureInfo, "lecturePic", l.lecturePic, "lectureType", l.lectureType, "lectureDate", l.beginTime.substring(0, 10),
                "beginTime", l.beginTime, "endTime", l.endTime, "createTime", l.createTime, "zoomId", l.zoomId, "zoomJoinUrl", l.zoomJoinUrl,
                "zoomStatus", zoomStatus(l), "commentNum", String.valueOf(comments(db, l.lectureId)),
                "okNum", String.valueOf(l.likes.size() + l.okNum), "okFlag", flag(l.likes, u),
                "followNum", String.valueOf(l.follows.size() + l.followNum), "followFlag", flag(l.follows, u));
    }

    // ---- articles ---------------------------------------------------------------------------

    static Article article(Req r) {
        r.user();
        String id = r.need("articleId", "文章");
        Article a = Db.find(r.db.articles, x -> x.articleId.equals(id));
        if (a == null) throw new Fail("1", "文章不存在或已删除");
        return a;
    }

    /** favoriteFlag "0" lists only this user's favourites (the favourites list). */
    static JsonObject ihDocArticleList(Req r) {
        User u = r.user();
        String doc = r.get("docId"), type = r.get("articleType"), q = r.get("searchInfo");
        boolean favs = r.get("favoriteFlag").equals("0");
        List<JsonObject> out = new ArrayList<>();
        for (Article a : Db.newestFirst(r.db.articles, a -> (doc.isEmpty() || a.docId.equals(doc)) && (type.isEmpty() || a.articleType.equals(type))
                && (!favs || a.favs.contains(u.id)) && (q.isEmpty() || (a.articleTitle + a.articleContent).contains(q))))
            out.add(articleJson(r.db, a, u));
        return Http.page(out, r);
    }

    static JsonObject ihDocArticleInfo(Req r) {
        Article a = article(r);
        if (r.page() == 1) a.readNum++;
        JsonObject o = articleJson(r.db, a, r.user);
        o.add("comList", comList(r.db, a.articleId, r.page()));
        return Http.ok(o, "查询成功");
    }

    /** deedFlag "0" toggles the like, "3" counts a share, "4" toggles the favourite. */
    static JsonObject ihUpdateDocArticle(Req r) {
        Article a = article(r);
        String id = r.user.id;
        switch (r.need("deedFlag", "操作类型")) {
            case "0" -> toggle(a.likes, id);
            case "3" -> a.shareNum++;
            case "4" -> toggle(a.favs, id);
            default -> throw new Fail("1", "操作类型错误");
        }
        return Http.ok(articleJson(r.db, a, r.user), "操作成功");
    }

    static void toggle(Set<String> s, String id) { if (!s.remove(id)) s.add(id); }

    // ---- lectures ---------------------------------------------------------------------------

    static Lecture lecture(Req r) {
        r.user();
        String id = r.need("lectureId", "讲座");
        Lecture l = Db.find(r.db.lectures, x -> x.lectureId.equals(id));
        if (l == null) throw new Fail("1", "讲座不存在或已取消");
        return l;
    }

    /** lectureStatus "1" = not ended yet, "2" = ended; other values list all. followFlag "0" lists only the lectures this user follows. */
    static JsonObject ihDocLectureList(Req r) {
        User u = r.user();
        String doc = r.get("docId"), type = r.get("lectureType"), status = r.get("lectureStatus"), q = r.get("searchInfo");
        boolean followed = r.get("followFlag").equals("0");
        List<JsonObject> out = new ArrayList<>();
        for (Lecture l : Db.newestFirst(r.db.lectures, l -> (doc.isEmpty() || l.docId.equals(doc)) && (type.isEmpty() || l.lectureType.equals(type)) && (!followed || l.follows.contains(u.id))
                && (!status.equals("1") || !zoomStatus(l).equals("2")) && (!status.equals("2") || zoomStatus(l).equals("2")) && (q.isEmpty() || (l.lectureTitle + l.lectureSpeaker + l.lectureInfo).contains(q))))
            out.add(lectureJson(r.db, l, u));
        return Http.page(out, r);
    }

    static JsonObject ihDocLectureInfo(Req r) {
        Lecture l = lecture(r);
        JsonObject o = lectureJson(r.db, l, r.user);
        o.add("comList", comList(r.db, l.lectureId, r.page()));
        return Http.ok(o, "查询成功");
    }

    /** deedFlag "2" toggles the like, "5" toggles the follow. */
    static JsonObject ihUpdateDocLecture(Req r) {
        Lecture l = lecture(r);
        String id = r.user.id, deed = r.need("deedFlag", "操作类型");
        switch (deed) {
            case "2" -> toggle(l.likes, id);
            case "5" -> toggle(l.follows, id);
            default -> throw new Fail("1", "操作类型错误");
        }
        String msg = deed.equals("2") ? (l.likes.contains(id) ? "点赞成功" : "已取消点赞") : (l.follows.contains(id) ? "关注成功" : "已取消关注");
        return Http.ok(lectureJson(r.db, l, r.user), msg);
    }

    // ---- comments (shared by articles and lectures) --------------------------------------------

    /** acType "1" comments, "2" replies to acPartId (a user or a doctor). */
    static JsonObject addComment(Req r, String relId) {
        User u = r.user;
        String content = r.need("acContent", "评论内容"), type = r.get("acType").isEmpty() ? "1" : r.get("acType");
        if (content.length() > 500) throw new Fail("1", "评论不能超过500字");
        if (!type.matches("[12]")) throw new Fail("1", "评论类型错误");
        Comment c = new Comment();
        c.acId = r.db.id("c"); c.relId = relId; c.acUserId = u.id; c.acUserName = u.name(); c.acUserPic = u.pic; c.acType = type;
        c.acContent = content; c.acTime = Db.now();
        String part = r.get("acPartId");
        if (type.equals("2") && !part.isEmpty()) {
            User pu = r.db.userById(part);
            Doctor pd = Db.find(r.db.doctors, x -> x.docId.equals(part));
            if (pu == null && pd == null) throw new Fail("1", "回复的用户不存在");
            c.acPartId = part; c.acPartName = pu != null ? pu.name() : pd.docName; c.acPartType = pu != null ? "1" : "2";
        }
        r.db.comments.add(c);
        return Http.ok(c, "评论成功");
    }

    static JsonObject delComment(Req r) {
        User u = r.user();
        String id = r.need("relId", "评论");
        Comment c = Db.find(r.db.comments, x -> x.acId.equals(id));
        if (c == null) throw new Fail("1", "评论不存在");
        if (!c.acUserId.equals(u.id)) throw new Fail("1", "只能删除自己的评论");
        r.db.comments.remove(c);
        return Http.ok(null, "已删除");
    }

    /** The shared article page (artdetail.do?id=). */
    static Http.Raw articlePage(Req r) {
        String id = r.get("id");
        Article a = Db.find(r.db.articles, x -> x.articleId.equals(id));
        if (a == null) return HomeApi.html("内容不存在", "<p>该文章已删除或不存在。</p>");
        StringBuilder pics = new StringBuilder();
        for (String p : a.pics) pics.append("<img src=\"").append(HomeApi.esc(p)).append("\">");
        return HomeApi.html(a.articleTitle, "<p class=t>" + HomeApi.esc(doctorOf(r.db, a.docId).docName) + " " + HomeApi.esc(a.articleTime)
                + "</p><p>" + HomeApi.esc(a.articleContent).replace("\n", "<br>") + "</p>" + pics);
    }
}
