/*
 * Describes a topic within a chapter: its chapter and topic ids, names, sequence number, deleted
 * marker and a selection flag, all public with getters and setters.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class TopicModel  {
    /**
     * ChapterId is an Integer here while ChapterModel holds it as a String, so matching a topic to
     * its chapter needs a conversion.
     */
    public Integer ChapterId;
    public Integer TopicId;
    public String TopicName;
    public String TopicDisplayName;
    public Integer TopicSequenceNo;
    public String IsDeleted;
    /**
     * Unlike ChapterModel, which starts its flag at "NO", this flag starts null, so a comparison
     * should call equals on a literal rather than on the field.
     */
    public String isTopicChecked;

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

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTopicDisplayName() {
        return TopicDisplayName;
    }

    public void setTopicDisplayName(String topicDisplayName) {
        TopicDisplayName = topicDisplayName;
    }

    public Integer getTopicSequenceNo() {
        return TopicSequenceNo;
    }

    public void setTopicSequenceNo(Integer topicSequenceNo) {
        TopicSequenceNo = topicSequenceNo;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getTopicChecked() {
        return isTopicChecked;
    }

    public void setTopicChecked(String isTopicChecked) {
        this.isTopicChecked = isTopicChecked;
    }

}
