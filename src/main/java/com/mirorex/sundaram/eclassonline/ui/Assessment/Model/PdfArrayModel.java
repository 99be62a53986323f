/*
 * Describes one file entry read through Gson: an ID, a file name, and two URL strings, one for the
 * question file and one for the solution file.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

import com.google.gson.annotations.SerializedName;

public class PdfArrayModel {

    @SerializedName("ID")
    public String ID;
    @SerializedName("FileName")
    public String FileName;
    @SerializedName("QuestionFileUrl")
    public String QuestionFileUrl;
    @SerializedName("SolutionFileUrl")
    public String SolutionFileUrl;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getQuestionFileUrl() {
        return QuestionFileUrl;
    }

    public void setQuestionFileUrl(String questionFileUrl) {
        QuestionFileUrl = questionFileUrl;
    }

    public String getSolutionFileUrl() {
        return SolutionFileUrl;
    }

    public void setSolutionFileUrl(String solutionFileUrl) {
        SolutionFileUrl = solutionFileUrl;
    }
}
