/*
 * Holds a list of SearchSuggestion results, which stays null until assigned.
 */
package com.zalberex.podcast.data.model;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class ResultSearchSuggestions {

    public List<SearchSuggestion> results;
}
