/*
 * Wraps the FileDetails JSON array as a list of PdfArrayModel entries that Gson fills in.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PdfObjectModel {

    @SerializedName("FileDetails")
    private ArrayList<PdfArrayModel> FileDetails;

    /**
     * There is no setter, and the list stays null when the key is absent.
     */
    public ArrayList<PdfArrayModel> getFileDetails() {
        return FileDetails;
    }

}
