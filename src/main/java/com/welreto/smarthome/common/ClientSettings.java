/*
 * Holds the signed-in user's session in memory, moves it to and from SharedPreferences, and stamps
 * outgoing API requests with the access token, locale and client version. loadFromPreferences
 * adopts stored values only when both a non-zero user id and a token are present, and
 * saveToPreferences writes every field back. logout wipes the user-data cache, the app's private
 * files and the in-memory fields. The many one-line wrappers give other callers alternative names
 * for the same operations, all acting on one shared state.
 */
package com.welreto.smarthome.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welreto.server.api.mobile.common.message.BaseRequestVO;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * In-memory session settings persisted to the WelretoClient preferences file. context must be
 * set before any load, save or clear.
 */
public class ClientSettings {

    /**
     * Used to open the preferences file and to list the app's files directory.
     */
    Context context;
    /**
     * Cleared on logout when present; a null cache just skips that step.
     */
    UserDataCache cache;

    /**
     * The preferences file that every load, save and clear in this class uses.
     */
    public final String prefsName = "WelretoClient";
    public final String staticPrefsName = "WelretoClientStatic";

    private String accessToken;
    private Long userId;
    private String loginName;
    private String lastPage;
    private Set<String> features;
    /**
     * These defaults match those that loadFromPreferences and logout use: notifications on,
     * camerasHideOfflines -1.
     */
    private Boolean notificationsEnabled = true;
    private Long camerasHideOfflines = -1L;

    /**
     * Empties the stored file through apply but leaves the in-memory fields as they are, so a
     * later saveToPreferences writes them back.
     */
    public void clearPreferences() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The token is null while signed out. The locale comes from the device default in
     * Locale.toString form, e.g. en_US.
     */
    public void populateRequest(BaseRequestVO request) {
        request.setAccessToken(accessToken);
        request.setLocale(Locale.getDefault().toString());
        request.setClientVersion("android_sampleapp_53_1.6.10");
    }

    /**
     * The wrappers fill their requests under these three names; each is populateRequest.
     */
    public void attachRequest(BaseRequestVO request) {
        populateRequest(request);
    }

    public void prepareRequest(BaseRequestVO request) {
        populateRequest(request);
    }

    public void recordRequest(BaseRequestVO request) {
        populateRequest(request);
    }

    public void setNotificationsEnabled(Boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void setCamerasHideOfflines(Long camerasHideOfflines) {
        this.camerasHideOfflines = camerasHideOfflines;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFeatures(Set<String> features) {
        this.features = features;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public Long getCamerasHideOfflines() {
        return camerasHideOfflines;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Set<String> getFeatures() {
        return features;
    }

    public String getLastPage() {
        return lastPage;
    }

    public String getLoginName() {
        return loginName;
    }

    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public Long getUserId() {
        return userId;
    }

    public void reloadSettings() {
        loadFromPreferences();
    }

    /**
     * The preferences file is not changed here, so a later loadFromPreferences would restore the
     * old session unless saveToPreferences or clearPreferences runs first. The features set is
     * left as it was.
     */
    public void logout() {
        if (cache != null)
            cache.clear();

        try {
            // Deletes each top-level entry of the files directory; File.delete fails on non-empty
            // directories. Any exception, such as from a null listing, is logged and the fields
            // below are still reset.
            for (File file : context.getFilesDir().listFiles()) {
                file.delete();
            }
        } catch (Exception ex) {
            Log.e("SampleApp", "Error", ex);
        }

        setAccessToken(null);
        setUserId(null);
        setLoginName(null);
        setLastPage(null);
        setNotificationsEnabled(true);
        setCamerasHideOfflines(-1L);
    }

    /**
     * The home screen's names for lastPage, getFeatures, getLoginName, getAccessToken,
     * saveToPreferences, logout and clearPreferences.
     */
    public void setLastScreen(String lastScreen) {
        setLastPage(lastScreen);
    }

    public String getLastScreen() {
        return getLastPage();
    }

    public Set<String> getEnabledFeatures() {
        return getFeatures();
    }

    public String getUsername() {
        return getLoginName();
    }

    public String getAuthToken() {
        return getAccessToken();
    }

    public void save() {
        saveToPreferences();
    }

    public void clearCredentials() {
        logout();
    }

    public void clear() {
        clearPreferences();
    }

    /**
     * Only the token is checked, not userId.
     */
    public boolean isLoggedIn() {
        return accessToken != null;
    }

    /**
     * When the stored userId is 0 or the token is missing, this returns false and changes no
     * field; a saved logout, which stores userId 0, is one such case. Otherwise it adopts every
     * stored value and returns true.
     */
    public boolean loadFromPreferences() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String apiAccessToken = preferences.getString("apiAccessToken", null);
        String loginName = preferences.getString("loginName", null);
        String lastPage = preferences.getString("lastPage", null);
        // Read before the check but applied only when loading succeeds.
        Boolean notificationsEnabled = preferences.getBoolean("notification", true);

        Long userId = preferences.getLong("userId", 0L);
        Set<String> features = preferences.getStringSet("features", new HashSet<String>());

        if (userId == 0L || apiAccessToken == null) {
            return false;
        }

        setAccessToken(apiAccessToken);
        setUserId(userId);
        setLoginName(loginName);
        setLastPage(lastPage);
        setFeatures(features);
        setNotificationsEnabled(notificationsEnabled);
        setCamerasHideOfflines(preferences.getLong("camerasHideOfflines", -1L));

        return true;
    }

    public void saveToPreferences() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Under the Editor contract, a null string or set removes its key, so a later load falls
        // back to the defaults.
        editor.putString("apiAccessToken", getAccessToken());
        editor.putString("loginName", getLoginName());
        // A null userId is stored as 0, which loadFromPreferences treats as no session.
        editor.putLong("userId", getUserId() != null ? getUserId() : 0L);
        editor.putString("lastPage", getLastPage());
        editor.putStringSet("features", getFeatures());
        editor.putBoolean("notification", getNotificationsEnabled());
        editor.putLong("camerasHideOfflines", camerasHideOfflines);
        // apply writes in the background; the in-memory values already hold the new state.
        editor.apply();
    }
}
