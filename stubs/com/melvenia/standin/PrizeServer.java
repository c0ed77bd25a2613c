/*
 * Stand-in for the prize and delivery-address side of the user-auth service (written by the account
 * part beside the login part's AuthServer, which hands it the methods it does not know): the prize
 * list (queryMyPrizeList), claiming a prize (getPrize) and the user's delivery addresses
 * (queryUserAddress, addAddressSubmit, delAddressBathe). The user comes as the AES-encrypted phone
 * number in mobile_num, as the app sends it. Each account starts with the prizes of PRIZES; nothing
 * is shipped.
 */
package com.melvenia.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrizeServer {

    /** The prizes every account starts with: id, type (1 kind, 2 flow), name, state (CLAIMABLE or EXPIRED). */
    static final Object[][] PRIZES = {
            {"1001", 1, "彩印定制抱枕", 0},
            {"1002", 2, "100M流量包", 0},
            {"1003", 1, "签到纪念徽章", 2},
    };
    static final int CLAIMABLE = 0, CLAIMED = 1, EXPIRED = 2;

    static final class Address {
        int id;
        String name, mobile, address, postcode;
        int isDefault;
    }

    static final class Prize {
        String id, name;
        int type, status;
        Address sentTo;
    }

    static final Map<String, List<Address>> addresses = new LinkedHashMap<>();
    static final Map<String, List<Prize>> prizes = new LinkedHashMap<>();
    static int nextAddressId = 1;

    public static synchronized void reset() {
        addresses.clear();
        prizes.clear();
        nextAddressId = 1;
    }

    /** The answer to one of its methods, or null for a method that is not its own. */
    static synchronized String execute(String method, Map p) {
        switch (method) {
            case "queryMyPrizeList":
            case "queryUserAddress":
            case "addAddressSubmit":
            case "delAddressBathe":
            case "getPrize":
                break;
            default:
                return null;
        }
        String user = AuthServer.dec(p.get("mobile_num"));
        if (user == null || !AuthServer.accounts.containsKey(user)) {
            return AuthServer.fail("用户未登录");
        }
        List<Address> mine = addresses.computeIfAbsent(user, k -> new ArrayList<>());
        switch (method) {
            case "queryMyPrizeList": {
                int listType = parse(p.get("list_type"));
                StringBuilder list = new StringBuilder();
                for (Prize prize : prizesOf(user)) {
                    // list_type 1: to claim, 2: claimed, 3: expired
                    if (listType == 1 && prize.status != CLAIMABLE || listType == 2 && prize.status != CLAIMED
                            || listType == 3 && prize.status != EXPIRED) continue;
                    // receive_status as the app reads it: 1 claim, 2 claimed, 4 claimed and its delivery viewable
                    int receiveStatus = prize.status == CLAIMED ? (prize.sentTo != null ? 4 : 2) : 1;
                    if (list.length() > 0) list.append(',');
                    Address a = prize.sentTo;
                    list.append(AuthServer.json("prize_id", prize.id, "prize_type", prize.type, "prize_name", prize.name,
                            "prize_info", prize.type == 1 ? "实物奖品，包邮寄送" : "充入登录手机号", "receive_status", receiveStatus,
                            "prize_get_way", "签到抽奖", "button_txt", receiveStatus == 1 ? "领取" : receiveStatus == 4 ? "查看" : "已领取",
                            "address_id", a == null ? "" : String.valueOf(a.id), "addressee_name", a == null ? "" : a.name,
                            "addressee_mobile", a == null ? "" : a.mobile, "addressee_address", a == null ? "" : a.address,
                            "addressee_postcode", a == null ? "" : a.postcode));
                }
                return "{\"res_code\":0,\"res_msg\":\"\",\"tips\":\"\",\"list\":[" + list + "],\"address_list\":" + addressList(mine) + "}";
            }
            case "queryUserAddress":
                return "{\"res_code\":0,\"res_msg\":\"\",\"list\":" + addressList(mine) + "}";
            case "addAddressSubmit": {
                String name = AuthServer.str(p.get("name")).trim();
                String mobile = AuthServer.str(p.get("mobile")).trim();
                String site = AuthServer.str(p.get("address")).trim();
                if (name.isEmpty() || site.isEmpty()) return AuthServer.fail("收货人和地址不能为空");
                if (!AuthServer.isPhone(mobile)) return AuthServer.fail("手机号码格式不正确");
                int id = parse(p.get("address_id"));
                Address a = find(mine, id);
                if (a == null) {
                    if (id > 0) return AuthServer.fail("地址不存在");
                    a = new Address();
                    a.id = nextAddressId++;
                    mine.add(a);
                }
                a.name = name;
                a.mobile = mobile;
                a.address = site;
                a.postcode = AuthServer.str(p.get("postcode")).trim();
                a.isDefault = parse(p.get("is_default")) == 1 || mine.size() == 1 ? 1 : 0;
                if (a.isDefault == 1) {
                    for (Address other : mine) if (other != a) other.isDefault = 0;
                }
                return AuthServer.json("res_code", 0, "res_msg", "保存成功", "address_id", a.id);
            }
            case "delAddressBathe": {
                List<Address> gone = new ArrayList<>();
                for (String id : AuthServer.str(p.get("id")).split("#")) {
                    Address a = find(mine, parse(id));
                    if (a == null) return AuthServer.fail("地址不存在");
                    gone.add(a);
                }
                mine.removeAll(gone);
                return AuthServer.json("res_code", 0, "res_msg", "删除成功");
            }
            default: { // getPrize
                Prize prize = null;
                for (Prize each : prizesOf(user)) if (each.id.equals(AuthServer.str(p.get("prize_id")))) prize = each;
                if (prize == null) return AuthServer.fail("奖品不存在");
                if (prize.status == CLAIMED) return AuthServer.fail("奖品已领取");
                if (prize.status == EXPIRED) return AuthServer.fail("奖品已过期");
                if (prize.type == 1) {
                    Address a = find(mine, parse(p.get("address_id")));
                    if (a == null) return AuthServer.fail("请选择收货地址");
                    prize.sentTo = a;
                } else {
                    String code = AuthServer.smsCodes.get(user);
                    if (code == null || !code.equals(AuthServer.str(p.get("vcode")))) return AuthServer.fail("验证码错误");
                    AuthServer.smsCodes.remove(user);
                }
                prize.status = CLAIMED;
                return AuthServer.json("res_code", 0, "res_msg", "领取成功");
            }
        }
    }

    private static List<Prize> prizesOf(String user) {
        return prizes.computeIfAbsent(user, k -> {
            List<Prize> list = new ArrayList<>();
            for (Object[] row : PRIZES) {
                Prize prize = new Prize();
                prize.id = (String) row[0];
                prize.type = (Integer) row[1];
                prize.name = (String) row[2];
                prize.status = (Integer) row[3];
                list.add(prize);
            }
            return list;
        });
    }

    private static String addressList(List<Address> mine) {
        StringBuilder sb = new StringBuilder("[");
        for (Address a : mine) {
            if (sb.length() > 1) sb.append(',');
            sb.append(AuthServer.json("address_id", a.id, "name", a.name, "mobile", a.mobile, "address", a.address,
                    "postcode", a.postcode, "is_default", a.isDefault));
        }
        return sb.append(']').toString();
    }

    private static Address find(List<Address> mine, int id) {
        for (Address a : mine) if (a.id == id) return a;
        return null;
    }

    private static int parse(Object o) {
        try {
            return Integer.parseInt(AuthServer.str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
