package app.billing

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * The program's key-value store, on MMKV's default instance (MMKV.initialize runs in BaseApplication).
 * Writers take the value first and the key second; objects and lists are stored as JSON.
 */
object Prefs {

    private val kv: MMKV by lazy { MMKV.defaultMMKV() }

    private val gson = Gson()

    /** Read by Java callers before they use the store (R8's read of the object's instance); always true. */
    @JvmField
    val loaded = true

    /** Stores a value by its type; null removes the key, and any other object is stored as JSON. */
    @JvmStatic
    fun put(value: Any?, key: String) {
        when (value) {
            null -> kv.removeValueForKey(key)
            is String -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            else -> kv.encode(key, gson.toJson(value))
        }
    }

    @JvmStatic
    fun putValue(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun save(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun putString(value: String?, key: String) = put(value, key)

    @JvmStatic
    fun putInt(value: Int, key: String) = put(value, key)
    fun setInt(value: Int, key: String) = putInt(value, key)

    @JvmStatic
    fun putLong(value: Long, key: String) = put(value, key)

    @JvmStatic
    fun putDouble(value: Double, key: String) = put(value, key)

    @JvmStatic
    fun putBoolean(value: Boolean, key: String) = put(value, key)

    @JvmStatic
    fun putObject(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun putList(value: List<*>?, key: String) = put(value, key)

    @JvmStatic
    fun saveObj(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = kv.decodeInt(key, defaultValue)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = kv.decodeLong(key, defaultValue)

    @JvmStatic
    fun getDouble(key: String, defaultValue: Double): Double = kv.decodeDouble(key, defaultValue)

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = kv.decodeString(key, defaultValue)

    /** The JSON stored under the key read back as the token's type; null when absent or unreadable. */
    @JvmStatic
    fun <T> getObject(key: String, type: TypeToken<T>): T? {
        val json = kv.decodeString(key) ?: return null
        return runCatching { gson.fromJson<T>(json, type.type) }.getOrNull()
    }

    @JvmStatic
    fun contains(key: String): Boolean = kv.containsKey(key)

    @JvmStatic
    fun remove(key: String) = kv.removeValueForKey(key)

    /** The JSON stored under the key read back as the class; null when absent or unreadable. */
    @JvmStatic
    fun <T> getObject(type: Class<T>, key: String): T? = getObject(key, TypeToken.get(type))

    /** getObject(type, key) under the name the Java callers use. */
    @JvmStatic
    fun <T> get(type: Class<T>, key: String): T? = getObject(type, key)

    /** Prefs[key, default]: the Int stored under the key. */
    operator fun get(key: String, defaultValue: Int): Int = getInt(key, defaultValue)

    /** Java's read of the JSON stored under the key as the token's type (getObject). */
    @JvmStatic
    fun <T> get(key: String, type: TypeToken<T>): T? = getObject(key, type)

    /** The settings sheet's link-detection switch. */
    const val KEY_ENABLE_AUTO_DOWNLOAD_DETECTION = "KEY_ENABLE_AUTO_DOWNLOAD_DETECTION"

    /** put with the key first, as the settings sheet writes it. */
    fun setBoolean(key: String, value: Boolean) = put(value, key)

    /** The debug screen's switches (TestActivity), each stored under the key its label reads. */
    var isNotShowFront: Boolean
        get() = getBoolean("TEST_NOT_SHOW_FRONT", false)
        set(value) = put(value, "TEST_NOT_SHOW_FRONT")
    var isTestJustShowGdpr: Boolean
        get() = getBoolean("TEST_JUST_SHOW_GDPR", false)
        set(value) = put(value, "TEST_JUST_SHOW_GDPR")
    var isTestJustShowNative: Boolean
        get() = getBoolean("TEST_JUST_NATIVE", false)
        set(value) = put(value, "TEST_JUST_NATIVE")
    var isTestJustShowOpen: Boolean
        get() = getBoolean("TEST_JUST_OPEN", false)
        set(value) = put(value, "TEST_JUST_OPEN")
    var isTestPreloadInsert: Boolean
        get() = getBoolean("TEST_PRELOAD_INSERT", false)
        set(value) = put(value, "TEST_PRELOAD_INSERT")
    var isTestPreloadOpen: Boolean
        get() = getBoolean("TEST_PRELOAD_OPEN", false)
        set(value) = put(value, "TEST_PRELOAD_OPEN")
    var isTestDelayInsert: Boolean
        get() = getBoolean("TEST_DELAY_INSERT", false)
        set(value) = put(value, "TEST_DELAY_INSERT")
    var isTestShowNewsStart: Boolean
        get() = getBoolean("TEST_NEWS_START", true)
        set(value) = put(value, "TEST_NEWS_START")
    var isTestShowScoreDialog: Boolean
        get() = getBoolean("TEST_SHOW_SCORE_DIALOG", false)
        set(value) = put(value, "TEST_SHOW_SCORE_DIALOG")

    /** The debug screen's QR copy switches: one bit per result type, stored under SELECT_SWITCHES. */
    const val SELECT_SWITCHES = "SELECT_SWITCHES"
    const val SELECT_TYPE_BASE = 0
    const val SELECT_TYPE_PHONE = 1
    const val SELECT_TYPE_WIFI = 2
    const val SELECT_TYPE_EMAIL = 3
    const val SELECT_TYPE_TEXT_SELECTION = 4
    /** The ad placement the debug screen shows the news page's ad at ("all" unless picked). */
    var testPlacementId: String?
        get() = getString("TEST_PLACEMENT_ID", "all")
        set(value) = put(value, "TEST_PLACEMENT_ID")
    var selectSwitchCopy: Int
        get() = getInt(SELECT_SWITCHES, 0)
        set(value) = put(value, SELECT_SWITCHES)
    val isShowNewsMidFront: Boolean
        get() = getBoolean("DLKdfVHHgFSA", true)
}
