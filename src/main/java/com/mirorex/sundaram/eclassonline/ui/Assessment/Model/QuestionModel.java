/*
 * Carries one question: its text and six option strings, marks for right, wrong and skipped
 * answers as strings, the answer and solution, a level, a duration, and ids placing it in a
 * course, subject, chapter and topic. Alongside those public fields it keeps private result state
 * for the question, namely the chosen answer, marks obtained as Doubles and three Integer flags,
 * reachable only through accessors. No method computes anything, so any scoring or flag setting is
 * done by whoever calls the setters.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class QuestionModel {
    public String QuestionCode;
    public String QuestionText;
    /**
     * Six option slots exist on every instance, and OptionsNo below is a separate value; nothing
     * here blanks the slots beyond that number.
     */
    public String Option1;
    public String Option2;
    public String Option3;
    public String Option4;
    public String Option5;
    public String Option6;
    /**
     * These marks are strings while the obtained marks below are Doubles, so moving one across
     * needs a parse, e.g. Double.parseDouble("4") gives 4.0 for RightMObt.
     */
    public String RightAnsMarks;
    public String WrongAnsMarks;
    public String SkipAnsMarks;
    public String AnswerText;
    public String Solution;
    public String IsDeleted;

    /**
     * Boxed Integers start as null rather than 0, so unboxing an unset OptionsNo, Duration or
     * level id throws NullPointerException.
     */
    public Integer OptionsNo;
    public Integer Duration;
    public Integer QuestionLevelId;

    /**
     * CourseCode is text while the subject, chapter and topic ids are Integers, unlike
     * ChapterModel, where ChapterId is a String.
     */
    public String CourseCode;
    public Integer SubjectId;
    public Integer ChapterId;
    public Integer TopicId;

    /**
     * All the private result fields start null, the Doubles included, so reading RightMObt before
     * it is set gives null rather than 0.0.
     */
    private String YourAns;
    private Double RightMObt;
    private Double SkipMObt;
    private Double WrongMObt;

    /**
     * The three flags are independent Integers; setting one does not reset the others, so the
     * caller chooses their values and keeps them exclusive if needed.
     */
    private Integer WrongAnsflag;
    private Integer RightAnsflag;
    private Integer Skipflag;

    public Integer getSkipflag() {
        return Skipflag;
    }

    public void setSkipflag(Integer skipflag) {
        Skipflag = skipflag;
    }

    public Integer getRightAnsflag() {
        return RightAnsflag;
    }

    public void setRightAnsflag(Integer rightAnsflag) {
        RightAnsflag = rightAnsflag;
    }

    public Integer getWrongAnsflag() {
        return WrongAnsflag;
    }

    public void setWrongAnsflag(Integer wrongAnsflag) {
        WrongAnsflag = wrongAnsflag;
    }

    public Double getRightMObt() {
        return RightMObt;
    }

    public void setRightMObt(Double rightMObt) {
        RightMObt = rightMObt;
    }

    public Double getSkipMObt() {
        return SkipMObt;
    }

    public void setSkipMObt(Double skipMObt) {
        SkipMObt = skipMObt;
    }

    public Double getWrongMObt() {
        return WrongMObt;
    }

    public void setWrongMObt(Double wrongMObt) {
        WrongMObt = wrongMObt;
    }

    public String getYourAns() {
        return YourAns;
    }

    public void setYourAns(String yourAns) {
        YourAns = yourAns;
    }

    public String getQuestionCode() {
        return QuestionCode;
    }

    public void setQuestionCode(String questionCode) {
        QuestionCode = questionCode;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public void setQuestionText(String questionText) {
        QuestionText = questionText;
    }

    public String getOption1() {
        return Option1;
    }

    public void setOption1(String option1) {
        Option1 = option1;
    }

    public String getOption2() {
        return Option2;
    }

    public void setOption2(String option2) {
        Option2 = option2;
    }

    public String getOption3() {
        return Option3;
    }

    public void setOption3(String option3) {
        Option3 = option3;
    }

    public String getOption4() {
        return Option4;
    }

    public void setOption4(String option4) {
        Option4 = option4;
    }

    public String getOption5() {
        return Option5;
    }

    public void setOption5(String option5) {
        Option5 = option5;
    }

    public String getOption6() {
        return Option6;
    }

    public void setOption6(String option6) {
        Option6 = option6;
    }

    public String getRightAnsMarks() {
        return RightAnsMarks;
    }

    public void setRightAnsMarks(String rightAnsMarks) {
        RightAnsMarks = rightAnsMarks;
    }

    public String getWrongAnsMarks() {
        return WrongAnsMarks;
    }

    public void setWrongAnsMarks(String wrongAnsMarks) {
        WrongAnsMarks = wrongAnsMarks;
    }

    public String getSkipAnsMarks() {
        return SkipAnsMarks;
    }

    public void setSkipAnsMarks(String skipAnsMarks) {
        SkipAnsMarks = skipAnsMarks;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }

    public String getSolution() {
        return Solution;
    }

    public void setSolution(String solution) {
        Solution = solution;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public Integer getOptionsNo() {
        return OptionsNo;
    }

    public void setOptionsNo(Integer optionsNo) {
        OptionsNo = optionsNo;
    }

    public Integer getDuration() {
        return Duration;
    }

    public void setDuration(Integer duration) {
        Duration = duration;
    }

    public Integer getQuestionLevelId() {
        return QuestionLevelId;
    }

    public void setQuestionLevelId(Integer questionLevelId) {
        QuestionLevelId = questionLevelId;
    }

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String courseCode) {
        CourseCode = courseCode;
    }

    public Integer getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(Integer subjectId) {
        SubjectId = subjectId;
    }

    public Integer getChapterId() {
        return ChapterId;
    }

    public void setChapterId(Integer chapterId) {
        ChapterId = chapterId;
    }

    public Integer getTopicId() {
        return TopicId;
    }

    public void setTopicId(Integer topicId) {
        TopicId = topicId;
    }
}
