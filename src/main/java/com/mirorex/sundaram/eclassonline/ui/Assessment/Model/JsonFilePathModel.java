package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetJSONFilePath: where the PDF list of a subject lives. filePath is the URL of a JSON
 * file read as PdfObjectModel; folderName, when not empty, is the path prefix of the PDFs it lists.
 */
public class JsonFilePathModel {

    @SerializedName("folderName")
    public String folderName;
    @SerializedName("filePath")
    public String filePath;

    @Override
    public String toString() {
        return "JsonFilePathModel{folderName='" + folderName + "', filePath='" + filePath + "'}";
    }
}
