/*
 * Works on one downloaded course database file through a helper that getInstance keeps per file
 * path, adding the result tables the first time a path whose file exists is used. Content reads
 * return subjects, chapters with their topics, questions filtered by comma-joined id lists, and
 * question images. A test is saved in three steps: GetAssessmentByTestCode builds the record from
 * the selections in ConstantManager, insertIntoTestScoreIndividualDetails stores it and returns
 * the row id, and that id is passed as testSessionId to insertTestSummeryData_Sqlite and to
 * InsertTestResult for each question. The report methods count and average the stored rows per
 * subject, or list them by subject and time range.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionImageModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.SubjectModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TopicModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Reports.ResultModel;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the course database that AssessmentTypesActivity downloads. The content tables
 * (Subject, Chapter, Topic, Question, QuestionImage) come with the file; the result tables of the
 * submitted tests are added to the same file by alterTable().
 * <p>
 * Every call opens the file, does its work and closes it again. The file can be deleted and
 * downloaded anew under the same path, so no connection is kept between calls.
 */
public class SQLiteDB {

    /**
     * Table names are joined into the SQL text instead of being bound, because SQLite binds only
     * values, never table or column names.
     */
    private static final String TABLE_SUBJECT = "Subject";
    private static final String TABLE_CHAPTER = "Chapter";
    private static final String TABLE_TOPIC = "Topic";
    private static final String TABLE_QUESTION = "Question";
    private static final String TABLE_QUESTION_IMAGE = "QuestionImage";
    /**
     * One row per submitted test; its row id is the session id that the TestResult rows and the
     * summary row refer back to.
     */
    private static final String TABLE_INDIVIDUAL = "TestScoreIndividualDetails";
    private static final String TABLE_SUMMARY = "TestScoreSummaryDetails";
    private static final String TABLE_RESULT = "TestResult";

    /**
     * Rows are live when IsDeleted is '0' (or not set).
     */
    private static final String NOT_DELETED = "IFNULL(IsDeleted,'0') = '0'";

    /**
     * LastAccessTime holds "yyyy-MM-dd HH:mm:ss" text, whose fixed-width fields make string order
     * equal time order, so getScoreDetails can filter with BETWEEN and sort on it as text.
     */
    private static final String CREATE_INDIVIDUAL = "CREATE TABLE IF NOT EXISTS " + TABLE_INDIVIDUAL + " ("
            + "TestScoreIndividualDetailsId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "ProductCode TEXT,"
            + "SubjectId INTEGER,"
            + "CourseContentCode TEXT,"
            + "CourseContentName TEXT,"
            + "ChapterIds TEXT,"
            + "ChapterName TEXT,"
            + "TopicIds TEXT,"
            + "TopicName TEXT,"
            + "LevelIds TEXT,"
            + "TestCode TEXT,"
            + "TestQuestionCode TEXT,"
            + "TestTotalQuestion INTEGER,"
            + "TestTotalMarks TEXT,"
            + "TotalRightAnswerCount INTEGER,"
            + "TotalWrongAnswerCount INTEGER,"
            + "TotalSkipQuestionCount INTEGER,"
            + "TotalRightMarksObtained INTEGER,"
            + "TotalWrongMarksObtained INTEGER,"
            + "TotalMarksObtained INTEGER,"
            + "Percentage REAL,"
            + "LastAccessTime TEXT,"
            + "StudentUserCode TEXT)";

    /**
     * The columns are the fields of ScoreSummeryModel; one row per TestCode.
     */
    private static final String CREATE_SUMMARY = "CREATE TABLE IF NOT EXISTS " + TABLE_SUMMARY + " ("
            + "TestScoreSummaryDetailsId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "TestTypeCode INTEGER,"
            + "ProductCode TEXT,"
            + "CourseContentCode TEXT,"
            + "TestCode TEXT,"
            + "TestActualDuration INTEGER,"
            + "TestTotalAttemptedDuration TEXT,"
            + "TestTotalMarks TEXT,"
            + "TotalMarksObtained TEXT,"
            + "TestAttemptedCount TEXT,"
            + "TestTotalQuestion TEXT,"
            + "TotalSkipQuestionCount TEXT,"
            + "TotalRightAnswerCount TEXT,"
            + "TotalWrongAnswerCount TEXT,"
            + "TestBestScoreObtained TEXT,"
            + "FirstAttemptMarksObtained TEXT,"
            + "LastAttemptMarksObtained TEXT,"
            + "TestRank TEXT,"
            + "FirstTestScoreIndividualDetailsId TEXT,"
            + "LastTestScoreIndividualDetailsId TEXT,"
            + "IsSolutionViewed TEXT,"
            + "TestStatus INTEGER,"
            + "SolutionStatus INTEGER,"
            + "IsSync INTEGER,"
            + "LastAccessTime TEXT,"
            + "StudentUserCode TEXT,"
            + "MacId TEXT)";

    /**
     * One row per question of a submitted test, tied to its test through
     * TestScoreIndividualDetailsId.
     */
    private static final String CREATE_RESULT = "CREATE TABLE IF NOT EXISTS " + TABLE_RESULT + " ("
            + "TestResultId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "TestScoreIndividualDetailsId INTEGER,"
            + "QuestionPosition INTEGER,"
            + "QuestionCode TEXT,"
            + "YourAns TEXT,"
            + "AnswerText TEXT,"
            + "RightAnsflag INTEGER,"
            + "WrongAnsflag INTEGER,"
            + "Skipflag INTEGER,"
            + "RightMObt REAL,"
            + "WrongMObt REAL,"
            + "SkipMObt REAL)";

    /**
     * The one helper of the process; getInstance replaces it whenever another path is asked for,
     * and its synchronized body keeps two threads from building it at once.
     */
    private static SQLiteDB instance;

    private final Context context;
    private final String dbPath;

    private SQLiteDB(Context context, String dbPath) {
        // The static instance outlives the screens, so it keeps the application context rather
        // than the Activity that was passed in.
        this.context = context.getApplicationContext();
        this.dbPath = dbPath;
    }

    /**
     * Returns the helper for the database file at dbFilePath (an absolute path). The helper is kept
     * while the path stays the same. On the first use of a path whose file exists, the result
     * tables are added if they are missing.
     */
    public static synchronized SQLiteDB getInstance(Context context, String dbFilePath) {
        // A new helper is made only for a path not seen last time. For example, switching DB_PATH
        // to another course's file drops the old helper and builds one for the new file.
        if (instance == null || !instance.dbPath.equals(dbFilePath)) {
            instance = new SQLiteDB(context, dbFilePath);
            // Opening a missing file read-write without the create flag throws, so the tables are
            // added only once the file is there. A helper made for a path before its file existed
            // is kept for that path, and getInstance does not add the tables on a later call;
            // alterTable has to be called for it.
            if (new File(dbFilePath).exists()) {
                instance.alterTable();
            }
        }
        return instance;
    }

    /**
     * The file is opened read-write without the create flag, so it must already exist.
     * NO_LOCALIZED_COLLATORS skips the locale collator setup that Android otherwise does on open.
     */
    private static SQLiteDatabase open(String path) {
        return SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Every instance method opens the path fixed when the helper was built.
     */
    private SQLiteDatabase open() {
        return open(dbPath);
    }

    /**
     * Adds the tables that hold the submitted tests to the downloaded file. Tables already there
     * are left as they are, so this may run any number of times.
     */
    public void alterTable() {
        // Each CREATE uses IF NOT EXISTS. A second run, or a file that already has the tables,
        // changes nothing.
        SQLiteDatabase db = open();
        try {
            db.execSQL(CREATE_INDIVIDUAL);
            db.execSQL(CREATE_SUMMARY);
            db.execSQL(CREATE_RESULT);
        } finally {
            db.close();
        }
    }

    /**
     * Live subjects in their sequence order.
     */
    public ArrayList<SubjectModel> getAllSubject() {
        SQLiteDatabase db = open();
        try {
            return readSubjects(db);
        } finally {
            db.close();
        }
    }

    /**
     * Runs on a connection the caller opened and will close, so getAllSubject and
     * getAllSubjectforReport share it. Subjects with the same sequence number come out in id
     * order, and a null sequence number sorts first in SQLite.
     */
    private ArrayList<SubjectModel> readSubjects(SQLiteDatabase db) {
        ArrayList<SubjectModel> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT SubjectId, SubjectName, SubjectDisplayName, SubjectSequenceNo, SubjectIcon, IsDeleted"
                + " FROM " + TABLE_SUBJECT + " WHERE " + NOT_DELETED + " ORDER BY SubjectSequenceNo, SubjectId", null);
        try {
            while (c.moveToNext()) {
                SubjectModel subject = new SubjectModel();
                subject.setSubjectId(getInteger(c, "SubjectId"));
                subject.setSubjectName(getString(c, "SubjectName"));
                subject.setSubjectDisplayName(getString(c, "SubjectDisplayName"));
                subject.setSubjectSequenceNo(getInteger(c, "SubjectSequenceNo"));
                subject.setSubjectIcon(getString(c, "SubjectIcon"));
                subject.setIsDeleted(getString(c, "IsDeleted"));
                list.add(subject);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Live chapters of a subject in their sequence order, each with its live topics in mTopicList.
     */
    public ArrayList<ChapterModel> getChapterList(int subjectId) {
        // The chapter cursor is closed before the topic queries run. All of the queries share this
        // one connection, which is closed once at the end.
        ArrayList<ChapterModel> list = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            Cursor c = db.rawQuery("SELECT ChapterId, ChapterName, ChapterDisplayName, ChapterSequenceNo, IsDeleted, SubjectId"
                    + " FROM " + TABLE_CHAPTER + " WHERE SubjectId = ? AND " + NOT_DELETED
                    + " ORDER BY ChapterSequenceNo, ChapterId", new String[]{String.valueOf(subjectId)});
            try {
                while (c.moveToNext()) {
                    ChapterModel chapter = new ChapterModel();
                    // The chapter id is kept as text because readTopics binds it directly as a
                    // query argument.
                    chapter.setChapterId(getString(c, "ChapterId"));
                    chapter.setChapterName(getString(c, "ChapterName"));
                    chapter.setChapterDisplayName(getString(c, "ChapterDisplayName"));
                    chapter.setChapterSequenceNo(getInteger(c, "ChapterSequenceNo"));
                    chapter.setIsDeleted(getString(c, "IsDeleted"));
                    chapter.setSubjectId(getInteger(c, "SubjectId"));
                    list.add(chapter);
                }
            } finally {
                c.close();
            }
            // One topic query is made per chapter. A subject with n chapters makes 1 + n queries.
            for (ChapterModel chapter : list) {
                chapter.setmTopicList(readTopics(db, chapter.getChapterId()));
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Runs on the caller's open connection. Topics with equal sequence numbers are ordered by id.
     */
    private List<TopicModel> readTopics(SQLiteDatabase db, String chapterId) {
        List<TopicModel> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT ChapterId, TopicId, TopicName, TopicDisplayName, TopicSequenceNo, IsDeleted"
                + " FROM " + TABLE_TOPIC + " WHERE ChapterId = ? AND " + NOT_DELETED
                + " ORDER BY TopicSequenceNo, TopicId", new String[]{chapterId});
        try {
            while (c.moveToNext()) {
                TopicModel topic = new TopicModel();
                topic.setChapterId(getInteger(c, "ChapterId"));
                topic.setTopicId(getInteger(c, "TopicId"));
                topic.setTopicName(getString(c, "TopicName"));
                topic.setTopicDisplayName(getString(c, "TopicDisplayName"));
                topic.setTopicSequenceNo(getInteger(c, "TopicSequenceNo"));
                topic.setIsDeleted(getString(c, "IsDeleted"));
                // Each topic starts unchecked; the chapter list screen changes the flag as the
                // user selects topics.
                topic.setTopicChecked("NO");
                list.add(topic);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Live questions of a subject for the chosen chapters, topics and levels, each given as ids
     * joined with commas ("4,7"); an empty list sets no limit. A chapter none of whose topics is
     * in topicIds is taken whole; for the other chapters only the listed topics are taken.
     */
    public ArrayList<QuestionModel> getQuestionByIds(String chapterIds, String topicIds, String levelIds, int subjectId) {
        // splitIds drops blank entries. For example, "4, ,7" gives ["4","7"], and null or "" gives
        // an empty list, which adds no condition.
        List<String> chapters = splitIds(chapterIds);
        List<String> topics = splitIds(topicIds);
        List<String> levels = splitIds(levelIds);
        List<String> args = new ArrayList<>();

        // The subject always limits the result, even when every other list is empty.
        StringBuilder sql = new StringBuilder("SELECT * FROM " + TABLE_QUESTION + " WHERE " + NOT_DELETED + " AND SubjectId = ?");
        args.add(String.valueOf(subjectId));
        if (!chapters.isEmpty()) {
            sql.append(" AND ChapterId IN (").append(placeholders(chapters.size())).append(")");
            args.addAll(chapters);
        }
        // The topic filter keeps a question if its topic is listed, or if its chapter has no
        // listed topic. For example, with chapters 4,7 and topic 12 of chapter 4, chapter 4 gives
        // only topic 12 and chapter 7 gives all of its questions.
        if (!topics.isEmpty()) {
            sql.append(" AND (TopicId IN (").append(placeholders(topics.size())).append(")")
                    .append(" OR ChapterId NOT IN (SELECT ChapterId FROM " + TABLE_TOPIC + " WHERE TopicId IN (")
                    .append(placeholders(topics.size())).append(")))");
            // The topic ids are added twice because the clause holds two placeholder lists.
            // Arguments must follow the order of the placeholders: subject, chapters, topics,
            // topics, levels.
            args.addAll(topics);
            args.addAll(topics);
        }
        if (!levels.isEmpty()) {
            sql.append(" AND QuestionLevelId IN (").append(placeholders(levels.size())).append(")");
            args.addAll(levels);
        }
        // A fixed order makes the same selection always return its questions in the same sequence.
        sql.append(" ORDER BY QuestionCode");

        ArrayList<QuestionModel> list = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            // Every id is bound as an argument; no id is put into the SQL text.
            Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
            try {
                while (c.moveToNext()) {
                    QuestionModel q = new QuestionModel();
                    q.setQuestionCode(getString(c, "QuestionCode"));
                    q.setQuestionText(getString(c, "QuestionText"));
                    q.setOption1(getString(c, "Option1"));
                    q.setOption2(getString(c, "Option2"));
                    q.setOption3(getString(c, "Option3"));
                    q.setOption4(getString(c, "Option4"));
                    q.setOption5(getString(c, "Option5"));
                    q.setOption6(getString(c, "Option6"));
                    q.setRightAnsMarks(getString(c, "RightAnsMarks"));
                    q.setWrongAnsMarks(getString(c, "WrongAnsMarks"));
                    q.setSkipAnsMarks(getString(c, "SkipAnsMarks"));
                    q.setAnswerText(getString(c, "AnswerText"));
                    q.setSolution(getString(c, "Solution"));
                    q.setIsDeleted(getString(c, "IsDeleted"));
                    // SELECT * returns whatever columns the file has. getString and getInteger
                    // give null for a column the file lacks instead of failing.
                    q.setOptionsNo(getInteger(c, "OptionsNo"));
                    q.setDuration(getInteger(c, "Duration"));
                    q.setQuestionLevelId(getInteger(c, "QuestionLevelId"));
                    q.setCourseCode(getString(c, "CourseCode"));
                    q.setSubjectId(getInteger(c, "SubjectId"));
                    q.setChapterId(getInteger(c, "ChapterId"));
                    q.setTopicId(getInteger(c, "TopicId"));
                    list.add(q);
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Images of a question: each ImageName is the text in the question or option HTML that its
     * DataUri replaces.
     */
    public ArrayList<QuestionImageModel> getQuestionImage(String questionCode) {
        ArrayList<QuestionImageModel> list = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            Cursor c = db.rawQuery("SELECT QuestionCode, ImageName, DataUri FROM " + TABLE_QUESTION_IMAGE
                    + " WHERE QuestionCode = ?", new String[]{questionCode});
            try {
                while (c.moveToNext()) {
                    QuestionImageModel image = new QuestionImageModel();
                    image.setQuestionCode(getString(c, "QuestionCode"));
                    image.setImageName(getString(c, "ImageName"));
                    image.setDataUri(getString(c, "DataUri"));
                    list.add(image);
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Starts the record of the test being submitted, from the selections in ConstantManager: the
     * subject (CourseContentCode = ConstantManager.SUBJECT_ID and its names), the test code that
     * identifies the same choice of subject, chapters, topics and levels, and the question codes.
     * The only caller passes the total marks of the test, which are kept as TestTotalMarks.
     */
    public static AssessmentModel GetAssessmentByTestCode(String testTotalMarks) {
        // This method is static, so it cannot use the helper's path and opens
        // ConstantManager.DB_PATH itself.
        AssessmentModel model = new AssessmentModel();
        model.setCourseContentCode(ConstantManager.SUBJECT_ID);
        // The test code is built from the selection lists in their stored order. For example,
        // subject "3", chapters [4,7], no topics and levels [1,2] give "S3-C4,7-T-L1,2". Repeating
        // that choice in the same order gives the same code, so insertTestSummeryData_Sqlite
        // counts it as another attempt of the same test.
        model.setTestCode("S" + ConstantManager.SUBJECT_ID
                + "-C" + TextUtils.join(",", ConstantManager.Selected_Chapters_Id)
                + "-T" + TextUtils.join(",", ConstantManager.Selected_Topic_Id)
                + "-L" + TextUtils.join(",", ConstantManager.Selected_level));
        List<String> codes = new ArrayList<>();
        // The map is read by keys 0..size-1, so the question codes come out in test order and are
        // joined with commas.
        for (int i = 0; i < ConstantManager.questionmodel.size(); i++) {
            codes.add(ConstantManager.questionmodel.get(i).getQuestionCode());
        }
        model.setTestQuestionCode(TextUtils.join(",", codes));
        model.setTestTotalMarks(testTotalMarks);

        SQLiteDatabase db = open(ConstantManager.DB_PATH);
        try {
            Cursor c = db.rawQuery("SELECT SubjectName, SubjectDisplayName FROM " + TABLE_SUBJECT + " WHERE SubjectId = ?",
                    new String[]{ConstantManager.SUBJECT_ID});
            try {
                // Only the first matching subject row is used. If no row matches, the names stay
                // unset on the model.
                if (c.moveToFirst()) {
                    model.setCourseContentName(getString(c, "SubjectName"));
                    model.setCourseContentDisplayName(getString(c, "SubjectDisplayName"));
                    model.setTestDisplayName(getString(c, "SubjectDisplayName"));
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return model;
    }

    /**
     * Stores one submitted test with its counts, marks, ConstantManager.SCORE as its percentage and
     * the time now, and returns its row id: the session id of the test.
     */
    public String insertIntoTestScoreIndividualDetails(AssessmentModel model) {
        // One connection serves both name lookups and the insert.
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("ProductCode", ConstantManager.COURSEID);
            // SubjectId and CourseContentCode get the same value. The INTEGER column stores the
            // text id as a number, and the report queries then match it against ids bound as text.
            values.put("SubjectId", model.getCourseContentCode());
            values.put("CourseContentCode", model.getCourseContentCode());
            values.put("CourseContentName", model.getCourseContentName());
            values.put("ChapterIds", TextUtils.join(",", ConstantManager.Selected_Chapters_Id));
            // The names come back in chapter sequence order, not in the order they were selected,
            // and are joined with ", ".
            values.put("ChapterName", joinNames(db, "SELECT ChapterName FROM " + TABLE_CHAPTER + " WHERE ChapterId IN (%s) ORDER BY ChapterSequenceNo, ChapterId",
                    ConstantManager.Selected_Chapters_Id));
            values.put("TopicIds", TextUtils.join(",", ConstantManager.Selected_Topic_Id));
            values.put("TopicName", joinNames(db, "SELECT TopicName FROM " + TABLE_TOPIC + " WHERE TopicId IN (%s) ORDER BY TopicSequenceNo, TopicId",
                    ConstantManager.Selected_Topic_Id));
            values.put("LevelIds", TextUtils.join(",", ConstantManager.Selected_level));
            values.put("TestCode", model.getTestCode());
            values.put("TestQuestionCode", model.getTestQuestionCode());
            values.put("TestTotalQuestion", model.getTestTotalQuestion());
            values.put("TestTotalMarks", model.getTestTotalMarks());
            values.put("TotalRightAnswerCount", model.getCounterRight());
            values.put("TotalWrongAnswerCount", model.getCounterWrong());
            values.put("TotalSkipQuestionCount", model.getCounterSkip());
            values.put("TotalRightMarksObtained", model.getTotalRightmarksObtained());
            values.put("TotalWrongMarksObtained", model.getTotalWrongmarksObtained());
            // For example, 8 right marks and 2 wrong marks store 6.
            values.put("TotalMarksObtained", marksObtained(model));
            // ConstantManager.SCORE must already hold this test's percentage when this runs; it is
            // read here, not computed.
            values.put("Percentage", ConstantManager.SCORE);
            values.put("LastAccessTime", now());
            values.put("StudentUserCode", SharedPrefUtils.getString(context, "userId"));
            // db.insert returns -1 when the insert fails, so the caller then gets "-1" as the
            // session id.
            return String.valueOf(db.insert(TABLE_INDIVIDUAL, null, values));
        } finally {
            db.close();
        }
    }

    /**
     * Adds the test to the summary row of its test code: the attempt count, the first, last and
     * best marks and the counts of the last attempt. The attempt number is also set on the model.
     */
    public void insertTestSummeryData_Sqlite(AssessmentModel model, String testSessionId) {
        // The summary columns are TEXT, so the marks are stored as their decimal text and parsed
        // back when compared.
        String marks = String.valueOf(marksObtained(model));
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("ProductCode", ConstantManager.COURSEID);
            values.put("CourseContentCode", model.getCourseContentCode());
            values.put("TestCode", model.getTestCode());
            values.put("TestTotalMarks", model.getTestTotalMarks());
            values.put("TotalMarksObtained", marks);
            values.put("TestTotalQuestion", model.getTestTotalQuestion());
            values.put("TotalSkipQuestionCount", String.valueOf(model.getCounterSkip()));
            values.put("TotalRightAnswerCount", String.valueOf(model.getCounterRight()));
            values.put("TotalWrongAnswerCount", String.valueOf(model.getCounterWrong()));
            values.put("LastAttemptMarksObtained", marks);
            values.put("LastTestScoreIndividualDetailsId", testSessionId);
            values.put("LastAccessTime", now());
            values.put("StudentUserCode", SharedPrefUtils.getString(context, "userId"));

            // The summary row is found by subject and test code, so each distinct selection has
            // its own attempt count and best score.
            Cursor c = db.rawQuery("SELECT TestScoreSummaryDetailsId, TestAttemptedCount, TestBestScoreObtained FROM " + TABLE_SUMMARY
                    + " WHERE CourseContentCode = ? AND TestCode = ?", new String[]{model.getCourseContentCode(), model.getTestCode()});
            try {
                if (c.moveToFirst()) {
                    // A null or non-numeric stored count parses as 0, which makes this attempt
                    // number 1.
                    int attempts = parseInt(getString(c, "TestAttemptedCount")) + 1;
                    String best = getString(c, "TestBestScoreObtained");
                    // Scores are compared as numbers, not as text. For example, stored "9" and new
                    // "10" compare as text with "9" larger, but numerically 10 wins and becomes
                    // the best.
                    if (best == null || parseDouble(marks) > parseDouble(best)) {
                        best = marks;
                    }
                    values.put("TestAttemptedCount", String.valueOf(attempts));
                    values.put("TestBestScoreObtained", best);
                    // Only the columns put in values are written. FirstAttemptMarksObtained and
                    // FirstTestScoreIndividualDetailsId, set only on the insert below, keep the
                    // first attempt's values.
                    db.update(TABLE_SUMMARY, values, "TestScoreSummaryDetailsId = ?", new String[]{getString(c, "TestScoreSummaryDetailsId")});
                    model.setTestAttemptedCount(String.valueOf(attempts));
                } else {
                    // No row exists yet, so this test is the first attempt and fills the first,
                    // last and best fields alike.
                    values.put("TestAttemptedCount", "1");
                    values.put("TestBestScoreObtained", marks);
                    values.put("FirstAttemptMarksObtained", marks);
                    values.put("FirstTestScoreIndividualDetailsId", testSessionId);
                    db.insert(TABLE_SUMMARY, null, values);
                    model.setTestAttemptedCount("1");
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Stores the outcome of one question of a submitted test at its position in the test.
     */
    public void InsertTestResult(QuestionModel question, int position, String testSessionId) {
        // Each question opens and closes the file, so a test of n questions makes n open and close
        // pairs.
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            // The session id arrives as text; the INTEGER column stores it as a number, so it
            // matches the row id of the individual table.
            values.put("TestScoreIndividualDetailsId", testSessionId);
            values.put("QuestionPosition", position);
            values.put("QuestionCode", question.getQuestionCode());
            values.put("YourAns", question.getYourAns());
            values.put("AnswerText", question.getAnswerText());
            values.put("RightAnsflag", question.getRightAnsflag());
            values.put("WrongAnsflag", question.getWrongAnsflag());
            values.put("Skipflag", question.getSkipflag());
            values.put("RightMObt", question.getRightMObt());
            values.put("WrongMObt", question.getWrongMObt());
            values.put("SkipMObt", question.getSkipMObt());
            db.insert(TABLE_RESULT, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * Live subjects with the number of tests taken in each and their average score in whole
     * percent.
     */
    public ArrayList<SubjectModel> getAllSubjectforReport() {
        // The subject list and every per-subject count and average use this one connection.
        SQLiteDatabase db = open();
        try {
            ArrayList<SubjectModel> list = readSubjects(db);
            for (SubjectModel subject : list) {
                subject.setTotalTestCount(countTests(db, subject.getSubjectId()));
                subject.setPerformancePercentage(String.valueOf(averagePercentage(db, subject.getSubjectId())));
            }
            return list;
        } finally {
            db.close();
        }
    }

    /**
     * Average score of the tests of a subject in whole percent; 0 when none was taken.
     */
    public int getTestCompleteprecentage(int subjectId) {
        SQLiteDatabase db = open();
        try {
            return averagePercentage(db, subjectId);
        } finally {
            db.close();
        }
    }

    /**
     * Number of tests taken in a subject.
     */
    public int getTotalTestCount(int subjectId) {
        SQLiteDatabase db = open();
        try {
            return countTests(db, subjectId);
        } finally {
            db.close();
        }
    }

    /**
     * COUNT(*) always returns one row, so for a subject with no tests the result is 0.
     */
    private int countTests(SQLiteDatabase db, int subjectId) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_INDIVIDUAL + " WHERE SubjectId = ?",
                new String[]{String.valueOf(subjectId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * AVG over no rows returns NULL, which is why the isNull check gives 0. Otherwise the average
     * is rounded half up, so 66.5 becomes 67.
     */
    private int averagePercentage(SQLiteDatabase db, int subjectId) {
        Cursor c = db.rawQuery("SELECT AVG(Percentage) FROM " + TABLE_INDIVIDUAL + " WHERE SubjectId = ?",
                new String[]{String.valueOf(subjectId)});
        try {
            return c.moveToFirst() && !c.isNull(0) ? (int) Math.round(c.getDouble(0)) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Tests of the given subjects (ids joined with commas) taken between the two times, both
     * "yyyy-MM-dd HH:mm:ss" and both included, newest first.
     */
    public ArrayList<ResultModel> getScoreDetails(String subjectIds, String fromDateTime, String toDateTime) {
        ArrayList<ResultModel> list = new ArrayList<>();
        List<String> subjects = splitIds(subjectIds);
        // With no subject ids there is nothing to match, so the file is not opened.
        if (subjects.isEmpty()) {
            return list;
        }
        // The arguments follow the placeholder order: the subject ids first, then the two bounds
        // of BETWEEN.
        List<String> args = new ArrayList<>(subjects);
        args.add(fromDateTime);
        args.add(toDateTime);
        SQLiteDatabase db = open();
        try {
            // The LEFT JOIN keeps tests whose subject row is gone and falls back to the name
            // stored with the test. Tests with the same time are listed with the later-inserted
            // row first.
            Cursor c = db.rawQuery("SELECT t.CourseContentCode, IFNULL(s.SubjectName, t.CourseContentName) AS SubjectName,"
                    + " t.ChapterName, t.TopicName, t.TotalRightAnswerCount, t.TestTotalQuestion, t.Percentage, t.LastAccessTime"
                    + " FROM " + TABLE_INDIVIDUAL + " t LEFT JOIN " + TABLE_SUBJECT + " s ON s.SubjectId = t.SubjectId"
                    + " WHERE t.SubjectId IN (" + placeholders(subjects.size()) + ")"
                    + " AND t.LastAccessTime BETWEEN ? AND ?"
                    + " ORDER BY t.LastAccessTime DESC, t.TestScoreIndividualDetailsId DESC", args.toArray(new String[0]));
            try {
                while (c.moveToNext()) {
                    ResultModel row = new ResultModel();
                    row.setCourseContentCode(getString(c, "CourseContentCode"));
                    row.setSubjectName(getString(c, "SubjectName"));
                    row.setChapterName(getString(c, "ChapterName"));
                    row.setTopicName(getString(c, "TopicName"));
                    row.setTotalRightAnswerCount(getString(c, "TotalRightAnswerCount"));
                    row.setTestTotalQuestion(getString(c, "TestTotalQuestion"));
                    // The REAL percentage is read as text, so the model receives, for example,
                    // "66.67".
                    row.setPercentage(getString(c, "Percentage"));
                    row.setLastAccessTime(getString(c, "LastAccessTime"));
                    list.add(row);
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Right marks less wrong marks of the test.
     */
    private static int marksObtained(AssessmentModel model) {
        // Plain int subtraction, which can go below zero. For example, 3 right marks and 5 wrong
        // marks give -2.
        return model.getTotalRightmarksObtained() - model.getTotalWrongmarksObtained();
    }

    /**
     * The names the query (with one %s for the placeholders) returns for the ids, joined with
     * ", "; "" for no ids.
     */
    private static String joinNames(SQLiteDatabase db, String query, List<String> ids) {
        // With no ids there is no query, and the column is stored as "".
        if (ids.isEmpty()) {
            return "";
        }
        List<String> names = new ArrayList<>();
        // Only the "?,?" list is formatted into the SQL text; the ids are bound as arguments.
        Cursor c = db.rawQuery(String.format(Locale.US, query, placeholders(ids.size())), ids.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return TextUtils.join(", ", names);
    }

    private static String now() {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads. Locale.US keeps the digits ASCII so the text compares correctly; the
        // time is in the device's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Splits on commas, trims each part and skips blank parts. For example, " 4,,7 " gives
     * ["4","7"].
     */
    private static List<String> splitIds(String csv) {
        List<String> ids = new ArrayList<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /**
     * For example, a count of 3 gives "?,?,?" and a count of 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * getColumnIndex returns -1 for a column the result lacks, which gives null here as a SQL NULL
     * does.
     */
    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static Integer getInteger(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getInt(index);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so both give
     * 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble throws NullPointerException for null, unlike Integer.parseInt, so both
     * exceptions are caught and give 0.
     */
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
