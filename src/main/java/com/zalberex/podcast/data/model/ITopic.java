/*
 * Topic view with its subtopic list, a setter for that list and a hasSubtopics check.
 */
package com.zalberex.podcast.data.model;

import java.util.List;

public interface ITopic {
    long getId();
    String getName();
    String getDescription();
    List<Subtopic> getSubtopics();
    void setSubtopics(List<Subtopic> subtopics);
    boolean hasSubtopics();
}
