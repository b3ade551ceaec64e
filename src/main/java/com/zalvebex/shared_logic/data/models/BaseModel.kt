/*
 * Holds shared network, database and preference handles for model classes, plus helpers for
 * authenticated calls, multipart uploads, error parsing and phone formatting. init must run first
 * because every lateinit field stays unset until then. It builds the Retrofit ApiService on an
 * OkHttp client, then opens the database and assigns preferences. Logged-in checks read the stored
 * token and prefix it with "Bearer " before handing it to callers.
 */
package com.zalvebex.shared_logic.data.models

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.zalvebex.shared_logic.network.ApiService
import com.zalvebex.shared_logic.network.responses.ErrorResponse
import com.zalvebex.shared_logic.persistence.EmpDatabase
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.subscribeApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseModel {

    lateinit var preferences: UserPreference
    lateinit var apiService: ApiService
    lateinit var baseUrl: String
    lateinit var database: EmpDatabase

    /**
     * Throws when no token is stored, because of the non-null assertion, so read it only after a
     * login check.
     */
    val requireToken: String
        get() = "Bearer ${UserPreference.getToken()!!}"


    fun prepareFilePart(file: File, formField: String): MultipartBody.Part {
        val requestFile = RequestBody.create(MediaType.parse("image/*"),
                file)

        val body = MultipartBody.Part.createFormData(formField, file.name, requestFile)

        return body
    }

    private fun initNetwork(context: Context, baseUrl: String) {
        this.baseUrl = baseUrl
        // Connect, write and read each time out after 60 seconds.
        val client = OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build()

        apiService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build().create(ApiService::class.java)

    }

    open fun init(context: Context, baseUrl: String) {
        initNetwork(context, baseUrl)
        database = EmpDatabase.getDatabase(context)
        preferences = UserPreference
    }

    /**
     * Reads the error body as a string, which an OkHttp response body allows only once, then maps
     * it to ErrorResponse with a default Gson.
     */
    fun parseErrorResponse(exception: HttpException): ErrorResponse {
        val errorString = exception.response().errorBody()?.string()
        return Gson().fromJson(errorString, ErrorResponse::class.java)
    }

    /**
     * For callers that only take the body, which they set on LiveData, so it arrives on the main
     * thread; an HTTP error goes to onError with its status message.
     */
    fun <T : Any> subscribeApi(observable: Observable<T>, onError: (String) -> Unit, onSuccess: (T) -> Unit) =
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeApi(onError) { body, error ->
            if (body != null) onSuccess(body) else onError(error?.message() ?: "Something went wrong.")
        }

    fun ifLoggedIn(run: (token: String) -> Unit) {
        preferences.getToken()?.run {
            run("Bearer $this")
        }
    }

    /**
     * elserun runs only when no token is stored, because run returns Unit, which is never null.
     */
    fun ifLoggedIn(run: (token: String) -> Unit, elserun: (token: Unit) -> Unit) {
        preferences.getToken()?.run {
            run("Bearer $this")
        } ?: elserun(Unit)
    }

    /**
     * When the user is logged in, the receiver is replaced by the observable built from
     * EmpModelImpl.requireToken; otherwise the receiver is returned unchanged.
     */
    fun <T> Observable<T>.ifLoggedIn(token: (String) -> Observable<T>): Observable<T> {
        return if (UserPreference.isLoginUser())
            token(EmpModelImpl.requireToken)
        else this
    }

    /**
     * Example: "09123" drops "09" to give "959123", "9123" gives "9599123", and "959123" is
     * returned as is.
     */
    fun formatPhoneNumberWith959(number: String): String {
        var mnumber = number
        if (!mnumber.startsWith("959")) {
            if (mnumber.startsWith("09")) {
                mnumber = mnumber.substring(2, mnumber.length)
                mnumber = "959" + mnumber
            } else {
                mnumber = "959" + mnumber
            }
        }
        return mnumber
    }

    val hasLoggedIn: Boolean
        get() = preferences.getToken() != null

    @Suppress("RedundantIf")
    fun isHTTPSuccess(integer: Int?): Boolean {
        if (integer == null) return false
        if (integer in 200..299) return true
        return false
    }
}
