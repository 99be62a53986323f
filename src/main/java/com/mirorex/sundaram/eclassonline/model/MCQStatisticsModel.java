/*
 * Gson target for per-content quiz statistics. Each response entry names a content item with its
 * font and gives questions answered, a temporary score, an overall score, the last-taken date and
 * time, and a separate lastTaken value, all as Strings.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCQStatisticsModel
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
	 * Lower-cases status for comparison with the lower-case constants. A null status throws
	 * NullPointerException.
	 */
	public String getStatus()
	{
		return status.toLowerCase();
	}


	public class Response
	{

		@SerializedName("contentName")
		@Expose
		public String contentName;
		@SerializedName("questionAnswered")
		@Expose
		public String questionAnswered;
		@SerializedName("lastTakenDate")
		@Expose
		public String lastTakenDate;
		@SerializedName("lastTakenTime")
		@Expose
		public String lastTakenTime;
		@SerializedName("contentFontName")
		@Expose
		public String contentFontName;
		@SerializedName("contentFontId")
		@Expose
		public String contentFontId;
		@SerializedName("temporaryScore")
		@Expose
		public String temporaryScore;
		@SerializedName("overallScore")
		@Expose
		public String overallScore;
		@SerializedName("lastTaken")
		@Expose
		public String lastTaken;

	}
}
