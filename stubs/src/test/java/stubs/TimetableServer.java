// A small local stand-in for the timetable servers the app talks to, which can't be reached here:
// the signed schedule API (v1 for the earlier screens, v2 for the newer ones, plus the v1 news
// feed) and the railway's transfer search page. It listens on 127.0.0.1 only and is for runs and
// tests (test class path). Every answer is worked out from timetable.json, read from the class
// path: stations (code, name, km along the line), train types (express flag, fare per km), trains
// (number, type, stops with arrive/departure, optional "days" as ISO weekdays 1-7 it runs on,
// today's "delay" in minutes, "notes" shown as icons on the transfer page) and news items. The
// distances, times and fares there are approximations made up for this stand-in.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every handler reads the one Timetable loaded at start and never changes it, so the executor's
 * threads can answer requests at the same time without locking; the date and time of "today" come
 * from ZONE, not from the host's clock zone.
 */
public class TimetableServer {
    /**
     * Decides which date counts as today and what the current minute is for delays, so a host in
     * another zone still sees the timetable's local day.
     */
    private static final ZoneId ZONE = ZoneId.of("Asia/Taipei");
    private static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter RIDE_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final String TRAIN_LINK_TITLE = "臺鐵列車時刻表(另開新視窗)";
    /** A 1x1 transparent GIF, so the note icons on the transfer page need no other route. */
    private static final String ICON = "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Timetable timetable;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private TimetableServer(HttpServer server, ExecutorService executor, Timetable timetable) {
        this.server = server;
        this.executor = executor;
        this.timetable = timetable;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static TimetableServer start(int port) {
        // The timetable is read before the socket opens, so a missing or bad timetable.json fails
        // the start and no server is left listening.
        try {
            Timetable timetable = loadTimetable();
            // Bound to the loopback address only; a backlog of 0 leaves the queue length to the
            // system.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            TimetableServer s = new TimetableServer(http, executor, timetable);
            // Contexts match by path prefix, so every path under /api/ reaches handleApi, which
            // does its own routing.
            http.createContext("/api/", s::handleApi);
            http.createContext("/tra-tip-web/tip/tip001/tip112/querybytime", s::handleTransferSearch);
            http.createContext("/news/", s::handleNewsPage);
            // A cached pool gives each concurrent request its own thread; stop shuts the pool
            // down.
            http.setExecutor(executor);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Timetable server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // A delay of 0 closes the listener without waiting for exchanges in progress; shutdownNow
        // then interrupts their threads.
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        // With no argument the port is 0, so the printed URL is the only way to learn which port
        // was picked.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        TimetableServer s = start(port);
        System.out.println(s.url());
    }

    private static Timetable loadTimetable() throws IOException {
        InputStream in = TimetableServer.class.getClassLoader().getResourceAsStream("timetable.json");
        if (in == null) {
            throw new IOException("timetable.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Timetable t = new Gson().fromJson(reader, Timetable.class);
            // Gson leaves the transient station index and each train's back reference unset, so
            // index must run before any lookup or indexOf.
            t.index();
            return t;
        }
    }

    // ---- /api: the signed JSON API ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            // The checks run in order: method, then signature, then path. A wrong method is
            // refused before the headers are looked at.
            if (!"GET".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, failure("只接受 GET"));
                return;
            }
            if (!signatureMatches(ex)) {
                sendJson(ex, 403, failure("簽章不符"));
                return;
            }
            // e.g. /api/v2/railway/1000/1210/2024-05-01 gives ["api", "v2", "railway", "1000", "1210", "2024-05-01"]
            String[] parts = ex.getRequestURI().getPath().substring(1).split("/");
            // String.split drops trailing empty strings, so "/api/v1/news/" gives the same three
            // parts as "/api/v1/news". parts[0] is always "api" because of the context prefix.
            if (parts.length == 3 && parts[1].equals("v1") && parts[2].equals("news")) {
                sendJson(ex, 200, news(ex));
            } else if (parts.length == 5 && isVersion(parts[1]) && parts[2].equals("railway") && parts[4].equals("stops")) {
                sendJson(ex, 200, stops(parts[3]));
            } else if (parts.length == 6 && isVersion(parts[1]) && parts[2].equals("railway")) {
                LocalDate date;
                try {
                    date = LocalDate.parse(parts[5], API_DATE);
                } catch (DateTimeParseException e) {
                    sendJson(ex, 400, failure("日期格式錯誤"));
                    return;
                }
                // An unknown station code still answers 200, with success false in the body.
                sendJson(ex, 200, schedule(parts[3], parts[4], date));
            } else {
                sendJson(ex, 404, failure("查無此路徑"));
            }
        } catch (RuntimeException e) {
            // Any runtime failure inside a route, such as an unknown train type or a bad stop time
            // in timetable.json, becomes a 500 with a JSON failure body.
            sendJson(ex, 500, failure("伺服器錯誤"));
        }
    }

    private static boolean isVersion(String part) {
        return part.equals("v1") || part.equals("v2");
    }

    /**
     * The app sends ldate and sign = MD5(encoded query + ldate) in upper-case hex; a request whose
     * sign doesn't match its own ldate and query is refused.
     */
    private static boolean signatureMatches(HttpExchange ex) {
        // Both headers are required; a request missing either one gets 403, not 400.
        String ldate = ex.getRequestHeaders().getFirst("ldate");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (ldate == null || sign == null) {
            return false;
        }
        // The raw query is hashed as sent, still percent-encoded. With no query, only ldate is
        // hashed; e.g. query "a=1" and ldate "X" give MD5("a=1X").
        String query = ex.getRequestURI().getRawQuery();
        // The comparison is exact, so a correct sign sent in lower-case hex is refused.
        String expected = md5(query == null ? ldate : query + ldate).toUpperCase();
        return expected.equals(sign);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF stops negative bytes from sign-extending, and %02x pads each
                // byte to two digits, giving 32 hex characters in all.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Trains that stop at from and later at to on that date, by departure from from. */
    private Map<String, Object> schedule(String fromCode, String toCode, LocalDate date) {
        Station from = timetable.station(fromCode);
        Station to = timetable.station(toCode);
        if (from == null || to == null) {
            // Unlike the unknown-train answer in stops, this failure has no data key.
            return failure("查無此車站");
        }
        // A day with no direct train is an empty list, not a failure.
        List<Leg> trips = directTrips(from, to, date, 0, 24 * 60);
        // Compared in ZONE, so the same request can count as today or not depending on the hour in
        // that zone.
        boolean today = date.equals(LocalDate.now(ZONE));
        int now = LocalTime.now(ZONE).toSecondOfDay() / 60;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Leg trip : trips) {
            TrainType type = timetable.type(trip.train.type);
            // The fare distance is the gap between the two stations' km, so every train between
            // the same pair costs the same per type, whatever route it takes.
            double km = Math.abs(to.km - from.km);
            // e.g. 25.3 km at 1.46 per km gives 36.94, rounded to 37; minimumFare is used if it is
            // larger.
            int price = Math.max(timetable.minimumFare, (int) Math.round(km * type.farePerKm));
            // Live delay is only known for today's trains.
            int delay = today ? trip.train.delay : 0;
            String delayMessage = "";
            if (today) {
                // A train counts as gone once its delayed departure is before now; e.g. departure
                // 08:10 (490), delay 5 and now 500 gives 495 < 500. Dates other than today get an
                // empty message.
                if (trip.departure + delay < now) {
                    delayMessage = "已過站";
                } else if (delay > 0) {
                    delayMessage = "晚" + delay + "分";
                } else {
                    delayMessage = "準點";
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("date", date.format(API_DATE));
            item.put("trainNo", trip.train.no);
            item.put("trainType", trip.train.type);
            item.put("isExpress", type.express);
            item.put("departure", clock(trip.departure));
            item.put("arrive", clock(trip.arrive));
            item.put("travelTime", duration(trip.arrive - trip.departure));
            item.put("price", price);
            item.put("delay", delay);
            item.put("delayMessage", delayMessage);
            // A 1-based position as a string, following the order directTrips gives: departure,
            // then arrival.
            item.put("sort", String.valueOf(data.size() + 1));
            data.add(item);
        }
        Map<String, Object> result = success();
        result.put("data", data);
        return result;
    }

    /** A train's stops in running order; the first and last are marked in note. */
    private Map<String, Object> stops(String trainNo) {
        // An unknown number answers 200 with success false and an empty data list, so callers can
        // read data either way.
        Train train = timetable.train(trainNo);
        if (train == null) {
            Map<String, Object> result = failure("查無此車次");
            result.put("data", new ArrayList<>());
            return result;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < train.stops.size(); i++) {
            Stop stop = train.stops.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            // A stop whose station code is not in the timetable throws here and ends as a 500.
            item.put("stationName", timetable.station(stop.station).name);
            item.put("arrive", stop.arrive);
            item.put("departure", stop.departure);
            // Stop 0 is marked as the first stop; a train with a single stop gets only that mark.
            item.put("note", i == 0 ? "始發站" : i == train.stops.size() - 1 ? "終點站" : "");
            data.add(item);
        }
        Map<String, Object> result = success();
        result.put("data", data);
        return result;
    }

    /** News items; a link given as a path points back at this server's /news/ pages. */
    private Map<String, Object> news(HttpExchange ex) {
        // Links are built from the Host the client used, so a client reaching the server through
        // another address gets links that work from there; with no Host header the loopback URL is
        // used.
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host : url();
        List<Map<String, Object>> data = new ArrayList<>();
        for (News n : timetable.news) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", n.title);
            item.put("description", n.description);
            // Only links given as a path are rewritten; full URLs pass through unchanged.
            item.put("link", n.link.startsWith("/") ? base + n.link : n.link);
            item.put("date", n.date);
            data.add(item);
        }
        Map<String, Object> result = success();
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> success() {
        // A LinkedHashMap keeps success, message and any data in that order in the JSON.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("message", "");
        return result;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", false);
        result.put("message", message);
        return result;
    }

    // ---- the transfer search page ----

    private void handleTransferSearch(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                sendHtml(ex, 405, page("轉乘查詢", "<p>請以表單送出查詢。</p>"));
                return;
            }
            // The whole body is read before validation; fields are checked in the order listed,
            // and the first missing one is named in the 400 page.
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (String field : new String[]{"startStation", "endStation", "rideDate", "startTime", "endTime", "transfer", "trainTypeList"}) {
                if (!form.containsKey(field)) {
                    sendHtml(ex, 400, page("轉乘查詢", "<p>缺少欄位 " + escape(field) + "</p>"));
                    return;
                }
            }
            // Any other transfer mode or train type selection is refused with 400 rather than
            // ignored.
            if (!form.get("transfer").equals("NORMAL") || !form.get("trainTypeList").equals("ALL")) {
                sendHtml(ex, 400, page("轉乘查詢", "<p>只提供一般轉乘、全部車種的查詢。</p>"));
                return;
            }
            LocalDate date;
            int startTime;
            int endTime;
            try {
                date = LocalDate.parse(form.get("rideDate"), RIDE_DATE);
                startTime = minutes(form.get("startTime"));
                endTime = minutes(form.get("endTime"));
            } catch (RuntimeException e) {
                sendHtml(ex, 400, page("轉乘查詢", "<p>日期或時間格式錯誤</p>"));
                return;
            }
            // Stations come as "code-name", e.g. "1000-臺北"; the code decides.
            Station from = timetable.station(form.get("startStation").split("-")[0]);
            Station to = timetable.station(form.get("endStation").split("-")[0]);
            // An unknown station, or the same station at both ends, gives an empty list, so the
            // page answers 200 showing no data instead of an error.
            List<Itinerary> itineraries = from == null || to == null || from == to
                    ? new ArrayList<>() : transfers(from, to, date, startTime, endTime);
            sendHtml(ex, 200, transferPage(from, to, date, form, itineraries));
        } catch (RuntimeException e) {
            sendHtml(ex, 500, page("轉乘查詢", "<p>伺服器錯誤</p>"));
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name; a repeated name keeps its last
            // value. URLDecoder also turns '+' into a space.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * Itineraries changing trains once, leaving from within [startTime, endTime]. For each pair of
     * trains the change is made where the ride is shortest, then where the wait is shortest; an
     * itinerary is dropped when a direct train or another itinerary leaves no earlier and arrives
     * no later.
     */
    private List<Itinerary> transfers(Station from, Station to, LocalDate date, int startTime, int endTime) {
        List<Train> running = timetable.running(date);
        Map<String, Itinerary> best = new LinkedHashMap<>();
        for (Train first : running) {
            // Only the first train's departure from the origin is held to the time window; the
            // second train may leave at any time that allows the change.
            int i = first.indexOf(from);
            if (i < 0) {
                continue;
            }
            int departure = minutes(first.stops.get(i).departure);
            if (departure < startTime || departure > endTime) {
                continue;
            }
            for (int j = i + 1; j < first.stops.size(); j++) {
                Station change = timetable.station(first.stops.get(j).station);
                // The change must come before the first train reaches the destination. When the
                // first train does not stop there, later stops, including ones past it, are tried.
                if (change == to) {
                    break;
                }
                int arriveChange = minutes(first.stops.get(j).arrive);
                for (Train second : running) {
                    if (second == first) {
                        continue;
                    }
                    int k = second.indexOf(change);
                    int l = second.indexOf(to);
                    if (k < 0 || l <= k) {
                        continue;
                    }
                    int leaveChange = minutes(second.stops.get(k).departure);
                    // Times are minutes within one day, so a change that would cross midnight
                    // never qualifies.
                    if (leaveChange < arriveChange + timetable.minimumTransferMinutes) {
                        continue;
                    }
                    Itinerary it = new Itinerary(new Leg(first, i, j), new Leg(second, k, l));
                    // One itinerary is kept per ordered pair of trains, whichever change station
                    // wins.
                    String key = first.no + "/" + second.no;
                    Itinerary known = best.get(key);
                    if (known == null || it.km() < known.km()
                            || it.km() == known.km() && it.waiting() < known.waiting()) {
                        best.put(key, it);
                    }
                }
            }
        }
        List<Leg> direct = directTrips(from, to, date, startTime, endTime);
        List<Itinerary> kept = new ArrayList<>();
        for (Itinerary it : best.values()) {
            boolean dominated = false;
            for (Leg d : direct) {
                // A direct train wins even when its times are equal to the itinerary's.
                if (d.departure >= it.departure() && d.arrive <= it.arrive()) {
                    dominated = true;
                    break;
                }
            }
            for (Itinerary other : best.values()) {
                // The direct-train result is carried into this loop through the flag, so a
                // dominated itinerary skips the comparison with the others.
                if (dominated) {
                    break;
                }
                if (other.departure() >= it.departure() && other.arrive() <= it.arrive()
                        && (other.departure() > it.departure() || other.arrive() < it.arrive())) {
                    dominated = true;
                }
            }
            if (!dominated) {
                kept.add(it);
            }
        }
        // The same order as directTrips: departure, then arrival.
        kept.sort(Comparator.comparingInt(Itinerary::departure).thenComparingInt(Itinerary::arrive));
        return kept;
    }

    /**
     * One table body: a header row, then per itinerary a trip-column summary row (index, departure,
     * arrival, travel time, changes) and a row holding a nested table of its legs (two heading rows,
     * then one detail-column row per leg).
     */
    private String transferPage(Station from, Station to, LocalDate date, Map<String, String> form, List<Itinerary> itineraries) {
        StringBuilder b = new StringBuilder();
        // An unknown station is shown by the text the form sent, so it must be escaped like any
        // form value.
        b.append("<h1>").append(escape(from != null ? from.name : form.get("startStation")))
                .append(" → ").append(escape(to != null ? to.name : form.get("endStation"))).append("</h1>\n");
        b.append("<p>乘車日期 ").append(date.format(RIDE_DATE)).append("，出發時間 ")
                .append(escape(form.get("startTime"))).append(" 至 ").append(escape(form.get("endTime")))
                .append("，轉乘一次</p>\n");
        if (itineraries.isEmpty()) {
            b.append("<p class=\"no-data\">查無資料</p>\n");
            return page("轉乘查詢", b.toString());
        }
        b.append("<table class=\"itinerary-table\">\n<tbody>\n");
        b.append("<tr><th>行程</th><th>出發時間</th><th>抵達時間</th><th>行駛時間</th><th>轉乘次數</th></tr>\n");
        int n = 1;
        for (Itinerary it : itineraries) {
            b.append("<!-- 行程 ").append(n).append(" -->\n");
            // Travel time runs from the first leg's departure to the second leg's arrival, so it
            // includes the wait at the change.
            b.append("<tr class=\"trip-column\"><td>").append(n).append("</td><td>").append(clock(it.departure()))
                    .append("</td><td>").append(clock(it.arrive())).append("</td><td>")
                    .append(spacedDuration(it.arrive() - it.departure())).append("</td><td>1</td></tr>\n");
            b.append("<tr><td colspan=\"5\"><table>\n");
            b.append("<tr><th colspan=\"6\">行程 ").append(n).append(" 明細</th></tr>\n");
            b.append("<tr><th>車種車次</th><th>出發</th><th></th><th>抵達</th><th>行駛時間</th><th>備註</th></tr>\n");
            // Every itinerary has two legs, which is why the changes column is always 1.
            for (Leg leg : new Leg[]{it.first, it.second}) {
                b.append("<tr class=\"detail-column\">");
                b.append("<td><a title=\"").append(TRAIN_LINK_TITLE).append("\">")
                        .append(escape(leg.train.type)).append(escape(leg.train.no)).append("</a></td>");
                b.append("<td><span class=\"time\">").append(clock(leg.departure)).append("</span> <span class=\"location\">")
                        .append(escape(leg.fromName())).append("</span></td>");
                b.append("<td>→</td>");
                b.append("<td><span class=\"time\">").append(clock(leg.arrive)).append("</span> <span class=\"location\">")
                        .append(escape(leg.toName())).append("</span></td>");
                b.append("<td>").append(spacedDuration(leg.arrive - leg.departure)).append("</td>");
                // A train with no notes gets an empty cell.
                b.append("<td class=\"symbol\" width=\"30%\">");
                for (String note : leg.train.notes) {
                    // src comes before title and title before alt: readers take each icon's title
                    // and then skip past its alt.
                    b.append("<img src=\"").append(ICON).append("\" title=\"").append(escape(note))
                            .append("\" alt=\"").append(escape(note)).append("\">");
                }
                b.append("</td></tr>\n");
            }
            b.append("</table></td></tr>\n");
            n++;
        }
        b.append("</tbody>\n</table>\n");
        return page("轉乘查詢", b.toString());
    }

    // ---- /news/: pages the news links point at ----

    private void handleNewsPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (News n : timetable.news) {
            // Only exact matches on the path count, so news items with a full URL as their link
            // never have a page here; any request method is answered.
            if (n.link.equals(path)) {
                sendHtml(ex, 200, page(n.title, "<h1>" + escape(n.title) + "</h1>\n<p>" + escape(n.date)
                        + "</p>\n<p>" + escape(n.description) + "</p>\n"));
                return;
            }
        }
        sendHtml(ex, 404, page("最新消息", "<p>查無此消息</p>\n"));
    }

    // ---- shared ----

    /** Legs of trains running on date that stop at from and later at to, by departure. */
    private List<Leg> directTrips(Station from, Station to, LocalDate date, int startTime, int endTime) {
        List<Leg> trips = new ArrayList<>();
        for (Train train : timetable.running(date)) {
            int i = train.indexOf(from);
            int j = train.indexOf(to);
            // indexOf gives the first visit to a station, so the destination must come after that
            // first visit.
            if (i >= 0 && j > i) {
                Leg leg = new Leg(train, i, j);
                // Both ends of the window are inclusive; the schedule API passes 0 to 1440 to
                // cover the whole day.
                if (leg.departure >= startTime && leg.departure <= endTime) {
                    trips.add(leg);
                }
            }
        }
        trips.sort(Comparator.comparingInt((Leg l) -> l.departure).thenComparingInt(l -> l.arrive));
        return trips;
    }

    private static int minutes(String clock) {
        // e.g. "08:05" gives 485. Hours above 23 and minutes above 59 are refused, so "24:00" is
        // not a time.
        String[] hm = clock.split(":");
        if (hm.length != 2) {
            throw new IllegalArgumentException("Not a time: " + clock);
        }
        int h = Integer.parseInt(hm[0]);
        int m = Integer.parseInt(hm[1]);
        if (h < 0 || h > 23 || m < 0 || m > 59) {
            throw new IllegalArgumentException("Not a time: " + clock);
        }
        return h * 60 + m;
    }

    private static String clock(int minutes) {
        // e.g. 485 gives "08:05"; the values passed are minutes within a single day.
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** 83 minutes gives "1小時23分", 45 gives "45分". */
    private static String duration(int minutes) {
        // Minutes are not zero-padded, so 61 gives "1小時1分".
        return minutes >= 60 ? (minutes / 60) + "小時" + (minutes % 60) + "分" : minutes + "分";
    }

    /** The page's spelling, "1 小時 23 分"; without its spaces it is duration's. */
    private static String spacedDuration(int minutes) {
        return minutes >= 60 ? (minutes / 60) + " 小時 " + (minutes % 60) + " 分" : minutes + " 分";
    }

    private static String escape(String s) {
        // The ampersand is replaced first; done later, it would also turn the entities made for
        // the other characters into &amp;lt; and the like. Single quotes are left alone because
        // attributes here use double quotes.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        // Only the title is escaped; the body goes in as given, so callers escape everything they
        // put into it.
        return "<!DOCTYPE html>\n<html lang=\"zh-Hant\">\n<head><meta charset=\"UTF-8\"><title>" + escape(title)
                + "</title></head>\n<body>\n" + body + "</body>\n</html>\n";
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void sendHtml(HttpExchange ex, int status, String html) throws IOException {
        send(ex, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        // The Content-Length is the UTF-8 byte count, not the character count; each Chinese
        // character takes three bytes.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- timetable.json ----

    private static class Timetable {
        /**
         * Filled by Gson from timetable.json by field name; a field missing there stays 0, null or
         * its initializer.
         */
        int minimumFare;
        int minimumTransferMinutes;
        List<TrainType> trainTypes;
        List<Station> stations;
        List<Train> trains;
        List<News> news;

        private transient Map<Integer, Station> stationsByCode;

        void index() {
            stationsByCode = new HashMap<>();
            for (Station s : stations) {
                // A station code that is not a number fails here and stops the server from
                // starting; two codes with the same number keep the later station.
                stationsByCode.put(Integer.parseInt(s.code), s);
            }
            for (Train t : trains) {
                t.timetable = this;
            }
        }

        /** Codes match by number, so "0900" and "900" are the same station. */
        Station station(String code) {
            try {
                // Lookups return the same Station objects as the index, which is why indexOf and
                // the handlers can compare stations with ==.
                return stationsByCode.get(Integer.parseInt(code.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        Train train(String no) {
            // An exact string match that returns the first train with that number.
            for (Train t : trains) {
                if (t.no.equals(no)) {
                    return t;
                }
            }
            return null;
        }

        TrainType type(String name) {
            for (TrainType t : trainTypes) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
            // Thrown, not returned as null, so a train whose type is missing from trainTypes turns
            // a schedule request into a 500.
            throw new IllegalStateException("Unknown train type " + name);
        }

        List<Train> running(LocalDate date) {
            List<Train> list = new ArrayList<>();
            for (Train t : trains) {
                // Days are ISO weekdays, Monday 1 to Sunday 7; a train with no days list runs
                // every day.
                if (t.days == null || t.days.contains(date.getDayOfWeek().getValue())) {
                    list.add(t);
                }
            }
            return list;
        }
    }

    private static class TrainType {
        String name;
        boolean express;
        double farePerKm;
    }

    private static class Station {
        String code;
        String name;
        double km;
    }

    private static class Train {
        String no;
        String type;
        List<Integer> days;
        int delay;
        /**
         * Starts empty, so a train without notes in the JSON gives an empty icon cell rather than
         * failing in transferPage.
         */
        List<String> notes = new ArrayList<>();
        List<Stop> stops;

        private transient Timetable timetable;

        int indexOf(Station station) {
            for (int i = 0; i < stops.size(); i++) {
                // Matches stations by identity through the lookup and gives the first stop at that
                // station, or -1.
                if (timetable.station(stops.get(i).station) == station) {
                    return i;
                }
            }
            return -1;
        }
    }

    private static class Stop {
        String station;
        /**
         * Times are "HH:mm". A leg reads the departure of its start stop and the arrival of its
         * end stop, so those must be filled for any stop used that way.
         */
        String arrive;
        String departure;
    }

    private static class News {
        String title;
        String description;
        /**
         * Defaults to empty so startsWith and equals work for an item with no link in the JSON.
         */
        String link = "";
        String date;
    }

    /** One train ridden from stop index from to stop index to. */
    private static class Leg {
        final Train train;
        final int from;
        final int to;
        final int departure;
        final int arrive;

        Leg(Train train, int from, int to) {
            this.train = train;
            this.from = from;
            this.to = to;
            // Times are turned into minutes once here; a malformed time throws from the
            // constructor.
            this.departure = minutes(train.stops.get(from).departure);
            this.arrive = minutes(train.stops.get(to).arrive);
        }

        double km() {
            Timetable t = train.timetable;
            // The absolute difference, so the distance holds whichever way the train runs along
            // the line.
            return Math.abs(t.station(train.stops.get(to).station).km - t.station(train.stops.get(from).station).km);
        }

        String fromName() {
            return train.timetable.station(train.stops.get(from).station).name;
        }

        String toName() {
            return train.timetable.station(train.stops.get(to).station).name;
        }
    }

    private static class Itinerary {
        final Leg first;
        final Leg second;

        Itinerary(Leg first, Leg second) {
            this.first = first;
            this.second = second;
        }

        int departure() {
            return first.departure;
        }

        int arrive() {
            return second.arrive;
        }

        int waiting() {
            // Minutes between arriving at the change station and leaving it; transfers only builds
            // itineraries where this is at least minimumTransferMinutes.
            return second.departure - first.arrive;
        }

        /** Distance ridden, which is longer when the change station lies past the destination. */
        double km() {
            return first.km() + second.km();
        }
    }
}
