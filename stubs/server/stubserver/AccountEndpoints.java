package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's account endpoints: SMS codes (issued at random, printed on the server's
 * log and checked on use), register, login, logout, password reset, the user's own profile update
 * and anyone's user info. A login or register starts a session whose id is the user's Cid; the
 * app sends it back in its CID cookie together with the UUID cookie.
 */
final class AccountEndpoints {
    static final int TYPE_REGISTER = 1;
    static final int TYPE_RESET = 2;

    private AccountEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/msg/phone/authcode/send/", AccountEndpoints::sendCode);
        server.route("/phone/authcode/send/", AccountEndpoints::sendCode);
        server.route("/phone/authcode/verify/", AccountEndpoints::verifyCode);
        server.route("/v6/user/register/", AccountEndpoints::registerUser);
        server.route("/v6/user/login/", AccountEndpoints::login);
        server.route("/v6/user/logout/", AccountEndpoints::logout);
        server.route("/v6/user/pwd/update/", AccountEndpoints::updatePassword);
        server.route("/v6/user/info/update/", AccountEndpoints::updateInfo);
        server.routePrefix("/v6/user/info/", AccountEndpoints::userInfo);
    }

    private static String phone(Req req) {
        String phone = req.need("Telephone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(-200, "手机号码格式不正确");
        return phone;
    }

    private static String password(Req req) {
        String password = req.need("Password");
        if (password.length() < 4) throw new ApiError(-206, "密码至少4位");
        return password;
    }

    /** Telephone, Type (1 register, 2 reset password): issues a 6-digit code and logs it. */
    static Object sendCode(Req req) {
        String phone = phone(req);
        int type = req.intParam("Type", TYPE_REGISTER);
        User existing = req.store().userByPhone(phone);
        if (type == TYPE_REGISTER && existing != null) throw new ApiError(-205, "该手机号已注册，请直接登录");
        if (type == TYPE_RESET && existing == null) throw new ApiError(-201, "该手机号未注册");
        if (type != TYPE_REGISTER && type != TYPE_RESET) throw new ApiError(-1, "验证码类型有误");
        String code = req.store().issueCode(phone, type);
        System.out.println("SMS to " + phone + " (type " + type + "): verification code " + code);
        return Json.obj("Telephone", phone, "Type", type);
    }

    /** Telephone, AuthCode: whether the code is the live one issued to the phone (it stays usable). */
    static Object verifyCode(Req req) {
        String phone = phone(req);
        String code = req.need("AuthCode");
        Store s = req.store();
        if (!s.checkCode(phone, TYPE_REGISTER, code, false) && !s.checkCode(phone, TYPE_RESET, code, false)) {
            throw new ApiError(-203, "验证码错误或已过期");
        }
        return Json.obj("Telephone", phone, "IsPass", 1);
    }

    /** Telephone, Password, AuthCode: a new account, logged in. */
    static Object registerUser(Req req) {
        String phone = phone(req);
        String password = password(req);
        Store s = req.store();
        if (s.userByPhone(phone) != null) throw new ApiError(-205, "该手机号已注册，请直接登录");
        if (!s.checkCode(phone, TYPE_REGISTER, req.need("AuthCode"), true)) {
            throw new ApiError(-203, "验证码错误或已过期");
        }
        User u = s.register(phone, password);
        u.liveCityId = s.city(req.cityId()) != null ? req.cityId() : 0;
        s.startSession(u);
        System.out.println("registered " + phone + " as " + u.uuid);
        return Json.obj("User", Views.user(req, u, true));
    }

    /** Telephone, Password. */
    static Object login(Req req) {
        String phone = phone(req);
        String password = req.need("Password");
        Store s = req.store();
        User u = s.userByPhone(phone);
        if (u == null) throw new ApiError(-201, "该手机号未注册");
        if (!s.checkPassword(u, password)) throw new ApiError(-202, "密码错误");
        s.startSession(u);
        return Json.obj("User", Views.user(req, u, true));
    }

    /** UUID, CID: ends that session. */
    static Object logout(Req req) {
        Store s = req.store();
        User u = s.sessionUser(req.param("CID"), req.param("UUID"));
        if (u == null) throw new ApiError(Main.NOT_LOGGED_IN, "未登录");
        s.sessions.remove(req.param("CID"));
        if (req.param("CID").equals(u.cid)) u.cid = null;
        return Json.obj("Uuid", u.uuid);
    }

    /** Telephone, Password, AuthCode (type 2): a new password; old sessions end and a new one starts. */
    static Object updatePassword(Req req) {
        String phone = phone(req);
        String password = password(req);
        Store s = req.store();
        User u = s.userByPhone(phone);
        if (u == null) throw new ApiError(-201, "该手机号未注册");
        if (!s.checkCode(phone, TYPE_RESET, req.need("AuthCode"), true)) {
            throw new ApiError(-203, "验证码错误或已过期");
        }
        s.setPassword(u, password);
        for (Iterator<Map.Entry<String, String>> it = s.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(u.uuid)) it.remove();
        }
        s.startSession(u);
        u.updateTime = Store.now();
        return Json.obj("User", Views.user(req, u, true));
    }

    /** The session user's profile: each field sent replaces the stored one. */
    static Object updateInfo(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String nick = req.param("Nick");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 20) throw new ApiError(-210, "昵称须为1到20个字");
        }
        int gender = req.intParam("Gender", u.gender);
        if (gender < 0 || gender > 2) throw new ApiError(-1, "性别有误");
        int stature = req.intParam("Stature", u.stature);
        if (stature < 0 || stature > 250) throw new ApiError(-1, "身高有误");
        int cityId = req.intParam("LiveCityId", u.liveCityId);
        if (cityId != 0 && s.city(cityId) == null) throw new ApiError(-1, "城市不存在");
        String birthday = req.param("Birthday");
        if (birthday != null && !birthday.isEmpty()) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw new ApiError(-1, "生日有误");
            } catch (java.time.format.DateTimeParseException e) {
                throw new ApiError(-1, "生日格式应为yyyy-MM-dd");
            }
            u.birthday = birthday;
        }
        if (nick != null) u.nick = nick;
        u.gender = gender;
        u.stature = stature;
        u.liveCityId = cityId;
        if (req.param("AvatarUrl") != null) u.avatarUrl = req.param("AvatarUrl");
        if (req.param("School") != null) u.school = req.param("School");
        if (req.param("Industry") != null) u.industry = req.param("Industry");
        if (req.param("Duty") != null) u.duty = req.param("Duty");
        if (req.param("Salary") != null) u.salary = req.param("Salary");
        if (req.param("Hobby") != null) u.hobby = req.param("Hobby");
        if (req.param("Signature") != null) u.signature = req.param("Signature");
        u.updateTime = Store.now();
        return Views.wrapper(req, u, u);
    }

    /**
     * /v6/user/info/{uuid}: the user as the cookie's user sees them, with their activities
     * (ActivWrapperList, a page: those they organise, then those they hold paid tickets of or want
     * to go to, newest first).
     */
    static Object userInfo(Req req) {
        Store s = req.store();
        User u = s.users.get(req.pathId);
        if (u == null) throw new ApiError(-301, "用户不存在");
        Map<String, Object> w = Views.wrapper(req, u, req.user());
        Set<String> auids = new LinkedHashSet<>();
        for (int i = s.activities.size() - 1; i >= 0; i--) {
            if (u.uuid.equals(s.activities.get(i).get("Merchant"))) auids.add(Store.str(s.activities.get(i), "Auid"));
        }
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            if (s.orders.get(i).buyer.equals(u.uuid) && s.orders.get(i).status == SalesEndpoints.PAID) auids.add(s.orders.get(i).auid);
        }
        for (int i = s.interests.size() - 1; i >= 0; i--) {
            if (s.interests.get(i).uuid.equals(u.uuid)) auids.add(s.interests.get(i).auid);
        }
        List<Object> list = new ArrayList<>();
        for (String auid : auids) {
            if (s.activity(auid) != null && list.size() < StartEndpoints.PAGE) list.add(Views.activity(req, s.activity(auid), req.user()));
        }
        w.put("ActivWrapperList", list);
        return w;
    }
}
