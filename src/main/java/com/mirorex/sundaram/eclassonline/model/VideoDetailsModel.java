/*
 * Holds one bookmark as plain mutable data: the outer object carries the row's ids, flag and user,
 * and the nested VideoJsonData carries the content details kept as JSON inside that row. Every
 * field is public, so the setters and the few getters are conveniences only. Nothing here
 * validates, copies or links the two levels. The courseid, userid and other ids in the outer
 * object can therefore differ from those in jsonData unless whoever fills both keeps them equal.
 * myCourse has no accessor and is assigned directly.
 */
package com.mirorex.sundaram.eclassonline.model;

/**
 * One bookmarked content row of the local VideoBookMark table. The ids are the table's columns;
 * jsonData is the row's stored VideoDetails JSON, and myCourse the matching course from the cached
 * home reply (null when the user has not bought it).
 */
public class VideoDetailsModel {

    /**
     * An int, unlike the other ids, which are strings; its setter is setBookmarkid.
     */
    public int Bookmarkid;
    public String courseid;
    public String subjectid;
    public String chapterid;
    public String contentId;
    public String contentTypeId;
    /**
     * 1 while the bookmark is active.
     */
    public int isBoobmarked;
    /**
     * The row-level user id; jsonData has its own userid, and the two are set separately.
     */
    public String userid;
    public VideoJsonData jsonData;
    /**
     * Not part of the stored row; it is filled by matching courseid against the cached home reply
     * and stays null when no match is assigned.
     */
    public NewHomeModel.Response.MyCourse myCourse;

    public void setBookmarkid(int bookmarkid) {
        Bookmarkid = bookmarkid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTypeId(String contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public void setIsBoobmarked(int isBoobmarked) {
        this.isBoobmarked = isBoobmarked;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public VideoJsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(VideoJsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * The bookmarked content as stored by Gson in the VideoDetails column; the field names are the
     * stored JSON keys. courseexpireon is the course expiry the bookmark row keeps (EdzamDatabaseHelper
     * reads it from the row's own column, which a re-bookmark updates).
     */
    public static class VideoJsonData {

        /**
         * Renaming any field here changes the JSON key Gson writes and reads, so rows already
         * stored under the old key would come back with that field null.
         */
        public String contentUrl;
        /**
         * Has no setter; it is filled only by direct assignment or by Gson when a stored row is
         * read.
         */
        public String vdoCipherUrl;
        /**
         * Kept as text; a caller that needs a number must parse it.
         */
        public String position;
        public String contentName;
        public String contentFontName;
        public String chapterName;
        public String userid;
        public String token;
        public String subjectid;
        public String courseid;
        /**
         * Camel-cased, unlike the outer chapterid; this spelling is the stored key and must stay.
         */
        public String chapterId;
        public String contentId;
        public String contentTypeId;
        public String subjectname;
        public String coursename;
        public String courseexpireon;

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentFontName(String contentFontName) {
            this.contentFontName = contentFontName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentTypeId() {
            return contentTypeId;
        }

        public void setContentTypeId(String contentTypeId) {
            this.contentTypeId = contentTypeId;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getCourseexpireon() {
            return courseexpireon;
        }

        public void setCourseexpireon(String courseexpireon) {
            this.courseexpireon = courseexpireon;
        }
    }
}
