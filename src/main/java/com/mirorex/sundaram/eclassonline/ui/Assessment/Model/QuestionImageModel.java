/*
 * Links a question code to an image's name and a DataUri string, each a public field with a
 * matching getter and setter.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class QuestionImageModel {
    public String QuestionCode;
    /**
     * The DataUri text is stored as given; nothing in this class checks or decodes it.
     */
    public String DataUri;
    public String ImageName;

    public String getQuestionCode() {
        return QuestionCode;
    }

    public void setQuestionCode(String questionCode) {
        QuestionCode = questionCode;
    }

    public String getDataUri() {
        return DataUri;
    }

    public void setDataUri(String dataUri) {
        DataUri = dataUri;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
