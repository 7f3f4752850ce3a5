/*
 * One synchronized handler serves every registered path: paths that need no sign-in are answered
 * first, then the access_token (from the multipart body for /v3/avatar, else from the parameters)
 * is resolved to an account, with 401 when it is unknown. All accounts, tokens, captchas, codes
 * and avatars sit in static maps that live in memory and are shared by every instance. A /tokenx
 * token must come before account state, SMS and e-mail sign-up. Each SMS code is spent once by
 * login, forgot or phone binding. Refresh drops the old access token and issues a new pair.
 */
package standin;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the sign-in server (api.user.example/v3, the paths LoginApi and AvatarUploader
 * call) and the position lookup (api.example/v3/position.json). Sign-in is not rebuilt: this
 * keeps the accounts it was asked to create, checks passwords, issues and refreshes tokens and
 * keeps each user's profile and avatar. No SMS is sent: each code the app asks for is kept here
 * and read by {@link #smsCode(String)}; a second code for a phone whose last code is still unused
 * needs the picture captcha first. Errors answer 4xx with {"msg": ...}.
 */
public final class LoginRoutes implements StandInServer.Routes {

    /** Token lifetime, seconds (the app treats a token as good until an hour before this). */
    static final long EXPIRE_IN = 30L * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    static final class Account {
        String userId;
        String phone = "";
        String email = "";
        String password = "";
        String nickname = "";
        String avatar = "";
        long birthday;
        int timezone = 13;
        int gender = 2;
        int job;
        int marriage = 3;
    }

    static final class Token {
        String userId;
        String refreshToken;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Token> tokens = new HashMap<>();
    /** Request tokens handed out by /tokenx. */
    private static final Map<String, Boolean> requestTokens = new HashMap<>();
    /** Picture captcha text by uuid. */
    private static final Map<String, String> captchas = new HashMap<>();
    /** The unused SMS code of each phone. */
    private static final Map<String, String> pendingCodes = new HashMap<>();
    /** The last SMS code sent to each phone, used or not. */
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static final Map<String, byte[]> avatars = new HashMap<>();

    /** The last SMS code "sent" to phone (as the app wrote the number), or null. */
    public static synchronized String smsCode(String phone) {
        return sentCodes.get(phone);
    }

    @Override
    public void register(StandInServer server) {
        String[] paths = {"/v3/position.json", "/v3/tokenx", "/v3/sms/uuid", "/v3/sms/captch", "/v3/sms/send",
                "/v3/account/state", "/v3/login", "/v3/register", "/v3/logout", "/v3/token/refresh",
                "/v3/profile", "/v3/passwd", "/v3/phone/bind", "/v3/phone/modify", "/v3/forgot",
                "/v3/forgot/email", "/v3/avatar"};
        for (String path : paths) {
            server.route(path, LoginRoutes::handle);
        }
    }

    private static synchronized StandInServer.Response handle(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        switch (request.path) {
            case "/v3/position.json":
                return ok(map("country_id", country(p.get("lang"))));
            case "/v3/tokenx": {
                String token = random(16);
                requestTokens.put(token, true);
                return ok(map("token", token));
            }
            case "/v3/sms/uuid": {
                String uuid = random(16);
                captchas.put(uuid, digits(4));
                return ok(map("uuid", uuid));
            }
            case "/v3/sms/captch": {
                String text = captchas.get(p.get("uuid"));
                if (text == null) {
                    return error(400, "图形验证码已失效");
                }
                return new StandInServer.Response(200, "image/png", captchaPng(text));
            }
            case "/v3/sms/send":
                return sendSms(p);
            case "/v3/account/state":
                if (!requestTokens.containsKey(p.get("token"))) {
                    return error(400, "请求已失效，请重试");
                }
                return ok(map("state", findAccount(p.get("account")) != null));
            case "/v3/login":
                return login(p);
            case "/v3/register":
                return registerByEmail(p);
            case "/v3/logout":
                tokens.remove(p.get("access_token"));
                return ok(map("status", 1));
            case "/v3/token/refresh": {
                Token old = tokens.get(p.get("access_token"));
                if (old == null || !old.refreshToken.equals(p.get("refresh_token"))) {
                    return error(401, "登录已过期，请重新登录");
                }
                tokens.remove(p.get("access_token"));
                return issueToken(accounts.get(old.userId));
            }
            case "/v3/forgot":
                return forgot(p);
            case "/v3/forgot/email": {
                Account account = findAccount(p.get("email"));
                // No mail goes out: the stand-in only tells whether the address has an account.
                return ok(map("status", account != null && !account.email.isEmpty() ? 1 : 0));
            }
            default:
                break;
        }
        if (request.path.startsWith("/v3/login/")) {
            return error(400, "暂不支持第三方登录");
        }
        if (request.path.startsWith("/v3/avatar/") && "GET".equals(request.method)) {
            byte[] picture = avatars.get(request.path.substring("/v3/avatar/".length()));
            return picture == null ? error(404, "not found") : new StandInServer.Response(200, "image/jpeg", picture);
        }
        Map<String, String> fields = request.path.equals("/v3/avatar") ? multipart(request) : p;
        Account account = accountOf(fields.get("access_token"));
        if (account == null) {
            return error(401, "登录已过期，请重新登录");
        }
        switch (request.path) {
            case "/v3/profile":
                if ("POST".equals(request.method)) {
                    updateProfile(account, fields);
                }
                return ok(userJson(account));
            case "/v3/passwd":
                if (!account.password.isEmpty() && !account.password.equals(fields.get("password"))) {
                    return error(400, "原密码错误");
                }
                if (isEmpty(fields.get("confirm_password"))) {
                    return error(400, "请输入新密码");
                }
                account.password = fields.get("confirm_password");
                return ok(map("status", 1));
            case "/v3/phone/bind":
                return bindPhone(account, fields.get("phone"), fields.get("code"));
            case "/v3/phone/modify":
                if (!account.phone.equals(fields.get("phone"))) {
                    return error(400, "原手机号不正确");
                }
                return bindPhone(account, fields.get("bind_phone"), fields.get("code"));
            case "/v3/avatar": {
                String id = account.userId + "-" + random(4) + ".jpg";
                avatars.put(id, fields.get("avatar").getBytes(StandardCharsets.ISO_8859_1));
                account.avatar = "http://" + request.header("Host") + "/v3/avatar/" + id;
                return ok(map("avatar", account.avatar));
            }
            default:
                return error(404, "not found");
        }
    }

    private static StandInServer.Response sendSms(Map<String, String> p) {
        String phone = p.get("phone");
        if (!requestTokens.containsKey(p.get("token"))) {
            return error(400, "请求已失效，请重试");
        }
        if (isEmpty(phone)) {
            return error(400, "请输入手机号");
        }
        String uuid = p.get("uuid");
        if (!isEmpty(uuid)) {
            String expected = captchas.remove(uuid);
            if (expected == null || !expected.equalsIgnoreCase(p.get("code"))) {
                return error(400, "图形验证码错误");
            }
        } else if (pendingCodes.containsKey(phone)) {
            // The last code was never used: ask for the picture captcha before sending another.
            return ok(map("task_id", "", "phone", phone, "status", false, "code", "", "msg", "请输入图形验证码"));
        }
        String code = digits(6);
        pendingCodes.put(phone, code);
        sentCodes.put(phone, code);
        return ok(map("task_id", random(8), "phone", phone, "status", true, "code", "", "msg", ""));
    }

    /** Uses up the pending code of phone; false when it doesn't match. */
    private static boolean useCode(String phone, String code) {
        String expected = phone == null ? null : pendingCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        pendingCodes.remove(phone);
        return true;
    }

    private static StandInServer.Response login(Map<String, String> p) throws Exception {
        String phone = p.get("phone");
        if (!isEmpty(phone) && p.containsKey("code")) {
            // Phone and SMS code: signs in, creating the account on first use (with the password,
            // when the register page sent one).
            if (!useCode(phone, p.get("code"))) {
                return error(400, "验证码错误或已失效");
            }
            Account account = findAccount(phone);
            if (account == null) {
                account = newAccount();
                account.phone = phone;
                account.password = p.get("password") == null ? "" : p.get("password");
            }
            return issueToken(account);
        }
        Account account = findAccount(p.get("account"));
        if (account == null || account.password.isEmpty() || !account.password.equals(p.get("password"))) {
            return error(400, "账号或密码错误");
        }
        return issueToken(account);
    }

    private static StandInServer.Response registerByEmail(Map<String, String> p) throws Exception {
        String email = p.get("email");
        if (!requestTokens.containsKey(p.get("token"))) {
            return error(400, "请求已失效，请重试");
        }
        if (isEmpty(email) || !email.contains("@") || isEmpty(p.get("password"))) {
            return error(400, "请填写邮箱和密码");
        }
        if (findAccount(email) != null) {
            return error(400, "该邮箱已注册");
        }
        Account account = newAccount();
        account.email = email;
        account.password = p.get("password");
        return issueToken(account);
    }

    private static StandInServer.Response forgot(Map<String, String> p) {
        String phone = p.get("account");
        Account account = findAccount(phone);
        if (account == null) {
            return error(400, "该手机号还未注册");
        }
        if (!useCode(phone, p.get("code"))) {
            return error(400, "验证码错误或已失效");
        }
        if (isEmpty(p.get("password"))) {
            return error(400, "请输入新密码");
        }
        account.password = p.get("password");
        return ok(map("status", 1));
    }

    private static StandInServer.Response bindPhone(Account account, String phone, String code) {
        Account other = findAccount(phone);
        if (other != null && other != account) {
            return error(400, "该手机号已绑定其他账号");
        }
        if (!useCode(phone, code)) {
            return error(400, "验证码错误或已失效");
        }
        account.phone = phone;
        return ok(map("phone", phone));
    }

    private static void updateProfile(Account account, Map<String, String> p) {
        if (p.containsKey("avatar")) {
            account.avatar = p.get("avatar");
        }
        if (p.containsKey("nickname")) {
            account.nickname = p.get("nickname");
        }
        if (p.containsKey("birthday")) {
            account.birthday = Long.parseLong(p.get("birthday"));
        }
        if (p.containsKey("birth_timezone")) {
            account.timezone = Integer.parseInt(p.get("birth_timezone"));
        }
        if (p.containsKey("gender")) {
            account.gender = Integer.parseInt(p.get("gender"));
        }
        if (p.containsKey("job")) {
            account.job = Integer.parseInt(p.get("job"));
        }
        if (p.containsKey("marriage")) {
            account.marriage = Integer.parseInt(p.get("marriage"));
        }
    }

    private static Map<String, Object> userJson(Account a) {
        return map("user_id", a.userId, "nickname", a.nickname, "avatar", a.avatar, "birthday", a.birthday,
                "birth_timezone", a.timezone, "gender", a.gender, "job", a.job, "marriage", a.marriage,
                "phone", a.phone, "email", a.email, "password_status", a.password.isEmpty() ? 0 : 1);
    }

    private static StandInServer.Response issueToken(Account account) {
        Token token = new Token();
        token.userId = account.userId;
        token.refreshToken = random(16);
        String accessToken = random(16);
        tokens.put(accessToken, token);
        return ok(map("access_token", accessToken, "refresh_token", token.refreshToken, "expire_in", EXPIRE_IN,
                "scope", new String[]{"user"}));
    }

    private static Account newAccount() {
        Account account = new Account();
        account.userId = String.valueOf(100000 + accounts.size() + 1);
        accounts.put(account.userId, account);
        return account;
    }

    /** The account whose phone, e-mail or user id is key. */
    private static Account findAccount(String key) {
        if (isEmpty(key)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (key.equals(a.phone) || key.equalsIgnoreCase(a.email) || key.equals(a.userId)) {
                return a;
            }
        }
        return null;
    }

    private static Account accountOf(String accessToken) {
        Token token = accessToken == null ? null : tokens.get(accessToken);
        return token == null ? null : accounts.get(token.userId);
    }

    /** The region part of a language tag ("zh-cn" gives CN); CN when there is none. */
    private static String country(String lang) {
        int dash = lang == null ? -1 : lang.indexOf('-');
        return dash < 0 || dash == lang.length() - 1 ? "CN" : lang.substring(dash + 1).toUpperCase();
    }

    /** Text fields and files (as ISO-8859-1 text, byte for byte) of a multipart/form-data body. */
    private static Map<String, String> multipart(StandInServer.Request request) {
        Map<String, String> fields = new HashMap<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).trim();
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(key, value);
        }
        return fields;
    }

    /** The captcha digits as a small PNG, each digit drawn in seven segments. */
    private static byte[] captchaPng(String text) throws Exception {
        int[][] segments = {{1, 1, 1, 0, 1, 1, 1}, {0, 0, 1, 0, 0, 1, 0}, {1, 0, 1, 1, 1, 0, 1}, {1, 0, 1, 1, 0, 1, 1},
                {0, 1, 1, 1, 0, 1, 0}, {1, 1, 0, 1, 0, 1, 1}, {1, 1, 0, 1, 1, 1, 1}, {1, 0, 1, 0, 0, 1, 0},
                {1, 1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 0, 1, 1}};
        // segment boxes (x, y, w, h) in a 12 x 20 cell: top, upper left, upper right, middle,
        // lower left, lower right, bottom
        int[][] boxes = {{2, 0, 8, 2}, {0, 2, 2, 7}, {10, 2, 2, 7}, {2, 9, 8, 2}, {0, 11, 2, 7}, {10, 11, 2, 7},
                {2, 18, 8, 2}};
        BufferedImage image = new BufferedImage(text.length() * 18 + 6, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF2EEE6);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            int[] on = segments[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if (on[s] == 0) {
                    continue;
                }
                int[] b = boxes[s];
                for (int x = 0; x < b[2]; x++) {
                    for (int y = 0; y < b[3]; y++) {
                        image.setRGB(6 + i * 18 + b[0] + x, 4 + b[1] + y, 0x8A2F22);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static StandInServer.Response ok(Map<String, Object> body) {
        return StandInServer.Response.json(200, GSON.toJson(body));
    }

    private static StandInServer.Response error(int status, String msg) {
        return StandInServer.Response.json(status, GSON.toJson(map("msg", msg)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String random(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
