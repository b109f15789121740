/*
 * Holds one rating answer as three integers, question, answer and ordinal, set once in the
 * constructor.
 */
package com.zalberex.podcast.analytics.clarice;

public class RatingAnswer {
    int question;
    int answer;
    int ordinal;

    public RatingAnswer(int question, int answer, int ordinal) {
        this.question = question;
        this.answer = answer;
        this.ordinal = ordinal;
    }
}
