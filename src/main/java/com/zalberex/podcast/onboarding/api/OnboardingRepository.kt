/*
 * Builds the onboarding lists of suggested podcasts from several sources: a Retrofit suggestions
 * call, show and related-show lookups through CoronaAPIManager, a search call, and a Firebase
 * Remote Config list of backup show ids. Every list path maps show responses into Podcast objects
 * wrapped in SuggestedPodcast with a tag. The object keeps no state between calls. Each call is
 * independent and suspends while its requests run.
 */
package com.zalberex.podcast.onboarding.api

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalberex.common.api.CoronaAPIManager
import com.zalberex.common.api.responses.PodcastResponse
import com.zalberex.podcast.onboarding.api.model.Genre
import com.zalberex.podcast.onboarding.api.model.Podcast
import com.zalberex.podcast.onboarding.ui.model.SuggestedPodcast
import okhttp3.OkHttpClient

object OnboardingRepository {

    private const val MAX_RELATED_RESULTS: Int = 6
    private const val REMOTE_CONFIG_DEEP_LINK_LANDINGS_BACKUP_RELATED_PODCAST = "deep_link_landings_backup_related_podcasts"
    private const val SUGGESTIONS_ENDPOINT_CANDIDATES_DEFAULT_VALUE = "prob"

    suspend fun fetchSuggestions(
        context: Context,
        client: OkHttpClient
    ): OnboardingSuggestionsResult {
        val apiClient = getOnboardingSuggestionsApiWith(client)

        // The candidates parameter is always this constant. body() is forced non-null, so a
        // response with no body throws here.
        val response = apiClient.suggestions(SUGGESTIONS_ENDPOINT_CANDIDATES_DEFAULT_VALUE)
        val body = response.body()!!

        val showIds = body.suggestions.map { it.show_id }
        val shows = CoronaAPIManager.getShows(context, showIds)

        val suggestions = mutableListOf<SuggestedPodcast>()
        // Ids of the fetched shows, used to keep the suggestions' order
        val fetchedShowIds = shows.map { it.pk };
        body.suggestions.forEach {
            val showId = it.show_id
            // indexOf gives -1 for a suggested id missing from the fetched shows, and then
            // shows[position] throws. Each suggestion therefore needs a matching fetched show.
            val position = fetchedShowIds.indexOf(showId)
            val show = shows[position]
            // owners.first() throws when a show has no owners, whereas fetchRelated falls back to
            // an empty owner.
            val podcast = Podcast(
                show.pk,
                show.name,
                show.owners.first(),
                show.resizedLogoUrl,
                show.logoUrl,
                show.listeners,
                show.description,
                show.genres.map { name -> com.zalberex.podcast.onboarding.api.model.Genre(name) }
            )
            val suggestedPodcast = SuggestedPodcast(podcast)
            // Here the tag comes from the suggestion entry, not from the show's genres.
            suggestedPodcast.tag = it.tag
            suggestions.add(suggestedPodcast)
        }
        return OnboardingSuggestionsResult(body.suggestion_id, suggestions)
    }

    suspend fun fetchRelated(
        context: Context,
        suggestedPodcast: SuggestedPodcast,
        current: List<SuggestedPodcast>
    ): List<SuggestedPodcast> {
        val pk = suggestedPodcast.podcast.pk
        val shows = CoronaAPIManager.getRelated(context, pk)

        val suggestions = mutableListOf<SuggestedPodcast>()
        shows.forEach {
            val podcast = Podcast(
                it.pk,
                it.name,
                it.owners.firstOrNull() ?: "",
                it.resizedLogoUrl,
                it.logoUrl,
                it.listeners,
                it.description,
                it.genres.map { name -> com.zalberex.podcast.onboarding.api.model.Genre(name) }
            )
            val suggestedPodcast = SuggestedPodcast(podcast)
            // When a show has no genres, the tag is left unset here.
            if (podcast.genres.isNotEmpty()) {
                suggestedPodcast.tag = podcast.genres.first().name
            }
            suggestions.add(suggestedPodcast)
        }

        // Shows already in current (compared with equals) are dropped before the cap. For example,
        // 10 related shows with 3 already present leaves 7, and the first 6 are returned.
        return suggestions.filter {  !current.contains(it) }.take(MAX_RELATED_RESULTS)
    }

    suspend fun search(client: OkHttpClient, query: String): List<Podcast> {
        val apiClient = getSearchApiWith(client)
        val response = apiClient.searchPodcast(query, 0, 20)
        val body = response.body()!!
        return body.results
    }

    suspend fun fetchShow(
            context: Context,
            id: Long
    ): Triple<String, SuggestedPodcast, List<SuggestedPodcast>> {

        val podcastResponse = CoronaAPIManager.getShow(context, id)
        val suggestedPodcast = podcastResponse.toSuggestedPodcast()

        // Keeps at most 6 related shows and tops up from the backup ids. For example, 2 related
        // shows leads to a request for 4 backup shows, which are appended after them.
        val relatedShows = podcastResponse.relatedShows.take(MAX_RELATED_RESULTS).toMutableList()
        if (relatedShows.size < MAX_RELATED_RESULTS) {
            val default = getDefaultSuggestions(context, MAX_RELATED_RESULTS - relatedShows.size)
            relatedShows.addAll(default)
        }


        return Triple(podcastResponse.name, suggestedPodcast, relatedShows.toSuggestedPodcasts())
    }

    /**
     * owners[0] requires at least one owner. With no genres the tag becomes an empty string.
     */
    private fun PodcastResponse.toSuggestedPodcast() = Podcast(
            pk, name, owners[0], resizedLogoUrl, logoUrl, listeners, description,
            genres.map { Genre(it) }).let {
        SuggestedPodcast(it).apply {
            tag = if (it.genres.isNotEmpty()) it.genres.first().name else ""
        }
    }

    private fun List<PodcastResponse>.toSuggestedPodcasts(): List<SuggestedPodcast> =
            map { it.toSuggestedPodcast() }

    private suspend fun getDefaultSuggestions(
            context: Context,
            amount: Int
    ): List<PodcastResponse> {
        // Parses the Remote Config value as a JSON array of show ids. A null parse result becomes
        // an empty list, and only the first amount ids are fetched.
        val ids = FirebaseRemoteConfig.getInstance()
                .getString(REMOTE_CONFIG_DEEP_LINK_LANDINGS_BACKUP_RELATED_PODCAST)
                .let {
                    val gson = GsonBuilder().create()
                    val type = object : TypeToken<List<Long>>() {}.type
                    gson.fromJson<List<Long>>(it, type) ?: emptyList<Long>()
                }
                .take(amount)


        return CoronaAPIManager.getShows(context, ids)
    }

    suspend fun fetchEpisode(
            context: Context,
            id: Long
    ): Triple<String, SuggestedPodcast, List<SuggestedPodcast>> {
        val episodeResponse = CoronaAPIManager.getEpisode(context, id)
        // The episode is resolved to its show, and the following steps match fetchShow. Only the
        // returned title differs: it is the episode's title, not the show name.
        val podcastResponse = CoronaAPIManager.getShow(context, episodeResponse.showId)
        val suggestedPodcast = podcastResponse.toSuggestedPodcast()

        val relatedShows = podcastResponse.relatedShows.take(MAX_RELATED_RESULTS).toMutableList()
        if (relatedShows.size < MAX_RELATED_RESULTS) {
            val default = getDefaultSuggestions(context, MAX_RELATED_RESULTS - relatedShows.size)
            relatedShows.addAll(default)
        }

        return Triple(episodeResponse.title, suggestedPodcast, relatedShows.toSuggestedPodcasts())
    }

}
