package com.dompetelang.common;

import com.dompetelang.app.App;
import com.dompetelang.cache.CacheManager;

/** The signed-in user, as sign-in leaves them in the cache under "token" and "user_id". */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no token is cached. App.onCreate must have run, or the context here is null.
     */
    public String getToken() {
        return CacheManager.with(App.getInstance()).getString("token");
    }

    public String getUserId() {
        return CacheManager.with(App.getInstance()).getString("user_id");
    }
}
