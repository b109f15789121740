/*
 * Keeps the app's account on a backend in step with the device: it registers the push-messaging
 * token, uploads local favorites, listen-later and listening history, and reads favorites and
 * listen-later lists back. The account id and token stored through AccountsUtil authorize each
 * call, and a device id identifies the device. Small progress markers live in a private
 * preferences file: the last token sent, two one-time sync flags and the last history upload time.
 * Calls are asynchronous Retrofit requests. On an HTTP 401, most writers go through
 * renewEvolveToken, which calls the SSO endpoint again and then repeats the original call.
 */
package com.zalberex.podcast.features.accounts

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.zalberex.common.accounts.AccountsUtil
import com.zalberex.common.api.AccountsApi
import com.zalberex.common.util.Device
import com.zalberex.podcast.PodcastApplication
import com.zalberex.podcast.data.dao.PodcastDao
import com.zalberex.podcast.data.model.Episode
import com.zalberex.podcast.data.model.Podcast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * A stateless singleton. Every property reads SharedPreferences or the application on each access,
 * so values written elsewhere are seen at once.
 */
object AccountManager {
    /**
     * All of these keys live in the ACCOUNT_PREFERENCES_NAME file, which is separate from the
     * app's default preferences.
     */
    private const val PREFERENCE_LAST_FIREBASE_TOKEN_SENT = "account_last_firebase_token_sent_preference"
    private const val INITIAL_FAVORITES_SYNC = "account_initial_favorites_sync_preference"
    private const val INITIAL_LISTEN_LATER_SYNC = "account_initial_listen_later_sync_preference"
    private const val LISTENING_HISTORY_LAST_SYNC = "account_listening_history_last_sync"
    private const val ACCOUNT_PREFERENCES_NAME = "account_preferences"

    /**
     * Looked up on every access rather than cached; the !! turns a null device id into a
     * NullPointerException at the call site.
     */
    private val deviceId: String
        get() {
            return Device.getUserDeviceId(PodcastApplication.getInstance())!!
        }

    /**
     * Defaults to an empty string, so before any successful upload any non-empty token counts as
     * new in updateFirebaseToken.
     */
    private val lastFirebaseTokenSent: String
        get() {
            return preferences.getString(PREFERENCE_LAST_FIREBASE_TOKEN_SENT, "")!!
        }

    private fun initialFavoritesHaveBeenSynced(): Boolean {
        return preferences.getBoolean(INITIAL_FAVORITES_SYNC, false)
    }

    private fun initialListenLaterHaveBeenSynced(): Boolean {
        return preferences.getBoolean(INITIAL_LISTEN_LATER_SYNC, false)
    }

    /**
     * Defaults to 0, so the first history sync passes 0 to getListeningHistorySince.
     */
    private val listeningHistorySyncTime: Long
        get() {
            return preferences.getLong(LISTENING_HISTORY_LAST_SYNC, 0)
        }

    /**
     * Builds a new handle lookup each time; callers chain edit()/commit() on it directly.
     */
    internal val preferences: SharedPreferences
        get() {
            return PodcastApplication.getInstance().getSharedPreferences(ACCOUNT_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }

    /**
     * One formatter shared by every history entry. It renders in the default time zone, with
     * milliseconds and a numeric offset such as +0100 after the seconds.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

    /**
     * Initializes the manager, mainly if this is the first time the user is logging to the account.
     */
    fun init(mPodcastDao: PodcastDao) {
        // Token retrieval is asynchronous, so this completes after the rest of init. When it
        // fails, the token is not sent until a later init call succeeds.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.i("Error getting the token from FirebaseMessaging")
            } else {
                updateFirebaseToken(task.result)
            }
        }

        // Each one-time upload runs only until its flag is set, and only a successful PUT sets it.
        // An empty local list sends nothing and leaves the flag false, so the check repeats on
        // every init.
        if (!initialFavoritesHaveBeenSynced()) {
            if (AccountsUtil.isAuthenticated(PodcastApplication.getInstance())) {
                // DAO queries run on the IO dispatcher to stay off the calling thread; the !!
                // means a null query result crashes that coroutine.
                GlobalScope.launch(Dispatchers.IO) {
                    val available = mPodcastDao.getFavoritePodcast(true)!!
                    if (available.isNotEmpty()){
                        syncFavorites(available)
                    }
                }
            }
        }

        // Same one-time pattern as favorites, using the up-next episodes and the
        // INITIAL_LISTEN_LATER_SYNC flag.
        if (!initialListenLaterHaveBeenSynced()) {
            if (AccountsUtil.isAuthenticated(PodcastApplication.getInstance())) {
                GlobalScope.launch(Dispatchers.IO) {
                    val available = mPodcastDao.upNext!!
                    if (available.isNotEmpty()) {
                        syncListenLater(available)
                    }
                }
            }
        }
    }

    /**
     * Also the retry path after a 401 from the history upload. It checks authentication again and
     * moves the DAO work to IO, because syncListeningHistory queries on the calling thread.
     */
    fun launchListenedItemsSync(mPodcastDao: PodcastDao) {
        if (AccountsUtil.isAuthenticated(PodcastApplication.getInstance())) {
            GlobalScope.launch(Dispatchers.IO) {
                syncListeningHistory(mPodcastDao)
            }
        }
    }

    /**
     * Updates the firebase token. If the user not has logged in, a new account is created.
     */
    fun updateFirebaseToken(firebaseToken: String) {
        // Skips the network only when this exact token was already accepted; the stored value
        // changes only in saveLastFirebaseTokenSent after a successful PUT.
        if (lastFirebaseTokenSent != firebaseToken) {
            // With no account yet, the SSO call first creates one and saves its credentials, and
            // only then is the token sent.
            if (!AccountsUtil.isAuthenticated(PodcastApplication.getInstance())) {
                createAccountAndSendToken(firebaseToken)
            } else {
                sendToken(firebaseToken)
            }
        }
    }

    private fun createAccountAndSendToken(firebaseToken: String) {
        // The device id fills both the account-id slot and the device slot, because no account id
        // exists yet.
        invokeSSOEndpoint(deviceId, deviceId, successCallback = { sendToken(firebaseToken) })
    }

    /**
     * On a successful response with a body, saves the returned account id and token, then runs
     * successCallback. A successful response with a null body, an error status or a transport
     * failure only logs, so the callback never runs in those cases.
     */
    private fun invokeSSOEndpoint(evolveId: String, deviceId: String, successCallback: () -> Unit) {
        AccountsApi.instance.sso(evolveId, deviceId, AccountsApi.SSOBody("android"))
            .enqueue(object : Callback<AccountsApi.SSOResponse> {
                override fun onResponse(call: Call<AccountsApi.SSOResponse>, response: Response<AccountsApi.SSOResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.let { ssoResponse ->
                            ssoResponse
                                    .let {
                                        Timber.i("SSO Endpoint response success: accountId: ${it.accountId}")
                                        AccountsUtil.save(PodcastApplication.getInstance(), it.accountId, it.token)
                                        successCallback()
                                    }
                        }
                    } else {
                        Timber.e("SSO Endpoint response error: ${response.raw()}")
                    }
                }


                override fun onFailure(call: Call<AccountsApi.SSOResponse>, t: Throwable) {
                    Timber.e("SSO Endpoint response failure: $t")
                }

            })
    }

    /**
     * Sends the token under the stored account with a Bearer header. A 401 renews credentials
     * through SSO and then calls sendToken again with the same token; other errors are only
     * logged.
     */
    internal fun sendToken(firebaseToken: String) {
        AccountsApi.instance.putToken(
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}",
                AccountsApi.PutFirebaseTokenBody(firebaseToken)
        ).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    Timber.i("Send Firebase token response success. Token: $firebaseToken")
                    saveLastFirebaseTokenSent(firebaseToken)
                } else {
                    Timber.e("Send Firebase token response error: ${response.raw()}")
                    if (response.code() == 401){
                        renewEvolveToken { sendToken(firebaseToken) }
                    }
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Timber.e("Send Firebase token response failure: $t")
            }

        })
    }

    /**
     * commit() writes synchronously, so the value is on disk before the callback returns.
     */
    internal fun saveLastFirebaseTokenSent(firebaseToken: String) {
        preferences.edit().putString(PREFERENCE_LAST_FIREBASE_TOKEN_SENT, firebaseToken).commit()
    }

    /**
     * Unlike account creation, passes the stored account id, so the SSO call refreshes credentials
     * for the existing account. The callback runs only if that call succeeds with a body.
     */
    internal fun renewEvolveToken(callback: () -> Unit) {
        invokeSSOEndpoint(AccountsUtil.getAccountId(PodcastApplication.getInstance()), deviceId, callback)
    }

    fun syncFavorites(favoritePodcast: List<Podcast>) {
        // Only the podcast ids are sent; the list order is kept as given.
        val favorites = favoritePodcast.map { it.id }.toList()
        AccountsApi.instance.putFavorites(
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                deviceId,
                AccountsApi.PutFavoritesShowsBody(favorites)
        ).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful){
                    Timber.d("Put Favorites success")
                    // Setting this flag stops init from uploading favorites again.
                    preferences.edit().putBoolean(INITIAL_FAVORITES_SYNC, true).commit()
                } else {
                    Timber.e("Put Favorites response error")
                    if (response.code() == 401){
                        // The retry resends the same captured list, not a fresh DAO read.
                        renewEvolveToken { syncFavorites(favoritePodcast) }
                    }
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Timber.e("Put Favorites response failure: $t")
            }
        })
    }

    fun syncListenLater(listenLaterPodcast: List<Episode>) {
        // Sends episode ids in the given order; success sets INITIAL_LISTEN_LATER_SYNC so init
        // stops re-uploading.
        val listenLater = listenLaterPodcast.map { it.id }.toList()
        AccountsApi.instance.putListenLater(
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                deviceId,
                AccountsApi.PutListenLaterEpisodesBody(listenLater)
        ).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful){
                    Timber.d("Put Listen Later success")
                    preferences.edit().putBoolean(INITIAL_LISTEN_LATER_SYNC, true).commit()
                } else {
                    Timber.e("Put Listen Later response error")
                    if (response.code() == 401){
                        renewEvolveToken { syncListenLater(listenLaterPodcast) }
                    }
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Timber.e("Put Listen Later response failure: $t")
            }
        })
    }

    /**
     * Builds one payload per history file changed since the last sync, skipping files whose URL
     * matches no episode. For example, progress 90500 ms becomes 90.5 and then 90 seconds. Both
     * first and last play times come from lastOpened. lastCompletedPlayAt stays null while
     * listenedComplete is 0.
     */
    fun syncListeningHistory(podcastDao: PodcastDao) {
        val body: ArrayList<AccountsApi.ListeningHistoryItemPayload> = ArrayList()
        podcastDao.getListeningHistorySince(listeningHistorySyncTime)!!
                .forEach { episodeFile ->
                    podcastDao.getEpisodeByUrl(episodeFile.url)?.let { ep ->
                        body.add(
                                AccountsApi.ListeningHistoryItemPayload(
                                        itemId = ep.pk,
                                        lastPlayedAt = format.format(Date(episodeFile.lastOpened)),
                                        progressInSeconds = (episodeFile.progress / 1000F).toLong(),
                                        firstPlayedAt = format.format(Date(episodeFile.lastOpened)),
                                        lastCompletedPlayAt = if (episodeFile.listenedComplete != 0L)
                                            format.format(Date(episodeFile.listenedComplete)) else null,
                                        itemType = "episode",
                                        duration = episodeFile.duration.toLong(),
                                        parentId = ep.podcast
                                ))
                    }
                }
        // No request when nothing qualified, so the sync time is not advanced and the same query
        // runs again next time.
        if (body.isNotEmpty()){
            AccountsApi.instance.putListeningHistory(
                    "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}",
                    AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                    deviceId,
                    AccountsApi.PutListeningHistoryBody(body)
            ).enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful){
                        Timber.d("Put Listening History success")
                        // Records the device's current time, not the newest entry's time, as the
                        // lower bound for the next query.
                        preferences.edit().putLong(LISTENING_HISTORY_LAST_SYNC, Date().time).commit()
                    } else {
                        Timber.e("Put Listening History response error")
                        if (response.code() == 401){
                            // Retries through launchListenedItemsSync, so after renewal the
                            // history is queried again on IO rather than the old payload being
                            // resent.
                            renewEvolveToken { launchListenedItemsSync(podcastDao) }
                        }
                    }
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    Timber.e("Put Listening History response failure: $t")
                }
            })
        }
    }

    /**
     * Exchanges a code for account credentials under the current account id and device. Exactly
     * one callback runs per request: success after saving credentials, or error with a message for
     * an error status, a null body or a failure.
     */
    fun autoLogin(code: String, successCallback: () -> Unit, errorCallback: (String) -> Unit) {
        AccountsApi.instance.autoLogin(
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                deviceId,
                AccountsApi.AutoLoginBody(code)
        ).enqueue(object : Callback<AccountsApi.AutoLoginResponse> {
            override fun onResponse(call: Call<AccountsApi.AutoLoginResponse>, response: Response<AccountsApi.AutoLoginResponse>) {
                if (response.isSuccessful){
                    Timber.d("AutoLogin success")
                    response.body()?.let { response ->
                        AccountsUtil.save(PodcastApplication.getInstance(), response.accountId, response.token)
                        successCallback()
                        // Returns from onResponse so that the elvis branch below runs only when
                        // the body is null.
                        return
                    }?: errorCallback.also {
                        Timber.e("AutoLogin response body is null")
                        errorCallback("AutoLogin response body is null")
                    }
                } else {
                    Timber.e("AutoLogin response error")
                    errorCallback("Autologin response error: ${response}")
                }
            }

            override fun onFailure(call: Call<AccountsApi.AutoLoginResponse>, t: Throwable) {
                Timber.e("AutoLogin response failure: $t")
                errorCallback("Autologin onFailure: $t")
            }
        })
    }

    /**
     * Gathers favorite show ids page by page into one list. Each page keeps items whose last
     * operation is add and whose type is show or private_show, sorted by position within that
     * page. A non-zero next value triggers a recursive call for that page; otherwise the
     * accumulated ids are delivered. For example, page 1 holding add/show id 5 at position 2,
     * add/private_show id 3 at position 1 and a removed id 9, with next 2, adds [3, 5] and then
     * fetches page 2.
     */
    fun fetchFavoritesFromBackend(favoritesToAdd: MutableList<Long> = mutableListOf(),
                                  page: Int = 1,
                                  callback: (List<Long>) -> Unit) {
        // Catches exceptions thrown while building and enqueuing the request, delivering whatever
        // was collected so far.
        try {
            val accountId = AccountsUtil.getAccountId(PodcastApplication.getInstance())
            AccountsApi.instance.getFavoritesFromBackend(null,
                    page,
                    accountId,
                    "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}")
                    .enqueue(object : Callback<AccountsApi.GetLwwListResponse> {
                        override fun onResponse(call: Call<AccountsApi.GetLwwListResponse>, response: Response<AccountsApi.GetLwwListResponse>) {
                            if (response.isSuccessful) {
                                val result = response.body()!!
                                result.results.filter {
                                    it.lastOperation == "add" &&
                                            (it.type == "show" ||
                                                    it.type == "private_show")
                                }.sortedBy { it.position }.map { it.id.toLong() }.let {
                                    it.toList()
                                }.let {
                                    favoritesToAdd.addAll(it)
                                }
                                // Returning here means the callback fires once, from the last
                                // page's response.
                                if (result.next != 0) {
                                    fetchFavoritesFromBackend(favoritesToAdd, result.next, callback)
                                    return
                                }
                            }
                            // Reached on the last page and on any unsuccessful page, so callers
                            // get a partial list instead of nothing.
                            callback(favoritesToAdd)
                        }

                        override fun onFailure(call: Call<AccountsApi.GetLwwListResponse>, t: Throwable) {
                            // Transport failures also deliver the partial list, so callers cannot
                            // tell a full result from a cut-short one.
                            callback(favoritesToAdd)
                        }

                    })
        } catch (e:Throwable){
            callback(favoritesToAdd)
        }

    }

    /**
     * Fetches one listen-later page by suspending on the call. The !! throws when the response has
     * no body, which includes error statuses, so callers must handle that exception.
     */
    suspend fun fetchListenlaterFromBackend(page: Int): AccountsApi.GetLwwListResponse =
        AccountsApi.instance.getListenLaterFromBackend(
            null,
            page,
            evolveId = AccountsUtil.getAccountId(PodcastApplication.getInstance()),
            authorization = "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}")
            .awaitResponse()
            .body()!!

    /**
     * Unlike the favorites filter, keeps added items of any type, ordered by position; the caller
     * handles paging.
     */
    fun getListenLaterToAdd(episodesResponse: AccountsApi.GetLwwListResponse): List<Long> =
        episodesResponse.results.filter { it.lastOperation == "add" }
            .sortedBy { it.position }
            .map { it.id.toLong() }
            .toList()

    /**
     * Asks the backend for refreshed credentials and saves the returned account id and token on
     * success. Errors, including 401, are only logged, with no renewal or retry.
     */
    fun refreshSubscriptionStatus() {
        AccountsApi.instance.refreshSubscriptionStatus(
            AccountsUtil.getAccountId(PodcastApplication.getInstance()),
            "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}"
        ).enqueue(object : Callback<AccountsApi.SSOResponse> {
            override fun onResponse(call: Call<AccountsApi.SSOResponse>, response: Response<AccountsApi.SSOResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        it.accountId
                        it.token
                        Timber.i("Refresh Subscription Endpoint response success: accountId: ${it.accountId}")
                        AccountsUtil.save(PodcastApplication.getInstance(), it.accountId, it.token)
                    }
                } else {
                    Timber.e("Refresh Subscription Endpoint response error: ${response.raw()}")
                }
            }


            override fun onFailure(call: Call<AccountsApi.SSOResponse>, t: Throwable) {
                Timber.e("Refresh Subscription Endpoint response failure: $t")
            }

        })
    }

    /**
     * Registers a private show with the account; a 401 renews credentials and repeats the call
     * with the same id.
     */
    fun addPrivatePodcast(showId: Long) {
        AccountsApi.instance.addPrivatePodcast(
                showId,
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}"
        ).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful){
                    Timber.d("Add Private Podcast success")
                } else {
                    Timber.e("Add Private Podcast response error")
                    if (response.code() == 401){
                        renewEvolveToken { addPrivatePodcast(showId) }
                    }
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Timber.e("Add Private Podcast response failure: $t")
            }
        })
    }

    /**
     * Mirror of addPrivatePodcast for removal, with the same 401 renew-and-retry behaviour.
     */
    fun removePrivatePodcast(showId: Long) {
        AccountsApi.instance.removePrivatePodcast(
                showId,
                AccountsUtil.getAccountId(PodcastApplication.getInstance()),
                "Bearer ${AccountsUtil.getAccountToken(PodcastApplication.getInstance())}"
        ).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful){
                    Timber.d("Remove Private Podcast success")
                } else {
                    Timber.e("Remove Private Podcast response error")
                    if (response.code() == 401){
                        renewEvolveToken { removePrivatePodcast(showId) }
                    }
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Timber.e("Add Private Podcast response failure: $t")
            }
        })
    }

}
