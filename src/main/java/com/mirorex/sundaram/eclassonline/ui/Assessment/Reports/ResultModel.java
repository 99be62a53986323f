/*
 * A plain holder for one report row, with every value kept as text. ResultAdapter reads it only
 * through the getters. The fields are also public, so they can be set directly as well as through
 * the setters.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Reports;

/**
 * One submitted MCQ test as the report lists it. CourseContentCode is the subject id as decimal
 * text; LastAccessTime is "yyyy-MM-dd HH:mm:ss"; Percentage is the score in percent.
 */
public class ResultModel {
    public String CourseContentCode;
    public String SubjectName;
    public String ChapterName;
    public String TopicName;
    /**
     * Counts and percent are stored as strings and are never parsed here; whatever text arrives is
     * what the card shows.
     */
    public String TotalRightAnswerCount;
    public String TestTotalQuestion;
    public String Percentage;
    /**
     * This is the pattern ResultAdapter.formatTime parses; any other text appears on the card
     * unchanged.
     */
    public String LastAccessTime;

    public void setCourseContentCode(String courseContentCode) {
        CourseContentCode = courseContentCode;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTotalRightAnswerCount() {
        return TotalRightAnswerCount;
    }

    public void setTotalRightAnswerCount(String totalRightAnswerCount) {
        TotalRightAnswerCount = totalRightAnswerCount;
    }

    public String getTestTotalQuestion() {
        return TestTotalQuestion;
    }

    public void setTestTotalQuestion(String testTotalQuestion) {
        TestTotalQuestion = testTotalQuestion;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public String getLastAccessTime() {
        return LastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        LastAccessTime = lastAccessTime;
    }
}
