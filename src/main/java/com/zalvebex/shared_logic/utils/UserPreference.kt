/*
 * Keeps the signed-in user, cached offers and townships, and server config entries in a single
 * SharedPreferences instance, turning objects into JSON strings with Gson and back with TypeToken
 * types. initPreferences must run before any other member, because every read and write goes
 * through the lateinit prefs field. Some writers return deferred RxJava Completable or Single
 * sources that do their work only when subscribed, while others write at once on the calling
 * thread with commit or apply. Readers fall back to null, an empty list, an empty Maybe or a fixed
 * default when a key was never stored. The feature flags at the end each re-read and re-parse the
 * whole stored config list, then pick one entry by its key.
 */
package com.zalvebex.shared_logic.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

object UserPreference {

    const val PREF_USER_ID = "com.zalvebex.shared_logic.utils.user_id"
    const val PREF_ACCESS_TOKEN = "com.zalvebex.shared_logic.utils.access_token"
    const val PREF_LOGIN_USER = "com.zalvebex.shared_logic.utils.login_user"
    const val PREF_PHONE = "com.zalvebex.shared_logic.utils.user_phone"
    const val PREF_TOWNSHIPS = "com.zalvebex.shared_logic.utils.all_townships"
    const val PREF_GENDER_CONFIG = "com.zalvebex.shared_logic.utils.gender_config"
    const val PREF_OFFER_LIST = "com.zalvebex.shared_logic.utils.offers"
    const val PREF_LOGISTIC_CONFIG = "com.zalvebex.shared_logic.utils.logistic"
    const val PREF_BANK_TRANSFER_CONFIG =
        "com.zalvebex.shared_logic.utils.bank_transfer"
    const val PREF_ALL_CONFIGS = "com.zalvebex.shared_logic.utils.all_configs"
    const val PREF_LOGISTIC_CHARGE_CONFIG =
        "com.zalvebex.shared_logic.utils.logistic_charge"


    /**
     * Reading or writing before initPreferences throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    const val PREFERENCES_NAME = "EMP_PREFERENCES"

    fun initPreferences(prefs: SharedPreferences) {
        this.prefs = prefs
    }

    /**
     * Only the token is checked, so saveToken alone makes this true, and logOut makes it false.
     */
    fun isLoginUser(): Boolean {
        return getToken() != null
    }

    /**
     * Puts the user JSON, token, phone and id in one editor commit, so they are replaced together;
     * fromCallable defers the write until subscription, and it then runs on the io scheduler.
     */
    fun saveLoginUser(user: LoginUserVO): Completable {
        return Completable.fromCallable {
            val userJson = Gson().toJson(user)

            prefs
                .edit()
                .putString(PREF_LOGIN_USER, userJson)
                .putString(PREF_ACCESS_TOKEN, user.token)
                .putString(PREF_PHONE, user.phone)
                .putInt(PREF_USER_ID, user.id)
                .commit()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Does the same writes as saveLoginUser, but on the caller's thread, and commit blocks until
     * the disk write finishes.
     */
    fun saveUser(user: LoginUserVO) {
        val userJson = Gson().toJson(user)

        prefs
            .edit()
            .putString(PREF_LOGIN_USER, userJson)
            .putString(PREF_ACCESS_TOKEN, user.token)
            .putString(PREF_PHONE, user.phone)
            .putInt(PREF_USER_ID, user.id)
            .commit()
    }

    /**
     * clear wipes every key, including cached offers, townships and configs, not only the session;
     * the Single emits commit's success flag and runs on whatever thread subscribes.
     */
    fun logOut(): Single<Boolean> {
        return Single.fromCallable {
            prefs
                .edit()
                .clear()
                .commit()
        }
    }

    /**
     * Replaces the whole cached list; apply writes to disk in the background.
     */
    fun saveOfferList(offer: List<CarOfferVO>) {
        prefs
            .edit()
            .putString(PREF_OFFER_LIST, Gson().toJson(offer))
            .apply()
    }

    /**
     * Matches the argument against skuId and returns the first match: with saved skuIds 3 and 7,
     * passing 7 returns the second offer. It returns null if no list was saved or nothing matches.
     */
    fun getOfferList(id: Int): CarOfferVO? {
        val offerJson = prefs.getString(PREF_OFFER_LIST, null)

        val type = object : TypeToken<List<CarOfferVO>>() {}.type

        return offerJson?.let {
            Gson().fromJson<List<CarOfferVO>>(offerJson, type).find { it.skuId == id }
        }
    }

    fun saveToken(token: String) {
        prefs
            .edit()
            .putString(PREF_ACCESS_TOKEN, token)
            .apply()
    }

    /**
     * Null when never saved or after logOut.
     */
    fun getToken(): String? = prefs.getString(PREF_ACCESS_TOKEN, null)

    /**
     * -1 means no user id has been stored.
     */
    fun getUserId() = prefs.getInt(PREF_USER_ID, -1)

    fun getPhone() = prefs.getString(PREF_PHONE, null)

    fun savePhone(phone: String) {
        prefs
            .edit()
            .putString(PREF_PHONE, phone)
            .apply()
    }

    /**
     * Emits the stored user, or completes without a value when none was saved; an exception while
     * parsing reaches the subscriber as onError.
     */
    fun getLoginUser(): Maybe<LoginUserVO> {
        return Maybe.create<LoginUserVO> { emitter ->
            val userJson = prefs.getString(PREF_LOGIN_USER, null)
            val type = object : TypeToken<LoginUserVO>() {}.type
            userJson?.let {
                emitter.onSuccess(Gson().fromJson<LoginUserVO>(userJson, type))
            } ?: kotlin.run {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Blocking counterpart of getLoginUser that returns null instead of completing empty.
     */
    fun getUser(): LoginUserVO? {
        val userJson = prefs.getString(PREF_LOGIN_USER, null)
        val type = object : TypeToken<LoginUserVO>() {}.type
        return userJson?.let {
            Gson().fromJson<LoginUserVO>(userJson, type)
        }
    }

    fun saveAllTownShips(data: List<CityOfTownships>): Completable {
        return Completable.fromCallable {
            val dataJson = Gson().toJson(data)

            prefs
                .edit()
                .putString(PREF_TOWNSHIPS, dataJson)
                .commit()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The inner return statements leave the function directly, giving the parsed list or an empty
     * list when nothing is stored.
     */
    fun getAllTownShips(): List<CityOfTownships> {
        val dataJson = prefs.getString(PREF_TOWNSHIPS, null)
        val type = object : TypeToken<List<CityOfTownships>>() {}.type

        return dataJson?.let {
            return Gson().fromJson<List<CityOfTownships>>(dataJson, type)
        } ?: kotlin.run {
            return emptyList()
        }
    }

    /**
     * Stores the whole Config, then parses its value as a JSON string array: a value of ["a","b"]
     * emits a two-item list. If commit reports failure, it emits an empty list instead.
     */
    fun saveGenderConfig(config: Config): Single<List<String>> {
        return Single.fromCallable {
            val configJson =
                prefs.edit().putString(PREF_GENDER_CONFIG, Gson().toJson(config)).commit()
            val type = object : TypeToken<List<String>>() {}.type

            if (configJson) {
                Gson().fromJson<List<String>>(config.value, type)
            } else {
                emptyList()
            }
        }.subscribeOn(Schedulers.computation())
    }

    /**
     * The "" default makes Gson return null, so the elvis branch emits an empty list when no
     * gender config was saved.
     */
    fun getGenderConfig(): Single<List<String>> {
        return Single.fromCallable {
            val configJson =
                prefs.getString(PREF_GENDER_CONFIG, "")
            val type = object : TypeToken<Config>() {}.type
            val config = Gson().fromJson<Config>(configJson, type)
                ?: return@fromCallable emptyList<String>()
            val genders = config.value
            val typeGenders = object : TypeToken<List<String>>() {}.type
            Gson().fromJson<List<String>>(genders, typeGenders)
        }.subscribeOn(Schedulers.computation())
    }

    fun saveLogisticEnabled(enabled: Boolean) {
        prefs
            .edit()
            .putBoolean(PREF_LOGISTIC_CONFIG, enabled)
            .apply()
    }

    fun saveLogisticCharge(charge: Int) {
        prefs
            .edit()
            .putInt(PREF_LOGISTIC_CHARGE_CONFIG, charge)
            .apply()
    }

    /**
     * 0 when no charge was saved.
     */
    fun getLogisticCharge(): Int {
        return prefs
            .getInt(PREF_LOGISTIC_CHARGE_CONFIG, 0)
    }

    fun getLogisticEnabled(): Boolean {
        return prefs
            .getBoolean(PREF_LOGISTIC_CONFIG, false)
    }

    fun saveBankTransferEnable(enabled: Boolean) {
        prefs
            .edit()
            .putBoolean(PREF_BANK_TRANSFER_CONFIG, enabled)
            .apply()
    }

    /**
     * Defaults to true, unlike the logistic flag, which defaults to false.
     */
    fun getBankTransferEnable(): Boolean {
        return prefs
            .getBoolean(PREF_BANK_TRANSFER_CONFIG, true)
    }

    /**
     * subscribeOn moves the commit onto the io scheduler, which matches the annotation.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun saveAllConfigs(list: List<Config>):Completable {
        return Completable.fromCallable {
            prefs.edit().putString(PREF_ALL_CONFIGS, Gson().toJson(list)).commit()
        }.subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun getAllConfigs(): Maybe<List<Config>> {
        return Maybe.create<List<Config>> { emitter ->
            val configJson =
                prefs.getString(PREF_ALL_CONFIGS, null)
            val type = object : TypeToken<List<Config>>() {}.type

            configJson?.let {
                emitter.onSuccess(Gson().fromJson<List<Config>>(it, type))
            } ?: kotlin.run {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Flattens the stored list and emits the value of each entry whose key matches, so it may emit
     * zero, one or several values; it emits nothing if no configs exist.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun getConfigByKey(key: String): Observable<String?> {
        return getAllConfigs()
            .flatMapObservable { list ->
                Observable.fromIterable(list)
            }
            .filter { it.key == key }
            .map { it.value }
    }

    /**
     * Synchronous read: returns the parsed list, or an empty list when no configs were saved.
     */
    fun getAllConfig(): List<Config> {
        val configJson =
            prefs.getString(PREF_ALL_CONFIGS, null)
        val type = object : TypeToken<List<Config>>() {}.type

        val configs = mutableListOf<Config>()

        if(configJson!=null){
            return (Gson().fromJson<List<Config>>(configJson, type)).toList()
        }


       return configs.toList()
    }

    /**
     * toBoolean is true only for "true" in any letter case; a missing key or null value yields
     * false. Each call re-parses the full stored JSON.
     */
    fun isPickUpEnable(): Boolean {
        return getAllConfig()
            .find { config -> config.key == "is-pick-up" }?.value?.toBoolean() ?: false
    }

    fun isWarrantyEnable(): Boolean {
        return getAllConfig()
            .find { config -> config.key == "is-warranty-enable" }?.value?.toBoolean() ?: false
    }

    fun isPointEnable(): Boolean {
        return getAllConfig()
            .find { config -> config.key == "is-customer-points-enable" }?.value?.toBoolean() ?: false
    }

    fun isDeliveryTimeSlotEnable(): Boolean {
        return getAllConfig()
            .find { config -> config.key == "is-delivery-time-slot-enable" }?.value?.toBoolean() ?: false
    }

    fun isCouponEnable(): Boolean {
        return getAllConfig()
            .find { config -> config.key == "is-coupon-enable" }?.value?.toBoolean() ?: false
    }

    /**
     * A missing key gives 0, while a stored value that is not an integer makes toInt throw
     * NumberFormatException.
     */
    fun getHourDisableTimeSlot(): Int {
        return getAllConfig()
            .find { config -> config.key == "time_slot_disable_hour" }?.value?.toInt() ?: 0
    }
}
