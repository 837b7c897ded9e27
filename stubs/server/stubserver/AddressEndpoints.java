package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in server's delivery addresses, as the ticket order picks one: the session user's
 * list (the default first) and adding or changing one (the first one is the default).
 */
final class AddressEndpoints {

    private AddressEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/user/address/list/", AddressEndpoints::list);
        server.route("/v6/user/address/add/", AddressEndpoints::save);
    }

    /** The user's address of an AddrUid, or null. */
    static Store.Address address(Store s, User owner, String addrUid) {
        for (Store.Address a : s.addresses) {
            if (owner != null && a.owner.equals(owner.uuid) && a.addrUid.equals(addrUid)) return a;
        }
        return null;
    }

    /** An Address2. */
    static Map<String, Object> view(Store s, Store.Address a) {
        Map<String, Object> city = s.city(a.cityId);
        return Json.obj("AddrUid", a.addrUid, "Name", a.name, "Telephone", a.telephone, "IdCard", a.idCard,
                "CityId", a.cityId, "CityName", city == null ? "" : city.get("CityName"),
                "AddrDetail", a.addrDetail, "IsDefault", a.isDefault);
    }

    static Object list(Req req) {
        User u = req.needUser();
        List<Object> out = new ArrayList<>();
        for (Store.Address a : req.store().addresses) {
            if (!a.owner.equals(u.uuid)) continue;
            if (a.isDefault == 1) out.add(0, view(req.store(), a));
            else out.add(view(req.store(), a));
        }
        return Json.obj("UserAddrList", out);
    }

    /** AddrUid (to change one; absent for a new one), Name, Telephone, IdCard, CityId, AddrDetail. */
    static Object save(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String uid = req.param("AddrUid");
        Store.Address a = uid == null || uid.isEmpty() ? new Store.Address() : address(s, u, uid);
        if (a == null) throw new ApiError(-501, "地址不存在");
        a.name = req.need("Name");
        a.telephone = req.need("Telephone");
        a.addrDetail = req.need("AddrDetail");
        a.idCard = req.param("IdCard") == null ? "" : req.param("IdCard");
        a.cityId = req.intParam("CityId", 0);
        if (s.city(a.cityId) == null) throw new ApiError(-502, "请选择城市");
        if (a.addrUid == null) {
            a.addrUid = s.token(8);
            a.owner = u.uuid;
            a.isDefault = hasNone(s, u) ? 1 : 0;
            s.addresses.add(a);
        }
        return Json.obj("UserAddr", view(s, a));
    }

    private static boolean hasNone(Store s, User u) {
        for (Store.Address a : s.addresses) if (a.owner.equals(u.uuid)) return false;
        return true;
    }
}
