/*
 * Backend stand-in (stubs/backend): makes the files the stand-in serves. Small valid PDFs,
 * solid-colour PNGs, short video byte files and the per-course assessment SQLite database, all
 * built from the seed data.
 */
package com.mirorex.sundaram.eclassonline.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * File makers of the backend stand-in. Every method is pure: the same input gives the same bytes.
 */
final class BackendFiles {

    private BackendFiles() {
    }

    /**
     * A PDF of the given number of pages (at least one). Each page carries the title, its page
     * number and the given body lines in Helvetica.
     */
    static byte[] pdf(String title, int pages, List<String> lines) {
        int n = Math.max(1, pages);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            StringBuilder text = new StringBuilder("BT /F1 20 Tf 60 760 Td (").append(pdfText(title)).append(") Tj ");
            text.append("/F1 12 Tf 0 -30 Td (Page ").append(i + 1).append(" of ").append(n).append(") Tj ");
            for (String line : lines) {
                text.append("0 -18 Td (").append(pdfText(line)).append(") Tj ");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** PDF string text: ASCII only, with the three special characters escaped. */
    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\').append(c);
            } else {
                b.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return b.toString();
    }

    /** A PNG of one solid colour, given as "#rrggbb". */
    static byte[] png(String colour, int width, int height) {
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, p = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        putInt(len, 0, (int) crc.getValue());
        out.write(len, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    /** A stable colour for a name, so every image keeps its colour between runs. */
    static String colourFor(String name) {
        String[] palette = {"#2e7d32", "#1565c0", "#6a1b9a", "#c62828", "#ef6c00", "#00838f", "#4e342e", "#37474f"};
        return palette[Math.abs(name.hashCode() % palette.length)];
    }

    /** How long every stand-in video lasts; the server states it in the X-Content-Duration header. */
    static final int VIDEO_SECONDS = 60;

    /**
     * The bytes of a stand-in video: an MP4 "ftyp" box followed by a free box naming the video.
     * The players are stand-ins and never decode it.
     */
    static byte[] video(String name) {
        byte[] label = ("backend stand-in video " + name).getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[24 + 8 + label.length + 4096];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, out, 0, 24);
        putInt(out, 24, out.length - 24);
        out[28] = 'f';
        out[29] = 'r';
        out[30] = 'e';
        out[31] = 'e';
        System.arraycopy(label, 0, out, 32, label.length);
        return out;
    }

    /**
     * Builds the assessment database of one course from its seed section: the content tables the
     * app's assessment screens read, with CourseCode set to the course id.
     */
    static byte[] assessmentDb(String courseId, JsonObject seed) throws Exception {
        File file = File.createTempFile("assessment-" + courseId + "-", ".db");
        file.delete();
        // Through the driver class directly, so no DriverManager lookup across class loaders.
        Driver driver = (Driver) Class.forName("org.sqlite.JDBC").getDeclaredConstructor().newInstance();
        try (Connection db = driver.connect("jdbc:sqlite:" + file.getAbsolutePath(), new Properties())) {
            db.setAutoCommit(false);
            try (Statement st = db.createStatement()) {
                st.execute("CREATE TABLE android_metadata (locale TEXT)");
                st.execute("INSERT INTO android_metadata VALUES ('en_US')");
                st.execute("CREATE TABLE Subject (SubjectId INTEGER PRIMARY KEY, SubjectName TEXT, SubjectDisplayName TEXT,"
                        + " SubjectSequenceNo INTEGER, SubjectIcon TEXT, IsDeleted TEXT)");
                st.execute("CREATE TABLE Chapter (ChapterId INTEGER PRIMARY KEY, ChapterName TEXT, ChapterDisplayName TEXT,"
                        + " ChapterSequenceNo INTEGER, IsDeleted TEXT, SubjectId INTEGER)");
                st.execute("CREATE TABLE Topic (TopicId INTEGER PRIMARY KEY, ChapterId INTEGER, TopicName TEXT,"
                        + " TopicDisplayName TEXT, TopicSequenceNo INTEGER, IsDeleted TEXT)");
                st.execute("CREATE TABLE Question (QuestionCode TEXT PRIMARY KEY, QuestionText TEXT, Option1 TEXT, Option2 TEXT,"
                        + " Option3 TEXT, Option4 TEXT, Option5 TEXT, Option6 TEXT, RightAnsMarks TEXT, WrongAnsMarks TEXT,"
                        + " SkipAnsMarks TEXT, AnswerText TEXT, Solution TEXT, IsDeleted TEXT, OptionsNo INTEGER, Duration INTEGER,"
                        + " QuestionLevelId INTEGER, CourseCode TEXT, SubjectId INTEGER, ChapterId INTEGER, TopicId INTEGER)");
                st.execute("CREATE TABLE QuestionImage (QuestionCode TEXT, ImageName TEXT, DataUri TEXT)");
            }
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO Subject VALUES (?,?,?,?,?,'0')")) {
                for (JsonElement e : seed.getAsJsonArray("subjects")) {
                    JsonObject s = e.getAsJsonObject();
                    ps.setInt(1, s.get("id").getAsInt());
                    ps.setString(2, s.get("name").getAsString());
                    ps.setString(3, s.get("name").getAsString());
                    ps.setInt(4, s.get("sequence").getAsInt());
                    ps.setString(5, s.has("icon") ? "data:image/png;base64,"
                            + Base64.getEncoder().encodeToString(png(s.get("icon").getAsString(), 48, 48)) : "");
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO Chapter VALUES (?,?,?,?,'0',?)")) {
                for (JsonElement e : seed.getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    ps.setInt(1, c.get("id").getAsInt());
                    ps.setString(2, c.get("name").getAsString());
                    ps.setString(3, c.get("name").getAsString());
                    ps.setInt(4, c.get("sequence").getAsInt());
                    ps.setInt(5, c.get("subjectId").getAsInt());
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO Topic VALUES (?,?,?,?,?,'0')")) {
                for (JsonElement e : seed.getAsJsonArray("topics")) {
                    JsonObject t = e.getAsJsonObject();
                    ps.setInt(1, t.get("id").getAsInt());
                    ps.setInt(2, t.get("chapterId").getAsInt());
                    ps.setString(3, t.get("name").getAsString());
                    ps.setString(4, t.get("name").getAsString());
                    ps.setInt(5, t.get("sequence").getAsInt());
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement q = db.prepareStatement("INSERT INTO Question VALUES (?,?,?,?,?,?,?,?,'4','1','0',?,?,?,?,60,?,?,?,?,?)");
                 PreparedStatement img = db.prepareStatement("INSERT INTO QuestionImage VALUES (?,?,?)")) {
                for (JsonElement e : seed.getAsJsonArray("questions")) {
                    JsonObject x = e.getAsJsonObject();
                    int topicId = x.get("topicId").getAsInt();
                    int chapterId = find(seed, "topics", topicId).get("chapterId").getAsInt();
                    int subjectId = find(seed, "chapters", chapterId).get("subjectId").getAsInt();
                    JsonArray options = x.getAsJsonArray("options");
                    q.setString(1, x.get("code").getAsString());
                    q.setString(2, x.get("text").getAsString());
                    for (int i = 0; i < 6; i++) {
                        q.setString(3 + i, i < options.size() ? options.get(i).getAsString() : "");
                    }
                    q.setString(9, x.get("answer").getAsString());
                    q.setString(10, x.get("solution").getAsString());
                    q.setString(11, x.has("deleted") && x.get("deleted").getAsBoolean() ? "1" : "0");
                    q.setInt(12, options.size());
                    q.setInt(13, x.get("level").getAsInt());
                    q.setString(14, courseId);
                    q.setInt(15, subjectId);
                    q.setInt(16, chapterId);
                    q.setInt(17, topicId);
                    q.executeUpdate();
                    if (x.has("images")) {
                        for (JsonElement ie : x.getAsJsonArray("images")) {
                            JsonObject i = ie.getAsJsonObject();
                            img.setString(1, x.get("code").getAsString());
                            img.setString(2, i.get("name").getAsString());
                            img.setString(3, "data:image/png;base64,"
                                    + Base64.getEncoder().encodeToString(png(i.get("color").getAsString(), 64, 32)));
                            img.executeUpdate();
                        }
                    }
                }
            }
            db.commit();
        }
        try {
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    private static JsonObject find(JsonObject seed, String table, int id) {
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("seed " + table + " has no id " + id);
    }
}
