/*
 * Holds one test's identifying codes and names alongside its scoring tallies: course-content and
 * test details, attempt and total values as strings, and right, wrong and skip marks and counters
 * as ints. Every member is a private field behind a plain getter and setter pair, with no checks
 * and no derived values, so changing one tally never updates another and the caller keeps them
 * consistent.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class AssessmentModel {
    /**
     * The three course-content strings are independent; each setter replaces only its own field
     * and nothing links the code to its names.
     */
    private String CourseContentCode;
    private String CourseContentName;
    private String CourseContentDisplayName;

    private String TestCode;
    private String TestDisplayName;

    private String TestQuestionCode;

    /**
     * Attempt count, total marks and question count are kept as text, so any arithmetic on them
     * needs parsing first, and whatever string is set, null included, is returned unchanged.
     */
    private String TestAttemptedCount;
    private String TestTotalMarks;
    private String TestTotalQuestion;

    /**
     * The marks totals are ints that start at 0 on a new instance, so a fractional mark cannot be
     * stored here without the caller converting it first.
     */
    private int totalWrongmarksObtained;
    private int totalRightmarksObtained;
    private int totalSkipmarksObtained;

    /**
     * The counters also start at 0 and change only through their setters, so a step up is a get
     * followed by a set, e.g. setCounterRight(getCounterRight() + 1) turns 2 into 3.
     */
    private int counterRight;
    private int counterWrong;
    /**
     * Capitalised unlike its two siblings, but it is still reached through getCounterSkip and
     * setCounterSkip in the same way.
     */
    private int CounterSkip;

    public String getCourseContentCode() {
        return CourseContentCode;
    }

    public void setCourseContentCode(String courseContentCode) {
        CourseContentCode = courseContentCode;
    }

    public String getCourseContentName() {
        return CourseContentName;
    }

    public void setCourseContentName(String courseContentName) {
        CourseContentName = courseContentName;
    }

    public String getCourseContentDisplayName() {
        return CourseContentDisplayName;
    }

    public void setCourseContentDisplayName(String courseContentDisplayName) {
        CourseContentDisplayName = courseContentDisplayName;
    }

    public String getTestCode() {
        return TestCode;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public String getTestDisplayName() {
        return TestDisplayName;
    }

    public void setTestDisplayName(String testDisplayName) {
        TestDisplayName = testDisplayName;
    }

    public String getTestQuestionCode() {
        return TestQuestionCode;
    }

    public void setTestQuestionCode(String testQuestionCode) {
        TestQuestionCode = testQuestionCode;
    }

    public String getTestAttemptedCount() {
        return TestAttemptedCount;
    }

    public void setTestAttemptedCount(String testAttemptedCount) {
        TestAttemptedCount = testAttemptedCount;
    }

    public String getTestTotalMarks() {
        return TestTotalMarks;
    }

    public void setTestTotalMarks(String testTotalMarks) {
        TestTotalMarks = testTotalMarks;
    }

    public String getTestTotalQuestion() {
        return TestTotalQuestion;
    }

    public void setTestTotalQuestion(String testTotalQuestion) {
        TestTotalQuestion = testTotalQuestion;
    }

    public int getTotalWrongmarksObtained() {
        return totalWrongmarksObtained;
    }

    public void setTotalWrongmarksObtained(int totalWrongmarksObtained) {
        this.totalWrongmarksObtained = totalWrongmarksObtained;
    }

    public int getTotalRightmarksObtained() {
        return totalRightmarksObtained;
    }

    public void setTotalRightmarksObtained(int totalRightmarksObtained) {
        this.totalRightmarksObtained = totalRightmarksObtained;
    }

    public int getTotalSkipmarksObtained() {
        return totalSkipmarksObtained;
    }

    public void setTotalSkipmarksObtained(int totalSkipmarksObtained) {
        this.totalSkipmarksObtained = totalSkipmarksObtained;
    }

    public int getCounterRight() {
        return counterRight;
    }

    public void setCounterRight(int counterRight) {
        this.counterRight = counterRight;
    }

    public int getCounterWrong() {
        return counterWrong;
    }

    public void setCounterWrong(int counterWrong) {
        this.counterWrong = counterWrong;
    }

    public int getCounterSkip() {
        return CounterSkip;
    }

    public void setCounterSkip(int counterSkip) {
        CounterSkip = counterSkip;
    }
}
