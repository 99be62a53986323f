package com.mirorex.sundaram.eclassonline.model;

/**
 * One FAQ entry: a question, its answer, and whether the answer is open in the list.
 */
public class FAQModel {

    private String question;
    private String answer;
    /**
     * True while the answer is shown; starts closed.
     */
    public boolean isShown = false;

    public FAQModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
