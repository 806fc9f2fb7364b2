/*
 * Implements OkHttp's CookieJar: saveFromResponse records cookies per host, and loadForRequest
 * hands the matching, unexpired ones back for later requests to that host. Both methods lock the
 * static map, so concurrent calls are serialized.
 */
package cn.cytara.lib.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie 管理：按域名保存服务器下发的 Cookie（内存中，所有页面共用），请求时带上
 */
public class CookieManger implements CookieJar {
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    public CookieManger(Context context) {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (cookieStore) {
            List<Cookie> saved = cookieStore.get(url.host());
            if (saved == null) {
                saved = new ArrayList<>();
                cookieStore.put(url.host(), saved);
            }
            for (Cookie cookie : cookies) {
                // Iterates backwards so that removing an index does not skip the next entry; a new
                // cookie replaces any stored one with the same name, e.g. saving sid=a and then
                // sid=b leaves only sid=b.
                for (int i = saved.size() - 1; i >= 0; i--) {
                    if (saved.get(i).name().equals(cookie.name())) {
                        saved.remove(i);
                    }
                }
                saved.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        synchronized (cookieStore) {
            List<Cookie> saved = cookieStore.get(url.host());
            if (saved != null) {
                long now = System.currentTimeMillis();
                for (Cookie cookie : saved) {
                    // Expired cookies stay stored but are filtered out here; matches also checks
                    // the cookie's domain, path and secure flag against the URL.
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
        }
        return result;
    }
}
