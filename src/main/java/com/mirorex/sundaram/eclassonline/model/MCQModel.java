/*
 * Holds a quiz reply: a status, a message and a list of questions. Each question has question
 * text, four options and an explanation, each in text, HTML, image URL and font forms, plus the
 * correct option. Gson fills the annotated fields from JSON, while each question also carries
 * client-side state that no JSON key names: an attempted answer, an already-attempted flag and two
 * AnswerModel snapshots. The outer model, each question and each AnswerModel implement Parcelable,
 * so the whole reply, that state included, can be passed between Android components. Every
 * writeToParcel must mirror its Parcel constructor field for field.
 */
package com.mirorex.sundaram.eclassonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MCQModel implements Parcelable
{

	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String NORESULT = "noresult";
	@SerializedName("status")
	@Expose
	public String status;
	@SerializedName("message")
	@Expose
	public String message;

	@SerializedName("response")
	@Expose
	public List<MCQModel.Response> response = new ArrayList<>();

	/**
	 * Lower-cases status for comparison with SUCCESS, ERROR and NORESULT. It throws
	 * NullPointerException if status is null, as happens after a reply without the key.
	 */
	public String getStatus()
	{
		return status.toLowerCase();
	}



	/**
	 * Used by Gson and by any code that builds the model by hand. The Parcel constructor below is
	 * a separate path.
	 */
	public MCQModel() {
	}


	public static class Response implements Parcelable
	{
		@SerializedName("mcqId")
		@Expose
		public String mcqId;
		@SerializedName("questionText")
		@Expose
		public String questionText;

		@SerializedName("questionFontId")
		@Expose
		public String questionFontId;
		@SerializedName("questionfontName")
		@Expose
		public String questionfontName;

		@SerializedName("questionHtml")
		@Expose
		public String questionHtml;
		@SerializedName("questionImageUrl")
		@Expose
		public String questionImageUrl;

		@SerializedName("option1FontId")
		@Expose
		public String option1FontId;
		@SerializedName("option1fontName")
		@Expose
		public String option1fontName;

		@SerializedName("option1Html")
		@Expose
		public String option1Html;
		@SerializedName("option1ImageUrl")
		@Expose
		public String option1ImageUrl;
		@SerializedName("option1Text")
		@Expose
		public String option1Text;

		@SerializedName("option2FontId")
		@Expose
		public String option2FontId;
		@SerializedName("option2fontName")
		@Expose
		public String option2fontName;

		@SerializedName("option2Html")
		@Expose
		public String option2Html;
		@SerializedName("option2ImageUrl")
		@Expose
		public String option2ImageUrl;
		@SerializedName("option2Text")
		@Expose
		public String option2Text;

		@SerializedName("option3FontId")
		@Expose
		public String option3FontId;
		@SerializedName("option3fontName")
		@Expose
		public String option3fontName;

		@SerializedName("option3Html")
		@Expose
		public String option3Html;
		@SerializedName("option3ImageUrl")
		@Expose
		public String option3ImageUrl;
		@SerializedName("option3Text")
		@Expose
		public String option3Text;

		@SerializedName("option4FontId")
		@Expose
		public String option4FontId;
		@SerializedName("option4fontName")
		@Expose
		public String option4fontName;

		@SerializedName("option4Html")
		@Expose
		public String option4Html;
		@SerializedName("option4ImageUrl")
		@Expose
		public String option4ImageUrl;
		@SerializedName("option4Text")
		@Expose
		public String option4Text;
		@SerializedName("explanationFontId")
		@Expose
		public String explanationFontId;
		@SerializedName("explanationfontName")
		@Expose
		public String explanationfontName;
		@SerializedName("explanationHtml")
		@Expose

		public String explanationHtml;
		@SerializedName("explanationImageUrl")
		@Expose
		public String explanationImageUrl;
		@SerializedName("explanationText")
		@Expose
		public String explanationText;

		@SerializedName("correctOption")
		@Expose

		public String correctOption;

		public int attemptedAnswer  = -1;
		public boolean  questionAlreadyAttempted  = false;


		/**
		 * Unannotated AnswerModel snapshots for the correct option and the chosen one. Either may
		 * be null and still survives a parcel round trip, because writeParcelable and
		 * readParcelable both handle null.
		 */
		public AnswerModel correctAnswer;
		public AnswerModel yourAnswer;


		public Response()
		{
		}





		/**
		 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
		 * names, so reordering either side shifts every later value into the wrong field.
		 */
		protected Response(Parcel in)
		{
			mcqId = in.readString();
			questionText = in.readString();
			questionFontId = in.readString();
			questionfontName = in.readString();
			option1FontId = in.readString();
			option1fontName = in.readString();
			option1Html = in.readString();
			option1ImageUrl = in.readString();
			option1Text = in.readString();
			option2FontId = in.readString();
			option2fontName = in.readString();
			option2Html = in.readString();
			option2ImageUrl = in.readString();
			option2Text = in.readString();
			option3FontId = in.readString();
			option3fontName = in.readString();
			option3Html = in.readString();
			option3ImageUrl = in.readString();
			option3Text = in.readString();
			option4FontId = in.readString();
			option4fontName = in.readString();
			option4Html = in.readString();
			option4ImageUrl = in.readString();
			option4Text = in.readString();
			explanationFontId = in.readString();
			explanationfontName = in.readString();
			explanationHtml = in.readString();
			explanationImageUrl = in.readString();
			explanationText = in.readString();
			correctOption = in.readString();
			// questionHtml and questionImageUrl come after correctOption, both here and in
			// writeToParcel, rather than beside the other question fields. Any new field must be
			// added at the same position on both sides.
			questionHtml = in.readString();
			questionImageUrl = in.readString();

			attemptedAnswer = in.readInt();

			// The boolean travels as a byte written as 1 or 0, and any non-zero byte reads back as
			// true.
			questionAlreadyAttempted = in.readByte() != 0;
			// Passing AnswerModel's class loader lets readParcelable locate AnswerModel.CREATOR.
			correctAnswer = in.readParcelable(AnswerModel.class.getClassLoader());
			yourAnswer = in.readParcelable(AnswerModel.class.getClassLoader());
		}



		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(mcqId);
			dest.writeString(questionText);
			dest.writeString(questionFontId);
			dest.writeString(questionfontName);
			dest.writeString(option1FontId);
			dest.writeString(option1fontName);
			dest.writeString(option1Html);
			dest.writeString(option1ImageUrl);
			dest.writeString(option1Text);
			dest.writeString(option2FontId);
			dest.writeString(option2fontName);
			dest.writeString(option2Html);
			dest.writeString(option2ImageUrl);
			dest.writeString(option2Text);
			dest.writeString(option3FontId);
			dest.writeString(option3fontName);
			dest.writeString(option3Html);
			dest.writeString(option3ImageUrl);
			dest.writeString(option3Text);
			dest.writeString(option4FontId);
			dest.writeString(option4fontName);
			dest.writeString(option4Html);
			dest.writeString(option4ImageUrl);
			dest.writeString(option4Text);
			dest.writeString(explanationFontId);
			dest.writeString(explanationfontName);
			dest.writeString(explanationHtml);
			dest.writeString(explanationImageUrl);
			dest.writeString(explanationText);
			dest.writeString(correctOption);
			dest.writeString(questionHtml);
			dest.writeString(questionImageUrl);
			dest.writeInt(attemptedAnswer);
			dest.writeByte((byte) (questionAlreadyAttempted ? 1 : 0));
			dest.writeParcelable(correctAnswer, flags);
			dest.writeParcelable(yourAnswer, flags);
		}

		/**
		 * Returns 0 because no field holds a file descriptor.
		 */
		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and
		 * newArray allocates an empty array for typed-array reads.
		 */
		public static final Creator<Response> CREATOR = new Creator<Response>()
		{
			@Override
			public Response createFromParcel(Parcel in)
			{
				return new Response(in);
			}

			@Override
			public Response[] newArray(int size)
			{
				return new Response[size];
			}
		};
	}


	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(status);
		// writeTypedList writes the count and then each question through its own writeToParcel.
		// The constructor reads status, list and message back in this same order.
		dest.writeTypedList(response);
		dest.writeString(message);
	}

	protected MCQModel(Parcel in)
	{
		status = in.readString();
		// createTypedArrayList applies Response.CREATOR to each element and returns null when the
		// list was written as null.
		response = in.createTypedArrayList(MCQModel.Response.CREATOR);
		message = in.readString();
	}

	public static final Creator<MCQModel> CREATOR = new Creator<MCQModel>()
	{
		@Override
		public MCQModel createFromParcel(Parcel in)
		{
			return new MCQModel(in);
		}

		@Override
		public MCQModel[] newArray(int size)
		{
			return new MCQModel[size];
		}
	};

	/**
	 * Parcelable holder for one answer in the same five forms as the options: font id, font name,
	 * HTML, image URL and text. Its fields carry no JSON annotations. It is stored in
	 * Response.correctAnswer and yourAnswer, and it parcels its strings in the fixed order fontId,
	 * fontName, html, imageUrl, text.
	 */
	public static class AnswerModel implements Parcelable
	{
		public String fontId;
		public String fontName;
		public String html;
		public String imageUrl;
		public String text;


		public AnswerModel()
		{

		}


		protected AnswerModel(Parcel in)
		{
			fontId = in.readString();
			fontName = in.readString();
			html = in.readString();
			imageUrl = in.readString();
			text = in.readString();
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(fontId);
			dest.writeString(fontName);
			dest.writeString(html);
			dest.writeString(imageUrl);
			dest.writeString(text);
		}

		public static final Creator<AnswerModel> CREATOR = new Creator<AnswerModel>()
		{
			@Override
			public AnswerModel createFromParcel(Parcel in)
			{
				return new AnswerModel(in);
			}

			@Override
			public AnswerModel[] newArray(int size)
			{
				return new AnswerModel[size];
			}
		};
	}
}
