/*
 * Describes a subject with its id, names, sequence number, icon text, deleted marker, a total test
 * count and a performance percentage, held as public fields with getters and setters and no
 * further logic.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class SubjectModel {

   public Integer SubjectId;
   public String SubjectName;
   public String SubjectDisplayName;
   /**
    * SubjectSequenceNo and TotalTestCount are boxed Integers that stay null until set, so unboxing
    * either one unset throws NullPointerException.
    */
   public Integer SubjectSequenceNo;
   /**
    * SubjectIcon is a String, unlike the int icon in AssessmentTypeModel, so one cannot be passed
    * where the other is expected.
    */
   public String SubjectIcon;
   public String IsDeleted;
   public Integer TotalTestCount;
   /**
    * PerformancePercentage is text, so using it as a number needs parsing, e.g. "72.5" to 72.5.
    */
   public String PerformancePercentage;

    public Integer getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(Integer subjectId) {
        SubjectId = subjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubjectDisplayName() {
        return SubjectDisplayName;
    }

    public void setSubjectDisplayName(String subjectDisplayName) {
        SubjectDisplayName = subjectDisplayName;
    }

    public Integer getSubjectSequenceNo() {
        return SubjectSequenceNo;
    }

    public void setSubjectSequenceNo(Integer subjectSequenceNo) {
        SubjectSequenceNo = subjectSequenceNo;
    }

    public String getSubjectIcon() {
        return SubjectIcon;
    }

    public void setSubjectIcon(String subjectIcon) {
        SubjectIcon = subjectIcon;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public Integer getTotalTestCount() {
        return TotalTestCount;
    }

    public void setTotalTestCount(Integer totalTestCount) {
        TotalTestCount = totalTestCount;
    }

    public String getPerformancePercentage() {
        return PerformancePercentage;
    }

    public void setPerformancePercentage(String performancePercentage) {
        PerformancePercentage = performancePercentage;
    }
}
