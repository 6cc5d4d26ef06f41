/*
 * Stores app settings and cached models in the private SharedPreferences file "capi_pref". Each
 * value sits under the SHA-256 hex of its logical key, is serialized with Gson when it is an
 * object, and is encrypted by EncryptManager. Two exceptions: string sets are stored unencrypted,
 * and saveEncodedString uses the default keys. Most readers look in three places in turn: the bare
 * logical key, the SHA-256 key, and an MD5 key whose value HashUtils.decodeLegacy decodes. When a
 * reader finds a bare or MD5 entry, it rewrites the value in the SHA-256 form before deleting the
 * old entry. Every write ends in a synchronous commit, and AppConfiguration is also held in a
 * static cache shared by getAppConfigs and saveAppConfigs.
 */
package com.zalverio.app.capitastar.utils.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.logging.AppLogger;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.daldedor.model.CardListHolder;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverRecord;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import cep.CachedValueModel;
import hashing.HashUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * All members are static, and the only state kept between calls is the cachedAppConfigs field;
 * everything else lives in the preferences file.
 */
public class SharePreferenceUtils {

    /**
     * Serializes the list with Gson using its elements' runtime types, encrypts the JSON with the
     * logical key, and stores it under that key's SHA-256 hex. getList reads it back when given
     * the element class.
     */
    public static void saveList(Context context, String key, List objList){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(objList);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        // commit() writes to disk before returning, so a read straight after this call sees the
        // new value; its boolean success result is not checked.
        editor.commit();
    }

    /**
     * Stores the decimal text of the value, so 1234 is encrypted as "1234"; getLong2 turns it back
     * into a number with Long.parseLong.
     */
    public static void saveLong(Context context, String key, long value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        String encryptedValue = EncryptManager.getInstance().encryptString(key, String.valueOf(value));
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(encryptedKey, encryptedValue);
        editor.commit();
    }

    /**
     * Generic JSON writer using the same key hashing and encryption as saveString.
     * getReceiverRecord reads its output through getStringValue, which decrypts with the same
     * logical key.
     */
    public static void saveObject(Context context, String key, Object value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }

    /**
     * Logical key of the reward-notification list. Its SHA-256 hash is the stored key and the
     * plain string is passed as the encryption key; the plain string is used as a stored key only
     * when an old bare entry is found.
     */
    private static final String KEY_CACHE_REWARD_NOTIFICATIONS = "KEY_CACHE_REWARD_NOTIFICATIONS";

    /**
     * Read-modify-write: loads the current list through getRewardNotifications, appends one
     * message and rewrites the whole list encrypted. The read may migrate a bare or MD5 entry
     * first. When nothing is stored the reader returns null and a new list is started, so the
     * first call stores a one-element list.
     */
    public static void appendRewardNotification(Context context, NotificationMessageModel notificationMessage){
        String encryptedKey = EncryptManager.sha256Hex(KEY_CACHE_REWARD_NOTIFICATIONS);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<NotificationMessageModel>>(){}.getType();
        // The reader commits its own migration edits through separate editors; the editor created
        // above applies only the put below when it is committed.
        List list = getRewardNotifications(context);
        if(list == null) list = new ArrayList();
        list.add(notificationMessage);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(KEY_CACHE_REWARD_NOTIFICATIONS, gson.toJson(list, type)));
        editor.commit();
    }

    /**
     * Replaces the whole stored list. A null list becomes the JSON text "null", which
     * getRewardNotifications parses back as null.
     */
    public static void saveRewardNotifications(Context context, List<NotificationMessageModel> notifications) {
        String encryptedKey = EncryptManager.sha256Hex(KEY_CACHE_REWARD_NOTIFICATIONS);
        SharedPreferences.Editor editor = getEditor(context);
        String json = new Gson().toJson(notifications, new TypeToken<List<NotificationMessageModel>>(){}.getType());
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(KEY_CACHE_REWARD_NOTIFICATIONS, json));
        editor.commit();
    }



    /**
     * Only the key is hashed. The set goes in with putStringSet as plain strings, which is why
     * getStringSet2 reads every form without decryption.
     */
    public static void saveStringSet(Context context, String key, Set value){
        key = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * Written with the map's runtime types, but getMap always parses the JSON as
     * LinkedHashMap<String, Long>, so only numeric values survive a round trip.
     */
    public static void saveMap(Context context, String key, LinkedHashMap value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }

    /**
     * Main text writer: hashed key, with the value encrypted using the logical key. The migration
     * branches of most readers call it, and getStringValue and getStringWithDefault decrypt what
     * it writes.
     */
    public static void saveString(Context context, String key, String value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        String encryptedValue = EncryptManager.getInstance().encryptString(key, value);
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(encryptedKey, encryptedValue);
        editor.commit();
    }


    /**
     * Deletes the SHA-256 and MD5 forms in one commit. An entry stored under the bare logical key
     * itself is left untouched. remove and clearKey delegate here.
     */
    public static void removeKeyVariants(Context context, String key) {
        String sha256SaltKey = EncryptManager.sha256Hex(key);
        String md5Key = EncryptManager.md5Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(sha256SaltKey);
        editor.remove(md5Key);
        editor.commit();
    }

    /**
     * Same two removals as removeKeyVariants, applied together in a single commit.
     */
    public static void removeEntry(Context context, String entryName) {
        SharedPreferences.Editor prefsEditor = SharePreferenceUtils.getEditor(context);
        String md5Key = EncryptManager.md5Hex(entryName);
        String sha256SaltKey = EncryptManager.sha256Hex(entryName);
        prefsEditor.remove(sha256SaltKey);
        prefsEditor.remove(md5Key);
        prefsEditor.commit();
    }

    /**
     * Identical in effect to removeEntry: both removals are queued on one editor, so their order
     * does not matter once commit applies them.
     */
    public static void removeEntryOnly(Context context, String entryName) {
        SharedPreferences.Editor prefsEditor = SharePreferenceUtils.getEditor(context);
        String md5Key = EncryptManager.md5Hex(entryName);
        String sha256Key = EncryptManager.sha256Hex(entryName);
        prefsEditor.remove(sha256Key);
        prefsEditor.remove(md5Key);
        prefsEditor.commit();
    }


    /**
     * Returns a new editor on each call. Changes apply only when that editor is committed, so a
     * chain like getEditor(context).remove(k).commit() commits just that one removal.
     */
    private static SharedPreferences.Editor getEditor(Context context){
        return getPreferences(context).edit();
    }

    /**
     * Every read and write in this class uses this single file; MODE_PRIVATE restricts it to the
     * app's own user ID.
     */
    private static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("capi_pref", android.content.Context.MODE_PRIVATE);
    }


    /**
     * Process-wide copy of the last configuration loaded or saved. saveAppConfigs sets it, and so
     * do getAppConfigs' SHA-256 and MD5 branches. Both methods are static synchronized, so they
     * share the class lock.
     */
    private static AppConfiguration cachedAppConfigs;

    // Reads the plain key first, then the SHA-256 key, then the legacy MD5 key,
    // migrating plain and legacy entries to the encrypted form.
    public static synchronized AppConfiguration getAppConfigs(Context context, String key) {
        // A cached object skips all preference reads and ignores the key argument; a later call
        // with a different key still gets this object.
        if( cachedAppConfigs != null) return cachedAppConfigs;
        // The Gson with AdBannerConfigFilter registered is used only by the SHA-256 and MD5
        // branches; the bare-key branch below parses with a plain Gson.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new AdBannerConfigFilter()).create();
        AppConfiguration appConfigs;
        String json;
        // Bare-key branch: re-saves the JSON in encrypted form, deletes the bare entry and returns
        // without filling the cache. The next call therefore reads the new SHA-256 entry and
        // caches it.
        if(getPreferences(context).contains(key)){
            json = getPreferences(context).getString(key, "");

            // Writing the encrypted copy before the removal commit means an interruption between
            // the two commits still leaves the data stored in at least one form.
            saveString(context, key, json);

            getEditor(context).remove(key).commit();

            appConfigs = new Gson().fromJson(json, AppConfiguration.class);
            return appConfigs;
        }
        String encryptedKey = EncryptManager.sha256Hex(key);
        if(getPreferences(context).contains(encryptedKey)){
            json = getPreferences(context).getString(encryptedKey, "");
            // An empty stored string skips decryption and reaches Gson as-is; Gson returns null
            // for empty input.
            if(!TextUtils.isEmpty(json))
                json = EncryptManager.getInstance().decryptString(key, json);
            cachedAppConfigs = gson.fromJson(json, AppConfiguration.class);
            return cachedAppConfigs;
        }
        String md5Key = EncryptManager.md5Hex(key);
        if(getPreferences(context).contains(md5Key)){
            json = getPreferences(context).getString(md5Key, "");
            if(!TextUtils.isEmpty(json))
                json = HashUtils.decodeLegacy(json);

            saveString(context, key, json);

            getEditor(context).remove(md5Key).commit();

            cachedAppConfigs = gson.fromJson(json, AppConfiguration.class);
            return cachedAppConfigs;
        }
        // Nothing is stored in any form. Gson gives null for an empty string, so the cache stays
        // null and every later call checks the preferences again.
        cachedAppConfigs = new Gson().fromJson("", AppConfiguration.class);
        return cachedAppConfigs;
    }


    /**
     * Bare entries are real booleans and get migrated. Encrypted entries hold "1" or "0", and any
     * decrypted text other than "1" (case-insensitive) reads as false; for example, both "0" and
     * "true" give false.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue){
        if(getPreferences(context).contains(key)){
            boolean result = getPreferences(context).getBoolean(key, defaultValue);

            // saveBoolean writes the SHA-256 form before the bare key is removed, so the value is
            // not lost between the two commits.
            saveBoolean(context, key, result);

            getEditor(context).remove(key).commit();
            return result;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                String raw = getPreferences(context).getString(encryptedKey, "");
                // Empty encrypted text skips decryption and falls through to return defaultValue
                // below.
                if(!TextUtils.isEmpty(raw)){
                    String neededValue = EncryptManager.getInstance().decryptString(key, raw);
                    return "1".equalsIgnoreCase(neededValue);
                }
            }else{
                String md5Key = EncryptManager.md5Hex(key);
                if(getPreferences(context).contains( md5Key)){
                    String raw = getPreferences(context).getString( md5Key, "");
                    raw = HashUtils.decodeLegacy(raw);

                    // Migration runs before the emptiness check. Trace: an empty legacy value
                    // compares unequal to "1", so "0" is stored and the MD5 key removed, yet this
                    // call returns defaultValue.
                    saveBoolean(context, key, "1".equalsIgnoreCase(raw));

                    getEditor(context).remove(md5Key).commit();

                    if(!TextUtils.isEmpty(raw)) return "1".equalsIgnoreCase(raw);
                }
            }
            return defaultValue;
        }
    }

    /**
     * Same three-step lookup as getAppConfigs but with no cache. It reads what saveStarPayCard
     * writes and returns null when no form exists.
     */
    public static StarPayCardModel getStarPayCard(Context context, String key) {
        Gson gson = new Gson();
        StarPayCardModel starPayCard;
        String json;
        if(getPreferences(context).contains(key)){
            json = getPreferences(context).getString(key, "");

            saveString(context, key, json);

            getEditor(context).remove(key).commit();

            starPayCard = gson.fromJson(json, StarPayCardModel.class);
            return starPayCard;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                json = getPreferences(context).getString(encryptedKey, "");
                // An empty stored value skips decryption, and Gson turns it into null.
                if(!TextUtils.isEmpty(json))
                    json = EncryptManager.getInstance().decryptString(key, json);
                starPayCard = gson.fromJson(json, StarPayCardModel.class);
                return starPayCard;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                json = getPreferences(context).getString( md5Key, "");
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                // The legacy JSON is re-saved in encrypted form before its MD5 key is removed.
                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();
                starPayCard = gson.fromJson(json, StarPayCardModel.class);
                return starPayCard;
            }
            // Gson returns null for empty JSON, so a missing card is null rather than an empty
            // model.
            return gson.fromJson("", StarPayCardModel.class);
        }
    }

    /**
     * Same lookup order and migrations as getStarPayCard, for the CardListHolder written by
     * saveDaldeDorModel; returns null when nothing is stored.
     */
    public static CardListHolder getDaldeDorModel(Context context, String key) {
        Gson gson = new Gson();
        CardListHolder cardListHolder;
        String json;
        if(getPreferences(context).contains(key)){
            json = getPreferences(context).getString(key, "");

            saveString(context, key, json);

            getEditor(context).remove(key).commit();

            cardListHolder = gson.fromJson(json, CardListHolder.class);
            return cardListHolder;
        }else{
            String sha256Key = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(sha256Key)){
                json = getPreferences(context).getString(sha256Key, "");
                if(!TextUtils.isEmpty(json))
                    json = EncryptManager.getInstance().decryptString(key, json);
                cardListHolder = gson.fromJson(json, CardListHolder.class);
                return cardListHolder;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                json = getPreferences(context).getString( md5Key, "");
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                // Re-saved under the SHA-256 key before the legacy entry is dropped.
                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();

                cardListHolder = gson.fromJson(json, CardListHolder.class);
                return cardListHolder;
            }
            return gson.fromJson("", CardListHolder.class);
        }
    }


    /**
     * Fixed logical key, so callers of getDbsConfiguration pass no key of their own.
     */
    private static final String KEY_DBS_CONFIGURATION = "KEY_DBS_CONFIGURATION";

    /**
     * Reads the bare, SHA-256 or MD5 form of KEY_DBS_CONFIGURATION and migrates the bare and MD5
     * forms. The TypeToken resolves to the plain class, so parsing matches fromJson(json,
     * DBSConfiguration.class); returns null when no form exists.
     */
    public static DBSConfiguration getDbsConfiguration(Context context) {
        String json;
        if(getPreferences(context).contains(KEY_DBS_CONFIGURATION)){
            json = getPreferences(context).getString(KEY_DBS_CONFIGURATION, "");

            saveString(context, KEY_DBS_CONFIGURATION, json);

            getEditor(context).remove(KEY_DBS_CONFIGURATION).commit();

            return new Gson().fromJson(json, new TypeToken<DBSConfiguration>(){}.getType());
        }
        String encryptedKey = EncryptManager.sha256Hex(KEY_DBS_CONFIGURATION);
        if(getPreferences(context).contains(encryptedKey)){
            Gson gson = new Gson();
            json = getPreferences(context).getString(encryptedKey, "");
            if(!TextUtils.isEmpty(json))
                json = EncryptManager.getInstance().decryptString(KEY_DBS_CONFIGURATION, json);
            return gson.fromJson(json, new TypeToken<DBSConfiguration>(){}.getType());
        }
        String md5Key = EncryptManager.md5Hex(KEY_DBS_CONFIGURATION);
        if(getPreferences(context).contains(md5Key)){
            Gson gson = new Gson();
            json = getPreferences(context).getString(md5Key, "");
            if(!TextUtils.isEmpty(json))
                json = HashUtils.decodeLegacy(json);

            saveString(context, KEY_DBS_CONFIGURATION, json);

            getEditor(context).remove(md5Key).commit();

            return gson.fromJson(json, new TypeToken<DBSConfiguration>(){}.getType());
        }
        return new Gson().fromJson("", new TypeToken<DBSConfiguration>(){}.getType());
    }


    /**
     * The SHA-256 branch decrypts with decryptStringWithDefaultKeys, the counterpart of
     * saveEncodedString's encryptStringWithDefaultKeys, and the MD5 branch migrates through
     * saveEncodedString. When nothing is stored in any form the result is "".
     */
    public static String getString2(Context context, String key){
        String value;
        if(getPreferences(context).contains(key)) {
            value = getPreferences(context).getString(key, "");

            saveString(context, key, value);

            getEditor(context).remove(key).commit();

            return value;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                value = getPreferences(context).getString(encryptedKey, "");
                // Empty stored text is returned as "" without decryption.
                if(TextUtils.isEmpty(value)) value = "";
                else value = EncryptManager.getInstance().decryptStringWithDefaultKeys(value);
                return value;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                value = getPreferences(context).getString( md5Key, "");
                value = HashUtils.decodeLegacy(value);

                saveEncodedString(context, key, value);

                getEditor(context).remove(md5Key).commit();

                // The MD5 value is migrated even when decoding leaves it empty or null; in that
                // case "" is returned.
                if(TextUtils.isEmpty(value)) value = "";
                return value;
            }
            return "";
        }
    }


    /**
     * An explicit ArrayList<ExpirySummaryModel> TypeToken makes Gson build model objects rather
     * than generic maps. Reads what saveExpirySummaries writes.
     */
    public static ArrayList getExpirySummaries(Context context, String key) {
        Gson gson = new Gson();
        if(getPreferences(context).contains(key)){
            String json = getPreferences(context).getString(key, "");

            saveString(context, key, json);

            getEditor(context).remove(key).commit();

            return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<ExpirySummaryModel>>(){}.getType());
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                String json = getPreferences(context).getString(encryptedKey, "");
                if(!TextUtils.isEmpty(json))
                    json = EncryptManager.getInstance().decryptString(key, json);
                return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<ExpirySummaryModel>>(){}.getType());
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                String json = getPreferences(context).getString( md5Key, "");
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                // The legacy list is rewritten through saveString, the same encryption
                // saveExpirySummaries uses, before the MD5 key is removed.
                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();

                return (ArrayList) gson.fromJson(json, new TypeToken<ArrayList<ExpirySummaryModel>>(){}.getType());
            }
            // Gson yields null for empty input, so the raw ArrayList returned here is null.
            return gson.fromJson("", new TypeToken<ArrayList<ExpirySummaryModel>>(){}.getType());
        }
    }


    /**
     * Bare entries are stored ints read with getInt and migrated through saveInt; encrypted and
     * MD5 entries hold decimal text. Text that fails Integer.parseInt, such as "12a" or
     * "3000000000" (too large for int), is logged and defaultValue is returned.
     */
    public static int getInt2(Context context, String key, int defaultValue){
        if(getPreferences(context).contains(key)){
            int result = getPreferences(context).getInt(key, defaultValue);

            saveInt(context, key, result);

            getEditor(context).remove(key).commit();
            return result;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                String raw = getPreferences(context).getString(encryptedKey, "");
                // Empty encrypted text falls through to the final return of defaultValue.
                if(!TextUtils.isEmpty(raw)){
                    String neededValue = EncryptManager.getInstance().decryptString(key, raw);
                    try{
                        int result = Integer.parseInt(neededValue);
                        return result;
                    }catch (Exception e){
                        AppLogger.errorWithException("error", e);
                        return defaultValue;
                    }
                }
            }else{
                String md5Key = EncryptManager.md5Hex(key);
                if(getPreferences(context).contains( md5Key)){
                    String value = getPreferences(context).getString( md5Key, "");
                    if(!TextUtils.isEmpty(value)){
                        String neededValue = HashUtils.decodeLegacy(value);
                        try{
                            int result = Integer.parseInt(neededValue);

                            // Migration happens only after a successful parse, so an empty or
                            // unparsable MD5 entry stays in place and is read again on every call.
                            saveInt(context, key, result);

                            getEditor(context).remove(md5Key).commit();
                            return result;
                        }catch (Exception e){
                            AppLogger.errorWithException("error", e);
                            return defaultValue;
                        }
                    }
                }
            }
            return defaultValue;
        }
    }


    /**
     * Checks only the SHA-256 and MD5 forms, not a bare key. Returns a CachedValueModel typed as
     * Object, or null when nothing is stored. The SHA-256 value must be JSON encrypted with the
     * logical key, which is the format saveObject writes.
     */
    public static Object getCachedValue(Context context, String key) {
        String encryptedKey = EncryptManager.sha256Hex(key);
        String json;
        CachedValueModel cachedValueModel;
        if(getPreferences(context).contains(encryptedKey)){
            Gson gson = new Gson();
            json = getPreferences(context).getString(encryptedKey, "");
            if(!TextUtils.isEmpty(json))
                json = EncryptManager.getInstance().decryptString(key, json);
            cachedValueModel = gson.fromJson(json, CachedValueModel.class);
            return cachedValueModel;
        }else{
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains(md5Key)){
                Gson gson = new Gson();
                json = getPreferences(context).getString(md5Key, "");
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                // Re-saves the decoded JSON encrypted before the MD5 entry is removed.
                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();

                cachedValueModel = gson.fromJson(json, CachedValueModel.class);
                return cachedValueModel;
            }
            cachedValueModel = new Gson().fromJson("", CachedValueModel.class);
            return cachedValueModel;
        }
    }


    /**
     * TypeToken.getParameterized builds the List<clazzName> type at runtime, so Gson creates
     * elements of that class; passing ExpirySummaryModel.class, for example, gives a list of
     * ExpirySummaryModel. Only the SHA-256 and MD5 forms are checked, and null is returned when
     * neither exists.
     */
    public static List getList(Context context, String key, Class clazzName){
        List list;
        String encryptedKey = EncryptManager.sha256Hex(key);
        String json;
        if(getPreferences(context).contains(encryptedKey)){
            json = getPreferences(context).getString(encryptedKey, "");
            Gson gson = new Gson();
            if(!TextUtils.isEmpty(json))
                json = EncryptManager.getInstance().decryptString(key, json);
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazzName).getType());
            return list;
        }else{
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains(md5Key)){
                json = getPreferences(context).getString(md5Key, "");
                Gson gson = new Gson();
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();

                list  = gson.fromJson(json, TypeToken.getParameterized(List.class, clazzName).getType());
                return list;
            }
            list = new Gson().fromJson("", TypeToken.getParameterized(List.class, clazzName).getType());
            return list;
        }
    }


    /**
     * Returns 0 both when nothing is stored and when the text does not parse, so a stored 0 cannot
     * be told apart from a missing value. Bare entries are real longs, read with getLong and
     * migrated through saveLong.
     */
    public static long getLong2(Context context, String key){
        long value;
        if(getPreferences(context).contains(key)){
            value = getPreferences(context).getLong(key, 0);

            saveLong(context, key, value);

            getEditor(context).remove(key).commit();
            return value;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                String raw = getPreferences(context).getString(encryptedKey, "");
                // Empty encrypted text returns 0 without decryption.
                if(TextUtils.isEmpty(raw)) return 0;
                else raw = EncryptManager.getInstance().decryptString(key, raw);
                try{
                    value = Long.parseLong(raw);
                    return value;
                }catch (Exception e){
                    AppLogger.errorWithException("error", e);
                    return 0;
                }
            }else{
                String md5Key = EncryptManager.md5Hex(key);
                if(getPreferences(context).contains( md5Key)){
                    String raw = getPreferences(context).getString( md5Key, "");
                    if(TextUtils.isEmpty(raw)) return 0;
                    else raw = HashUtils.decodeLegacy(raw);
                    try{
                        value = Long.parseLong(raw);

                        // As in getInt2, the MD5 entry is migrated and removed only after
                        // Long.parseLong succeeds.
                        saveLong(context, key, value);

                        getEditor(context).remove(md5Key).commit();
                        return value;
                    }catch (Exception e){
                        AppLogger.errorWithException("error", e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Returns the stored list, or null when no form exists. encrypted_key holds the bare logical
     * key first, then its SHA-256 hash, then its MD5 hash, one value per lookup.
     */
    public static List<NotificationMessageModel> getRewardNotifications(Context context) {
        String encrypted_key = KEY_CACHE_REWARD_NOTIFICATIONS;
        String json;
        if (getPreferences(context).contains((KEY_CACHE_REWARD_NOTIFICATIONS))) {
            json = getPreferences(context).getString(encrypted_key, "");

            // Rewrites the bare JSON under the SHA-256 key before the bare entry is removed.
            saveString(context, encrypted_key, json);

            getEditor(context).remove(encrypted_key).commit();
            return new Gson().fromJson(json, new TypeToken<List<NotificationMessageModel>>() {
            }.getType());
        }
        encrypted_key = EncryptManager.sha256Hex(KEY_CACHE_REWARD_NOTIFICATIONS);
        if (getPreferences(context).contains(encrypted_key)) {
            Gson gson = new Gson();
            json = getPreferences(context).getString(encrypted_key, "");
            if (!TextUtils.isEmpty(json)) {
                json = EncryptManager.getInstance().decryptString(KEY_CACHE_REWARD_NOTIFICATIONS, json);
            }
            return gson.fromJson(json, new TypeToken<List<NotificationMessageModel>>() {
            }.getType());
        }
        encrypted_key = EncryptManager.md5Hex(KEY_CACHE_REWARD_NOTIFICATIONS);
        if (getPreferences(context).contains(encrypted_key)) {
            json = getPreferences(context).getString(encrypted_key, "");
            // An empty MD5 value is neither migrated nor removed, and the method then reaches the
            // final return of null.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                json = HashUtils.decodeLegacy(json);

                saveString(context, KEY_CACHE_REWARD_NOTIFICATIONS, json);

                getEditor(context).remove(encrypted_key).commit();
                return gson.fromJson(json, new TypeToken<List<NotificationMessageModel>>() {
                }.getType());
            }
        }
        return null;
    }

    /**
     * Always parses as LinkedHashMap<String, Long>, so the JSON {"a":5} yields key "a" mapped to
     * 5L, in the JSON's key order. There is no bare-key lookup, and null is returned when nothing
     * is stored.
     */
    public static LinkedHashMap getMap(Context context, String key){
        Gson gson = new Gson();
        LinkedHashMap map;
        String encryptedKey = EncryptManager.sha256Hex(key);
        String json;
        if(getPreferences(context).contains(encryptedKey)){
            json = getPreferences(context).getString(encryptedKey, "");
            if(!TextUtils.isEmpty(json))
                json = EncryptManager.getInstance().decryptString(key, json);
            map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Long>>(){}.getType());
            return map;
        }else{
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains(md5Key)){
                json = getPreferences(context).getString(md5Key, "");
                if(!TextUtils.isEmpty(json))
                    json = HashUtils.decodeLegacy(json);

                saveString(context, key, json);

                getEditor(context).remove(md5Key).commit();

                map  = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Long>>(){}.getType());
                return map;
            }
            map = gson.fromJson("", new TypeToken<LinkedHashMap<String, Long>>(){}.getType());
            return map;
        }
    }

    /**
     * Counterpart of saveString: the SHA-256 value is decrypted with the logical key. Returns ""
     * when nothing is stored or the stored text is empty; getReceiverRecord treats that "" as no
     * record.
     */
    public static String getStringValue(Context context, String key){
        String value;
        if(getPreferences(context).contains(key)) {
            value = getPreferences(context).getString(key, "");

            saveString(context, key, value);

            getEditor(context).remove(key).commit();
            return value;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                value = getPreferences(context).getString(encryptedKey, "");
                if(TextUtils.isEmpty(value)) value = "";
                else value = EncryptManager.getInstance().decryptString(key, value);
                return value;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                value = getPreferences(context).getString( md5Key, "");
                value = HashUtils.decodeLegacy(value);

                // The decoded legacy text is re-encrypted through saveString before its MD5 key is
                // deleted.
                saveString(context, key, value);

                getEditor(context).remove(md5Key).commit();

                if(TextUtils.isEmpty(value)) value = "";
                return value;
            }
            return "";
        }
    }

    /**
     * Same lookups and migrations as getStringValue, but defaultValue replaces a missing or empty
     * value. A bare entry is returned exactly as stored, even when it is empty.
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue){
        if(getPreferences(context).contains(key)) {
            String value = getPreferences(context).getString(key, "");

            saveString(context, key, value);

            getEditor(context).remove(key).commit();
            return value;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                String value = getPreferences(context).getString(encryptedKey, "");
                if(TextUtils.isEmpty(value)) value = defaultValue;
                else value = EncryptManager.getInstance().decryptString(key, value);
                return value;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                String value = getPreferences(context).getString( md5Key, "");
                value = HashUtils.decodeLegacy(value);

                saveString(context, key, value);

                getEditor(context).remove(md5Key).commit();

                if(TextUtils.isEmpty(value)) value = defaultValue;
                return value;
            }
            return defaultValue;
        }
    }

    /**
     * Sets are stored unencrypted, so each form is read directly with getStringSet, and the bare
     * and MD5 forms are migrated through saveStringSet. Returns an empty HashSet when no form
     * exists.
     */
    public static Set getStringSet2(Context context, String key){
        if(getPreferences(context).contains(key)) {
            // The same Set object is written back by saveStringSet and handed to the caller.
            Set<String> listValue = getPreferences(context).getStringSet(key, new HashSet<>());

            saveStringSet(context, key, listValue);

            getEditor(context).remove(key).commit();
            return listValue;
        }else{
            String encryptedKey = EncryptManager.sha256Hex(key);
            if(getPreferences(context).contains(encryptedKey)){
                Set<String> listValue = getPreferences(context).getStringSet(encryptedKey, new HashSet<>());
                return listValue;
            }
            String md5Key = EncryptManager.md5Hex(key);
            if(getPreferences(context).contains( md5Key)){
                Set<String> listValue = getPreferences(context).getStringSet(md5Key, new HashSet<>());

                saveStringSet(context, key, listValue);

                getEditor(context).remove(md5Key).commit();

                return listValue;
            }
            return new HashSet<>();
        }
    }

    /**
     * Fixed logical key of the welcome configuration, read by getWelcomeConfiguration and, through
     * it, getAppConfig.
     */
    private static final String KEY_CACHE_WELCOME_CONFIGURATION = "KEY_CACHE_WELCOME_CONFIGURATION";

    /**
     * Three-step lookup like getRewardNotifications, with two differences: it returns null (from
     * Gson's empty-input rule) when no form exists, and an empty MD5 value is still migrated and
     * removed.
     */
    public static AppConfigModel getWelcomeConfiguration(Context context) {
        String encrypted_key = KEY_CACHE_WELCOME_CONFIGURATION;
        String json;
        if (getPreferences(context).contains(encrypted_key)) {
            json = getPreferences(context).getString(encrypted_key, "");

            saveString(context, encrypted_key, json);

            getEditor(context).remove(encrypted_key).commit();
            return new Gson().fromJson(json, AppConfigModel.class);
        }
        encrypted_key = EncryptManager.sha256Hex(KEY_CACHE_WELCOME_CONFIGURATION);
        if (getPreferences(context).contains(encrypted_key)) {
            Gson gson = new Gson();
            json = getPreferences(context).getString(encrypted_key, "");
            if (!TextUtils.isEmpty(json)) {
                json = EncryptManager.getInstance().decryptString(KEY_CACHE_WELCOME_CONFIGURATION, json);
            }
            return gson.fromJson(json, AppConfigModel.class);
        }
        encrypted_key = EncryptManager.md5Hex(KEY_CACHE_WELCOME_CONFIGURATION);
        if (getPreferences(context).contains(encrypted_key)) {
            json = getPreferences(context).getString(encrypted_key, "");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(json)) {
                json = HashUtils.decodeLegacy(json);
            }

            // Runs even for an empty legacy value, so an empty encrypted entry replaces the MD5
            // one.
            saveString(context, KEY_CACHE_WELCOME_CONFIGURATION, json);

            getEditor(context).remove(encrypted_key).commit();
            return gson.fromJson(json, AppConfigModel.class);
        }
        return new Gson().fromJson("", AppConfigModel.class);
    }


    /**
     * Updates the static cache before writing, so getAppConfigs returns this object on later calls
     * even for a different key. It shares the class lock with getAppConfigs, so a read never runs
     * between the cache update and the write.
     */
    public static synchronized void saveAppConfigs(Context context, String key, AppConfiguration appConfigs){
        cachedAppConfigs = appConfigs;
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(appConfigs);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }

    /**
     * Booleans are stored as encrypted "1" or "0", matching getBoolean2's check for "1".
     */
    public static void saveBoolean(Context context, String key, boolean value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        String encryptedValue = EncryptManager.getInstance().encryptString(key, value ? "1" : "0");
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(encryptedKey, encryptedValue);
        editor.commit();
    }

    /**
     * Writes the SHA-256 form that getStarPayCard reads when no bare entry exists.
     */
    public static void saveStarPayCard(Context context, String key, StarPayCardModel starPayCard){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(starPayCard);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }


    /**
     * Counterpart of getDaldeDorModel; the JSON is encrypted with the logical key.
     */
    public static void saveDaldeDorModel(Context context, String key, CardListHolder cardListHolder){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(cardListHolder);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }

    /**
     * Encrypts with encryptStringWithDefaultKeys rather than the logical key; getString2 is the
     * reader that uses the matching decryptStringWithDefaultKeys.
     */
    public static void saveEncodedString(Context context, String key, String value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        String encryptedValue = EncryptManager.getInstance().encryptStringWithDefaultKeys(value);
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(encryptedKey, encryptedValue);
        editor.commit();
    }

    /**
     * Stores decimal text, so -5 becomes "-5"; getInt2 reads it back with Integer.parseInt.
     */
    public static void saveInt(Context context, String key, int value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        String encryptedValue = EncryptManager.getInstance().encryptString(key, String.valueOf(value));
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(encryptedKey, encryptedValue);
        editor.commit();
    }

    /**
     * Counterpart of getExpirySummaries; the list is serialized with its runtime element types.
     */
    public static void saveExpirySummaries(Context context, String key, ArrayList value){
        String encryptedKey = EncryptManager.sha256Hex(key);
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(encryptedKey, EncryptManager.getInstance().encryptString(key, json));
        editor.commit();
    }

    /**
     * Alias of getBoolean2, including its migration of bare and MD5 entries.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean2(context, key, defaultValue);
    }

    /**
     * Alias of getInt2.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getInt2(context, key, defaultValue);
    }

    /**
     * Alias of getString2.
     */
    public static String getString(Context context, String key) {
        return getString2(context, key);
    }

    /**
     * Alias of getLong2, so 0 is returned for missing or unparsable values.
     */
    public static long getLong(Context context, String key) {
        return getLong2(context, key);
    }

    /**
     * Alias of saveBoolean; writes "1" or "0".
     */
    public static void putBoolean(Context context, String key, boolean value) {
        saveBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        saveLong(context, key, value);
    }

    /**
     * Removes the SHA-256 and MD5 forms through removeKeyVariants; clearKey does the same.
     */
    public static void remove(Context context, String key) {
        removeKeyVariants(context, key);
    }

    public static void clearKey(Context context, String key) {
        removeKeyVariants(context, key);
    }

    /** The stored welcome configuration. */
    public static AppConfigModel getAppConfig(Context context) {
        return getWelcomeConfiguration(context);
    }

    /**
     * Both of these aliases go through getAppConfigs, so they return the cached object whatever
     * key is passed.
     */
    public static AppConfiguration getAppConfiguration(Context context, String key) {
        return getAppConfigs(context, key);
    }

    public static AppConfiguration getAppConfigsModel(Context context, String key) {
        return getAppConfigs(context, key);
    }

    /** The gift draft stored by putReceiverRecord, or null when none is stored. */
    public static ReceiverRecord getReceiverRecord(Context context, String key) {
        // getStringValue returns "" when nothing is stored, and that becomes null here; otherwise
        // the JSON written by saveObject is parsed.
        String json = getStringValue(context, key);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ReceiverRecord.class);
    }

    /**
     * Stored through saveObject under the given key, in the encrypted JSON form that
     * getReceiverRecord decrypts.
     */
    public static void putReceiverRecord(Context context, String key, ReceiverRecord record) {
        saveObject(context, key, record);
    }
}
