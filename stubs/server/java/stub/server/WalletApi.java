// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Wallet: bank cards, balance, withdrawals, the payment ledger and points (积分).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.server.Db.BankCard;
import stub.server.Db.User;
import stub.server.Http.Fail;
import stub.server.Http.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

final class WalletApi {
    static final int POINTS_PER_YUAN = 100;

    static void register(Http h) {
        h.api("mybanklist.do", WalletApi::mybanklist);
        h.api("bindbankcard.do", WalletApi::bindbankcard);
        h.api("delbankcard.do", WalletApi::delbankcard);
        h.api("withdraw.do", WalletApi::withdraw);
        h.api("mybalance.do", WalletApi::balance);
        h.api("ihMyBalance.do", WalletApi::balance);
        h.api("mypayments.do", WalletApi::payments);
        h.api("ihMyPayList.do", WalletApi::payments);
        h.api("qryMyIntegralList.do", WalletApi::qryMyIntegralList);
        h.api("qryMyIntegralConvertable.do", WalletApi::convertable);
        h.api("ihExchangeCredit.do", WalletApi::ihExchangeCredit);
        h.api("ihHowGetCredit.do", r -> {
            r.user();
            JsonObject o = Http.ok(null, "查询成功");
            o.addProperty("serviceText", "1. 扫描药盒监管码使用积分型亲亲卡，可获得对应积分；\n2. " + POINTS_PER_YUAN
                    + "积分可兑换1元，兑换后存入钱包余额；\n3. 支付问诊服务时可用积分抵扣部分费用。");
            return o;
        });
    }

    static JsonObject mybanklist(Req r) {
        User u = r.user();
        List<BankCard> cards = Db.filter(r.db.bankCards, c -> c.userId.equals(u.id));
        return cards.isEmpty() ? Http.env("1", "您还没有绑定银行卡", new JsonArray()) : Http.ok(cards, "查询成功");
    }

    static JsonObject bindbankcard(Req r) {
        User u = r.user();
        String name = r.need("name", "持卡人"), bankid = r.need("bankid", "银行"), num = r.need("cardnum", "卡号").replace(" ", ""), type = r.need("type", "卡类型");
        Db.Bank bank = Db.find(r.db.banks, b -> b.id.equals(bankid));
        if (bank == null) throw new Fail("1", "银行不存在");
        if (!num.matches("\\d{16,19}")) throw new Fail("1", "银行卡号应为16-19位数字");
        if (!type.matches("[01]")) throw new Fail("1", "卡类型错误");
        if (Db.find(r.db.bankCards, c -> c.userId.equals(u.id) && c.cardnum.equals(num)) != null) throw new Fail("1", "该银行卡已绑定");
        BankCard c = new BankCard();
        c.id = r.db.id("bc"); c.userId = u.id; c.name = name; c.bankname = bank.name; c.pic = bank.pic; c.cardnum = num; c.type = type;
        r.db.bankCards.add(c);
        return Http.ok(c, "绑定成功");
    }

    static BankCard myCard(Req r, String key) {
        User u = r.user();
        String id = r.need(key, "银行卡");
        BankCard c = Db.find(r.db.bankCards, x -> x.id.equals(id) && x.userId.equals(u.id));
        if (c == null) throw new Fail("1", "银行卡不存在");
        return c;
    }

    static JsonObject delbankcard(Req r) {
        r.db.bankCards.remove(myCard(r, "id"));
        return Http.ok(null, "已删除");
    }

    /** At most the balance, one decimal place; adds a Payment of type 0 (提现-未审核). */
    static JsonObject withdraw(Req r) {
        User u = r.user();
        BankCard c = myCard(r, "bankcardid");
        String s = r.need("fee", "提现金额");
        if (!s.matches("\\d+(\\.\\d)?")) throw new Fail("1", "提现金额格式不正确（最多一位小数）");
        BigDecimal fee = new BigDecimal(s);
        if (fee.signum() <= 0) throw new Fail("1", "提现金额必须大于0");
        if (fee.compareTo(u.balance) > 0) throw new Fail("1", "提现金额不能超过余额" + Db.fmt(u.balance) + "元");
        u.balance = u.balance.subtract(fee);
        r.db.ledger(u, "0", fee, c.bankname, c.cardnum);
        return Http.ok(null, "提现申请已提交，请等待审核");
    }

    static JsonObject balance(Req r) {
        User u = r.user();
        JsonObject o = Http.ok(null, "查询成功");
        o.addProperty("balance", Db.fmt(u.balance));
        return o;
    }

    static JsonObject payments(Req r) {
        User u = r.user();
        return Http.page(Db.newestFirst(r.db.payments, p -> p.userId.equals(u.id)), r);
    }

    static JsonObject qryMyIntegralList(Req r) {
        User u = r.user();
        List<?> mine = Db.newestFirst(r.db.points, p -> p.userId.equals(u.id));
        // a user with no records still gets his total: the screen shows it with its empty view
        JsonObject o = mine.isEmpty() ? Http.ok(new JsonArray(), "暂无数据") : Http.page(mine, r);
        o.addProperty("spare", String.valueOf(u.points));
        return o;
    }

    static BigDecimal convertibleMoney(User u) {
        return BigDecimal.valueOf(u.points).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.DOWN);
    }

    static JsonObject convertable(Req r) {
        User u = r.user();
        return Http.ok(Http.obj("integral", String.valueOf(u.points), "money", Db.fmt(convertibleMoney(u))), "查询成功");
    }

    /** Points to balance; records a WalletExchangeInfo of type 9 and a points entry. */
    static JsonObject ihExchangeCredit(Req r) {
        User u = r.user();
        BigDecimal money;
        try { money = new BigDecimal(r.need("money", "兑换金额")); } catch (NumberFormatException e) { throw new Fail("1", "兑换金额格式不正确"); }
        if (money.signum() <= 0) throw new Fail("1", "兑换金额不能为0");
        if (money.stripTrailingZeros().scale() > 2) throw new Fail("1", "兑换金额最多两位小数");
        if (money.compareTo(convertibleMoney(u)) > 0) throw new Fail("1", "积分不足，最多可兑换" + Db.fmt(convertibleMoney(u)) + "元");
        int pts = money.multiply(BigDecimal.valueOf(POINTS_PER_YUAN)).intValueExact();
        u.points -= pts;
        u.balance = u.balance.add(money);
        r.db.ledger(u, "9", money, "", "");
        r.db.pointLog(u, "积分兑换", "0", pts);
        return Http.ok(null, "兑换成功，" + Db.fmt(money) + "元已存入钱包");
    }
}
