/*
 * Read-only pair of a question string and its answer string.
 */
package com.telrorex.entity;

public class QuestionEntity {
    private String question;
    private String answer;
    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
}
