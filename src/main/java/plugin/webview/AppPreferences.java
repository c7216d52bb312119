/*
 * Persists per-app user data and UI flags on top of PreferenceStore, which supplies the
 * preferences field, loadPreferences and the typed put and get helpers. Objects and lists are
 * turned into JSON strings through JsonParser and written with an explicit editor; these are the
 * logged-in user, operation dialog ids, the address list and share-picture info. Simple flags,
 * counters and timestamps go through the inherited helpers instead. The object accessors call
 * loadPreferences first and skip the work when preferences is still null, so their readers fall
 * back to null or an empty list. One lazily created instance is shared process-wide, and every
 * method lets the static patch hook take over first.
 */
package plugin.webview;

import android.content.SharedPreferences;

import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.model.SharePicInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences extends PreferenceStore {
    // Hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * volatile is what makes the double-checked locking below correct: without it, another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile AppPreferences instance = null;

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        // This is a static method, so the patch check passes null instead of this.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 668254803, new Object[0])) {
            return (AppPreferences) $ledeIncementalChange.accessDispatch(null, 668254803);
        }
        // The outer check avoids taking the lock once the instance exists; the inner check, made
        // under the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void setUser(ZwwUser user) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1513067331, new Object[]{user})) {
            $ledeIncementalChange.accessDispatch(this, 1513067331, user);
            return;
        }
        // loadPreferences must run before the field is read; if preferences is still null
        // afterwards, the user is silently not saved.
        loadPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (user == null) {
                // On Android, putString with a null value removes the key, so a later getUser
                // finds nothing and returns null.
                editor.putString("user_info", null);
            } else {
                editor.putString("user_info", JsonParser.getInstance().toJson(user));
            }
            // apply updates the in-memory values at once and writes to disk asynchronously, so a
            // getUser right after sees the new user even before it reaches disk.
            editor.apply();
        }
    }

    public ZwwUser getUser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1924428422, new Object[0])) {
            return (ZwwUser) $ledeIncementalChange.accessDispatch(this, -1924428422);
        }
        loadPreferences();
        if (preferences != null) {
            String jsonString = preferences.getString("user_info", null);
            if (jsonString != null) {
                // The user is parsed from the stored JSON on every call; changes made to the
                // returned object are not persisted until it is passed to setUser again.
                return JsonParser.getInstance().fromJson(jsonString, ZwwUser.class);
            }
        }
        return null;
    }

    public void clearUser() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2000929017, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2000929017);
            return;
        }
        // This has the same effect as setUser(null): the user_info key is removed and getUser then
        // returns null.
        loadPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user_info", null);
            editor.apply();
        }
    }

    public void setOperationDialogIds(List<String> lists) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 524481710, new Object[]{lists})) {
            $ledeIncementalChange.accessDispatch(this, 524481710, lists);
            return;
        }
        loadPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (lists == null) {
                editor.putString("key_operation_dialog_id", null);
            } else {
                editor.putString("key_operation_dialog_id", JsonParser.getInstance().toJson(lists));
            }
            editor.apply();
        }
    }

    public List<String> getOperationDialogIds() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -374126799, new Object[0])) {
            return (List) $ledeIncementalChange.accessDispatch(this, -374126799);
        }
        // This is the default when nothing is stored or preferences is null, so a missing key
        // gives an empty list rather than null.
        List<String> result = new ArrayList<>();
        loadPreferences();
        if (preferences != null) {
            String jsonString = preferences.getString("key_operation_dialog_id", null);
            if (jsonString != null) {
                // When a value is stored, the parsed list replaces the default; a stored "[]"
                // therefore also yields an empty list.
                return (List) JsonParser.getInstance().fromJsonGeneric(jsonString, List.class, String.class);
            }
        }
        return result;
    }

    public void setAddressList(List<AddressInfo> addressInfoList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1112065005, new Object[]{addressInfoList})) {
            $ledeIncementalChange.accessDispatch(this, 1112065005, addressInfoList);
            return;
        }
        loadPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // As with the user, a null list removes the key, and getAddressList then returns its
            // empty default.
            if (addressInfoList == null) {
                editor.putString("key_address_list", null);
            } else {
                editor.putString("key_address_list", JsonParser.getInstance().toJson(addressInfoList));
            }
            editor.apply();
        }
    }

    public List<AddressInfo> getAddressList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2114164708, new Object[0])) {
            return (List) $ledeIncementalChange.accessDispatch(this, 2114164708);
        }
        List<AddressInfo> result = new ArrayList<>();
        loadPreferences();
        if (preferences != null) {
            String jsonString = preferences.getString("key_address_list", null);
            if (jsonString != null) {
                // Elements are parsed as AddressInfo, so the stored JSON has to come from
                // setAddressList for the element types to match.
                return (List) JsonParser.getInstance().fromJsonGeneric(jsonString, List.class, AddressInfo.class);
            }
        }
        return result;
    }

    public void setFirstTimeAppoint(boolean value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -683976697, new Object[]{new Boolean(value)})) {
            $ledeIncementalChange.accessDispatch(this, -683976697, new Boolean(value));
            return;
        }
        // Simple values go through the inherited putBoolean rather than an explicit editor.
        putBoolean("first_time_appoint", value);
    }

    public boolean isFirstTimeAppoint() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1145603385, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1145603385)).booleanValue();
        }
        // The default is true, so the first appointment is reported until
        // setFirstTimeAppoint(false) has been stored.
        return getBoolean("first_time_appoint", true);
    }

    public void setHasShownPlayUserGuide(boolean hasShownPlayUserGuide) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1120138491, new Object[]{new Boolean(hasShownPlayUserGuide)})) {
            $ledeIncementalChange.accessDispatch(this, -1120138491, new Boolean(hasShownPlayUserGuide));
            return;
        }
        putBoolean("has_show_play_user_guide", hasShownPlayUserGuide);
    }

    public void setRoomBackgroundMusicOn(boolean on) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1904588844, new Object[]{new Boolean(on)})) {
            $ledeIncementalChange.accessDispatch(this, -1904588844, new Boolean(on));
            return;
        }
        putBoolean("room_background_music_on", on);
    }

    public boolean isRoomBackgroundMusicOn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1459907388, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1459907388)).booleanValue();
        }
        // Room music, game music and danmaku switches all default to on when they were never set.
        return getBoolean("room_background_music_on", true);
    }

    public void setGameMusicOn(boolean on) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2042745763, new Object[]{new Boolean(on)})) {
            $ledeIncementalChange.accessDispatch(this, -2042745763, new Boolean(on));
            return;
        }
        putBoolean("game_music_on", on);
    }

    public boolean isGameMusicOn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 677754771, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 677754771)).booleanValue();
        }
        return getBoolean("game_music_on", true);
    }

    public boolean isGameDanmakuOn() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1956106749, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1956106749)).booleanValue();
        }
        return getBoolean("game_danmaku_on", true);
    }

    public void setGameDanmakuOn(boolean on) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -163811021, new Object[]{new Boolean(on)})) {
            $ledeIncementalChange.accessDispatch(this, -163811021, new Boolean(on));
            return;
        }
        putBoolean("game_danmaku_on", on);
    }

    public void setHistoryEmailAccount(String account) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1086391943, new Object[]{account})) {
            $ledeIncementalChange.accessDispatch(this, -1086391943, account);
            return;
        }
        putString("history_email_account", account);
    }

    public String getHistoryEmailAccount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 612316138, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 612316138);
        }
        return getString("history_email_account");
    }

    public void setUploadLogTime(long time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 599667338, new Object[]{new Long(time)})) {
            $ledeIncementalChange.accessDispatch(this, 599667338, new Long(time));
            return;
        }
        putLong("key_upload_log_time", time);
    }

    public long getUploadLogTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1755919029, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1755919029)).longValue();
        }
        // The time is stored as a long, and 0 is returned when no upload time has been saved.
        return getLong("key_upload_log_time", 0L);
    }

    public boolean hasNewUserGuideShowed() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1371902990, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1371902990)).booleanValue();
        }
        // Defaults to false when the key was never written.
        return getBoolean("key_has_new_user_guide_showed", false);
    }

    public void setPlayroomUserGuide1(boolean value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1862158852, new Object[]{new Boolean(value)})) {
            $ledeIncementalChange.accessDispatch(this, -1862158852, new Boolean(value));
            return;
        }
        putBoolean("key_playroom_user_guide_1", value);
    }

    public boolean isPlayroomUserGuide1() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 343563216, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 343563216)).booleanValue();
        }
        // Both playroom guide flags default to false when unset.
        return getBoolean("key_playroom_user_guide_1", false);
    }

    public void setPlayroomUserGuide2(boolean value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1833529701, new Object[]{new Boolean(value)})) {
            $ledeIncementalChange.accessDispatch(this, -1833529701, new Boolean(value));
            return;
        }
        putBoolean("key_playroom_user_guide_2", value);
    }

    public boolean isPlayroomUserGuide2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 344486737, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 344486737)).booleanValue();
        }
        return getBoolean("key_playroom_user_guide_2", false);
    }

    public void setFirstLogin(boolean isFirstLogin) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1154119822, new Object[]{new Boolean(isFirstLogin)})) {
            $ledeIncementalChange.accessDispatch(this, -1154119822, new Boolean(isFirstLogin));
            return;
        }
        putBoolean("key_first_login", isFirstLogin);
    }

    public boolean isFirstLogin() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1966312850, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1966312850)).booleanValue();
        }
        // Defaults to true until setFirstLogin(false) is stored.
        return getBoolean("key_first_login", true);
    }

    public void saveSharePicInfo(String key, SharePicInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -231299533, new Object[]{key, info})) {
            $ledeIncementalChange.accessDispatch(this, -231299533, key, info);
            return;
        }
        // The caller chooses the key, and it shares the store with the fixed keys above; passing
        // "user_info", for example, would overwrite the stored user.
        putString(key, JsonParser.getInstance().toJson(info));
    }

    public SharePicInfo getSharePicInfo(String key) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1620534294, new Object[]{key})) {
            return (SharePicInfo) $ledeIncementalChange.accessDispatch(this, -1620534294, key);
        }
        // Reads the raw string under the caller's key directly rather than through getString, so a
        // missing key or null preferences yields null.
        loadPreferences();
        if (preferences != null) {
            String jsonString = preferences.getString(key, null);
            if (jsonString != null) {
                return JsonParser.getInstance().fromJson(jsonString, SharePicInfo.class);
            }
        }
        return null;
    }

    public void setCoinInfo(int coinInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 390621838, new Object[]{new Integer(coinInfo)})) {
            $ledeIncementalChange.accessDispatch(this, 390621838, new Integer(coinInfo));
            return;
        }
        // getCoinInfo returns 0 when this has never been called.
        putInt("key_coin_info", coinInfo);
    }

    public int getCoinInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 42927252, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 42927252)).intValue();
        }
        return getInt("key_coin_info", 0);
    }
}
