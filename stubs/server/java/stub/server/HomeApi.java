// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Home screen: version, push and system messages, news, banners and the HTML pages.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.Db.PushMsg;
import stub.server.Db.User;
import stub.server.Http.Raw;
import stub.server.Http.Req;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {
    static void register(Http h) {
        h.api("appversion.do", HomeApi::appversion);
        h.api("pushmsg.do", HomeApi::pushmsg);
        h.api("systemmsg.do", HomeApi::systemMsgs);
        h.api("getSysMsg.do", HomeApi::systemMsgs);
        h.api("newslist.do", r -> { r.user(); return Http.page(Db.newestFirst(r.db.news, n -> true), r); });
        h.api("dingbiaodetail.do", r -> { r.user(); return Http.ok(r.db.banners, "查询成功"); });
        h.page("/app/newsdetail.do", HomeApi::newsdetail);
        h.page("/app/artdetail.do", ContentApi::articlePage);
        h.page("/app/showScanCodeMethod.do", r -> html("扫码说明",
                "<ol><li>在首页点击“扫一扫”。</li><li>对准药盒上的20位药品监管码（条形码）。</li>"
                        + "<li>识别成功后，系统自动使用您持有的该药品亲亲卡，返现或积分即时到账。</li>"
                        + "<li>每个监管码只能使用一次。</li></ol>"));
        h.page("/yjq/pat_android.html", r -> html("用户协议",
                "<p>欢迎使用本应用。注册即表示您同意：</p><ol><li>提供真实的个人信息；</li><li>妥善保管账号和密码；</li>"
                        + "<li>在线咨询内容仅供参考，不能替代线下诊疗；</li><li>客服电话：" + esc(r.db.kfPhone) + "。</li></ol>"));
    }

    /** Latest release; when the client is up to date its own versionnum is echoed. */
    static JsonObject appversion(Req r) {
        Db.Version v = r.db.version, out = new Db.Version();
        out.isenforce = v.isenforce; out.name = v.name; out.path = v.path; out.os = v.os; out.remark = v.remark;
        String mine = r.get("versionnum");
        out.versionnum = !mine.isEmpty() && compare(mine, v.versionnum) >= 0 ? mine : v.versionnum;
        return Http.ok(out, "查询成功");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    static JsonObject systemMsgs(Req r) {
        r.user();
        return Http.page(Db.newestFirst(r.db.systemMsgs, m -> true), r);
    }

    /** Undelivered notices of the user; they are delivered once. */
    static JsonObject pushmsg(Req r) {
        User u = r.user();
        List<PushMsg> mine = new ArrayList<>(Db.filter(r.db.pushes, m -> m.userId.equals(u.id)));
        r.db.pushes.removeAll(mine);
        return Http.ok(mine, "查询成功");
    }

    static Raw newsdetail(Req r) {
        String id = r.get("id");
        Db.News n = Db.find(r.db.news, x -> x.id.equals(id));
        if (n != null) return html(n.title, "<p class=t>" + esc(n.time) + "</p><img src=\"" + esc(n.pic) + "\"><p>" + esc(n.content) + "</p>");
        Db.Banner b = Db.find(r.db.banners, x -> x.id.equals(id));
        if (b != null) return html(b.title, "<img src=\"" + esc(b.url) + "\"><p>" + esc(b.content) + "</p>");
        return html("内容不存在", "<p>该内容已删除或不存在。</p>");
    }

    static Raw html(String title, String body) {
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:12px}img{max-width:100%}.t{color:#888}</style></head>"
                + "<body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
