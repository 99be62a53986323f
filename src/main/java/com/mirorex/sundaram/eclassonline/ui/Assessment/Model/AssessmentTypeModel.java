/*
 * Pairs a type label with an int icon value, both set by the only constructor and later
 * replaceable through public fields or setters.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class AssessmentTypeModel {
    public String TypenName;
    public int TypeIcon;

    public AssessmentTypeModel(String typenName, int typeIcon) {
        TypenName = typenName;
        TypeIcon = typeIcon;
    }

    public String getTypenName() {
        return TypenName;
    }

    public void setTypenName(String typenName) {
        TypenName = typenName;
    }

    public int getTypeIcon() {
        return TypeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        TypeIcon = typeIcon;
    }
}
