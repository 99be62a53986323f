package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.app.Activity;

import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentTypeModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TopicModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared state of the assessment screens. Every member is static, so there is one copy per app
 * process: the screens hand their selections to each other through these fields, not through
 * intent extras. Nothing here is persisted; a new process starts again from the values below.
 */
public class ConstantManager {

    /**
     * Course whose assessment is open. The launchers set it before starting AssessmentTypesActivity;
     * it is sent as edzamCourseID.
     */
    public static String COURSEID = "";

    /**
     * Absolute path of the downloaded course database file, and the folder it sits in (ending in
     * "/"). Both are set by AssessmentTypesActivity once the file name is known.
     */
    public static String DB_PATH = "";
    public static String DB_PATH_Relative = "";

    /**
     * Tiles of the assessment hub. It starts empty (not null) so that the hub asks the server for
     * the tiles on its first opening.
     */
    public static ArrayList<AssessmentTypeModel> arr_type = new ArrayList<>();

    /**
     * "MCQ", "PP", "RV", "REP" or "OF", set by the tile that was tapped. PP, RV and OF are sent as
     * folderType.
     */
    public static String ASSESSMENT_TYPE = "";

    /**
     * Subject picked for an MCQ test or a PDF list, as decimal text (parsed with Integer.parseInt).
     */
    public static String SUBJECT_ID = "";

    /**
     * Subject selected on the report screen; -1 means none is selected yet.
     */
    public static int SUBJ_ID = -1;
    public static String SUBJECT_NAME = "";

    /**
     * Ids chosen for the next MCQ test: levels "1".."3", chapter ids and topic ids. LevelActivity
     * joins each list with commas for the question query.
     */
    public static ArrayList<String> Selected_level = new ArrayList<>();
    public static ArrayList<String> Selected_Chapters_Id = new ArrayList<>();
    public static ArrayList<String> Selected_Topic_Id = new ArrayList<>();

    /**
     * "YES" while every chapter of the subject is selected, otherwise "NO".
     */
    public static String IS_ALL_CHECKED = "NO";

    /**
     * Chapters of the chosen subject and, at the same index, the topics of each chapter, as shown by
     * the chapter list of AssessmentSubjects.
     */
    public static ArrayList<ChapterModel> parentItems = new ArrayList<>();
    public static ArrayList<ArrayList<TopicModel>> childItems = new ArrayList<>();

    /**
     * Screens to close when a running test is left; AssessmentSubjects adds itself here.
     */
    public static ArrayList<Activity> arrPreviousActivity = new ArrayList<>();

    /**
     * The running test, keyed by question order 0..n-1. LevelActivity replaces it for every test.
     */
    public static HashMap<Integer, QuestionModel> questionmodel = new HashMap<>();

    /**
     * Record of the last submitted test, and its score in percent rounded to two decimals.
     */
    public static AssessmentModel selectedAssessmentModel;
    public static double SCORE = 0;

    /**
     * True for null or an empty string.
     */
    public static boolean IsNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
