// Stand-in for Mob's SMS sign-in service cn.smssdk.SMSSDK, which cannot be had here: only what
// LoginActivity calls, written from that caller. No SMS is sent. getVerificationCode makes a random
// 4-6 digit code for the phone and keeps it; submitVerificationCode accepts that code once.
// Tests read the code that "was sent" with SMSSDK.lastCode(phone).
// Results reach every registered EventHandler asynchronously through the main Looper (under
// Robolectric: shadowOf(Looper.getMainLooper()).idle()): afterEvent(event, RESULT_COMPLETE, HashMap
// of country and phone) on success, afterEvent(event, RESULT_ERROR, Throwable) on failure, where the
// Throwable's message is JSON {"status": int, "detail": text} (LoginActivity toasts "detail").
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_ERROR = 1;

    static final int STATUS_INVALID_PHONE = 1;
    static final int STATUS_WRONG_CODE = 2;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SMSSDK() {}

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Makes and keeps a new code for an 11-digit phone; anything else is refused. */
    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, failure(STATUS_INVALID_PHONE, "手机号码格式错误"));
            return;
        }
        int length = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        CODES.put(phone, code.toString());
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, sent(country, phone));
    }

    /** Completes when code is the one last made for phone (then it is used up), fails otherwise. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = phone == null ? null : CODES.get(phone);
        if (expected == null || !expected.equals(code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, failure(STATUS_WRONG_CODE, "验证码错误"));
            return;
        }
        CODES.remove(phone);
        deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, sent(country, phone));
    }

    /** The code last made for phone and not yet used, or null (for tests: what the SMS would say). */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    private static HashMap<String, Object> sent(String country, String phone) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static Throwable failure(int status, String detail) {
        try {
            return new Throwable(new JSONObject().put("status", status).put("detail", detail).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deliver(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : HANDLERS) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
