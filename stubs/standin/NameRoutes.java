/*
 * Every algorithm and qmjm path except /jixiong and /qmjm/static/ goes through signed(), which
 * checks the Date header and the HMAC-SHA1 signature. Names, analyses and bazi answers all start
 * from chart(), which reads the birthday digits into four sixty-cycle pillar indexes and an
 * element count, then picks yong, xi, ji, chou and xian from the day master's strength. names()
 * pairs given-name characters of the yong and xi elements and shuffles them with a seed taken from
 * the request, so a repeated request gives the same list. Archives and collections live in memory
 * per instance, keyed by the access_token header, and share one id counter.
 */
package standin;

import android.icu.text.Transliterator;

import com.google.gson.Gson;
import com.talvavan.lib.base.ServerSettings;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the naming API servers (api.example and the older api-qmjm.example) that
 * com.talvavan.core.name.repository.network.NameApiClient calls: names by module, name analysis
 * (score, zodiac, character form, text), bazi base with xiyongshen, bazi paipan, bazi lucky,
 * archives, collections, pay tabs and pay resources with their pictures. Each request to api.example must carry the
 * Date and HMAC Authorization headers that ApiRequestHelper signs with the key of
 * ServerSettings.signSecret(); a missing or wrong signature gets 401. The algorithm answers put
 * their JSON in an AES/CBC `data` field (key and IV from ServerSettings), the older API encrypts
 * the whole answer, both the way the app's converters decrypt. Names and analyses are a plain
 * stand-in computed from the request (surname, gender, birth date): the four pillars from the
 * date, the elements they hold, and given-name characters of the elements the chart lacks; not the
 * real naming algorithm. Archives and collections are kept per access_token (or per guest).
 */
public final class NameRoutes implements StandInServer.Routes {

    private static final Gson GSON = new Gson();
    private static final String ELEMENTS = "木火土金水";
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** Element of each branch, as an index into ELEMENTS. */
    private static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    private static final String[] HIDDEN_STEMS = {"癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙戊庚",
            "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"};
    private static final String[] NA_YIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火",
            "涧下水", "城头土", "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金",
            "山下火", "平地木", "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水",
            "沙中土", "天上火", "石榴木", "大海水"};
    private static final String[] STAGES = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓",
            "绝", "胎", "养"};
    /** Branch where each stem's twelve stages start (长生). */
    private static final int[] STAGE_START = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};
    /** Day each solar month's term falls on, January to December (小寒 … 大雪), near enough. */
    private static final int[] TERM_DAY = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};
    /** Radicals each zodiac sign likes and shuns in a name. */
    private static final String[][] ZODIAC_RADICALS = {{"宀 米 禾 口", "马 火 日"}, {"艹 田 禾 车", "心 日 羊"},
            {"山 王 木 月", "日 火 门"}, {"月 艹 禾 木", "鸟 金 刀"}, {"日 星 王 水", "犬 山 土"},
            {"口 宀 木 土", "人 虎 日"}, {"艹 木 禾 彡", "水 田 子"}, {"艹 禾 口 月", "心 牛 水"},
            {"木 禾 人 口", "火 金 刀"}, {"米 禾 山 口", "刀 酉 犬"}, {"人 宀 马 口", "言 口 酉"},
            {"水 豆 米 宀", "虫 日 火"}};
    /** Surname characters: character, pinyin, element. */
    private static final String SURNAMES = "王:wang:土 李:li:木 张:zhang:火 刘:liu:金 陈:chen:火 "
            + "杨:yang:木 黄:huang:土 赵:zhao:火 吴:wu:木 周:zhou:金 徐:xu:金 孙:sun:金 马:ma:水 朱:zhu:木 "
            + "胡:hu:土 郭:guo:木 何:he:水 高:gao:木 林:lin:木 罗:luo:火 郑:zheng:火 梁:liang:木 谢:xie:金 "
            + "宋:song:金 唐:tang:火 许:xu:木 韩:han:水 冯:feng:水 邓:deng:火 曹:cao:金 欧:ou:土 阳:yang:土 "
            + "司:si:金 诸:zhu:金 葛:ge:木";
    /** Given-name characters: character, pinyin, element, m (boys), f (girls) or b (both). */
    private static final String GIVEN = "林:lin:木:m 森:sen:木:m 楠:nan:木:b 柏:bai:木:m 杰:jie:木:m "
            + "桐:tong:木:f 梓:zi:木:b 芷:zhi:木:f 芸:yun:木:f 萱:xuan:木:f 炎:yan:火:m 煜:yu:火:m "
            + "昊:hao:火:m 明:ming:火:b 旭:xu:火:m 晨:chen:火:b 晴:qing:火:f 晓:xiao:火:f 彤:tong:火:f "
            + "熙:xi:火:b 晗:han:火:f 坤:kun:土:m 岩:yan:土:m 城:cheng:土:m 峰:feng:土:m 轩:xuan:土:m "
            + "宇:yu:土:m 远:yuan:土:m 安:an:土:b 佳:jia:土:f 怡:yi:土:f 媛:yuan:土:f 培:pei:土:b "
            + "铭:ming:金:m 钧:jun:金:m 锐:rui:金:m 鑫:xin:金:m 瑞:rui:金:b 锦:jin:金:f 诗:shi:金:f "
            + "钰:yu:金:f 思:si:金:b 书:shu:金:b 珊:shan:金:f 静:jing:金:f 泽:ze:水:m 浩:hao:水:m "
            + "润:run:水:m 洋:yang:水:m 瀚:han:水:m 涵:han:水:b 清:qing:水:b 沐:mu:水:b 雨:yu:水:f "
            + "溪:xi:水:f 冰:bing:水:f 雪:xue:水:f";
    /**
     * Pay services: code, name, module field, shown as a tab. The result page's tabs are 小吉名 (free),
     * 精选吉名, 高分吉名 and 推荐吉名, in this order.
     */
    private static final String[][] PAY_SERVICES = {{"yibanming", "一般名", "yiban", "0"},
            {"xiaojiming", "小吉名", "ji", "1"}, {"jingxuanjiming", "精选吉名", "tianjiang", "1"},
            {"gaofenjiming", "高分吉名", "daji", "1"}, {"tuijianjiming", "推荐吉名", "tuijian", "1"},
            {"dajiming", "大吉名", "daji", "0"}, {"tianjiangjiming", "天降吉名", "tianjiang", "0"},
            {"zhenrenqiming", "真人起名", "daji", "0"}};

    /** Toneless pinyin of a character the tables lack, from the platform's ICU. */
    private static final Transliterator PINYIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private final Map<String, Word> words = new LinkedHashMap<>();
    private final List<Word> given = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> archives = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    private int lastId;

    private static final class Word {
        String zi;
        String pinyin;
        int element;
        char gender;
    }

    public NameRoutes() {
        for (String entry : (SURNAMES + " " + GIVEN).split(" ")) {
            String[] f = entry.split(":");
            Word w = new Word();
            w.zi = f[0];
            w.pinyin = f[1];
            w.element = ELEMENTS.indexOf(f[2]);
            w.gender = f.length > 3 ? f[3].charAt(0) : 'b';
            words.put(w.zi, w);
            if (f.length > 3) {
                given.add(w);
            }
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route("/algorithm/v2/qiming", signed(this::names));
        server.route("/algorithm/v1/jieming", signed(this::jieming));
        server.route("/algorithm/v2/bazi/base", signed(this::baziBase));
        server.route("/algorithm/v1/bazi/paipan", signed(this::paipan));
        server.route("/jixiong", this::baziLucky);
        server.route("/qmjm/v2/archives", signed(this::archives));
        server.route("/qmjm/v2/archives/collection", signed(this::collections));
        server.route("/qmjm/v2/pay", signed(this::payTabs));
        server.route("/qmjm/v2/pay/resource", signed(this::payResources));
        server.route("/qmjm/static/", NameRoutes::payPicture);
    }

    // ---- signing and encryption ----

    private StandInServer.Route signed(StandInServer.Route route) {
        return request -> {
            String refused = checkSignature(request);
            return refused != null ? result(401, refused, null) : route.handle(request);
        };
    }

    /** Why the request's signature is refused, or null when it holds. */
    private static String checkSignature(StandInServer.Request request) throws Exception {
        String date = request.header("Date");
        String authorization = request.header("Authorization");
        if (date == null || authorization == null) {
            return "missing Date or Authorization";
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (Math.abs(System.currentTimeMillis() - format.parse(date).getTime()) > 15 * 60 * 1000) {
            return "Date too far from now";
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : authorization.replaceFirst("^hmac\\s+", "").split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
            }
        }
        String signature = fields.get("signature");
        if (!authorization.startsWith("hmac ") || fields.get("username") == null || signature == null
                || !"hmac-sha1".equals(fields.get("algorithm"))) {
            return "malformed Authorization";
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(ServerSettings.signSecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal(("date: " + date + "\n" + request.method + " " + request.path
                + " HTTP/1.1").getBytes(StandardCharsets.UTF_8));
        return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature)) ? null : "signature mismatch";
    }

    /** AES/CBC without padding of the text padded with spaces (the app trims them), in Base64. */
    private static String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ServerSettings.aesKey().getBytes(), "AES"),
                new IvParameterSpec(ServerSettings.aesIv().getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
    }

    private static StandInServer.Response result(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return StandInServer.Response.json(code, GSON.toJson(body));
    }

    private static StandInServer.Response encrypted(Object data) throws Exception {
        return result(200, "ok", encrypt(GSON.toJson(data)));
    }

    private static StandInServer.Response missing(String what) {
        return result(400, "missing " + what, null);
    }

    // ---- the chart: four pillars from the birth date ----

    /** Pillars as indexes into the sixty-cycle (year, month, day, hour), with the elements they hold. */
    private static final class Chart {
        final int[] pillars = new int[4];
        final int[] elementCount = new int[5];
        int dayMaster;
        int yong;
        int xi;
        int xian;
        int chou;
        int ji;
        int zodiacYear;
        String solar;
    }

    /** A chart from "yyyy-MM-dd HH", "yyyyMMddHHmm" or "yyyyMMddHHmmss"; null when it is none of these. */
    private static Chart chart(String birthday) {
        if (birthday == null) {
            return null;
        }
        String digits = birthday.replaceAll("[^0-9]", "");
        if (digits.length() < 10) {
            return null;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        int hour = Integer.parseInt(digits.substring(8, 10));
        Chart c = new Chart();
        c.solar = String.format(Locale.US, "%d年%02d月%02d日 %02d时", year, month, day, hour);
        // The year turns at 立春 (about 4 February), each month at its solar term.
        int chartYear = month < 2 || month == 2 && day < TERM_DAY[1] ? year - 1 : year;
        c.zodiacYear = chartYear;
        int monthIndex = ((month - 2 + (day < TERM_DAY[month - 1] ? -1 : 0)) % 12 + 12) % 12;
        int yearStem = ((chartYear - 4) % 10 + 10) % 10;
        c.pillars[0] = cycle(yearStem, ((chartYear - 4) % 12 + 12) % 12);
        c.pillars[1] = cycle((yearStem % 5 * 2 + 2 + monthIndex) % 10, (monthIndex + 2) % 12);
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        from.clear();
        from.set(1900, Calendar.JANUARY, 1);
        Calendar to = (Calendar) from.clone();
        to.set(year, month - 1, day);
        long days = (to.getTimeInMillis() - from.getTimeInMillis()) / (24L * 3600 * 1000);
        c.pillars[2] = (int) ((days + 10) % 60);
        int hourBranch = (hour + 1) / 2 % 12;
        c.pillars[3] = cycle((c.pillars[2] % 10 % 5 * 2 + hourBranch) % 10, hourBranch);
        for (int p : c.pillars) {
            c.elementCount[p % 10 / 2]++;
            c.elementCount[BRANCH_ELEMENT[p % 12]]++;
        }
        int d = c.dayMaster = c.pillars[2] % 10 / 2;
        int parent = (d + 4) % 5;
        boolean strong = c.elementCount[d] + c.elementCount[parent] >= 4;
        c.yong = strong ? (d + 1) % 5 : parent;
        c.xi = strong ? (d + 2) % 5 : d;
        c.ji = strong ? parent : (d + 2) % 5;
        c.chou = strong ? d : (d + 1) % 5;
        c.xian = (d + 3) % 5;
        return c;
    }

    /** The sixty-cycle index of a stem and branch of the same parity. */
    private static int cycle(int stem, int branch) {
        return (stem * 6 - branch * 5 + 60) % 60;
    }

    private static String ganZhi(int pillar) {
        return "" + STEMS.charAt(pillar % 10) + BRANCHES.charAt(pillar % 12);
    }

    /** The ten-god name of stem s seen from day stem d. */
    private static String tenGod(int d, int s) {
        int relation = ((s / 2 - d / 2) % 5 + 5) % 5;
        boolean same = d % 2 == s % 2;
        String[][] names = {{"比肩", "劫财"}, {"食神", "伤官"}, {"偏财", "正财"}, {"七杀", "正官"}, {"偏印", "正印"}};
        return names[relation][same ? 0 : 1];
    }

    private static Map<String, String> row(String year, String month, String day, String hour) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("year", year);
        row.put("month", month);
        row.put("day", day);
        row.put("hour", hour);
        return row;
    }

    private static String percent(Chart c, int element) {
        return Math.round(c.elementCount[element] * 100f / 8) + "%";
    }

    // ---- names ----

    private StandInServer.Response names(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        String family = p.get("family_name");
        Chart c = chart(p.get("birthday"));
        if (family == null || family.isEmpty() || c == null) {
            return missing("family_name or birthday");
        }
        char gender = "female".equals(p.get("gender")) ? 'f' : 'm';
        boolean single = "1".equals(p.get("is_single"));
        Random random = new Random((family + gender + p.get("birthday") + p.get("module") + single).hashCode());
        List<Word> first = pool(c.yong, gender);
        List<Word> second = single ? Collections.<Word>singletonList(null) : pool(c.xi, gender);
        List<Word[]> pairs = new ArrayList<>();
        for (Word a : first) {
            for (Word b : second) {
                if (b == null || !a.zi.equals(b.zi)) {
                    pairs.add(new Word[]{a, b});
                }
            }
        }
        Collections.shuffle(pairs, random);
        List<Map<String, String>> list = new ArrayList<>();
        for (Word[] pair : pairs.subList(0, Math.min(20, pairs.size()))) {
            Word a = pair[0];
            Word b = pair[1];
            Map<String, String> name = new LinkedHashMap<>();
            name.put("hanzi", a.zi + (b == null ? "" : b.zi));
            name.put("pinyin", a.pinyin + (b == null ? "" : "|" + b.pinyin));
            name.put("wuxing", ELEMENTS.charAt(a.element) + (b == null ? "" : ELEMENTS.substring(b.element, b.element + 1)));
            list.add(name);
        }
        Map<String, String> basic = new LinkedHashMap<>();
        basic.put("name", family);
        basic.put("family_pinyin", joinWords(family, w -> w.pinyin));
        basic.put("family_wuxing", joinWords(family, w -> ELEMENTS.substring(w.element, w.element + 1)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("QiMingBasicModel", basic);
        data.put("name", list);
        return encrypted(data);
    }

    /** Given-name characters of an element for a gender, with those of the next element after. */
    private List<Word> pool(int element, char gender) {
        List<Word> pool = new ArrayList<>();
        for (int e : new int[]{element, (element + 1) % 5}) {
            for (Word w : given) {
                if (w.element == e && (w.gender == gender || w.gender == 'b')) {
                    pool.add(w);
                }
            }
        }
        return pool;
    }

    /** A known character, or one made up for a character the tables lack. */
    private Word word(char zi) {
        Word w = words.get(String.valueOf(zi));
        if (w == null) {
            w = new Word();
            w.zi = String.valueOf(zi);
            w.pinyin = PINYIN.transliterate(w.zi);
            w.element = zi % 5;
        }
        return w;
    }

    private String joinWords(String text, java.util.function.Function<Word, String> field) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            sb.append(sb.length() > 0 ? "|" : "").append(field.apply(word(ch)));
        }
        return sb.toString();
    }

    // ---- analysis of a full name ----

    private StandInServer.Response jieming(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        String family = p.get("family_name");
        String givenName = p.get("given_name");
        Chart c = chart(p.get("birthday"));
        if (family == null || family.isEmpty() || givenName == null || givenName.isEmpty() || c == null) {
            return missing("family_name, given_name or birthday");
        }
        String type = p.get("data_type") == null ? "" : p.get("data_type");
        Map<String, Object> data = new LinkedHashMap<>();
        if (type.isEmpty() || type.equals("ZiLiao")) {
            data.put("ZiLiao", Collections.singletonMap("score",
                    Collections.singletonMap("scoreValue", String.valueOf(score(givenName, c)))));
        }
        if (type.isEmpty() || type.equals("ShengXiao")) {
            data.put("ShengXiao", shengXiao(c, givenName));
        }
        if (type.isEmpty() || type.equals("ZiXing")) {
            data.put("ZiXing", ziXing(family, givenName, c));
        }
        if (data.isEmpty()) {
            data.put(type, family + givenName + "：名字五行" + joinWords(givenName, w -> ELEMENTS.substring(w.element, w.element + 1))
                    + "，命局喜" + ELEMENTS.charAt(c.yong) + ELEMENTS.charAt(c.xi) + "。");
        }
        return encrypted(data);
    }

    /** 70 to 99: more for given-name characters of the elements the chart wants. */
    private int score(String givenName, Chart c) {
        int score = 70 + Math.abs(givenName.hashCode()) % 10;
        for (char ch : givenName.toCharArray()) {
            int e = word(ch).element;
            score += e == c.yong ? 10 : e == c.xi ? 7 : e == c.ji ? -3 : 2;
        }
        return Math.max(60, Math.min(99, score));
    }

    private Map<String, Object> shengXiao(Chart c, String givenName) {
        int sign = ((c.zodiacYear - 4) % 12 + 12) % 12;
        String[] radicals = ZODIAC_RADICALS[sign];
        Map<String, Object> tips = Collections.singletonMap("ShengXiaoInfo", "属" + ZODIAC.charAt(sign));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ShengXiaoXi", "属" + ZODIAC.charAt(sign) + "的人起名宜用带<font color='#c0392b'>" + radicals[0]
                + "</font>的字，忌用带<font color='#7f8c8d'>" + radicals[1] + "</font>的字。");
        data.put("ziweiTv", "「" + givenName + "」合" + ZODIAC.charAt(sign) + "年所生，命宫五行喜" + ELEMENTS.charAt(c.yong) + "。");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tips", tips);
        result.put("data", data);
        return result;
    }

    private Map<String, Object> ziXing(String family, String givenName, Chart c) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, String>> familyWords = new ArrayList<>();
        List<Map<String, String>> givenWords = new ArrayList<>();
        StringBuilder elements = new StringBuilder();
        for (char ch : (family + givenName).toCharArray()) {
            Word w = word(ch);
            String element = ELEMENTS.substring(w.element, w.element + 1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tvTitle", w.zi);
            item.put("tvpinyin", w.pinyin);
            item.put("tvWuxing", element);
            item.put("tvWuxingId", w.element);
            item.put("tvjieShao", w.zi + "：五行属" + element);
            item.put("tvContent", "「" + w.zi + "」五行属<b>" + element + "</b>，"
                    + (w.element == c.yong || w.element == c.xi ? "合命局喜用。" : "非命局所喜。"));
            items.add(item);
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("zi", w.zi);
            entry.put("word", w.pinyin);
            entry.put("wuxing", element);
            (familyWords.size() < family.length() ? familyWords : givenWords).add(entry);
            if (familyWords.size() + givenWords.size() > family.length()) {
                elements.append(element);
            }
        }
        Map<String, Object> tips = new LinkedHashMap<>();
        tips.put("tip_text", "名字五行：");
        tips.put("tip_value", elements.toString());
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("familyname", familyWords);
        common.put("givenname", givenWords);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tips", tips);
        result.put("data", items);
        result.put("commonInfo", common);
        return result;
    }

    // ---- bazi ----

    private StandInServer.Response baziBase(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        Chart c = chart(p.get("birthday"));
        if (c == null) {
            return missing("birthday");
        }
        boolean male = !"female".equals(p.get("gender"));
        int d = c.pillars[2] % 10;
        String[] zhi = new String[4];
        String[] zang = new String[4];
        String[] gods = new String[4];
        String[] nayin = new String[4];
        String[] stages = new String[4];
        String[] pillars = new String[4];
        for (int i = 0; i < 4; i++) {
            int pillar = c.pillars[i];
            String hidden = HIDDEN_STEMS[pillar % 12];
            List<String> hiddenGods = new ArrayList<>();
            for (char s : hidden.toCharArray()) {
                hiddenGods.add(tenGod(d, STEMS.indexOf(s)));
            }
            zhi[i] = String.join("#", hiddenGods);
            zang[i] = String.join("#", hidden.split(""));
            gods[i] = i == 2 ? (male ? "元男" : "元女") : tenGod(d, pillar % 10);
            nayin[i] = NA_YIN[pillar / 2];
            int start = STAGE_START[d];
            stages[i] = STAGES[d % 2 == 0 ? (pillar % 12 - start + 12) % 12 : (start - pillar % 12 + 12) % 12];
            pillars[i] = ganZhi(pillar).charAt(0) + "#" + ganZhi(pillar).charAt(1);
        }
        Map<String, Object> pan = new LinkedHashMap<>();
        pan.put("ShiShen", row(gods[0], gods[1], gods[2], gods[3]));
        pan.put("QianZao", row(pillars[0], pillars[1], pillars[2], pillars[3]));
        pan.put("ZangGan", row(zang[0], zang[1], zang[2], zang[3]));
        pan.put("ZhiShen", row(zhi[0], zhi[1], zhi[2], zhi[3]));
        pan.put("NaYin", row(nayin[0], nayin[1], nayin[2], nayin[3]));
        pan.put("DiShi", row(stages[0], stages[1], stages[2], stages[3]));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gender", male ? 1 : 0);
        data.put("genderText", male ? "男（乾造）" : "女（坤造）");
        data.put("solarText", c.solar);
        data.put("lunarText", ganZhi(c.pillars[0]) + "年 " + ganZhi(c.pillars[1]) + "月 " + ganZhi(c.pillars[2])
                + "日 " + ganZhi(c.pillars[3]) + "时");
        data.put("goldProgressStr", percent(c, 3));
        data.put("woodProgressStr", percent(c, 0));
        data.put("waterProgressStr", percent(c, 4));
        data.put("fireProgressStr", percent(c, 1));
        data.put("earthProgressStr", percent(c, 2));
        data.put("yongShenText", ELEMENTS.substring(c.yong, c.yong + 1));
        data.put("xiShenText", ELEMENTS.substring(c.xi, c.xi + 1));
        data.put("xianShenText", ELEMENTS.substring(c.xian, c.xian + 1));
        data.put("chouShenText", ELEMENTS.substring(c.chou, c.chou + 1));
        data.put("jiShenText", ELEMENTS.substring(c.ji, c.ji + 1));
        data.put("BaZiPan", pan);
        return encrypted(Collections.singletonMap("data", data));
    }

    /** Paipan: plain JSON (the app reads it as text); gender 1 is female here, 0 male. */
    private StandInServer.Response paipan(StandInServer.Request request) {
        Map<String, String> p = request.params();
        Chart c = chart(p.get("birthday"));
        if (c == null) {
            return missing("birthday");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", p.get("name"));
        data.put("gender", "1".equals(p.get("gender")) ? "female" : "male");
        List<String> pillars = new ArrayList<>();
        List<String> nayin = new ArrayList<>();
        for (int pillar : c.pillars) {
            pillars.add(ganZhi(pillar));
            nayin.add(NA_YIN[pillar / 2]);
        }
        data.put("bazi", pillars);
        data.put("nayin", nayin);
        data.put("xiyongshen", ELEMENTS.substring(c.yong, c.yong + 1) + ELEMENTS.substring(c.xi, c.xi + 1));
        return result(200, "ok", data);
    }

    /** The older API's bazi lucky: the whole answer encrypted, ret 1 on success. */
    private StandInServer.Response baziLucky(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params();
        Chart c = chart(p.get("birthday"));
        String givenName = p.get("given_name");
        Map<String, Object> body = new LinkedHashMap<>();
        if (c == null || givenName == null || givenName.isEmpty()) {
            body.put("ret", 0);
            body.put("msg", "missing birthday or given_name");
        } else {
            int score = score(givenName, c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", p.get("family_name") + givenName);
            data.put("score", score);
            data.put("jixiong", score >= 90 ? "大吉" : score >= 80 ? "吉" : score >= 70 ? "平" : "凶");
            data.put("xiyongshen", ELEMENTS.substring(c.yong, c.yong + 1) + ELEMENTS.substring(c.xi, c.xi + 1));
            body.put("ret", 1);
            body.put("msg", "ok");
            body.put("data", data);
        }
        return new StandInServer.Response(200, "text/plain; charset=utf-8", encrypt(GSON.toJson(body)));
    }

    // ---- archives and collections ----

    private static String user(StandInServer.Request request) {
        String token = request.header("access_token");
        return token == null || token.isEmpty() ? "guest" : token;
    }

    /** The id after prefix in the path ("" for none). */
    private static String idAfter(StandInServer.Request request, String prefix) {
        String rest = request.path.substring(prefix.length());
        return rest.startsWith("/") ? rest.substring(1) : rest;
    }

    private synchronized StandInServer.Response archives(StandInServer.Request request) {
        List<Map<String, Object>> mine = archives.computeIfAbsent(user(request), k -> new ArrayList<>());
        String id = idAfter(request, "/qmjm/v2/archives");
        Map<String, String> p = request.params();
        long now = System.currentTimeMillis() / 1000;
        if (id.equals("sync") && request.method.equals("POST")) {
            return result(200, "已同步 " + mine.size() + " 个档案", null);
        }
        if (id.isEmpty() && request.method.equals("POST")) {
            String birthday = p.get("birthday");
            if (p.get("family_name") == null || p.get("family_name").isEmpty() || birthday == null
                    || !birthday.matches("\\d{14}")) {
                return result(422, "family_name and a 14-digit birthday are needed", null);
            }
            Map<String, Integer> unlock = new LinkedHashMap<>();
            unlock.put("yibanming", 1);
            unlock.put("xiaojiming", 1);
            unlock.put("dajiming", 0);
            unlock.put("tuijianjiming", 0);
            unlock.put("tianjiangjiming", 0);
            Map<String, Object> archive = new LinkedHashMap<>();
            archive.put("id", String.valueOf(++lastId));
            archive.put("unique_id", UUID.randomUUID().toString().replace("-", ""));
            archive.put("family_name", p.get("family_name"));
            archive.put("gender", parseInt(p.get("gender"), -1));
            archive.put("birthday", birthday);
            archive.put("default_hour", parseInt(p.get("default_hour"), 0));
            archive.put("created_at", now);
            archive.put("updated_at", now);
            archive.put("unlock", unlock);
            mine.add(archive);
            return result(201, "created", archive);
        }
        if (id.isEmpty() && request.method.equals("GET")) {
            return result(200, "ok", page(mine, p));
        }
        for (Map<String, Object> archive : mine) {
            if (id.equals(archive.get("id")) || id.equals(archive.get("unique_id"))) {
                if (request.method.equals("DELETE")) {
                    mine.remove(archive);
                    return result(200, "deleted", null);
                }
                return result(200, "ok", archive);
            }
        }
        return result(404, "no archive " + id, null);
    }

    private synchronized StandInServer.Response collections(StandInServer.Request request) {
        List<Map<String, Object>> mine = collections.computeIfAbsent(user(request), k -> new ArrayList<>());
        String id = idAfter(request, "/qmjm/v2/archives/collection");
        Map<String, String> p = request.params();
        if (id.isEmpty() && request.method.equals("GET")) {
            return result(200, "ok", "1".equals(p.get("all")) ? mine : page(mine, p));
        }
        if (id.isEmpty() && request.method.equals("POST")) {
            if (p.get("name") == null || p.get("name").isEmpty()) {
                return result(422, "name is needed", null);
            }
            Map<String, Object> collection = new LinkedHashMap<>();
            collection.put("id", String.valueOf(++lastId));
            collection.put("archives_id", p.get("archives_id"));
            collection.put("complete_name", p.get("name"));
            collection.put("score", parseInt(p.get("score"), 0));
            collection.put("created_at", System.currentTimeMillis());
            mine.add(collection);
            return result(201, "created", collection);
        }
        if (request.method.equals("DELETE") && mine.removeIf(c -> id.equals(c.get("id")))) {
            return result(200, "deleted", null);
        }
        return result(404, "no collection " + id, null);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) {
        int size = Math.max(1, parseInt(p.get("size"), 20));
        int from = Math.max(0, (parseInt(p.get("page"), 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    // ---- pay tabs and resources ----

    private StandInServer.Response payTabs(StandInServer.Request request) {
        String base = ServerSettings.url("https://api.example/qmjm/static/");
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] s : PAY_SERVICES) {
            Map<String, Object> tab = service(s);
            tab.put("pay_id", "qmjm_" + s[0]);
            tab.put("tab_image", base + s[0] + "_tab.png");
            tabs.add(tab);
        }
        return result(200, "处理成功", tabs);
    }

    /** Resources of one pay service (type), or of all of them. */
    private StandInServer.Response payResources(StandInServer.Request request) {
        String type = request.params().get("type");
        String base = ServerSettings.url("https://api.example/qmjm/static/");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] s : PAY_SERVICES) {
            if (type == null || type.isEmpty() || type.equals(s[0])) {
                Map<String, Object> item = service(s);
                item.put("lock_image", base + s[0] + "_lock.png");
                item.put("unlock_image", base + s[0] + "_unlock.png");
                item.put("action", "110");
                item.put("action_content", "{\"module\":\"" + s[0] + "\"}");
                list.add(item);
            }
        }
        return result(200, "处理成功", list);
    }

    /**
     * A picture the pay tabs and resources name ("{code}_lock.png", "_unlock.png", "_tab.png"): a
     * plain placeholder, one solid rectangle whose colour tells the state (locked grey, unlocked
     * red, tab gold). Other names are not found.
     */
    private static StandInServer.Response payPicture(StandInServer.Request request) throws Exception {
        String name = request.path.substring("/qmjm/static/".length());
        String[] states = {"_lock.png", "_unlock.png", "_tab.png"};
        int[] colours = {0x9E9E9E, 0xD84B3B, 0xE8B04A};
        for (String[] s : PAY_SERVICES) {
            for (int i = 0; i < states.length; i++) {
                if (name.equals(s[0] + states[i])) {
                    BufferedImage image = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = image.createGraphics();
                    g.setColor(new Color(colours[i]));
                    g.fillRect(0, 0, image.getWidth(), image.getHeight());
                    g.dispose();
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return new StandInServer.Response(200, "image/png", png.toByteArray());
                }
            }
        }
        return result(404, "no picture " + name, null);
    }

    private static Map<String, Object> service(String[] s) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", s[0]);
        item.put("name", s[1]);
        item.put("field", s[2]);
        item.put("is_tab", Integer.parseInt(s[3]));
        return item;
    }
}
