/*
 * Gson target for a reply whose responses each carry two separate lists. One list holds history
 * entries with a created date and time. The other holds content entries describing course content
 * down to chapter, subject, category, content type, a position and a vdoCipherUrl. Status is
 * normalised by getStatus before it is compared with the lower-case constants, and all values are
 * Strings.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginHistoryModel
{


	@SerializedName("response")
	@Expose
	public List<Response> response = null;

	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String NORESULT = "noresult";
	@SerializedName("status")
	@Expose
	public String status;

	@SerializedName("message")
	@Expose
	public String message;

	/**
	 * Lower-cases status so it can be compared with the constants. It throws NullPointerException
	 * when the reply carried no status.
	 */
	public String getStatus()
	{
		return status.toLowerCase();
	}


	public class Response
	{

		/**
		 * Null when the key is absent. Nothing in this class ties its length or order to the
		 * content list.
		 */
		@SerializedName("history")
		@Expose
		public List<History> history = null;


		public class History
		{


			@SerializedName("createdDate")
			@Expose
			public String createdDate;
			/**
			 * Date and time arrive as separate Strings, and combining or parsing them is the
			 * caller's job.
			 */
			@SerializedName("createdTime")
			@Expose
			public String createdTime;


		}

		@SerializedName("content")
		@Expose
		public List<Content> content = null;

		public class Content
		{
			@SerializedName("courseId")
			@Expose
			public String courseId;
			@SerializedName("courseName")
			@Expose
			public String courseName;
			/**
			 * Binds the JSON key isCourseExpire to a field spelled differently. Keep the key
			 * string unchanged if the field is renamed.
			 */
			@SerializedName("isCourseExpire")
			@Expose
			public String isCourseExpired;
			@SerializedName("chapterId")
			@Expose
			public String chapterId;
			@SerializedName("chapterName")
			@Expose
			public String chapterName;
			@SerializedName("chapterFontId")
			@Expose
			public String chapterFontId;
			@SerializedName("chapterFontName")
			@Expose
			public String chapterFontName;
			@SerializedName("subjectId")
			@Expose
			public String subjectId;
			@SerializedName("subjectName")
			@Expose
			public String subjectName;
			@SerializedName("subjectFontId")
			@Expose
			public String subjectFontId;
			@SerializedName("subjectFontName")
			@Expose
			public String subjectFontName;
			@SerializedName("categoryId")
			@Expose
			public String categoryId;
			@SerializedName("categoryName")
			@Expose
			public String categoryName;
			@SerializedName("superyCategoryId")
			@Expose
			public String superyCategoryId;
			@SerializedName("superyCategoryName")
			@Expose
			public String superyCategoryName;
			@SerializedName("contentId")
			@Expose
			public String contentId;
			@SerializedName("contentName")
			@Expose
			public String contentName;
			@SerializedName("contentFontId")
			@Expose
			public String contentFontId;
			@SerializedName("contentFontName")
			@Expose
			public String contentFontName;
			@SerializedName("contentUrl")
			@Expose
			public String contentUrl;
			@SerializedName("contentTypeId")
			@Expose
			public String contentTypeId;
			@SerializedName("contentSubTypeId")
			@Expose
			public String contentSubTypeId;
			@SerializedName("contentTypeName")
			@Expose
			public String contentTypeName;

			/**
			 * Position arrives as a String and must be parsed before any numeric use.
			 */
			@SerializedName("position")
			@Expose
			public String position;

			@SerializedName("vdoCipherUrl")
			@Expose
			public String vdoCipherUrl;


		}
	}
}
