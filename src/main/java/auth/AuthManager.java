package auth;

import java.util.HashMap;
import java.util.Map;

/**
 * The session's in-memory store: cached answers (home, wallet, history pages, images …) and values
 * handed between screens. It lives as long as the process and is emptied on logout.
 */
public class AuthManager {
    private static AuthManager instance;

    private final Map<String, String> data = new HashMap<>();

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public Map<String, String> getCache() {
        return data;
    }

    public Map<String, String> getStore() {
        return data;
    }

    public Map<String, String> getTempData() {
        return data;
    }

    public Map<String, String> getDataMap() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    public void clearToken() {
        data.clear();
    }

    public void clearSession() {
        data.clear();
    }
}
