/*
 * Stand-in for the app's backend. A small in-memory server on 127.0.0.1 answers every GET of
 * com.talrito.bbzb.http.HttpApi (55 endpoints). The envelope is the one HttpLibResultModel parses:
 * {"code":200,"msg":"ok","data":[...]}. data is [obj] for a body, [] for "no body" and [[...]] for
 * list endpoints. Any other code is a refusal (401: no valid "Authorization: Bearer" token,
 * 400: the request is refused), and the app stays silent on it. Without a token, the home's
 * bubbles, red packets and gifts answer as for a new user.
 *
 * Accounts, tokens, the gold balance with its records, and the per-user, per-day state of every
 * reward are kept in memory. What a real backend keeps in its tables (prize table, cup schedule,
 * tasks, cash-out options, cards, icons) is the small fixed table at the top. Cash is gold at one
 * fixed rate (RATE). The server also serves its own placeholder files under /files/: PNG images of
 * one solid shape, a reading page and a small download file.
 *
 * Settings: system property backend.port (default 8360; 0 = any free port) for main(). The
 * property backend.time_offset_ms, read on every request, moves this server's clock forward
 * (cooldowns, online time, days).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

    // ---------------------------------------------------------------- fixed configuration
    static final int RATE = 10000;                                  // gold per yuan
    static final int STEPS_PER_GOLD = 3, STEP_CAP = 30000;          // the app's keepToGoldMultiple; steps converted a day
    static final int BUBBLE_CLAIMS = 20, BUBBLE_LOCK = 600;         // bubble claims a day; seconds locked after a claim
    static final int[] PACKET_GOLD = {30, 50, 80, 30, 50, 100};     // the 6 red-packet slots
    static final int PACKET_OPENS = 2, PACKET_WAIT = 600;           // opens per slot a day; seconds between opens
    static final String[][] NOVICE = {{"1", "第1天", "0", "100"}, {"2", "第2天", "1", "200"}, {"3", "第3天", "1", "300"}}; // id, title, type, gold
    static final int[] SIGN_GOLD = {50, 80, 100, 120, 150, 200, 500}; // the 7-day cycle; day 7 is large
    static final int[][] SIGN_BOX = {{1, 2, 100}, {2, 4, 200}, {3, 7, 500}};                // id, days in the cycle, gold
    static final int[] PRIZE_GOLD = {10, 50, 20, 100, 30, 200}, PRIZE_WEIGHT = {30, 15, 25, 5, 20, 5}; // turntable slots 1..6
    static final int SPINS = 20, SHARE_SPINS = 20, SHARES = 3;      // spins a day; spins a share gives; shares a day
    static final int[][] SPIN_BOX = {{1, 10, 100}, {2, 30, 200}, {3, 50, 300}, {4, 80, 500}}; // id, spins today, gold
    static final String[][] CUPS = {                                // begin, end, gold, description
            {"07:00", "08:00", "20", "起床后一杯水，唤醒身体"}, {"09:00", "10:00", "20", "上午补水，提神醒脑"},
            {"11:00", "12:00", "30", "午饭前一杯水，帮助消化"}, {"13:00", "14:00", "30", "午饭后一杯水，缓解困倦"},
            {"15:00", "16:00", "30", "下午补水，保持精力"}, {"17:00", "18:00", "40", "下班前一杯水，舒缓疲劳"},
            {"19:00", "20:00", "50", "晚饭后一杯水，促进代谢"}, {"21:00", "22:00", "100", "睡前一杯水，喝完开宝箱"}};
    static final int CUP_WAIT = 1800;                               // seconds between two cups
    static final String[] COMMENTS = {"今天也要多喝水", "第一杯已经喝完啦", "打卡成功", "喝水使我快乐", "坚持就是胜利", "一起来喝水吧"};
    static final int[][] TIME_BOX = {{1, 1, 20}, {2, 5, 50}, {3, 10, 100}, {4, 30, 200}};   // id, minutes online today, gold
    static final int ONLINE_STEP = 30;                              // seconds one onLineTime report adds
    static final int PRAISE_GOLD = 10, RANK_PAGE = 10;
    static final String[][] READ_TASKS = {                          // id, name, describe, is_lucky, award
            {"1", "阅读资讯", "浏览文章并停留片刻", "1", "50"}, {"2", "健康小知识", "读完一篇文章", "0", "30"}, {"3", "运动指南", "读完一篇文章", "0", "30"}};
    static final String[][] APP_TASKS = {                           // download id, check id, title, package, download gold, check gold
            {"1", "11", "示例应用一", "com.example.taskone", "300", "100"}, {"2", "12", "示例应用二", "com.example.tasktwo", "300", "100"}};
    static final String[][] CASH = {                                // id, yuan, title, sign days needed, one time only
            {"1", "0.3", "新人专享", "1", "1"}, {"2", "1", "签到3天", "3", "0"}, {"3", "5", "签到7天", "7", "0"}, {"4", "20", "签到15天", "15", "0"}};
    static final int FRIEND_VIDEOS = 5, VIDEO_GOLD_1 = 200, VIDEO_GOLD_2 = 100; // videos that activate a friend; gold per friend video
    static final String[][] CARDS = {{"1", "turntable"}, {"1", "invite"}, {"2", "read"}, {"2", "games"}}; // type, name
    static final String[][] ICONS = {{"喝水打卡", "activity:water"}, {"幸运转盘", "activity:turntable"}, {"邀请好友", "activity:share"}, {"今日资讯", "read.html?task=news"}};
    static final int[] PALETTE = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B};

    // ---------------------------------------------------------------- state
    static class Day {
        int steps, stepsConverted, bubbleClaims, packetGold, spins, shares, spinGold, lastDraw, online, praised, videos, earned, signStage;
        boolean lastDrawDoubled;
        long lastDrink, onlineLast;
        int[] packetOpens = new int[6], packetLastGold = new int[6];
        long[] packetLast = new long[6];
        boolean[] cups = new boolean[8], cupsDoubled = new boolean[8];
        Set<Integer> spinBoxes = new HashSet<>(), spinBoxesDoubled = new HashSet<>(), timeBoxes = new HashSet<>();
        Map<Integer, Boolean> praises = new HashMap<>();            // praised user id -> doubled
        Set<String> reads = new HashSet<>(), checks = new HashSet<>();
    }

    static class User {
        int id, cycle, signDays, videos, clicks, onlineTotal;
        long gold, earnedTotal, cashedGold, created, bound;
        String code, nickname, head, inviteCode;
        User superior;
        LocalDate lastSign;
        long[] bubbleAt = new long[2];
        int[] bubbleGold = {20, 30};
        Set<Integer> signBoxes = new HashSet<>();
        Set<String> novice = new HashSet<>(), installs = new HashSet<>(), packages = new LinkedHashSet<>(), cashOnce = new HashSet<>();
        Map<Integer, Integer> contrib = new HashMap<>();            // friend id -> gold earned from that friend
        List<Map<String, Object>> goldRecords = new ArrayList<>(), cashRecords = new ArrayList<>(), orders = new ArrayList<>();
        Map<LocalDate, Day> days = new HashMap<>();

        Day day() {
            return days.computeIfAbsent(today(), k -> new Day());
        }
    }

    private final HttpServer server;
    private final String files;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    private final Map<String, Fn> routes = new HashMap<>();
    private final Set<String> open = Set.of("api/login/WxSignIn", "api/reward/userCashRewardList", "api/home/byHomeCardList");
    // the logged-out home asks for these too: a visitor gets a new user's state
    private final Set<String> visitor = Set.of("api/home/byUserGoldInfo", "api/video/getRedPacketList", "api/reward/byNoviceList");
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byCode = new HashMap<>(), byToken = new HashMap<>();
    private final List<Map<String, Object>> feed = new ArrayList<>(), draws = new ArrayList<>();

    interface Fn {
        Object run(User u, Map<String, String> q);
    }

    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        server.createContext("/", this::handle);
        routes();
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("backend.port", 8360));
        System.out.println("backend stand-in on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---------------------------------------------------------------- endpoints
    private void on(String path, Fn fn) {
        routes.put(path, fn);
    }

    private void routes() {
        // session and user
        on("api/login/WxSignIn", (u, q) -> {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) throw new Refused("no sign-in code");
            User user = byCode.computeIfAbsent(code, this::newUser);
            return o("token", token(user));
        });
        on("api/login/refreshToken", (u, q) -> o("token", token(u)));
        on("api/login/invalidateToken", (u, q) -> null);   // the token itself is dropped in handle()
        on("api/user/getUserInfo", (u, q) -> o("id", s(u.id), "nickname", u.nickname, "headimgurl", u.head, "invite_code", u.inviteCode,
                "gold", s(u.gold), "cash", yuan(u.gold), "masterInviteCode", u.superior == null ? "" : u.superior.inviteCode));
        on("api/change/types", (u, q) -> o());
        // ad events: a friend's videos pay the two levels above
        on("api/event/video", (u, q) -> {
            u.videos++;
            u.day().videos++;
            if (u.superior != null) {
                contribute(u.superior, u, VIDEO_GOLD_1, "徒弟贡献");
                if (u.superior.superior != null) contribute(u.superior.superior, u, VIDEO_GOLD_2, "徒孙贡献");
            }
            return null;
        });
        on("api/event/click", (u, q) -> {
            u.clicks++;
            return null;
        });

        // home: bubbles, cards, steps
        on("api/home/byUserGoldInfo", (u, q) -> {
            boolean capped = u.day().bubbleClaims >= BUBBLE_CLAIMS;
            List<Object> icons = new ArrayList<>();
            for (String[] i : ICONS)
                icons.add(o("name", i[0], "icon_url", files + "icon_" + icons.size() + ".png", "url", i[1].startsWith("activity:") ? i[1] : files + i[1]));
            return o("left", capped ? null : bubble(u, 0), "right", capped ? null : bubble(u, 1), "icon_list", icons,
                    "is_sign", today().equals(u.lastSign) ? "1" : "0");
        });
        on("api/home/createGoldReward", (u, q) -> {
            int i = index(q, "id", 2);
            Day d = u.day();
            if (d.bubbleClaims >= BUBBLE_CLAIMS) throw new Refused("daily limit reached");
            if (u.bubbleAt[i] > now()) throw new Refused("bubble locked");
            int gold = u.bubbleGold[i];
            credit(u, "领金币", gold);
            d.bubbleClaims++;
            u.bubbleAt[i] = now() + BUBBLE_LOCK;
            u.bubbleGold[i] = 10 + 10 * (d.bubbleClaims % 5);
            return reward(gold);
        });
        on("api/home/goldQuicken", (u, q) -> {
            int i = index(q, "id", 2);
            if (u.bubbleAt[i] <= now()) throw new Refused("bubble not locked");
            u.bubbleAt[i] = now();
            return null;
        });
        on("api/home/byHomeCardList", (u, q) -> {
            List<Object> cards = new ArrayList<>();
            for (String[] c : CARDS) cards.add(o("type", c[0], "name", c[1], "image", files + "card_" + c[1] + ".png"));
            return cards;
        });
        on("api/home/walkReward", (u, q) -> {
            Day d = u.day();
            int walk = num(q, "walk_num");
            d.steps = Math.max(d.steps, walk);
            int gold = (Math.min(walk, STEP_CAP) - d.stepsConverted) / STEPS_PER_GOLD;
            if (gold <= 0) throw new Refused("no new steps");
            d.stepsConverted += gold * STEPS_PER_GOLD;
            credit(u, "步数兑换", gold);
            return reward(gold);
        });
        on("api/rank/reportWalkNum", (u, q) -> {
            // keeps the day's highest count; a missing count changes nothing
            try {
                u.day().steps = Math.max(u.day().steps, Integer.parseInt(q.getOrDefault("walk_num", "")));
            } catch (NumberFormatException ignored) {
            }
            return null;
        });

        // red packets and novice gifts
        on("api/video/getRedPacketList", (u, q) -> {
            Day d = u.day();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                long ready = d.packetLast[i] + PACKET_WAIT;
                String status = d.packetOpens[i] >= PACKET_OPENS ? "-1" : d.packetLast[i] != 0 && ready > now() ? "1" : "0";
                list.add(o("id", s(i + 1), "status", status, "begin_time", status.equals("1") ? s(ready) : "0",
                        "amount", s(status.equals("0") ? PACKET_GOLD[i] : d.packetLastGold[i])));
            }
            return o("name", u.nickname, "gold", s(d.packetGold), "list", list);
        });
        on("api/video/openRedPacket", (u, q) -> {
            int i = index(q, "id", 6);
            Day d = u.day();
            if (d.packetOpens[i] >= PACKET_OPENS) throw new Refused("packet used up");
            if (d.packetLast[i] != 0 && d.packetLast[i] + PACKET_WAIT > now()) throw new Refused("packet not ready");
            int gold = PACKET_GOLD[i];
            if ("1".equals(q.get("type"))) {       // the super packet pays double after a trial task today
                if (d.checks.isEmpty()) throw new Refused("no app trial today");
                gold *= 2;
            }
            d.packetOpens[i]++;
            d.packetLast[i] = now();
            d.packetLastGold[i] = gold;
            d.packetGold += gold;
            credit(u, "拆红包", gold);
            return reward(gold);
        });
        on("api/reward/byNoviceList", (u, q) -> {
            long left = u.created + NOVICE.length * 86400L - now();
            if (left <= 0 || u.novice.size() == NOVICE.length) return null;
            long age = ChronoUnit.DAYS.between(date(u.created), today());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < NOVICE.length; i++)
                list.add(o("id", NOVICE[i][0], "title", NOVICE[i][1], "type", NOVICE[i][2],
                        "status", u.novice.contains(NOVICE[i][0]) ? "1" : i <= age ? "0" : "2"));
            return o("end_time", s(left), "list", list);
        });
        on("api/reward/noviceReward", (u, q) -> {
            int i = index(q, "id", NOVICE.length);
            if (u.created + NOVICE.length * 86400L <= now()) throw new Refused("gift window over");
            if (i > ChronoUnit.DAYS.between(date(u.created), today())) throw new Refused("gift not due");
            if (!u.novice.add(NOVICE[i][0])) throw new Refused("gift claimed");
            int gold = Integer.parseInt(NOVICE[i][3]);
            credit(u, "新人礼包", gold);
            return reward(gold);
        });

        // sign-in: a 7-day cycle, today's stage 0..3, boxes by days in the cycle
        on("api/sign/getSignList", (u, q) -> {
            signRoll(u);
            boolean signed = today().equals(u.lastSign);
            int todayIdx = signed ? u.cycle - 1 : u.cycle;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 7; i++)
                list.add(o("gold_num", s(SIGN_GOLD[i]), "is_large", i == 6 ? "1" : "0",
                        "status", i < todayIdx || (i == todayIdx && signed) ? "-1" : i == todayIdx ? "0" : "1"));
            List<Object> boxes = new ArrayList<>();
            for (int[] b : SIGN_BOX)
                boxes.add(o("id", s(b[0]), "days", s(b[1]), "status", u.signBoxes.contains(b[0]) ? "1" : u.cycle >= b[1] ? "0" : "-1"));
            return o("status", s(u.day().signStage), "gold", s(SIGN_GOLD[todayIdx]), "list", list, "box_info", boxes);
        });
        on("api/sign/createSignInfo", (u, q) -> {
            signRoll(u);
            if (today().equals(u.lastSign)) throw new Refused("signed today");
            u.cycle++;
            u.signDays++;
            u.lastSign = today();
            u.day().signStage = 1;
            credit(u, "签到奖励", SIGN_GOLD[u.cycle - 1]);
            return reward(SIGN_GOLD[u.cycle - 1]);
        });
        on("api/sign/signDouble", (u, q) -> {
            Day d = u.day();
            String type = q.getOrDefault("type", "");
            if (!(type.equals("1") && d.signStage == 1 || type.equals("2") && d.signStage == 2)) throw new Refused("not open");
            int gold = SIGN_GOLD[u.cycle - 1];
            d.signStage++;
            credit(u, type.equals("1") ? "签到再领" : "签到翻倍", gold);
            return reward(type.equals("1") ? gold : 2 * gold);
        });
        on("api/sign/openBoxReward", (u, q) -> {
            signRoll(u);
            int[] b = SIGN_BOX[index(q, "id", SIGN_BOX.length)];
            if (u.cycle < b[1]) throw new Refused("box not reached");
            if (!u.signBoxes.add(b[0])) throw new Refused("box opened");
            credit(u, "签到宝箱", b[2]);
            return reward(b[2]);
        });

        // turntable
        on("api/turntable/getTurntableList", (u, q) -> {
            Day d = u.day();
            List<Object> boxes = new ArrayList<>();
            for (int[] b : SPIN_BOX)
                boxes.add(o("id", s(b[0]), "name", b[1] + "次", "gold_num", s(b[2]),
                        "status", d.spinBoxes.contains(b[0]) ? "1" : d.spins >= b[1] ? "0" : "-1"));
            return o("surplusNum", s(spinsLeft(d)), "num", s(d.spins), "boxList", boxes, "gold_num", s(d.spinGold),
                    "info", new ArrayList<>(draws), "endTime", "23:59:59");
        });
        on("api/turntable/createTurntableReward", (u, q) -> {
            Day d = u.day();
            if (spinsLeft(d) <= 0) throw new Refused("no spins left");
            int r = random.nextInt(100), slot = 0;
            while (r >= PRIZE_WEIGHT[slot]) r -= PRIZE_WEIGHT[slot++];
            int gold = PRIZE_GOLD[slot];
            d.spins++;
            d.lastDraw = gold;
            d.lastDrawDoubled = false;
            d.spinGold += gold;
            credit(u, "幸运转盘", gold);
            draws.add(0, o("info", u.nickname + "抽中了", "gold", s(gold)));
            if (draws.size() > 10) draws.remove(10);
            return o("id", s(slot + 1), "reward", s(gold));
        });
        on("api/turntable/turntableDouble", (u, q) -> {
            Day d = u.day();
            if (d.lastDraw == 0 || d.lastDrawDoubled) throw new Refused("nothing to double");
            d.lastDrawDoubled = true;
            d.spinGold += d.lastDraw;
            credit(u, "转盘翻倍", d.lastDraw);
            return reward(2 * d.lastDraw);
        });
        on("api/turntable/turntableShare", (u, q) -> {
            Day d = u.day();
            if (d.shares >= SHARES) throw new Refused("no shares left today");
            d.shares++;
            return o("status", 1, "url", files + "share.html?code=" + u.inviteCode, "title", "一起走路赚金币",
                    "content", "我的邀请码 " + u.inviteCode + "，来幸运转盘抽金币");
        });
        on("api/turntable/openBox", (u, q) -> {
            Day d = u.day();
            int[] b = SPIN_BOX[index(q, "box_id", SPIN_BOX.length)];
            if (d.spins < b[1]) throw new Refused("box not reached");
            if (!d.spinBoxes.add(b[0])) throw new Refused("box opened");
            credit(u, "转盘宝箱", b[2]);
            return reward(b[2]);
        });
        on("api/turntable/openBoxDouble", (u, q) -> {
            Day d = u.day();
            int[] b = SPIN_BOX[index(q, "box_id", SPIN_BOX.length)];
            if (!d.spinBoxes.contains(b[0]) || !d.spinBoxesDoubled.add(b[0])) throw new Refused("nothing to double");
            credit(u, "宝箱翻倍", b[2]);
            return reward(2 * b[2]);
        });

        // water
        on("api/water/byWaterList", (u, q) -> {
            Day d = u.day();
            List<Object> cups = new ArrayList<>();
            boolean all = true;
            for (int i = 0; i < CUPS.length; i++) {
                all &= d.cups[i];
                cups.add(o("id", s(i + 1), "status", d.cups[i] ? "1" : "0", "amount", CUPS[i][2],
                        "begin_time", CUPS[i][0], "end_time", CUPS[i][1], "description", CUPS[i][3]));
            }
            List<Object> comments = new ArrayList<>();
            for (int i = 0; i < COMMENTS.length; i++) comments.add(o("content", COMMENTS[i], "num", s(3 * i + 1), "select", false));
            long next = d.lastDrink + CUP_WAIT;
            return o("list", cups, "next_time", !all && next > now() ? s(next) : "0", "comment", comments, "num", s(COMMENTS.length));
        });
        on("api/water/createUserWater", (u, q) -> {
            Day d = u.day();
            int i = index(q, "id", CUPS.length);
            if (d.cups[i]) throw new Refused("cup drunk");
            if (d.lastDrink + CUP_WAIT > now()) throw new Refused("too soon");
            d.cups[i] = true;
            d.lastDrink = now();
            credit(u, "喝水打卡", Integer.parseInt(CUPS[i][2]));
            return reward(Integer.parseInt(CUPS[i][2]));
        });
        on("api/water/rewardDouble", (u, q) -> {
            Day d = u.day();
            int i = index(q, "id", CUPS.length);
            if (!d.cups[i] || d.cupsDoubled[i]) throw new Refused("nothing to double");
            d.cupsDoubled[i] = true;
            credit(u, "喝水翻倍", Integer.parseInt(CUPS[i][2]));
            return reward(2 * Integer.parseInt(CUPS[i][2]));
        });
        on("api/water/getWaterNumber", (u, q) -> week(u, d -> {
            int n = 0;
            for (boolean c : d.cups) n += c ? 1 : 0;
            return n;
        }, "count"));

        // rank and step history
        on("api/rank/byUserRankList", (u, q) -> {
            int page = Math.max(1, num(q, "page"));
            List<User> ranked = new ArrayList<>(users);
            ranked.sort(Comparator.comparingInt((User v) -> -v.day().steps).thenComparingInt(v -> v.id));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * RANK_PAGE; i < Math.min(ranked.size(), page * RANK_PAGE); i++) list.add(rankRow(ranked.get(i), u));
            return o("userInfo", rankRow(u, u), "list", list);
        });
        on("api/rank/praiseRank", (u, q) -> {
            User target = user(num(q, "id"));
            Day d = u.day();
            if (d.praises.containsKey(target.id)) throw new Refused("praised today");
            d.praises.put(target.id, false);
            target.day().praised++;
            credit(u, "点赞奖励", PRAISE_GOLD);
            return reward(PRAISE_GOLD);
        });
        on("api/rank/rewardDouble", (u, q) -> {
            User target = user(num(q, "id"));
            Day d = u.day();
            if (!Boolean.FALSE.equals(d.praises.get(target.id))) throw new Refused("nothing to double");
            d.praises.put(target.id, true);
            credit(u, "点赞翻倍", PRAISE_GOLD);
            return reward(2 * PRAISE_GOLD);
        });
        on("api/rank/getHistoryNum", (u, q) -> o("list", week(u, d -> d.steps, "num")));

        // online-time boxes
        on("api/line/getUserTimeList", (u, q) -> {
            Day d = u.day();
            List<Object> list = new ArrayList<>();
            for (int[] b : TIME_BOX)
                list.add(o("id", s(b[0]), "time", s(b[1]), "name", b[1] + "分钟",
                        "status", d.timeBoxes.contains(b[0]) ? "1" : d.online >= b[1] * 60 ? "0" : "-1"));
            return o("time_num", s(d.online), "list", list);
        });
        on("api/line/onLineTime", (u, q) -> {
            Day d = u.day();
            // one report per polling period: a report that comes too early counts nothing
            if (d.onlineLast != 0 && now() - d.onlineLast < ONLINE_STEP - 5) throw new Refused("too soon");
            d.onlineLast = now();
            d.online += ONLINE_STEP;
            u.onlineTotal += ONLINE_STEP;
            return null;
        });
        on("api/line/openTimeBox", (u, q) -> {
            Day d = u.day();
            int[] b = TIME_BOX[index(q, "box_id", TIME_BOX.length)];
            if (d.online < b[1] * 60) throw new Refused("not online long enough");
            if (!d.timeBoxes.add(b[0])) throw new Refused("box opened");
            credit(u, "在线宝箱", b[2]);
            return reward(b[2]);
        });

        // tasks
        on("api/task/dailyBenefits", (u, q) -> {
            List<Object> list = new ArrayList<>();
            for (String[] t : READ_TASKS)
                if (!u.day().reads.contains(t[0]))
                    list.add(o("id", t[0], "name", t[1], "describe", t[2], "is_lucky", t[3], "award", t[4], "url", files + "read.html?task=" + t[0]));
            return list;
        });
        on("api/task/dailyBenefitsTaskFinish", (u, q) -> {
            String[] t = READ_TASKS[index(q, "id", READ_TASKS.length)];
            if (!u.day().reads.add(t[0])) throw new Refused("done today");
            credit(u, "阅读任务", Integer.parseInt(t[4]));
            return null;
        });
        on("api/task/getDownloadTasks", (u, q) -> {
            List<Object> list = new ArrayList<>();
            for (String[] t : APP_TASKS) if (!u.installs.contains(t[0])) list.add(appTask(t, t[0], t[4], "下载安装并打开"));
            return list;
        });
        on("api/task/installFinishReport", (u, q) -> {
            String[] t = appTaskById(q.get("id"), 0);
            if (!u.installs.add(t[0])) throw new Refused("reported");
            credit(u, "下载任务", Integer.parseInt(t[4]));
            return null;
        });
        on("api/task/getCheckTasks", (u, q) -> {
            List<Object> list = new ArrayList<>();
            for (String[] t : APP_TASKS) if (!u.day().checks.contains(t[1])) list.add(appTask(t, t[1], t[5], "打开试玩一次"));
            return list.isEmpty() ? null : list;
        });
        on("api/task/checkTaskFinishReport", (u, q) -> {
            String[] t = appTaskById(q.get("id"), 1);
            if (!u.day().checks.add(t[1])) throw new Refused("done today");
            credit(u, "试玩任务", Integer.parseInt(t[5]));
            return null;
        });
        on("api/task/checkTaskUpload", (u, q) -> {
            List<Object> list = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(q.getOrDefault("packages", "")).getAsJsonArray()) {
                    JsonElement p = e.getAsJsonObject().get("appPackage");
                    if (p != null && !p.isJsonNull()) u.packages.add(p.getAsString());
                    list.add(o("json", e.toString()));
                }
            } catch (RuntimeException e) {
                throw new Refused("packages is not a JSON array of objects");
            }
            return list;
        });

        // invite
        on("api/invite/home", (u, q) -> {
            List<User> first = firstFriends(u), second = secondFriends(u);
            return o("firstFriendsCount", s(first.size()), "secondFriendsCount", s(second.size()),
                    "me", o("headimgurl", u.head, "invite_price", yuan(sum(u.contrib.values()))), "friends", friends(u, first, second));
        });
        on("api/invite/getInviteFriends", (u, q) -> friends(u, firstFriends(u), secondFriends(u)));
        on("api/invite/getInvitePoster", (u, q) -> o("info", files + "poster_" + u.inviteCode + ".png"));
        on("api/invite/bindSuperior", (u, q) -> {
            String code = q.getOrDefault("inviteCode", "").trim();
            if (code.isEmpty()) throw new Refused("empty code");
            if (u.superior != null) throw new Refused("already bound");
            User inviter = null;
            for (User v : users) if (v.inviteCode.equals(code)) inviter = v;
            if (inviter == null) throw new Refused("unknown code");
            for (User up = inviter; up != null; up = up.superior) if (up == u) throw new Refused("own code or own friend");
            u.superior = inviter;
            u.bound = now();
            return o("nickname", inviter.nickname, "invite_code", inviter.inviteCode, "headimgurl", inviter.head);
        });

        // wallet and cash-out
        on("api/user/getMyWallet", (u, q) -> o("cash", yuan(u.gold), "cashNum", yuan(u.cashedGold), "todayCash", yuan(u.day().earned),
                "gold", s(u.gold), "goldRecord", new ArrayList<>(u.goldRecords), "cashRecord", new ArrayList<>(u.cashRecords)));
        on("api/cash/getCashList", (u, q) -> {
            List<Object> list = new ArrayList<>();
            for (String[] c : CASH)
                list.add(o("id", c[0], "amount", c[1], "title", c[2], "content", "累计签到" + c[3] + "天即可提现" + c[1] + "元" + (c[4].equals("1") ? "（限一次）" : ""),
                        "days", c[3], "gold_num", c[3], "gold_finish", s(Math.min(u.signDays, Integer.parseInt(c[3]))),
                        "cash_status", cashStatus(u, c), "url_type", "1"));
            return o("amount_count", yuan(u.gold), "list", list);
        });
        on("api/cash/createCashInfo", (u, q) -> {
            String[] c = CASH[index(q, "id", CASH.length)];
            if (!cashStatus(u, c).equals("1")) throw new Refused("not allowed, cash_status " + cashStatus(u, c));
            int gold = goldOf(c[1]);
            String time = stamp(now());
            u.gold -= gold;
            u.cashedGold += gold;
            if (c[4].equals("1")) u.cashOnce.add(c[0]);
            u.goldRecords.add(o("title", "提现" + c[1] + "元", "created_at", time, "reward", "-" + gold));
            u.cashRecords.add(o("title", "微信提现", "created_at", time, "reward", c[1]));
            u.orders.add(o("money", c[1], "created_at", time, "status", "0"));
            return o("status", "0", "time", time, "reward", c[1]);
        });
        on("api/cash/byCashDetails", (u, q) -> new ArrayList<>(u.orders));
        on("api/cash/getCashCenterList", (u, q) -> u.orders.isEmpty() ? null : u.orders.get(u.orders.size() - 1));
        on("api/reward/userCashRewardList", (u, q) -> new ArrayList<>(feed));
    }

    // ---------------------------------------------------------------- helpers for the endpoints
    private User newUser(String code) {
        User u = new User();
        u.id = users.size() + 1;
        u.code = code;
        u.nickname = "微信用户" + (1000 + u.id);
        u.head = files + "head_" + u.id + ".png";
        u.inviteCode = String.format("%06d", (u.id * 7919L + 123457) % 1000000);
        u.created = now();
        users.add(u);
        return u;
    }

    /** A visitor without a token: a new user's state, kept nowhere. */
    private User visitor() {
        User u = new User();
        u.nickname = "游客";
        u.created = now();
        return u;
    }

    private String token(User u) {
        StringBuilder t = new StringBuilder();
        while (t.length() < 32) t.append(Integer.toHexString(random.nextInt(16)));
        byToken.put(t.toString(), u);
        return t.toString();
    }

    private void credit(User u, String title, long gold) {
        u.gold += gold;
        u.earnedTotal += gold;
        u.day().earned += gold;
        u.goldRecords.add(o("title", title, "created_at", stamp(now()), "reward", "+" + gold));
        feed.add(0, o("nickname", u.nickname, "gold", s(gold), "headimgurl", u.head));
        if (feed.size() > 20) feed.remove(20);
    }

    private void contribute(User to, User friend, int gold, String title) {
        to.contrib.merge(friend.id, gold, Integer::sum);
        credit(to, title, gold);
    }

    private Map<String, Object> bubble(User u, int i) {
        long at = u.bubbleAt[i];
        return o("id", s(i + 1), "amount", s(u.bubbleGold[i]), "end_time", at > now() ? s(at) : "0");
    }

    /** A missed day or a finished cycle starts a new cycle (and closes its boxes again). */
    private static void signRoll(User u) {
        if (u.lastSign == null || u.lastSign.equals(today())) return;
        if (u.lastSign.plusDays(1).isBefore(today()) || u.cycle == 7) {
            u.cycle = 0;
            u.signBoxes.clear();
        }
    }

    private static int spinsLeft(Day d) {
        return SPINS + d.shares * SHARE_SPINS - d.spins;
    }

    private Map<String, Object> rankRow(User v, User me) {
        return o("id", s(v.id), "nickname", v.nickname, "headimgurl", v.head, "follow_num", s(v.day().praised),
                "num", s(v.day().steps), "status", me.day().praises.containsKey(v.id) ? "1" : "0");
    }

    /** The last 7 days, oldest first, as {date, key}. */
    private static List<Object> week(User u, java.util.function.ToIntFunction<Day> value, String key) {
        List<Object> list = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate date = today().minusDays(i);
            Day d = u.days.get(date);
            list.add(o("date", date.format(DateTimeFormatter.ofPattern("MM-dd")), key, s(d == null ? 0 : value.applyAsInt(d))));
        }
        return list;
    }

    private Map<String, Object> appTask(String[] t, String id, String gold, String desc) {
        return o("id", id, "title", t[2], "packageName", t[3], "iconUrl", files + "icon_" + t[3] + ".png", "rewardDesc", desc,
                "rewardText", gold, "award", gold, "downloadUrl", files + "app_" + t[0] + ".apk");
    }

    private static String[] appTaskById(String id, int column) {
        for (String[] t : APP_TASKS) if (t[column].equals(id)) return t;
        throw new Refused("unknown task");
    }

    private List<User> firstFriends(User u) {
        List<User> list = new ArrayList<>();
        for (User v : users) if (v.superior == u) list.add(v);
        return list;
    }

    private List<User> secondFriends(User u) {
        List<User> list = new ArrayList<>();
        for (User v : users) if (v.superior != null && v.superior.superior == u) list.add(v);
        return list;
    }

    private Map<String, Object> friends(User u, List<User> first, List<User> second) {
        List<Object> one = new ArrayList<>(), two = new ArrayList<>(), idle = new ArrayList<>();
        for (User v : first) {
            one.add(friendRow(u, v));
            if (v.videos < FRIEND_VIDEOS) idle.add(friendRow(u, v));
        }
        for (User v : second) two.add(friendRow(u, v));
        return o("firstFriends", one, "secondFriends", two, "notActiveFriends", idle);
    }

    private Map<String, Object> friendRow(User me, User v) {
        return o("cInfo", o("id", v.id, "nickname", v.nickname, "headimgurl", v.head), "createdAt", stamp(v.bound),
                "taskInfo", o("signDayCount", progress(3, v.signDays), "cumulativeGold", progress(1000, v.earnedTotal),
                        "onlineDuration", progress(30, v.onlineTotal / 60), "activeVideoCount", progress(FRIEND_VIDEOS, v.videos)),
                "price", yuan(me.contrib.getOrDefault(v.id, 0)), "videoCount", v.videos);
    }

    private static Map<String, Object> progress(int need, long done) {
        return o("need_task_count", need, "status", done >= need ? 1 : 0, "finish_task_count", (int) Math.min(done, need));
    }

    /** "1" allowed, "-1" sign days missing, "-2" balance too small, "-3" one-time option used. */
    private static String cashStatus(User u, String[] c) {
        if (c[4].equals("1") && u.cashOnce.contains(c[0])) return "-3";
        if (u.signDays < Integer.parseInt(c[3])) return "-1";
        if (u.gold < goldOf(c[1])) return "-2";
        return "1";
    }

    private User user(int id) {
        if (id < 1 || id > users.size()) throw new Refused("unknown user");
        return users.get(id - 1);
    }

    private static Map<String, Object> reward(long gold) {
        return o("reward", s(gold));
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Refused(key + " is not a number");
        }
    }

    /** The 0-based index of a 1-based id parameter below max. */
    private static int index(Map<String, String> q, String key, int max) {
        int i = num(q, key);
        if (i < 1 || i > max) throw new Refused("unknown " + key);
        return i - 1;
    }

    private static long sum(Iterable<Integer> values) {
        long n = 0;
        for (int v : values) n += v;
        return n;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(long n) {
        return String.valueOf(n);
    }

    static String yuan(long gold) {
        return BigDecimal.valueOf(gold).movePointLeft(4).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static int goldOf(String yuan) {
        return new BigDecimal(yuan).multiply(BigDecimal.valueOf(RATE)).intValueExact();
    }

    static long now() {
        return (System.currentTimeMillis() + Long.getLong("backend.time_offset_ms", 0L)) / 1000;
    }

    static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate today() {
        return date(now());
    }

    static String stamp(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            String api = path.substring(1);
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            int code = 200;
            String msg = "ok";
            Object data = null;
            synchronized (this) {
                Fn fn = routes.get(api);
                User u = byToken.get(token);
                if (u == null && visitor.contains(api)) u = visitor();
                if (fn == null) {
                    code = 404;
                    msg = "no such endpoint";
                } else if (u == null && !open.contains(api)) {
                    code = 401;
                    msg = "sign in first";
                } else {
                    try {
                        data = fn.run(u, q);
                        if (api.equals("api/login/refreshToken") || api.equals("api/login/invalidateToken")) byToken.remove(token);
                    } catch (Refused e) {
                        code = 400;
                        msg = e.getMessage();
                    } catch (RuntimeException e) {
                        code = 500;
                        msg = String.valueOf(e);
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            if (code == 200 && data != null) list.add(data);
            send(ex, "application/json; charset=utf-8", gson.toJson(o("code", code, "msg", msg, "data", list)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_.-]+")) {
            ex.sendResponseHeaders(404, -1);
        } else if (name.endsWith(".png")) {
            send(ex, "image/png", png(name));
        } else if (name.endsWith(".html")) {
            send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>阅读</title></head>"
                    + "<body><h1>今日阅读</h1><p>多走路，多喝水，早睡早起身体好。</p><p>读完本页即可回到任务领取金币。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".apk")) {
            byte[] body = new byte[8192];
            byte[] text = ("placeholder download for " + name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < body.length; i++) body[i] = text[i % text.length];
            send(ex, "application/vnd.android.package-archive", body);
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A placeholder PNG: a solid circle for head images, a solid rectangle for the rest. */
    static byte[] png(String name) throws IOException {
        boolean round = name.startsWith("head_");
        int w = name.startsWith("card_") ? 320 : name.startsWith("poster_") ? 360 : 96;
        int h = name.startsWith("card_") ? 160 : name.startsWith("poster_") ? 640 : 96;
        int rgb = PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    double dx = x + 0.5 - w / 2.0, dy = y + 0.5 - h / 2.0;
                    boolean inside = !round || dx * dx + dy * dy <= w * w / 4.0;
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (inside ? 255 : 0)});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 6, 0, 0, 0});   // 8 bits, RGBA
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
