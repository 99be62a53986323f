/*
 * Holds a level's numeric id, name and info text, all passed to the one constructor and afterwards
 * changeable through public fields or setters.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class LevelModel {

    public Integer LevelId;
    public String LevelName;
    public String LevelInfo;

    /**
     * There is no empty constructor, so every instance starts with exactly the three values the
     * caller passes, nulls included.
     */
    public LevelModel(Integer levelId, String levelName, String levelInfo) {
        LevelId = levelId;
        LevelName = levelName;
        LevelInfo = levelInfo;
    }

    public Integer getLevelId() {
        return LevelId;
    }

    public void setLevelId(Integer levelId) {
        LevelId = levelId;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getLevelInfo() {
        return LevelInfo;
    }

    public void setLevelInfo(String levelInfo) {
        LevelInfo = levelInfo;
    }
}
