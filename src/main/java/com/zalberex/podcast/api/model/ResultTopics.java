/*
 * Plain holder for a list of topics; unlike the other results, it does not extend SearchResults.
 */
package com.zalberex.podcast.api.model;

import com.zalberex.podcast.data.model.Topic;

import java.util.List;

public class ResultTopics {

    public List<Topic> results;


}
