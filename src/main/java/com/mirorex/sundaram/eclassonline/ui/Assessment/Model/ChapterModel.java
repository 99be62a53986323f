/*
 * Describes a chapter with its ids, names, ordering number and deleted marker, plus a selection
 * flag and the list of its TopicModel entries. All state is public fields mirrored by getters and
 * setters, and only the selection flag has a starting value.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

import java.util.List;

public class ChapterModel {

    public String ChapterId;
    public String ChapterName;
    public String ChapterDisplayName;
    /**
     * The sequence number and subject id are boxed Integers, so they are null until set and
     * unboxing them in a comparison would then throw.
     */
    public Integer ChapterSequenceNo;
    public String IsDeleted;
    public Integer SubjectId;
    /**
     * Selection is stored as a string starting at "NO", and its accessors drop the "is" prefix as
     * getChapterChecked and setChapterChecked.
     */
    public String isChapterChecked="NO";

    /**
     * The topic list is null until set, so callers iterating it must check first; the setter
     * stores the given list reference itself.
     */
    public List<TopicModel> mTopicList;

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getChapterDisplayName() {
        return ChapterDisplayName;
    }

    public void setChapterDisplayName(String chapterDisplayName) {
        ChapterDisplayName = chapterDisplayName;
    }

    public Integer getChapterSequenceNo() {
        return ChapterSequenceNo;
    }

    public void setChapterSequenceNo(Integer chapterSequenceNo) {
        ChapterSequenceNo = chapterSequenceNo;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public Integer getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(Integer subjectId) {
        SubjectId = subjectId;
    }

    public String getChapterChecked() {
        return isChapterChecked;
    }

    public void setChapterChecked(String isChapterChecked) {
        this.isChapterChecked = isChapterChecked;
    }

    public List<TopicModel> getmTopicList() {
        return mTopicList;
    }

    public void setmTopicList(List<TopicModel> mTopicList) {
        this.mTopicList = mTopicList;
    }
}
