package com.zalberex.podcast.features.home

sealed class SuggestionsModulesState {

    /**
     * Ready with an empty modules list is still a distinct state from Loading.
     */
    object Loading : SuggestionsModulesState()

    /**
     * Identify a list as Ready state, which means it has all the data to be shown properly
     *
     * @param modules: the list of modules to be shown.
     */
    data class Ready(val modules: List<SuggestionModuleType>): SuggestionsModulesState()
}
