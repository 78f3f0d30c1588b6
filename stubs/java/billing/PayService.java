/*
 * Stand-in for the payment services the pay screen hands an order to (WeChat Pay, Alipay): a
 * billing service, not rebuilt here. Every payment answers "unpaid" unless a test's own call has
 * set another answer with answerNextPayment.
 */
package billing;

public class PayService {
    public static final String PAID = "paid";
    public static final String UNPAID = "unpaid";

    private static String nextAnswer;

    /** For tests only: the answer the next payment gets. */
    public static synchronized void answerNextPayment(String answer) {
        nextAnswer = answer;
    }

    /**
     * Pays an order through a channel ("alipay" or "weixin"); returns PAID or UNPAID.
     */
    public static synchronized String pay(String channel, String orderId, String fee) {
        String answer = nextAnswer == null ? UNPAID : nextAnswer;
        nextAnswer = null;
        return answer;
    }
}
