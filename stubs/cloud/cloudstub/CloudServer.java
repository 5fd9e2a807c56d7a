/*
 * Stand-in for the vendor's cloud API, which can't be had here: one small HTTP server on this
 * machine with its data in memory (lost when it stops). It answers the paths that the app's
 * Retrofit services (com.drarebex.senssuncloudv2.http.service) and sys/APIConstant call, in the
 * reply shapes that the app's beans and CustomSubscriber read: a bare JSON object or list on
 * success, an HTTP error with {"errcode","message"} on failure, and {"errorCode":0,"data":...}
 * for the plan and content paths. Passwords are stored and compared as the app sends them. SMS and
 * e-mail codes are made here, printed in the log, and checked when they come back. Content that
 * only the vendor had (food and sport catalogues, adverts, videos) is empty until putCatalogue adds it.
 * Start: mvn -B -o -q test-compile exec:java@cloud  (port: -Dcloud.port, default 18080).
 */
package cloudstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public class CloudServer {

    /** Sensor types that a device gets when it is first seen (gd/util/RecordControl's codes). */
    static final String[] SENSOR_TYPES = {"02", "03", "04", "06", "07", "071", "09", "091", "11", "12", "13",
            "15", "151", "17", "171", "18", "19", "20", "21", "22", "221", "23", "231", "232", "24", "25", "30",
            "301", "31", "311", "32", "33", "34", "35", "36", "37", "38", "39", "45", "46", "47", "48", "50",
            "51", "52", "53", "65", "001", "002", "003", "004", "1001", "1002", "1003", "1004", "1005", "1006"};
    /**
     * TOKEN_LIFE only sets the expiry reported at sign-in. read never compares it, so a token here
     * works until logout or the account's deletion.
     */
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    private final HttpServer http;
    private final AtomicLong ids = new AtomicLong(100000);
    private final Random random = new Random();
    final Map<String, JSONObject> users = new LinkedHashMap<>();      // userId -> user, with password
    final Map<String, String> tokens = new HashMap<>();               // token -> userId
    final Map<String, String> codes = new HashMap<>();                // phone or e-mail -> code
    final Map<String, JSONObject> devices = new LinkedHashMap<>();    // deviceId -> device
    final Map<String, Map<String, String>> pins = new HashMap<>();    // deviceId -> userId -> pin
    final Map<String, JSONObject> batches = new LinkedHashMap<>();    // batchId -> record
    final Map<String, List<JSONObject>> lists = new HashMap<>();      // "name" -> user-owned items
    final Map<String, List<JSONObject>> catalogues = new HashMap<>(); // "name" -> the vendor's entries
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JSONObject> releases = new HashMap<>();         // "model/os" -> release

    public CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static CloudServer start(int port) throws IOException {
        CloudServer s = new CloudServer(port);
        s.http.start();
        log("cloud stand-in at " + s.base());
        return s;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("cloud.port", 18080));
        Thread.currentThread().join();
    }

    /** The value for the app's api.base setting. */
    public String base() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Publishes a release, such as a band firmware (os "3", model = the band's model id): its
     * version info at getAppVersionInfo/{model}/{os}, its file at downloadApp/{model}/{os}.
     */
    public synchronized void putRelease(String model, String os, String version, byte[] file) {
        JSONObject v = new JSONObject();
        v.put("version_name", version);
        v.put("appId", model);
        v.put("oS", os);
        v.put("md5encode", md5(file));
        v.put("remark", "Release " + version);
        releases.put(model + "/" + os, v);
        files.put("release/" + model + "/" + os, file);
    }

    /** A release with its version code, which the app's own update check compares (os "2"). */
    public synchronized void putRelease(String model, String os, String version, int code, byte[] file) {
        putRelease(model, os, version, file);
        releases.get(model + "/" + os).put("version_code", code);
    }

    /**
     * Adds entries to one of the vendor's catalogues (list "meals", "sport", "mealsClassify",
     * "sportClassify", "cycleSport", "sportVideo", "healthyDiet", "standard", "standardSource" or
     * "banner"), each a JSON object as the app receives it from that list.
     */
    public synchronized void putCatalogue(String list, String... json) {
        for (String j : json) catalogues.computeIfAbsent(list, k -> new ArrayList<>()).add(JSON.parseObject(j));
    }

    /** The code last made for a phone or e-mail, as the log shows it (there is no phone to read it on). */
    public synchronized String codeFor(String to) {
        return codes.get(to);
    }

    static void log(String s) {
        System.out.println("[cloud] " + s);
    }

    // ---- one request --------------------------------------------------------------------------

    /** A reply with an HTTP status; thrown to end a request early. */
    static class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static Reply fail(int status, int errcode, String message) {
        JSONObject o = new JSONObject();
        o.put("errcode", String.valueOf(errcode));
        o.put("message", message);
        return new Reply(status, o);
    }

    class Req {
        String method, path;
        String[] seg;
        final Map<String, String> p = new HashMap<>();
        String fileName;
        JSONObject user;

        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] a = pattern.split("/"), b = path.split("/");
            if (a.length != b.length) return false;
            List<String> got = new ArrayList<>();
            for (int i = 0; i < a.length; i++) {
                if (a[i].equals("*")) got.add(b[i]);
                else if (!a[i].equals(b[i])) return false;
            }
            seg = got.toArray(new String[0]);
            return true;
        }

        String get(String key) {
            return p.get(key);
        }

        /** The list that a path such as v1/userMeals/list names. */
        String seg0() {
            return path.split("/")[1];
        }

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) throw fail(400, 201, "parameter " + key + " is empty");
            return v;
        }

        /** The signed-in user (402 when the token is missing or unknown). */
        JSONObject me() {
            if (user == null) throw fail(401, 402, "token invalid");
            return user;
        }

        /** The signed-in user or one of the account's sub-users. */
        JSONObject member(String userId) {
            JSONObject u = users.get(userId);
            if (u == null || !account(me()).equals(account(u))) throw fail(404, 610, "user does not exist");
            return u;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            // Every request runs under the server's lock, one at a time, as the synchronized
            // public methods also do, so the maps are only touched under that one lock.
            synchronized (this) {
                body = route(read(ex));
            }
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = JSON.parseObject("{\"errcode\":\"-1\",\"message\":\"server error\"}");
        }
        byte[] out = body instanceof byte[] ? (byte[]) body
                : JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream"
                : "application/json;charset=UTF-8");
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " -> " + status);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
        r.path = path.replaceAll("^/+", "").replaceAll("/+$", "");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] in = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(in, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/")) {
            multipart(in, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (type.startsWith("application/json") && in.length > 0) {
            JSONObject o = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
            for (String k : o.keySet()) r.p.put(k, o.getString(k));
        }
        String token = r.p.get("token");
        if (token == null) token = ex.getRequestHeaders().getFirst("token");
        String userId = token == null ? null : tokens.get(token);
        r.user = userId == null ? null : users.get(userId);
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Keeps the first file part (under a new name) and the text parts as parameters. */
    private void multipart(byte[] in, String boundary, Req r) {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            if (file != null && r.fileName == null) {
                String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : "";
                r.fileName = "f" + ids.incrementAndGet() + ext;
                files.put(r.fileName, data.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null && file == null) {
                r.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String attr(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 2, headers.indexOf('"', i + key.length() + 2));
    }

    // ---- routes -------------------------------------------------------------------------------

    private Object route(Req r) throws IOException {
        // accounts, codes and sign-in
        if (r.is("POST", "v1/user/sendVerifyCode")) return sendCode(r);
        if (r.is("GET", "v1/user/sendEmailCode") || r.is("GET", "v1/user/authcode")) return makeCode(r.need("email"));
        if (r.is("POST", "v1/user/checkExist")) return ok("success", findAccount(r) != null);
        if (r.is("POST", "v1/user/register") || r.is("POST", "v1/user/registerByPhone")) return register(r, "phone");
        if (r.is("POST", "v1/user/registerByEmailCode")) return register(r, "email");
        if (r.is("POST", "v1/user/login")) return login(r);
        if (r.is("POST", "v1/user/loginByCode")) return loginByCode(r);
        if (r.is("POST", "v1/user/resetPassword") || r.is("POST", "v1/user/resetPasswordByPhone")
                || r.is("POST", "v1/user/resetPasswordByEmailCode")) return resetPassword(r);
        // Third-party sign-ins are always refused here with 617, whatever the request carries.
        if (r.is("POST", "v1/user/loginByYm") || r.is("POST", "v1/user/wexinLogin")
                || r.is("POST", "v1/user/third_bind_or_login") || r.is("POST", "v1/googleAuth/registerByGoogle")
                || r.is("POST", "v1/facebookAuth/registerOrLoginByToken"))
            throw fail(400, 617, "third-party sign-in is not served by the stand-in");
        if (r.is("GET", "file/getFile.htm")) {
            byte[] f = files.get(r.need("fileName"));
            if (f == null) throw fail(404, 302, "no such file");
            return f;
        }
        if (r.is("GET", "v1/user/getAppVersionInfo/*/*") || r.is("GET", "v1/user/downloadApp/*/*")) {
            Object release = r.path.contains("getAppVersionInfo") ? releases.get(r.seg[0] + "/" + r.seg[1])
                    : files.get("release/" + r.seg[0] + "/" + r.seg[1]);
            if (release == null) throw fail(404, 623, "no app version stored");
            return release;
        }
        // same-age standards ("standard": age, sex, bmi, bodyFat, bodyMuscle), their source
        // ("standardSource": title, url) and adverts ("banner" of a type): only what putCatalogue stored
        if (r.is("GET", "v1/standard/getStandardInfo") || r.is("GET", "v1/standard/getSource")) {
            for (JSONObject it : catalogues.getOrDefault(r.path.endsWith("Info") ? "standard" : "standardSource", new ArrayList<>()))
                if (r.get("age") == null || r.get("age").equals(it.getString("age")) && r.get("sex").equals(it.getString("sex")))
                    return it;
            throw fail(404, 302, "no standard data stored");
        }
        // The measure time is always the same fixed day at local midnight, given as milliseconds
        // in text.
        if (r.is("GET", "v1/app/getMeasureTime")) return ok("appMeasureTime", String.valueOf(time("2021-12-01")));
        if (r.is("GET", "v1/app/banner/findByType")) {
            JSONArray list = new JSONArray();
            for (JSONObject it : catalogues.getOrDefault("banner", new ArrayList<>()))
                if (it.getString("type").equals(r.get("type"))) list.add(it);
            return ok("list", list);
        }
        // The home popover always answers no data and the banner count always answers success,
        // whatever was sent.
        if (r.is("GET", "v1/app/banner/homePopover")) return ok("data", null);
        if (r.is("GET", "v1/app/banner/count")) return ok("success", true);
        // a Wi-Fi scale's own upload (same data form as the app's): readings that nobody has claimed
        if (r.is("POST", "v1/datastreams/devices/*")) return upload(r, null, r.seg[0]);

        JSONObject me = r.me();
        if (r.is("GET", "v1/user/logout")) {
            // This removes every token of the user, not only the one sent, so all of that user's
            // sessions end.
            tokens.values().removeIf(me.getString("userId")::equals);
            return ok("success", true);
        }
        if (r.is("POST", "v1/user/bindPhone") || r.is("POST", "v1/user/bindPhoneByCode")) {
            checkCode(r.need("phone"), r.need("code"));
            me.put("phone", r.get("phone"));
            return session(me);
        }
        if (r.is("POST", "v1/user/checkPhoneIsBind")) {
            JSONObject u = byField("phone", r.need("phone"));
            return ok("message", u != null && u != me);
        }
        if (r.is("POST", "v1/user/deleteUserByCode")) {
            checkCode(me.getString("phone"), r.need("code"));
            for (JSONObject u : family(me)) users.remove(u.getString("userId"));
            tokens.values().removeIf(me.getString("userId")::equals);
            return ok("success", true);
        }
        if (r.is("POST", "v1/user/updatePassword")) {
            String old = r.get("oldPassword");
            if (old != null && !old.equals(me.getString("password"))) throw fail(400, 611, "wrong password");
            me.put("password", r.get("newPassword") != null ? r.get("newPassword") : r.need("password"));
            return ok("success", true);
        }
        if (r.is("GET", "v1/user/getUserInfo")) return view(me);
        if (r.is("POST", "v1/user/updateUser")) return view(profile(me, r));
        if (r.is("POST", "v1/user/favicon") || r.is("POST", "v1/file/image/upload")
                || r.is("POST", "v1/user/subImage") || r.is("POST", "v1/feedBack/image/upload")
                || r.is("POST", "v1/file/uploadfile")) {
            if (r.fileName == null) throw fail(400, 201, "no file");
            if (r.path.equals("v1/user/favicon")) me.put("imageName", r.fileName);
            JSONObject o = ok("filename", r.fileName);
            o.put("fileName", r.fileName);
            o.put("url", "file/getFile.htm?fileName=" + r.fileName);
            return o;
        }

        // settings and targets
        if (r.is("GET", "v1/user/settings")) return pairs(me, "settings", "settingKey", "settingValue");
        if (r.is("POST", "v1/user/settings")) return setPairs(me, "settings", r, "settingKey", "settingValue");
        if (r.is("POST", "v1/user/getUserTargets")) return pairs(me, "targets", "targetKey", "targetValue");
        if (r.is("POST", "v1/user/setUserTarget")) return setPairs(me, "targets", r, "targetKey", "targetValue");
        if (r.is("POST", "v1/user/subuser/*/getUserTargets"))
            return pairs(r.member(r.seg[0]), "targets", "targetKey", "targetValue");
        if (r.is("POST", "v1/user/subuser/*/setUserTarget"))
            return setPairs(r.member(r.seg[0]), "targets", r, "targetKey", "targetValue");

        // sub-users
        if (r.is("POST", "v1/user/subuser/list")) {
            JSONArray a = new JSONArray();
            for (JSONObject u : family(me)) if (u != me) a.add(view(u));
            return a;
        }
        if (r.is("POST", "v1/user/subuser")) {
            JSONObject u = newUser();
            u.put("mainUserId", me.getString("userId"));
            return view(profile(u, r));
        }
        if (r.is("POST", "v1/user/subuser/*")) return view(profile(r.member(r.seg[0]), r));
        if (r.is("POST", "v1/user/delSubUser/*")) {
            JSONObject u = r.member(r.seg[0]);
            if (u == me) throw fail(400, 202, "the main user is not a sub-user");
            users.remove(u.getString("userId"));
            for (Map<String, String> m : pins.values()) m.remove(u.getString("userId"));
            batches.values().removeIf(b -> u.getString("userId").equals(b.getString("userId")));
            return ok("success", true);
        }

        // devices, binding and pins
        if (r.is("GET", "v1/user/device/*/sensors")) return device(r.seg[0]);
        if (r.is("GET", "v1/user/devices/sensors")) {
            JSONArray a = new JSONArray();
            for (JSONObject d : devices.values()) if (bound(d.getString("deviceId"), me)) a.add(d);
            return a;
        }
        if (r.is("POST", "v1/device/bindDevice") || r.is("POST", "v1/user/devices"))
            return bind(me, r.p.containsKey("deviceId") ? r.get("deviceId") : r.need("device_id"), r.get("maxBind"));
        if (r.is("POST", "v1/device/delDevice") || r.is("DELETE", "v1/user/device/*")) {
            String id = r.seg.length > 0 ? r.seg[0] : r.need("deviceId");
            if (!bound(id, me)) throw fail(404, 501, "device not bound");
            for (JSONObject u : family(me)) pins.get(id).remove(u.getString("userId"));
            return ok("success", true);
        }
        if (r.is("GET", "v1/user/device/*/reset")) {
            // the app resets a Wi-Fi scale before pairing it too: one not bound to this account
            // (new, or another account's shared scale) has nothing of it to reset
            if (!bound(r.seg[0], me)) return ok("success", true);
            pins.remove(r.seg[0]);
            batches.values().removeIf(b -> r.seg[0].equals(b.getString("deviceId")) && b.getString("userId") == null);
            return ok("success", true);
        }
        if (r.is("GET", "v1/user/device/*/getBinds")) {
            JSONArray a = new JSONArray();
            for (Map.Entry<String, String> e : pinsOf(r.seg[0]).entrySet()) {
                JSONObject u = users.get(e.getKey());
                if (u == null || !account(u).equals(account(me))) continue;
                JSONObject o = view(u);
                o.put("pin", e.getValue());
                o.put("classifyName", u.getString("name"));
                a.add(o);
            }
            return a;
        }
        if (r.is("GET", "v1/user/device/*/viewBindCount")) {
            JSONObject o = ok("bindCount", pinsOf(r.seg[0]).size());
            o.put("maxBindCount", device(r.seg[0]).getIntValue("maxBind"));
            return o;
        }
        if (r.is("POST", "v1/device/getAllPin")) {
            JSONObject o = new JSONObject(new LinkedHashMap<>());
            for (JSONObject u : family(me)) {
                String pin = pinsOf(r.need("deviceId")).get(u.getString("userId"));
                if (pin != null) o.put(u.getString("userId"), pin);
            }
            return o;
        }
        if (r.is("POST", "v1/user/subuser/device/getPin"))
            return ok("pin", pin(r.need("device_id"), r.member(r.need("subuserId"))));
        if (r.is("POST", "v1/user/subuser/device/setMaxBind")) {
            device(r.need("device_id")).put("maxBind", Integer.valueOf(r.need("maxBind")));
            return ok("success", true);
        }
        // These two paths hold nothing here: a lookup by address always fails with 302, and a time
        // list is always empty.
        if (r.is("POST", "tmallGenieData/getTmallDataByMac")) throw fail(404, 302, "no TMall data stored");
        if (r.is("POST", "tmallGenieData/getListByTime")) return new JSONArray();

        // data points
        if (r.is("POST", "v1/user/device/*/datapoints/batch")) return upload(r, me, r.seg[0]);
        if (r.is("POST", "v1/user/subuser/*/device/*/datapoints/batch/timeGroup")
                || r.is("POST", "v1/user/subuser/*/device/*/datapoints/batch/clientGroup"))
            return upload(r, r.member(r.seg[0]), r.seg[1]);
        if (r.is("GET", "v1/user/sensor/*/datapoints")) return history(r, me, r.seg[0]);
        if (r.is("GET", "v1/user/subuser/*/datapoints/*")) return history(r, r.member(r.seg[0]), r.seg[1]);
        if (r.is("POST", "v1/user/userHisWithSessorTypes") || r.is("GET", "v1/user/subuser/datapoints"))
            return history(r, r.get("subuserId") != null ? r.member(r.get("subuserId")) : me, r.get("sensor_types"));
        if (r.is("GET", "v1/user/datapoints/*") || r.is("GET", "v1/user/subuser/datapoints/*")) {
            JSONObject b = batch(r, r.seg[0]);
            JSONArray a = new JSONArray();
            for (Object o : b.getJSONArray("points")) a.add(point(b, (JSONObject) o));
            return a;
        }
        if (r.is("DELETE", "v1/user/datapoints/*") || r.is("DELETE", "v1/user/subuser/*/datapoints/*")) {
            batches.remove(batch(r, r.seg[r.seg.length - 1]).getString("batchId"));
            return ok("success", true);
        }
        if (r.is("PUT", "v1/user/datapoints/*") || r.is("PUT", "v1/user/subuser/*/datapoints/*")) {
            JSONObject b = batch(r, r.seg[r.seg.length - 1]);
            if (r.get("data") != null) merge(b, JSON.parseArray(r.get("data")));
            return ok("success", true);
        }
        if (r.is("GET", "v1/user/unclaim")) return unclaimed(r, me);
        if (r.is("PUT", "v1/user/claim")) {
            JSONObject b = batches.get(r.need("batch_id"));
            if (b == null || b.getString("userId") != null || !bound(b.getString("deviceId"), me))
                throw fail(404, 505, "no such unclaimed data");
            b.put("userId", me.getString("userId"));
            return ok("success", true);
        }
        // The health save ignores its data and only answers success.
        if (r.is("POST", "v1/appclient/jiankang/save")) return ok("success", true);

        // body sizes, babies, Wi-Fi scale alarms
        if (r.is("POST", "v1/bodygirth/add")) return ok("girthId", add("bodygirth", me, r, "girthId").getString("girthId"));
        if (r.is("POST", "v1/user/subuser/*/bodygirth/add"))
            return ok("girthId", add("bodygirth", r.member(r.seg[0]), r, "girthId").getString("girthId"));
        if (r.is("GET", "v1/bodygirth/historylist")) return find("bodygirth", me, r, "recordDate");
        if (r.is("GET", "v1/user/subuser/*/bodygirth/historylist")) return find("bodygirth", r.member(r.seg[0]), r, "recordDate");
        if (r.is("GET", "v1/bodygirth/delete") || r.is("POST", "v1/user/subuser/bodygirth/delete"))
            return remove("bodygirth", me, "girthId", r.need("girthId"));
        if (r.is("POST", "v1/babyValue/save")) {
            r.p.put("value", r.need("weight"));
            return wrap(add("babyValue", me, r, "babyValueId"));
        }
        if (r.is("POST", "v1/babyValue/list")) return wrap(find("babyValue", me, r, "measureTime"));
        if (r.is("GET", "v1/clock/list")) return find("clock", me, r, null);
        if (r.is("POST", "v1/clock/setting")) {
            remove("clock", me, "serial", r.need("serial"), r.need("deviceId"));
            return add("clock", me, r, "clockId");
        }
        if (r.is("GET", "v1/clock/delete")) return remove("clock", me, "serial", r.need("serial"), r.need("deviceId"));

        // plans, meals and sports ({"errorCode":0,"data":...})
        if (r.is("POST", "v1/mealPlan/insert")) {
            JSONObject plan = add("mealPlan", me, r, "planId");
            plan.put("_id", plan.getString("planId"));
            plan.put("startTime", time(r.need("startDate")));
            plan.put("endTime", time(r.need("endDate")));
            plan.put("title", r.get("startDate") + " ~ " + r.get("endDate"));
            return wrap(plan);
        }
        if (r.is("POST", "v1/mealPlan/list")) return wrap(find("mealPlan", me, r, null));
        if (r.is("GET", "v1/mealPlan/detail")) return wrap(item("mealPlan", me, "planId", r.need("planId")));
        if (r.is("GET", "v1/mealPlan/delete")) return wrap(remove("mealPlan", me, "planId", r.need("planId")));
        if (r.is("POST", "v1/mealPlan/upload")) {
            JSONObject plan = item("mealPlan", me, "planId", r.need("planId"));
            plan.put("finalWeight", r.need("finalWeight"));
            return wrap(plan);
        }
        // Plan progress is always empty here; the final weight stored by mealPlan/upload is not
        // turned into progress.
        if (r.is("GET", "v1/mealPlan/progress")) return wrap(new JSONArray());
        if (r.is("POST", "v1/userMeals/insert")) return wrap(joinCatalogue(add("userMeals", me, r, "infoId")));
        if (r.is("POST", "v1/userSport/insert")) return wrap(joinCatalogue(add("userSport", me, r, "infoId")));
        if (r.is("POST", "v1/userMeals/update") || r.is("POST", "v1/userSport/update")) {
            JSONObject it = item(r.seg0(), me, "infoId", r.need("infoId"));
            for (Map.Entry<String, String> e : r.p.entrySet()) if (!e.getKey().equals("token")) it.put(e.getKey(), e.getValue());
            return wrap(joinCatalogue(it));
        }
        if (r.is("GET", "v1/userMeals/delete") || r.is("GET", "v1/userSport/delete"))
            return wrap(remove(r.seg0(), me, "infoId", r.need("infoId")));
        if (r.is("POST", "v1/userMeals/list") || r.is("POST", "v1/userSport/list"))
            return wrap(find(r.seg0(), me, r, "recordDate"));
        if (r.is("POST", "v1/feedBack/addFeedBack")) return wrap(add("feedback", me, r, "feedbackId"));
        // Tips and claim always answer null data.
        if (r.is("GET", "v1/feedBack/showTips") || r.is("GET", "v1/feedBack/claim")) return wrap(null);
        if (r.is("GET", "v1/sign/action")) return wrap(add("sign", me, r, "signId"));
        if (r.is("POST", "v1/sign/list")) return wrap(find("sign", me, r, null));
        if (r.is("GET", "v1/sign/done") || r.is("GET", "v1/sign/days")) return wrap(signDays(me, r.path.endsWith("done")));
        if (r.is("POST", "v1/favorite/click")) {
            if (remove("favorite", me, "itemId", r.need("itemId")).isEmpty()) add("favorite", me, r, "favoriteId");
            return wrap(null);
        }
        if (r.is("POST", "v1/favorite/list")) return wrap(find("favorite", me, r, null));
        if (r.is("POST", "v1/favorite/exists")) return wrap(!find("favorite", me, r, null).isEmpty());
        // the vendor's catalogues and content: only what putCatalogue stored
        if (r.method.equals("POST") && r.path.matches("v1/(sport|meals|sportClassify|mealsClassify|cycleSport|sportVideo|healthyDiet)/list"))
            return wrap(catalogue(r));
        // Detail pages and every appcommunity path answer an empty list. The dynamic classify list
        // comes back bare and the rest come back wrapped.
        if (r.path.matches("v1/(sportVideo|healthyDiet)/detail") || r.path.startsWith("appcommunity/"))
            return r.path.startsWith("appcommunity/getDynamicClassifyList") ? new JSONArray() : wrap(new JSONArray());
        throw fail(404, 404, "no such path: " + r.method + " " + r.path);
    }

    // ---- accounts -----------------------------------------------------------------------------

    private Object sendCode(Req r) throws IOException {
        String phone = r.need("phone");
        // the app signs with one of its two salted hashes (MD5Utils: register, phone login; MD5: the others)
        String signed = phone + r.need("creTime"), sign = r.need("sign");
        if (!md5(signed).equalsIgnoreCase(sign) && !sign.equals(com.drarebex.senssuncloudv3.utils.MD5Utils.Md5(signed))
                && !sign.equals(com.drarebex.senssuncloudv3.MD5.MD5.Md5(signed))) throw fail(400, 202, "bad sign");
        return makeCode(phone);
    }

    private JSONObject makeCode(String to) {
        // A code is six digits with leading zeros and never expires. A new code for the same
        // address replaces the old one. checkCode removes it after one right use, while a wrong
        // try leaves it standing.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        log("code for " + to + ": " + code);
        return ok("success", true);
    }

    private void checkCode(String to, String code) {
        if (to == null || code == null || !code.equals(codes.get(to))) throw fail(400, 612, "wrong code");
        codes.remove(to);
    }

    private JSONObject findAccount(Req r) {
        for (String k : new String[]{"account", "phone", "email"}) {
            String v = r.get(k);
            if (v == null) continue;
            for (JSONObject u : users.values())
                if (u.getString("mainUserId") == null && (v.equals(u.getString("phone")) || v.equals(u.getString("email"))
                        || v.equals(u.getString("account")))) return u;
        }
        return null;
    }

    private JSONObject byField(String key, String value) {
        for (JSONObject u : users.values()) if (value.equals(u.getString(key)) && u.getString("mainUserId") == null) return u;
        return null;
    }

    private Object register(Req r, String by) {
        String id = r.need(by);
        if (byField(by, id) != null) throw fail(400, by.equals("phone") ? 602 : 603, "account exists");
        checkCode(id, r.need("authcode"));
        JSONObject u = newUser();
        u.put(by, id);
        u.put("account", id);
        u.put("password", r.need("password"));
        u.put("name", r.get("name") != null ? r.get("name") : id);
        return session(u);
    }

    private Object login(Req r) {
        JSONObject u = findAccount(r);
        if (u == null) throw fail(400, 610, "user does not exist");
        if (!r.need("password").equals(u.getString("password"))) throw fail(400, 611, "wrong password");
        return session(u);
    }

    private Object loginByCode(Req r) {
        String phone = r.need("phone");
        checkCode(phone, r.need("code"));
        JSONObject u = byField("phone", phone);
        if (u == null) {
            u = newUser();
            u.put("phone", phone);
            u.put("account", phone);
            u.put("name", phone);
        }
        return session(u);
    }

    private Object resetPassword(Req r) {
        JSONObject u = findAccount(r);
        if (u == null) throw fail(400, 610, "user does not exist");
        String to = r.get("phone") != null ? r.get("phone") : r.need("email");
        checkCode(to, r.get("authcode") != null ? r.get("authcode") : r.need("code"));
        u.put("password", r.get("newPassword") != null ? r.get("newPassword") : r.need("password"));
        return ok("success", true);
    }

    private JSONObject newUser() {
        JSONObject u = new JSONObject(new LinkedHashMap<>());
        u.put("userId", "u" + ids.incrementAndGet());
        u.put("createTime", fmt(System.currentTimeMillis()));
        users.put(u.getString("userId"), u);
        return u;
    }

    private JSONObject session(JSONObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(ids.incrementAndGet());
        tokens.put(token, u.getString("userId"));
        JSONObject o = ok("token", token);
        o.put("userId", u.getString("userId"));
        o.put("tokenExpiration", String.valueOf(System.currentTimeMillis() + TOKEN_LIFE));
        o.put("expireTime", o.getString("tokenExpiration"));
        return o;
    }

    static final String[] PROFILE = {"name", "anotherName", "imageName", "sex", "birthday", "height", "weight",
            "activity", "email"};

    private JSONObject profile(JSONObject u, Req r) {
        for (String k : PROFILE) if (r.get(k) != null) u.put(k, r.get(k));
        return u;
    }

    /** The user as the app's UserVo reads it: no password, no settings or targets. */
    private JSONObject view(JSONObject u) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(u));
        o.remove("password");
        o.remove("settings");
        o.remove("targets");
        return o;
    }

    private String account(JSONObject u) {
        return u.getString("mainUserId") != null ? u.getString("mainUserId") : u.getString("userId");
    }

    /** The main user of u's account first, then its sub-users. */
    private List<JSONObject> family(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : users.values()) if (account(x).equals(account(u))) l.add(x);
        l.sort(Comparator.comparing(x -> x.getString("mainUserId") != null));
        return l;
    }

    private JSONArray pairs(JSONObject u, String name, String key, String value) {
        JSONArray a = new JSONArray();
        JSONObject m = u.getJSONObject(name);
        if (m != null) for (String k : m.keySet()) {
            JSONObject o = new JSONObject(new LinkedHashMap<>());
            o.put(key, k);
            o.put(value, m.get(k));
            a.add(o);
        }
        return a;
    }

    private Object setPairs(JSONObject u, String name, Req r, String key, String value) {
        JSONObject m = u.getJSONObject(name);
        if (m == null) u.put(name, m = new JSONObject(new LinkedHashMap<>()));
        for (Object o : JSON.parseArray(r.need("data"))) {
            JSONObject kv = (JSONObject) o;
            m.put(kv.getString(key), kv.getString(value));
        }
        return ok("success", true);
    }

    // ---- devices ------------------------------------------------------------------------------

    /** A device as the app's DeviceSensor reads it; made when first seen, like the vendor's registry. */
    private JSONObject device(String id) {
        JSONObject d = devices.get(id);
        if (d == null) {
            d = new JSONObject(new LinkedHashMap<>());
            d.put("deviceId", id);
            d.put("name", id);
            // Every device gets maxBind 8 and all SENSOR_TYPES when first seen, whatever its kind.
            d.put("maxBind", 8);
            JSONArray sensors = new JSONArray();
            for (String t : SENSOR_TYPES) {
                JSONObject s = new JSONObject(new LinkedHashMap<>());
                s.put("sensorId", id + "_" + t);
                s.put("sensorType", t);
                sensors.add(s);
            }
            d.put("sensors", sensors.toJSONString());
            devices.put(id, d);
        }
        return d;
    }

    private Map<String, String> pinsOf(String deviceId) {
        return pins.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
    }

    private boolean bound(String deviceId, JSONObject u) {
        for (JSONObject x : family(u)) if (pinsOf(deviceId).containsKey(x.getString("userId"))) return true;
        return false;
    }

    private String pin(String deviceId, JSONObject u) {
        Map<String, String> m = pinsOf(deviceId);
        String pin = m.get(u.getString("userId"));
        if (pin != null) return pin;
        if (m.size() >= device(deviceId).getIntValue("maxBind")) throw fail(400, 620, "device is full");
        // A new pin is the lowest free number in four digits: with 0001 and 0003 taken, the next
        // is 0002. The 620 check above comes first, so a device already holding maxBind pins gets
        // none.
        for (int n = 1; ; n++) {
            pin = String.format("%04d", n);
            if (!m.containsValue(pin)) break;
        }
        m.put(u.getString("userId"), pin);
        return pin;
    }

    /** maxBind 7 (a multi-user scale) answers userId -> pin for the account; others answer {"pin"}. */
    private Object bind(JSONObject me, String deviceId, String maxBind) {
        JSONObject d = device(deviceId);
        if (maxBind != null) d.put("maxBind", Integer.valueOf(maxBind));
        String pin = pin(deviceId, me);
        // Only a maxBind of exactly "7" gives the per-user map. A request without maxBind keeps
        // the stored value but still answers the single pin.
        if (!"7".equals(maxBind)) return ok("pin", pin);
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (JSONObject u : family(me)) {
            String p = pinsOf(deviceId).get(u.getString("userId"));
            if (p != null) o.put(u.getString("userId"), p);
        }
        return o;
    }

    // ---- data points --------------------------------------------------------------------------

    /** data: a JSON array (gzipped and Base64-coded when isgzip=true) of {sensors, valueCreateTime}. */
    private Object upload(Req r, JSONObject user, String deviceId) throws IOException {
        String data = r.need("data");
        if ("true".equals(r.get("isgzip"))) data = gunzip(data);
        device(deviceId);
        JSONArray replies = new JSONArray();
        for (Object o : JSON.parseArray(data)) {
            JSONObject rec = (JSONObject) o;
            // Readings with the same device, time and user fall into one batch. A repeated upload
            // therefore replaces points of the same type instead of adding a new reading, and it
            // answers the same batchId.
            long t = time(rec.getString("valueCreateTime"));
            String userId = user == null ? null : user.getString("userId");
            JSONObject b = null;
            for (JSONObject x : batches.values())
                if (deviceId.equals(x.getString("deviceId")) && t == x.getLongValue("timestamp")
                        && java.util.Objects.equals(userId, x.getString("userId"))) b = x;
            if (b == null) {
                b = new JSONObject(new LinkedHashMap<>());
                b.put("batchId", "b" + ids.incrementAndGet());
                b.put("userId", userId);
                b.put("deviceId", deviceId);
                b.put("timestamp", t);
                b.put("points", new JSONArray());
                batches.put(b.getString("batchId"), b);
            }
            Object sensors = rec.get("sensors");
            merge(b, sensors instanceof String ? JSON.parseArray((String) sensors) : (JSONArray) sensors);
            JSONObject id = ok("batchId", b.getString("batchId"));
            id.put("valueCreateTime", rec.getString("valueCreateTime"));
            replies.add(id);
        }
        return ok("batchId", replies);
    }

    static String gunzip(String data) throws IOException {
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            raw = data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(raw))), StandardCharsets.UTF_8);
    }

    /** Sets each {sensor_id, value} into the batch's points, replacing a point of the same type. */
    private void merge(JSONObject b, JSONArray sensors) {
        JSONArray points = b.getJSONArray("points");
        for (Object o : sensors) {
            JSONObject s = (JSONObject) o;
            String sensorId = s.getString("sensor_id");
            // The type starts as the sensor id's text after the last "_" and is replaced by the
            // device's own sensor list when the id appears there. With default sensors, "d1_02"
            // gives "02" either way.
            String type = sensorId.substring(sensorId.lastIndexOf('_') + 1);
            for (Object x : JSONArray.parseArray(device(b.getString("deviceId")).getString("sensors")))
                if (sensorId.equals(((JSONObject) x).getString("sensorId"))) type = ((JSONObject) x).getString("sensorType");
            final String dataPointType = type;
            points.removeIf(p -> dataPointType.equals(((JSONObject) p).getString("dataPointType")));
            JSONObject p = new JSONObject(new LinkedHashMap<>());
            p.put("sensorId", sensorId);
            p.put("dataPointType", type);
            p.put("value", s.getString("value"));
            points.add(p);
        }
    }

    private JSONObject point(JSONObject b, JSONObject p) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("batchId", b.getString("batchId"));
        o.put("deviceId", b.getString("deviceId"));
        o.put("sensorId", p.getString("sensorId"));
        o.put("dataPointType", p.getString("dataPointType"));
        o.put("value", p.getString("value"));
        o.put("valueCreateTime", b.getLongValue("timestamp"));
        o.put("timestamp", JSON.parseObject("{\"$date\":" + b.getLongValue("timestamp") + "}"));
        return o;
    }

    private JSONObject batch(Req r, String batchId) {
        JSONObject b = batches.get(batchId);
        // Unclaimed batches, which have no userId, can't be read, changed or deleted through these
        // paths; they answer 505.
        if (b == null || b.getString("userId") == null) throw fail(404, 505, "no such data point");
        r.member(b.getString("userId"));
        return b;
    }

    /** Batches of one user with a point of one of the types (comma list), in [begin_time, end_time). */
    private JSONArray history(Req r, JSONObject user, String types) {
        List<String> wanted = types == null ? null : java.util.Arrays.asList(types.replaceAll("[\\[\\]\" ]", "").split(","));
        long begin = r.get("begin_time") == null ? Long.MIN_VALUE : time(r.get("begin_time"));
        long end = r.get("end_time") == null ? Long.MAX_VALUE : time(r.get("end_time"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject b : batches.values()) {
            long t = b.getLongValue("timestamp");
            if (!user.getString("userId").equals(b.getString("userId")) || t < begin || t >= end) continue;
            JSONObject hit = null;
            for (Object p : b.getJSONArray("points"))
                if (wanted == null || wanted.contains(((JSONObject) p).getString("dataPointType"))) hit = (JSONObject) p;
            if (hit == null) continue;
            JSONObject o = new JSONObject(new LinkedHashMap<>());
            o.put("batchId", b.getString("batchId"));
            o.put("deviceId", b.getString("deviceId"));
            o.put("value", hit.getString("value"));
            o.put("timestamp", t);
            o.put("valueCreateTime", fmt(t));
            JSONArray points = new JSONArray();
            for (Object p : b.getJSONArray("points")) points.add(point(b, (JSONObject) p));
            o.put("points", points);
            found.add(o);
        }
        return page(sorted(found, "timestamp", !"ASC".equalsIgnoreCase(r.get("sort"))), r.get("page_index"), r.get("page_size"));
    }

    /** The unclaimed readings of the user's devices, one row each: its weight (02). */
    private JSONArray unclaimed(Req r, JSONObject me) {
        long begin = r.get("begin_time") == null ? Long.MIN_VALUE : time(r.get("begin_time"));
        long end = r.get("end_time") == null ? Long.MAX_VALUE : time(r.get("end_time"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject b : batches.values()) {
            long t = b.getLongValue("timestamp");
            if (b.getString("userId") != null || !bound(b.getString("deviceId"), me) || t < begin || t >= end) continue;
            for (Object x : b.getJSONArray("points")) {
                if (!"02".equals(((JSONObject) x).getString("dataPointType"))) continue;
                JSONObject o = point(b, (JSONObject) x);
                o.put("timestamp", fmt(t));
                found.add(o);
            }
        }
        // Paging here ignores page_index, so only the first page of page_size rows is ever
        // returned.
        return page(sorted(found, "valueCreateTime", true), null, r.get("page_size"));
    }

    // ---- catalogues -----------------------------------------------------------------------------

    /** A catalogue's entries, filtered by classifyId and a part of the name when given, paged. */
    private JSONArray catalogue(Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject it : catalogues.getOrDefault(r.seg0(), new ArrayList<>()))
            if ((r.get("classifyId") == null || r.get("classifyId").equals(it.getString("classifyId")))
                    && (r.get("name") == null || String.valueOf(it.getString("name")).contains(r.get("name")))) found.add(it);
        return page(found, r.get("pageNumber"), r.get("pageSize"));
    }

    /**
     * Completes a user's meal or sport record from the catalogues, as the vendor's server does: the
     * food's or sport's name and values, the meal's name (a meal record's classifyId is the meal's),
     * and the calories of the weight eaten or the minutes done.
     */
    private JSONObject joinCatalogue(JSONObject it) {
        boolean meal = it.containsKey("mealsId");
        String key = meal ? "mealsId" : "sportId";
        for (JSONObject c : catalogues.getOrDefault(meal ? "meals" : "sport", new ArrayList<>())) {
            if (!String.valueOf(it.get(key)).equals(c.getString(key))) continue;
            for (String k : c.keySet())
                if (!it.containsKey(k) || k.equals("calorie") || k.equals("name")) it.put(k, c.get(k));
            String amount = meal ? "weight" : "duration";
            if (c.getFloatValue(amount) > 0)
                it.put("calorie", c.getFloatValue("calorie") * it.getFloatValue(amount) / c.getFloatValue(amount));
            it.put(amount, it.getFloatValue(amount));
        }
        if (meal) for (JSONObject c : catalogues.getOrDefault("mealsClassify", new ArrayList<>()))
            if (c.getString("classifyId").equals(it.getString("classifyId"))) it.put("classifyName", c.getString("name"));
        return it;
    }

    // ---- user-owned lists ---------------------------------------------------------------------

    private List<JSONObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores the request's parameters as an item; dates of the form yyyy-MM-dd[ HH:mm:ss] become ms. */
    private JSONObject add(String name, JSONObject user, Req r, String idKey) {
        JSONObject it = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().equals("token")) continue;
            boolean date = e.getValue().matches("\\d{4}-\\d{1,2}-\\d{1,2}( \\d{1,2}:\\d{2}(:\\d{2})?)?");
            it.put(e.getKey(), date ? (Object) time(e.getValue()) : e.getValue());
        }
        it.put(idKey, "i" + ids.incrementAndGet());
        it.put("_id", it.getString(idKey));
        it.put("userId", user.getString("userId"));
        it.put("createTime", System.currentTimeMillis());
        if (!it.containsKey("recordDate")) it.put("recordDate", it.getLongValue("createTime"));
        if (r.fileName != null) it.put("fileName", r.fileName);
        list(name).add(it);
        return it;
    }

    private JSONObject item(String name, JSONObject user, String idKey, String id) {
        for (JSONObject it : list(name))
            if (id.equals(it.getString(idKey)) && user.getString("userId").equals(it.getString("userId"))) return it;
        throw fail(404, 302, "no such item");
    }

    /** Removes the user's items whose idKey is id (and, given, whose deviceId matches); returns them. */
    private JSONArray remove(String name, JSONObject user, String idKey, String id, String... deviceId) {
        JSONArray gone = new JSONArray();
        for (Iterator<JSONObject> i = list(name).iterator(); i.hasNext(); ) {
            JSONObject it = i.next();
            if (id.equals(it.getString(idKey)) && account(user).equals(account(users.getOrDefault(it.getString("userId"), user)))
                    && (deviceId.length == 0 || deviceId[0].equals(it.getString("deviceId")))) {
                i.remove();
                gone.add(it);
            }
        }
        return gone;
    }

    /** The user's items, filtered by the request's date range and other given fields, newest first, paged. */
    private JSONArray find(String name, JSONObject user, Req r, String dateKey) {
        List<JSONObject> found = new ArrayList<>();
        String from = first(r, "s_recordDate", "s_date", "begin_time"), to = first(r, "e_recordDate", "e_date", "end_time");
        for (JSONObject it : list(name)) {
            if (!user.getString("userId").equals(it.getString("userId"))) continue;
            if (dateKey != null && from != null && it.getLongValue(dateKey) < time(from)) continue;
            if (dateKey != null && to != null && it.getLongValue(dateKey) > endOf(to)) continue;
            boolean match = true;
            for (String k : new String[]{"classifyId", "deviceId", "itemId", "planId"})
                if (r.get(k) != null && !r.get(k).equals(it.getString(k))) match = false;
            if (match) found.add(it);
        }
        return page(sorted(found, dateKey == null ? "createTime" : dateKey, true),
                first(r, "pageNumber", "page_index"), first(r, "pageSize", "page_size"));
    }

    private Object signDays(JSONObject me, boolean todayOnly) {
        String today = fmt(System.currentTimeMillis()).substring(0, 10);
        int days = 0;
        for (long d = time(today); ; d -= 24 * 3600 * 1000L) {
            boolean signed = false;
            for (JSONObject it : list("sign"))
                if (me.getString("userId").equals(it.getString("userId")) && fmt(it.getLongValue("createTime")).startsWith(fmt(d).substring(0, 10)))
                    signed = true;
            if (todayOnly) return signed;
            if (!signed) return days;
            days++;
        }
    }

    // ---- small helpers ------------------------------------------------------------------------

    static JSONObject ok(String key, Object value) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put(key, value);
        return o;
    }

    static JSONObject wrap(Object data) {
        JSONObject o = ok("errorCode", "0");
        o.put("errorMsg", "");
        o.put("data", data);
        return o;
    }

    static String first(Req r, String... keys) {
        for (String k : keys) if (r.get(k) != null) return r.get(k);
        return null;
    }

    static List<JSONObject> sorted(List<JSONObject> l, String key, boolean desc) {
        l.sort((a, b) -> {
            Object x = a.get(key), y = b.get(key);
            int c = x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : String.valueOf(x).compareTo(String.valueOf(y));
            return desc ? -c : c;
        });
        return l;
    }

    /** Page numbers start at 1 (0 is taken as 1). */
    static JSONArray page(List<JSONObject> l, String index, String size) {
        int n = size == null ? Integer.MAX_VALUE : Math.max(1, Integer.parseInt(size));
        int i = index == null ? 1 : Math.max(1, Integer.parseInt(index));
        JSONArray a = new JSONArray();
        for (long k = (long) (i - 1) * n; k < l.size() && k < (long) i * n; k++) a.add(l.get((int) k));
        return a;
    }

    static long time(String s) {
        s = s.trim();
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        try {
            // SimpleDateFormat is lenient by default, so a month or day out of range rolls over
            // into the next one instead of failing with 202.
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            throw fail(400, 202, "bad date " + s);
        }
    }

    /** A bare date ends at its last millisecond. */
    static long endOf(String s) {
        return time(s) + (s.trim().length() <= 10 ? 24 * 3600 * 1000L - 1 : 0);
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
