// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Medicine cards (亲亲卡): catalogue, applications, the user's cards and redeeming one by scanning a drug code.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.server.Db.Card;
import stub.server.Db.CardGroup;
import stub.server.Db.Owned;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CardApi {
    static void register(Http h) {
        h.api("cardinfo.do", CardApi::cardinfo);
        h.api("mycardlist.do", CardApi::mycardlist);
        h.api("applycardlist.do", CardApi::applycardlist);
        h.api("cardlist.do", CardApi::cardlist);
        h.api("applycard.do", r -> apply(r, offeredBy(r.db.doctor(r.need("docId", "医生")).docId), r.get("docId"), ""));
        h.api("searchcardlist.do", r -> { r.user(); return groups(r, c -> true); });
        h.api("applysearchcard.do", r -> apply(r, c -> true, "", ""));
        h.api("getCardFromTmn.do", r -> { r.user(); return groups(r, atStore(store(r))); });
        h.api("applycardFromTmn.do", r -> { String s = store(r); return apply(r, atStore(s), "", s); });
        h.api("scanmedcode.do", CardApi::scanmedcode);
        h.api("getCardDtVersion.do", CardApi::getCardDtVersion);
    }

    static Predicate<Card> offeredBy(String docId) { return c -> c.docIds.contains(docId); }
    static Predicate<Card> atStore(String storeId) { return c -> c.storeIds.contains(storeId); }

    static String store(Req r) {
        String id = r.need("storeId", "药店");
        if (Db.find(r.db.stores, s -> s.storeId.equals(id)) == null) throw new Fail("1", "药店不存在");
        return id;
    }

    /** The Card keys; availableNums is the stock, or the uses left on an owned card. */
    static JsonObject json(Card c, int nums, String ceId, String applynum) {
        JsonObject o = Http.GSON.toJsonTree(c).getAsJsonObject();
        o.addProperty("availableNums", String.valueOf(nums));
        o.addProperty("ceId", ceId);
        o.addProperty("applynum", applynum);
        o.addProperty("cardType", c.cardType);
        return o;
    }

    static boolean matches(Card c, String q) { return q.isEmpty() || (c.medName + c.entName).contains(q); }

    static JsonObject cardinfo(Req r) {
        User u = r.user();
        int now = 0;
        for (Owned o : Db.filter(r.db.ownedCards, x -> x.userId.equals(u.id))) now += o.nums;
        String used = String.valueOf(Db.filter(r.db.usedDrugCodes, x -> x.userId.equals(u.id)).size());
        return Http.ok(Http.obj("now", String.valueOf(now), "used", used, "earned", Db.fmt(u.earned)), "查询成功");
    }

    static JsonObject mycardlist(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Owned o : Db.newestFirst(r.db.ownedCards, x -> x.userId.equals(u.id))) out.add(json(r.db.card(o.cID), o.nums, o.ceId, ""));
        return Http.page(out, r);
    }

    static JsonObject applycardlist(Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Db.Apply a : Db.newestFirst(r.db.applies, x -> x.userId.equals(u.id))) {
            Card c = r.db.card(a.cID);
            out.add(json(c, c.stock, "", String.valueOf(a.num)));
        }
        return Http.page(out, r);
    }

    static JsonObject cardlist(Req r) {
        r.user();
        Db.Doctor d = r.db.doctor(r.need("docId", "医生"));
        String q = r.get("query");
        List<JsonObject> out = new ArrayList<>();
        for (Card c : Db.filter(r.db.allCards(), offeredBy(d.docId).and(c -> matches(c, q)))) out.add(json(c, c.stock, "", ""));
        return Http.page(out, r);
    }

    /** XZQQK: the matching cards grouped by company, one page of companies. */
    static JsonObject groups(Req r, Predicate<Card> which) {
        String q = r.get("query");
        List<JsonObject> out = new ArrayList<>();
        for (CardGroup g : r.db.cards) {
            List<JsonObject> list = new ArrayList<>();
            for (Card c : g.list) if (which.test(c) && matches(c, q)) list.add(json(c, c.stock, "", ""));
            if (list.isEmpty()) continue;
            JsonObject o = Http.obj("entName", g.entName);
            o.add("list", Http.GSON.toJsonTree(list));
            out.add(o);
        }
        return Http.page(out, r);
    }

    /** data = {"cID":"count",...}; applications are approved at once: the stock drops and the user owns the cards. */
    static JsonObject apply(Req r, Predicate<Card> allowed, String docId, String storeId) {
        User u = r.user();
        Db db = r.db;
        Map<Card, Integer> wanted = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.need("data", "申请内容")).getAsJsonObject().entrySet()) {
                int n = Integer.parseInt(e.getValue().getAsString().trim());
                if (n < 0) throw new NumberFormatException();
                if (n > 0) wanted.put(db.card(e.getKey()), n);
            }
        } catch (IllegalStateException | NumberFormatException | com.google.gson.JsonParseException | UnsupportedOperationException e) {
            throw new Fail("1", "申请内容格式不正确");
        }
        if (wanted.isEmpty()) throw new Fail("1", "请选择要申请的亲亲卡");
        for (Map.Entry<Card, Integer> e : wanted.entrySet()) {
            Card c = e.getKey();
            if (!allowed.test(c)) throw new Fail("1", c.medName + "不可在此申请");
            if (e.getValue() > c.stock) throw new Fail("1", c.medName + "可申请数量不足，最多" + c.stock + "张");
        }
        for (Map.Entry<Card, Integer> e : wanted.entrySet()) {
            Card c = e.getKey();
            int n = e.getValue();
            c.stock -= n;
            Db.Apply a = new Db.Apply();
            a.id = db.id("ap"); a.userId = u.id; a.cID = c.cID; a.num = n; a.docId = docId; a.storeId = storeId; a.time = Db.now();
            db.applies.add(a);
            Owned o = Db.find(db.ownedCards, x -> x.userId.equals(u.id) && x.cID.equals(c.cID));
            if (o == null) {
                o = new Owned();
                o.ceId = db.id("ce"); o.userId = u.id; o.cID = c.cID;
                db.ownedCards.add(o);
            }
            o.nums += n;
        }
        return Http.ok(null, "申请已提交");
    }

    /** CardUse in data, also on errors: type "0" used, "1" no card for this drug (query = drug name), "2" other. */
    static JsonObject scanmedcode(Req r) {
        User u;
        try {
            u = r.user();
        } catch (Fail f) { // the app reads data as a CardUse on every error, a frozen account too
            throw new Fail(f.code, f.getMessage(), cardUse("2", f.getMessage(), ""), f.frozen);
        }
        Db db = r.db;
        String code = r.need("medCode", "监管码").replaceFirst("^code", "");
        if (!code.matches("\\d{20}")) throw use("2", "无法识别的监管码;请扫描药盒上的20位药品监管码", "");
        Card c = Db.find(db.allCards(), x -> !x.codePrefix.isEmpty() && code.startsWith(x.codePrefix));
        if (c == null) throw use("2", "未找到该药品;该药品暂未参加亲亲卡活动", "");
        if (Db.find(db.usedDrugCodes, x -> x.id.equals(code)) != null) throw use("2", "该监管码已使用过;每盒药品只能使用一次", c.medName);
        Owned o = Db.find(db.ownedCards, x -> x.userId.equals(u.id) && x.cID.equals(c.cID) && x.nums > 0);
        if (o == null) throw use("1", "您还没有" + c.medName + "的亲亲卡，去申请一张吧", c.medName);
        try {
            if (LocalDate.parse(c.validity).isBefore(LocalDate.now())) throw use("2", "该亲亲卡已过期;有效期至" + c.validity, c.medName);
        } catch (java.time.format.DateTimeParseException ignored) {
            // no parsable validity: no expiry
        }
        o.nums--;
        db.usedDrugCodes.add(new Db.Link(u.id, code));
        String info;
        if ("2".equals(c.cardType)) {
            int pts = new BigDecimal(c.fees).intValue();
            u.points += pts;
            db.pointLog(u, c.medName, "1", pts);
            info = "使用成功，获得" + pts + "积分";
        } else {
            BigDecimal fee = new BigDecimal(c.fees);
            u.balance = u.balance.add(fee);
            u.earned = u.earned.add(fee);
            db.ledger(u, "5", fee, "", "");
            info = "使用成功，返现" + Db.fmt(fee) + "元已存入钱包";
        }
        return Http.ok(cardUse("0", info, c.medName), info);
    }

    static JsonObject cardUse(String type, String info, String query) { return Http.obj("type", type, "info", info, "query", query); }

    static Fail use(String type, String info, String query) {
        return new Fail("1", info.replace(';', '，'), cardUse(type, info, query), false);
    }

    static JsonObject getCardDtVersion(Req r) {
        r.user();
        Card c = r.db.card(r.need("cId", "亲亲卡"));
        JsonObject o = json(c, c.stock, "", "");
        o.addProperty("actFlag", c.actFlag);
        o.addProperty("medIndications", c.medIndications);
        o.addProperty("medCharacters", c.medCharacters);
        o.addProperty("area", c.area);
        return Http.ok(o, "查询成功");
    }
}
