package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's calendar endpoints, all for the logged-in user: events (published, edited
 * and deleted, with their repeats), the day view (the day's activities of followed merchants, the
 * user's events, activities recommended for the user's free time and interests, the city's
 * weather), the list view paged both ways, search, the free time marked for the coming
 * week, and a day's followed activities in full.
 */
final class CalendarEndpoints {
    static final int PAGE = 10;
    static final int WEEK = 7;
    /** The days of a page of the list view. */
    static final int LIST_DAYS = 30;
    static final int SLOTS = 3;
    /** The app's CalendarEvent keys it publishes, and those of them that are numbers. */
    static final String[] EVENT_KEYS = {"Title", "PlaceName", "StartTime", "EndTime", "RepeatType", "EndRepeatDate",
            "ThemeId", "RelateUser", "RemindType", "RelateUrl", "Brief", "ActivAuid", "EventIdentifier", "IsAllDay"};
    static final List<String> NUMBER_KEYS = List.of("RepeatType", "ThemeId", "RemindType", "IsAllDay");

    private CalendarEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/calendar/event/publish/", CalendarEndpoints::publish);
        server.routePrefix("/v6/calendar/event/detail/", CalendarEndpoints::detail);
        server.route("/v6/calendar/event/del/", CalendarEndpoints::delete);
        server.route("/v6/calendar/day/detail/", CalendarEndpoints::dayDetail);
        server.route("/v6/calendar/day/list/", CalendarEndpoints::dayList);
        server.route("/v6/calendar/search/list/", CalendarEndpoints::search);
        server.route("/v6/calendar/free/time/list/", CalendarEndpoints::freeTimeList);
        server.route("/v6/calendar/free/time/mark/", CalendarEndpoints::markFreeTime);
        server.route("/v6/calendar/day/focus/list/", CalendarEndpoints::dayFocus);
    }

    // ---- events

    /**
     * Euid (absent: a new event), Title, StartTime ("yyyy-MM-dd HH:mm"), EndTime, RepeatType (0 none,
     * 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly) with EndRepeatDate, ThemeId,
     * RelateUser, RemindType, RelateUrl, Brief, ActivAuid, EventIdentifier, IsAllDay. An edit keeps
     * the values it is not sent. Answers the EventWrapper.
     */
    static Object publish(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String euid = req.param("Euid");
        Map<String, Object> ev = euid == null || euid.isEmpty() ? null : ownEvent(req, u, euid);
        String title = req.param("Title");
        if (title == null ? ev == null : title.trim().isEmpty()) throw new ApiError(-1, "请填写日程标题");
        LocalDateTime start = time(req.param("StartTime") != null || ev == null ? req.need("StartTime") : Store.str(ev, "StartTime"));
        if (start == null) throw new ApiError(-1, "开始时间有误");
        String endText = req.param("EndTime");
        LocalDateTime end = endText == null || endText.isEmpty() ? start : time(endText);
        if (end == null || end.isBefore(start)) throw new ApiError(-1, "结束时间不能早于开始时间");
        int repeat = req.intParam("RepeatType", ev == null ? 0 : Store.num(ev, "RepeatType"));
        if (repeat < 0 || repeat > 5) throw new ApiError(-1, "重复方式有误");
        if (repeat > 0 && date(req.param("EndRepeatDate") != null || ev == null ? req.param("EndRepeatDate")
                : Store.str(ev, "EndRepeatDate")) == null) {
            throw new ApiError(-1, "请选择结束重复的日期");
        }
        int theme = req.intParam("ThemeId", 0);
        if (theme > 0 && s.theme(theme) == null) throw new ApiError(-1, "主题不存在");
        if (ev == null) {
            ev = new LinkedHashMap<>();
            ev.put("Euid", s.token(8));
            ev.put("_Owner", u.uuid);
            ev.put("CreateTime", Store.now());
            s.events.add(ev);
        }
        for (String key : EVENT_KEYS) {
            String v = req.param(key);
            if (v != null) ev.put(key, NUMBER_KEYS.contains(key) ? (Object) req.intParam(key, 0) : v.trim());
        }
        if (repeat == 0) ev.remove("EndRepeatDate");
        ev.put("UpdateTime", Store.now());
        System.out.println("event " + ev.get("Euid") + " of " + u.uuid + ": " + ev.get("Title"));
        return Views.eventWrapper(req, ev);
    }

    /** /v6/calendar/event/detail/{Euid}: the user's event as an EventWrapper. */
    static Object detail(Req req) {
        return Views.eventWrapper(req, ownEvent(req, req.needUser(), req.pathId));
    }

    /** Euid: deletes the user's event; IsPass tells it is gone. */
    static Object delete(Req req) {
        Map<String, Object> ev = ownEvent(req, req.needUser(), req.need("Euid"));
        req.store().events.remove(ev);
        return Json.obj("IsPass", true, "Euid", ev.get("Euid"));
    }

    private static Map<String, Object> ownEvent(Req req, User u, String euid) {
        for (Map<String, Object> ev : req.store().events) {
            if (ev.get("Euid").equals(euid)) {
                if (!u.uuid.equals(ev.get("_Owner"))) throw new ApiError(-1, "无权操作该日程");
                return ev;
            }
        }
        throw new ApiError(-1, "日程不存在");
    }

    /** The user's events that take place on day (repeats included), by start time. */
    static List<Map<String, Object>> eventsOn(Store s, User u, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ev : s.events) {
            if (u.uuid.equals(ev.get("_Owner")) && occursOn(ev, day)) out.add(ev);
        }
        out.sort(Comparator.comparing((Map<String, Object> ev) -> Store.str(ev, "StartTime").substring(10)));
        return out;
    }

    /**
     * Whether the event covers day: one of its starts (the first, then each repeat until
     * EndRepeatDate) falls on day or on one of the days its span reaches back from day.
     */
    static boolean occursOn(Map<String, Object> ev, LocalDate day) {
        LocalDateTime start = time(Store.str(ev, "StartTime"));
        LocalDateTime end = time(Store.str(ev, "EndTime"));
        if (start == null) return false;
        LocalDate first = start.toLocalDate();
        long span = end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(first, end.toLocalDate()));
        int repeat = Store.num(ev, "RepeatType");
        LocalDate until = repeat == 0 ? first : date(Store.str(ev, "EndRepeatDate"));
        if (until == null) until = first;
        for (LocalDate from = day.minusDays(span); !from.isAfter(day); from = from.plusDays(1)) {
            if (from.isBefore(first) || from.isAfter(until)) continue;
            long days = ChronoUnit.DAYS.between(first, from);
            boolean starts;
            switch (repeat) {
                case 1: starts = true; break;
                case 2: starts = days % 7 == 0; break;
                case 3: starts = days % 14 == 0; break;
                case 4: starts = from.getDayOfMonth() == first.getDayOfMonth(); break;
                case 5: starts = from.getMonth() == first.getMonth() && from.getDayOfMonth() == first.getDayOfMonth(); break;
                default: starts = days == 0;
            }
            if (starts) return true;
        }
        return false;
    }

    // ---- days

    /**
     * DateStr ("yyyy-MM-dd", today when absent): a HomeFeed of the day. FocusList: the sessions of
     * followed merchants' activities; CalendarWrapperList: the user's events; TimeRcmdList: the
     * city's other activities with a session in a slot the user marked free; InterestRcmdList: the
     * rest of them whose theme is one of the user's events' themes; WeatherInfo: the city's usual
     * weather in that month.
     */
    static Object dayDetail(Req req) {
        User u = req.needUser();
        Store s = req.store();
        LocalDate day = day(req.param("DateStr"));
        List<Object> focus = new ArrayList<>(), byTime = new ArrayList<>(), byInterest = new ArrayList<>();
        List<Integer> themes = new ArrayList<>();
        for (Map<String, Object> ev : s.events) {
            if (u.uuid.equals(ev.get("_Owner")) && Store.num(ev, "ThemeId") > 0) themes.add(Store.num(ev, "ThemeId"));
        }
        int[] free = freeSlots(s, u, day);
        for (Map<String, Object> act : activitiesOn(req, day)) {
            if (s.follow(u.uuid, Store.str(act, "Merchant")) != null) {
                focus.add(Views.activityItem(req, act, u));
            } else if (Store.num(act, "CityId") != req.cityId()) {
                continue;
            } else if (inFreeSlot(act, free)) {
                byTime.add(Views.activityItem(req, act, u));
            } else if (themes.contains(Store.num(act, "ThemeIdMain"))) {
                byInterest.add(Views.activityItem(req, act, u));
            }
        }
        return Json.obj("DateStr", day.toString(), "FocusList", focus, "CalendarWrapperList", events(req, u, day),
                "TimeRcmdList", byTime, "InterestRcmdList", byInterest, "WeatherInfo", weather(req, day));
    }

    /**
     * The list view: 30 days (HomeFeed: DateStr and the user's events), from OrderStr on, or the
     * 30 before PreOrderStr; OrderStr answers the next cursor that way (the day after the page
     * going on, its first day going back). Neither: the 30 days from today.
     */
    static Object dayList(Req req) {
        User u = req.needUser();
        String before = req.param("PreOrderStr");
        boolean back = before != null && !before.isEmpty();
        LocalDate from = back ? day(before).minusDays(LIST_DAYS) : day(req.param("OrderStr"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < LIST_DAYS; i++) {
            LocalDate d = from.plusDays(i);
            days.add(Json.obj("DateStr", d.toString(), "CalendarWrapperList", events(req, u, d)));
        }
        return Json.obj("CalendarDayWrapperList", days,
                "OrderStr", (back ? from : from.plusDays(LIST_DAYS)).toString());
    }

    private static List<Object> events(Req req, User u, LocalDate day) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> ev : eventsOn(req.store(), u, day)) items.add(Views.eventItem(req, ev));
        return items;
    }

    /**
     * SearchText, OrderStr: the user's events whose title, place, note or people contain the text,
     * by start, grouped by their first day (CalendarDayWrapperList), ten days a page.
     */
    static Object search(Req req) {
        User u = req.needUser();
        String text = req.need("SearchText");
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ev : req.store().events) {
            String hay = Store.str(ev, "Title") + "\n" + Store.str(ev, "PlaceName") + "\n" + Store.str(ev, "Brief")
                    + "\n" + Store.str(ev, "RelateUser");
            if (u.uuid.equals(ev.get("_Owner")) && hay.contains(text)) found.add(ev);
        }
        found.sort(Comparator.comparing((Map<String, Object> ev) -> Store.str(ev, "StartTime")));
        for (Map<String, Object> ev : found) {
            byDay.computeIfAbsent(Store.str(ev, "StartTime").substring(0, 10), k -> new ArrayList<>())
                    .add(Views.eventItem(req, ev));
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            days.add(Json.obj("DateStr", e.getKey(), "CalendarWrapperList", e.getValue()));
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), days.size());
        int to = Math.min(days.size(), from + PAGE);
        return Json.obj("CalendarDayWrapperList", days.subList(from, to), "OrderStr", String.valueOf(to));
    }

    /** DateStr, OrderStr: the day's sessions of followed merchants' activities, ten a page. */
    static Object dayFocus(Req req) {
        User u = req.needUser();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> act : activitiesOn(req, day(req.param("DateStr")))) {
            if (req.store().follow(u.uuid, Store.str(act, "Merchant")) != null) {
                items.add(Views.activityItem(req, act, u));
            }
        }
        int from = StartEndpoints.offset(req.param("OrderStr"), items.size());
        int to = Math.min(items.size(), from + PAGE);
        return Json.obj("CalendarWrapperList", items.subList(from, to), "OrderStr", String.valueOf(to));
    }

    /** Activities on sale with a session on day. */
    private static List<Map<String, Object>> activitiesOn(Req req, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> act : req.store().activities) {
            if (Store.num(act, "Status") == 1 && Views.dates(act).contains(day.toString())) out.add(act);
        }
        return out;
    }

    /** Whether one of the activity's session times starts in a free slot (before 12, before 18, later). */
    @SuppressWarnings("unchecked")
    private static boolean inFreeSlot(Map<String, Object> act, int[] free) {
        for (Map<String, Object> t : (List<Map<String, Object>>) ((Map<String, Object>) act.get("Schedule")).get("Times")) {
            int hour = Integer.parseInt(Store.str(t, "Time").substring(0, 2));
            if (free[hour < 12 ? 0 : hour < 18 ? 1 : 2] == 1) return true;
        }
        return false;
    }

    private static String weather(Req req, LocalDate day) {
        Map<String, Object> w = Store.byId(req.store().weather, "CityId", req.cityId());
        if (w == null) return "";
        return String.valueOf(((List<?>) w.get("Months")).get(day.getMonthValue() - 1));
    }

    // ---- free time

    /** The week from today: FreeTimeList, three flags a day (morning, afternoon, evening). */
    static Object freeTimeList(Req req) {
        User u = req.needUser();
        List<Object> flags = new ArrayList<>();
        for (int i = 0; i < WEEK; i++) {
            for (int f : freeSlots(req.store(), u, LocalDate.now().plusDays(i))) flags.add(f == 1);
        }
        return Json.obj("FreeTimeList", flags);
    }

    /** FreeTimeList: a JSON array of 21 flags (0 or 1) for the week from today; answers the week. */
    static Object markFreeTime(Req req) {
        User u = req.needUser();
        Object parsed;
        try {
            parsed = Json.parse(req.need("FreeTimeList"));
        } catch (RuntimeException e) {
            throw new ApiError(-1, "参数有误 FreeTimeList");
        }
        if (!(parsed instanceof List) || ((List<?>) parsed).size() != WEEK * SLOTS) {
            throw new ApiError(-1, "空闲时间应为一周21个时段");
        }
        List<?> list = (List<?>) parsed;
        Map<String, int[]> marks = req.store().freeTime.computeIfAbsent(u.uuid, k -> new HashMap<>());
        for (int i = 0; i < WEEK; i++) {
            int[] day = new int[SLOTS];
            for (int j = 0; j < SLOTS; j++) {
                Object v = list.get(i * SLOTS + j);
                day[j] = v instanceof Number && ((Number) v).intValue() == 1 || Boolean.TRUE.equals(v) ? 1 : 0;
            }
            marks.put(LocalDate.now().plusDays(i).toString(), day);
        }
        return freeTimeList(req);
    }

    /** The user's marks for day; a day never marked counts as free, as the app's own grid starts. */
    static int[] freeSlots(Store s, User u, LocalDate day) {
        int[] marked = s.freeTime.getOrDefault(u.uuid, new HashMap<>()).get(day.toString());
        return marked != null ? marked : new int[] {1, 1, 1};
    }

    // ---- times

    /** "yyyy-MM-dd HH:mm" or with seconds; null when it is neither. */
    static LocalDateTime time(String text) {
        if (text == null) return null;
        String t = text.trim();
        try {
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A day parameter: today when absent, refused when unreadable. */
    private static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) return LocalDate.now();
        LocalDate d = date(text);
        if (d == null) throw new ApiError(-1, "日期有误");
        return d;
    }
}
