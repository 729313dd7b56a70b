package com.valraria.android.tv.lvdou;

import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.lvdou.bean.AdmUser;

import java.util.UUID;

/**
 * The admin user of this device, kept in Hawk: the signed-in user's answer under "adm_user" and
 * the device's mark under "user_mark".
 */
public class HawkUser {

    /** The signed-in user, or null when nobody is signed in. */
    public static AdmUser.DataBean.UserinfoBean userInfo() {
        AdmUser user = Hawk.get("adm_user", null);
        return user == null || user.getData() == null ? null : user.getData().getUserinfo();
    }

    /** The mark the admin API knows this device by, made once at random and then kept. */
    public static String mark() {
        String mark = Hawk.get("user_mark", "");
        if (mark.isEmpty()) {
            mark = UUID.randomUUID().toString().replace("-", "");
            Hawk.put("user_mark", mark);
        }
        return mark;
    }
}
