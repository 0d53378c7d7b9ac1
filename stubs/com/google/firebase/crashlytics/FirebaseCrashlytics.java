// Stand-in for Firebase Crashlytics, which no registry here serves. It reports nothing: it keeps
// what it is told (the collection switch, the user id and the custom keys) so that a run can show
// it. Like the real one, it needs the default FirebaseApp first.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private String userId;
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        // Throws IllegalStateException until FirebaseApp.initializeApp has run.
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }
}
