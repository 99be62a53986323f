/*
 * Gathers the values describing a test result: ids for the summary, product, course content and
 * test, durations and marks, per-outcome question counts, best, first and last attempt marks and
 * rank, ids of first and last individual score records, status values and a sync marker, and a
 * student code with a MacId. Every field is public and also has a plain getter and setter, so the
 * object can be filled either way with no checks. Most numeric-looking values are Strings, while
 * the type code, the two statuses and the sync marker are ints.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class ScoreSummeryModel {
    public String TestScoreSummaryDetailsId;

    /**
     * TestTypeCode is a primitive int, so an unset instance reads 0, which cannot be told apart
     * from a stored 0.
     */
    public int TestTypeCode;
    public String ProductCode;
    public String CourseContentCode;
    public String TestCode;

    /**
     * TestActualDuration is a boolean that starts false, so its getter takes the
     * isTestActualDuration form rather than a get form.
     */
    public boolean TestActualDuration;
    /**
     * The attempted duration and the marks are held as text, and comparing two of them as strings
     * places "9" after "10", so numeric comparisons need parsing first.
     */
    public String TestTotalAttemptedDuration;
    public String TestTotalMarks;
    public String TotalMarksObtained;

    /**
     * The counts are strings as well, so adding right 5, wrong 3 and skip 2 to reach 10 needs
     * Integer.parseInt on each; nothing here ties them to TestTotalQuestion.
     */
    public String TestAttemptedCount;
    public String TestTotalQuestion;
    public String TotalSkipQuestionCount;
    public String TotalRightAnswerCount;
    public String TotalWrongAnswerCount;

    /**
     * Best, first and last attempt marks are stored independently, so setting
     * LastAttemptMarksObtained leaves TestBestScoreObtained unchanged.
     */
    public String TestBestScoreObtained;
    public String FirstAttemptMarksObtained;
    public String LastAttemptMarksObtained;
    public String TestRank;

    /**
     * These keep only the string ids of individual score records, not references to the records
     * themselves.
     */
    public String FirstTestScoreIndividualDetailsId;
    public String LastTestScoreIndividualDetailsId;
    /**
     * IsSolutionViewed is a string while SolutionStatus below is an int, so the two values use
     * different types.
     */
    public String IsSolutionViewed;
    /**
     * The status and sync ints start at 0 on a new instance and take any int the caller sets, with
     * no range check.
     */
    public int TestStatus;
    public int SolutionStatus;
    public int IsSync;
    /**
     * LastAccessTime is free text; no format is parsed or checked here.
     */
    public String LastAccessTime;

    /**
     * The student code and MacId are plain strings with no link enforced to the test fields above.
     */
    public String StudentUserCode;
    public String MacId;

    public String getTestScoreSummaryDetailsId() {
        return TestScoreSummaryDetailsId;
    }

    public void setTestScoreSummaryDetailsId(String testScoreSummaryDetailsId) {
        TestScoreSummaryDetailsId = testScoreSummaryDetailsId;
    }

    public int getTestTypeCode() {
        return TestTypeCode;
    }

    public void setTestTypeCode(int testTypeCode) {
        TestTypeCode = testTypeCode;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getCourseContentCode() {
        return CourseContentCode;
    }

    public void setCourseContentCode(String courseContentCode) {
        CourseContentCode = courseContentCode;
    }

    public String getTestCode() {
        return TestCode;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public boolean isTestActualDuration() {
        return TestActualDuration;
    }

    public void setTestActualDuration(boolean testActualDuration) {
        TestActualDuration = testActualDuration;
    }

    public String getTestTotalAttemptedDuration() {
        return TestTotalAttemptedDuration;
    }

    public void setTestTotalAttemptedDuration(String testTotalAttemptedDuration) {
        TestTotalAttemptedDuration = testTotalAttemptedDuration;
    }

    public String getTestTotalMarks() {
        return TestTotalMarks;
    }

    public void setTestTotalMarks(String testTotalMarks) {
        TestTotalMarks = testTotalMarks;
    }

    public String getTotalMarksObtained() {
        return TotalMarksObtained;
    }

    public void setTotalMarksObtained(String totalMarksObtained) {
        TotalMarksObtained = totalMarksObtained;
    }

    public String getTestAttemptedCount() {
        return TestAttemptedCount;
    }

    public void setTestAttemptedCount(String testAttemptedCount) {
        TestAttemptedCount = testAttemptedCount;
    }

    public String getTestTotalQuestion() {
        return TestTotalQuestion;
    }

    public void setTestTotalQuestion(String testTotalQuestion) {
        TestTotalQuestion = testTotalQuestion;
    }

    public String getTotalSkipQuestionCount() {
        return TotalSkipQuestionCount;
    }

    public void setTotalSkipQuestionCount(String totalSkipQuestionCount) {
        TotalSkipQuestionCount = totalSkipQuestionCount;
    }

    public String getTotalRightAnswerCount() {
        return TotalRightAnswerCount;
    }

    public void setTotalRightAnswerCount(String totalRightAnswerCount) {
        TotalRightAnswerCount = totalRightAnswerCount;
    }

    public String getTotalWrongAnswerCount() {
        return TotalWrongAnswerCount;
    }

    public void setTotalWrongAnswerCount(String totalWrongAnswerCount) {
        TotalWrongAnswerCount = totalWrongAnswerCount;
    }

    public String getTestBestScoreObtained() {
        return TestBestScoreObtained;
    }

    public void setTestBestScoreObtained(String testBestScoreObtained) {
        TestBestScoreObtained = testBestScoreObtained;
    }

    public String getFirstAttemptMarksObtained() {
        return FirstAttemptMarksObtained;
    }

    public void setFirstAttemptMarksObtained(String firstAttemptMarksObtained) {
        FirstAttemptMarksObtained = firstAttemptMarksObtained;
    }

    public String getLastAttemptMarksObtained() {
        return LastAttemptMarksObtained;
    }

    public void setLastAttemptMarksObtained(String lastAttemptMarksObtained) {
        LastAttemptMarksObtained = lastAttemptMarksObtained;
    }

    public String getTestRank() {
        return TestRank;
    }

    public void setTestRank(String testRank) {
        TestRank = testRank;
    }

    public String getFirstTestScoreIndividualDetailsId() {
        return FirstTestScoreIndividualDetailsId;
    }

    public void setFirstTestScoreIndividualDetailsId(String firstTestScoreIndividualDetailsId) {
        FirstTestScoreIndividualDetailsId = firstTestScoreIndividualDetailsId;
    }

    public String getLastTestScoreIndividualDetailsId() {
        return LastTestScoreIndividualDetailsId;
    }

    public void setLastTestScoreIndividualDetailsId(String lastTestScoreIndividualDetailsId) {
        LastTestScoreIndividualDetailsId = lastTestScoreIndividualDetailsId;
    }

    public String getIsSolutionViewed() {
        return IsSolutionViewed;
    }

    public void setIsSolutionViewed(String isSolutionViewed) {
        IsSolutionViewed = isSolutionViewed;
    }

    public int getTestStatus() {
        return TestStatus;
    }

    public void setTestStatus(int testStatus) {
        TestStatus = testStatus;
    }

    public int getSolutionStatus() {
        return SolutionStatus;
    }

    public void setSolutionStatus(int solutionStatus) {
        SolutionStatus = solutionStatus;
    }

    public int getIsSync() {
        return IsSync;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public String getLastAccessTime() {
        return LastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        LastAccessTime = lastAccessTime;
    }

    public String getStudentUserCode() {
        return StudentUserCode;
    }

    public void setStudentUserCode(String studentUserCode) {
        StudentUserCode = studentUserCode;
    }

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        MacId = macId;
    }
}
