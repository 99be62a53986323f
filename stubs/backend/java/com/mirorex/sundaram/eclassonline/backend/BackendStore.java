/*
 * Backend stand-in (stubs/backend): the data and the work behind every script the app calls.
 * Loads backend-seed.json from the class path, keeps users, tokens, wishlists, purchases,
 * statistics, MCQ attempts, login history, feedback, enquiries and sent mails in memory, and
 * answers in the JSON shapes of the app's models.
 */
package com.mirorex.sundaram.eclassonline.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory state of the backend stand-in. Every public entry point is synchronized, so the
 * server's worker threads see one consistent store.
 */
public final class BackendStore {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";
    /** Content kinds in the order of the getContentv2 reply, with their content type ids and names. */
    static final String[] KINDS = {"chapters", "mcqs", "concepts", "mindmap", "qanda", "videos"};
    private static final String[] KIND_TYPE_IDS = {"1", "2", "3", "4", "5", "7"};
    private static final String[] KIND_NAMES = {"Chapters", "MCQs", "Concepts", "Mindmap", "QandA", "Videos"};

    /** One account. A password is null for accounts made by Google or Facebook sign-in. */
    static final class User {
        String userId, firstName, lastName, email, password, mobile, dob, school, standard, medium, cityId, stateId;
        String countryId = "1", photo = "", googleId = "", fbId = "";
        final Set<String> tokens = new LinkedHashSet<>();
    }

    /** One recorded purchase; it is in force until its expiry day has passed. */
    static final class Purchase {
        String orderId, userId, courseId, duration, transactionId, purchaseToken, mode;
        LocalDate purchasedOn, expireOn;
    }

    /** One report of time spent on a content item (video, PDF). */
    static final class View {
        String userId, contentId, position;
        double minutes;
        LocalDateTime at;
    }

    /** One finished MCQ test. */
    static final class Attempt {
        String userId, chapterId, contentId, answered, temporaryScore, overallScore;
        LocalDateTime at;
    }

    /** One mail the stand-in "sent": kept here, for tests to read back. */
    public static final class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    /** An uploaded file. */
    static final class Upload {
        final String fileName, contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject seed;
    private final String fontId, fontName;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> superCategories = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            courses = new LinkedHashMap<>(), subjects = new LinkedHashMap<>(), chapters = new LinkedHashMap<>(),
            contents = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mcqQuestions = new HashMap<>();
    /** Seed files by the path under /files/ (pdf/.., vimeo/.., youtube/.., img/..), each with "name" and "pages". */
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, Set<String>> wishlists = new HashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final List<Attempt> attempts = new ArrayList<>();
    private final List<String[]> logins = new ArrayList<>();
    private final Map<String, Set<String>> readNotifications = new HashMap<>();
    private final Map<String, Upload> photos = new HashMap<>();
    private final Map<String, byte[]> assessmentDbs = new HashMap<>();
    /** Stored messages and requests by kind: "feedback", "enquiry", "cashPickUp", "promoCode", "cancelFailSms". */
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private Clock clock = Clock.systemDefaultZone();
    private int nextUserId = 1, nextOrderId = 1;
    /** No payment can be verified here: purchasedv2.php records one only while test code has switched this on. */
    private boolean acceptPayments;

    /** Loads the seed from the class path resource backend-seed.json. */
    public BackendStore() {
        try (InputStream in = BackendStore.class.getClassLoader().getResourceAsStream("backend-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-seed.json is not on the class path");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        fontId = s(seed.getAsJsonObject("font"), "id");
        fontName = s(seed.getAsJsonObject("font"), "name");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = s(o, "userId");
            u.firstName = s(o, "firstName");
            u.lastName = s(o, "lastName");
            u.email = s(o, "email");
            u.password = s(o, "password");
            u.mobile = s(o, "mobile");
            u.dob = s(o, "dob");
            u.school = s(o, "school");
            u.standard = s(o, "standard");
            u.medium = s(o, "medium");
            u.cityId = s(o, "cityId");
            u.stateId = s(o, "stateId");
            u.photo = s(o, "photo");
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.userId) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("loginHistory")) {
            logins.add(new String[]{s(e.getAsJsonObject(), "userId"), s(e.getAsJsonObject(), "at")});
        }
        index("superCategories", superCategories);
        index("categories", categories);
        index("courses", courses);
        index("subjects", subjects);
        index("chapters", chapters);
        index("contents", contents);
        for (JsonElement e : seed.getAsJsonArray("mcqQuestions")) {
            mcqQuestions.computeIfAbsent(s(e.getAsJsonObject(), "contentId"), k -> new ArrayList<>()).add(e.getAsJsonObject());
        }
        registerFiles(seed, "");
    }

    private void index(String table, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(table)) {
            into.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    /** Registers every seed path under the keys image, explainerImage, explainerVideo and file. */
    private void registerFiles(JsonElement e, String name) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                registerFiles(x, name);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String title = o.has("name") ? s(o, "name") : name;
            for (String key : new String[]{"image", "explainerImage", "explainerVideo", "file"}) {
                if (o.has(key) && o.get(key).isJsonPrimitive() && !s(o, key).isEmpty()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("name", title);
                    f.addProperty("pages", o.has("pages") ? o.get("pages").getAsInt() : 2);
                    files.put(s(o, key), f);
                }
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                registerFiles(x.getValue(), title);
            }
        }
    }

    // ------------------------------------------------------------------ entry points for tests

    /**
     * Test code only: records a paid purchase of a course for a user, in force for the given
     * months from today (zero or less gives a purchase that has already expired).
     */
    public synchronized void markPurchased(String userId, String courseId, int months) {
        addPurchase(userId, courseId, String.valueOf(months), "test", "", "", "Test");
    }

    /** Test code only: true makes purchasedv2.php record the purchases it is sent, false restores refusing them. */
    public synchronized void acceptPaymentsForTest(boolean accept) {
        acceptPayments = accept;
    }

    /** Test code only: sets the clock the store reads "today" and "now" from. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Test code only: signs a user in as the login script does; gives {userId, token} or null. */
    public synchronized String[] signIn(String email, String password) {
        User u = byEmail(email);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return null;
        }
        return new String[]{u.userId, issueToken(u)};
    }

    /** Mails sent so far (password reset, login history, reports), oldest first. */
    public synchronized List<Mail> outbox() {
        return new ArrayList<>(outbox);
    }

    /** Stored requests of one kind (feedback, enquiry, cashPickUp, promoCode, cancelFailSms) as JSON text. */
    public synchronized List<String> requests(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : requests.getOrDefault(kind, Collections.emptyList())) {
            out.add(o.toString());
        }
        return out;
    }

    // ------------------------------------------------------------------ scripts

    /**
     * Answers one script (the last path segment, such as login-new.php). Gives null for a
     * script the stand-in does not know.
     */
    synchronized JsonObject handle(String script, BackendServer.Req r) {
        switch (script) {
            case "login-new.php":
            case "login.php":
                return login(r);
            case "signUpTest-new.php":
            case "signUpTest.php":
                return signUp(r);
            case "continueWithFb.php":
            case "continueWithFb-new.php":
                return social(r, "fbId", false);
            case "loginWithGoogle.php":
            case "loginWithGoogle-New.php":
                return social(r, "googleId", true);
            case "forgotPassword.php":
                return forgotPassword(r);
            case "latestVersion.php":
                return reply("success", "", arr(obj("version", s(seed, "latestVersion"))));
            default:
                break;
        }
        boolean known = Arrays.asList("editProfile-new.php", "editProfile.php", "changePassword.php", "myCourses.php",
                "myCoursesV1.php", "getCourseDetails.php", "getSubjectContentTypes.php", "getChaptersv2.php",
                "getChapterContentTypesv2.php", "getChapterStatisticsv2.php", "getChapterStatisticsV3.php", "getContentv2.php",
                "getMcqs.php", "getCategories_tb.php", "getSubCategories_tb.php", "getContent_tb.php", "updateStatistics.php",
                "updateMcqStatistics.php", "enquire.php", "feedback.php", "getStatistics.php", "cashPickUp.php",
                "loginHistoryEmail.php", "prConversion.php", "performanceReportEmail.php", "performanceReportEmailV2.php",
                "getWishlist.php", "purchasedv2.php", "promoCodev2.php", "updateWishlist.php", "getNotifications.php",
                "globalSearch.php", "assessmentMcqReportEmail.php", "assessmentMcqReportEmailV2.php",
                "assessmentMcqReportEmailV3.php", "cancelFailSms.php", "adsDetails.php", "getSuperCategories.php",
                "getSuperCategoryCourses.php", "lastContentHistory.php", "getMcqStatistics.php", "homeScreenv2.php")
                .contains(script);
        if (!known) {
            return null;
        }
        User u = users.get(r.param("userId"));
        if (u == null || !u.tokens.contains(r.param("token"))) {
            return error(SESSION_EXPIRED);
        }
        switch (script) {
            case "editProfile-new.php":
            case "editProfile.php":
                return editProfile(u, r);
            case "changePassword.php":
                return changePassword(u, r);
            case "myCourses.php":
            case "myCoursesV1.php":
                return myCourses(u, r);
            case "getCourseDetails.php":
                return courseDetails(u, r);
            case "getSubjectContentTypes.php":
                return subjectContentTypes(r);
            case "getChaptersv2.php":
                return chapterList(u, r);
            case "getChapterContentTypesv2.php":
                return chapterContentTypes(r);
            case "getContentv2.php":
                return content(u, r);
            case "getMcqs.php":
                return mcqs(r);
            case "getChapterStatisticsv2.php":
                return chapterStatistics(u, r, false);
            case "getChapterStatisticsV3.php":
                return chapterStatistics(u, r, true);
            case "getStatistics.php":
                return subjectStatistics(u, r);
            case "getMcqStatistics.php":
                return mcqStatistics(u, r);
            case "updateStatistics.php":
                return updateStatistics(u, r);
            case "updateMcqStatistics.php":
                return updateMcqStatistics(u, r);
            case "getCategories_tb.php":
                return textbookCategories(r);
            case "getSubCategories_tb.php":
                return textbookSubCategories(r);
            case "getContent_tb.php":
                return textbooks(r);
            case "enquire.php":
                return message(u, r, "enquiry", "Thank you. We have received your enquiry and will call you back.");
            case "feedback.php":
                return message(u, r, "feedback", "Thank you for your feedback.");
            case "cashPickUp.php":
                return cashPickUp(u, r);
            case "loginHistoryEmail.php":
                return loginHistoryEmail(u, r);
            case "prConversion.php":
                return performanceReport(u, r, false);
            case "performanceReportEmail.php":
            case "performanceReportEmailV2.php":
                return performanceReport(u, r, true);
            case "getWishlist.php":
                return wishlist(u, r);
            case "updateWishlist.php":
                return updateWishlist(u, r);
            case "purchasedv2.php":
                return purchased(u, r);
            case "promoCodev2.php":
                return promoCode(u, r);
            case "getNotifications.php":
                return notifications(u);
            case "globalSearch.php":
                return search(u, r);
            case "assessmentMcqReportEmail.php":
            case "assessmentMcqReportEmailV2.php":
            case "assessmentMcqReportEmailV3.php":
                return assessmentReportEmail(u, r);
            case "cancelFailSms.php":
                return cancelFailSms(u, r);
            case "adsDetails.php":
                return ads(r);
            case "getSuperCategories.php":
                return superCategoryList(r);
            case "getSuperCategoryCourses.php":
                return superCategoryCourses(u, r);
            case "lastContentHistory.php":
                return lastContentHistory(u, r);
            default:
                return home(u, r);
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject login(BackendServer.Req r) {
        String email = r.param("email").trim(), password = r.param("password");
        if (email.isEmpty() || password.isEmpty()) {
            return error("Please enter your email and password.");
        }
        User u = byEmail(email);
        if (u == null) {
            return error("This email is not registered. Please sign up.");
        }
        if (u.password == null || !u.password.equals(password)) {
            return error("The password is incorrect.");
        }
        return reply("success", "Welcome back, " + u.firstName + "!", arr(userJson(u, issueToken(u), r)));
    }

    private JsonObject signUp(BackendServer.Req r) {
        String email = r.param("email").trim();
        if (r.param("firstName").trim().isEmpty() || email.isEmpty() || r.param("password").isEmpty()) {
            return error("Please fill in your name, email and password.");
        }
        if (!validEmail(email)) {
            return error("Please enter a valid email address.");
        }
        if (r.param("password").length() < 4) {
            return error("The password must have at least 4 characters.");
        }
        if (byEmail(email) != null) {
            return error("This email is already registered. Please log in.");
        }
        User u = newUser(r.param("firstName").trim(), r.param("lastName").trim(), email);
        u.password = r.param("password");
        u.mobile = r.param("mobile");
        u.cityId = r.param("cityId");
        u.stateId = r.param("stateId");
        u.school = r.param("school");
        u.standard = r.param("standard");
        u.medium = r.param("medium");
        storePhoto(u, r);
        return reply("success", "Welcome, " + u.firstName + "! Your account is ready.", arr(userJson(u, issueToken(u), r)));
    }

    /** Google or Facebook sign-in: finds the account by provider id, then by email, else makes one. */
    private JsonObject social(BackendServer.Req r, String idField, boolean google) {
        String email = r.param("email").trim(), id = r.param(idField).trim();
        if (email.isEmpty() && id.isEmpty()) {
            return error("The sign-in did not give an email address.");
        }
        User u = null;
        for (User x : users.values()) {
            if (!id.isEmpty() && id.equals(google ? x.googleId : x.fbId)) {
                u = x;
            }
        }
        if (u == null && !email.isEmpty()) {
            u = byEmail(email);
        }
        boolean created = u == null;
        if (created) {
            if (email.isEmpty() || !validEmail(email)) {
                return error("The sign-in did not give a valid email address.");
            }
            u = newUser(r.param("firstName").trim(), r.param("lastName").trim(), email);
            u.photo = r.param("photo");
        }
        if (google) {
            u.googleId = id;
        } else {
            u.fbId = id;
        }
        return reply("success", created ? "Welcome, " + u.firstName + "! Your account is ready." : "Welcome back, " + u.firstName + "!",
                arr(userJson(u, issueToken(u), r)));
    }

    private JsonObject forgotPassword(BackendServer.Req r) {
        User u = byEmail(r.param("email").trim());
        if (u == null) {
            return error("This email is not registered.");
        }
        u.password = UUID.randomUUID().toString().substring(0, 8);
        u.tokens.clear();
        outbox.add(new Mail(u.email, "Your new password",
                "Hello " + u.firstName + ",\nYour new password is " + u.password + ".\n"));
        return reply("success", "We have sent a new password to " + u.email + ".", new JsonArray());
    }

    private JsonObject editProfile(User u, BackendServer.Req r) {
        if (r.param("firstName").trim().isEmpty()) {
            return error("Please enter your first name.");
        }
        u.firstName = r.param("firstName").trim();
        u.lastName = r.param("lastName").trim();
        u.mobile = r.param("mobile");
        u.cityId = r.param("cityId");
        u.stateId = r.param("stateId");
        u.countryId = r.param("countryId").isEmpty() ? u.countryId : r.param("countryId");
        u.school = r.param("school");
        u.dob = r.param("dob");
        u.standard = r.param("standard");
        if (r.has("medium")) {
            u.medium = r.param("medium");
        }
        storePhoto(u, r);
        return reply("success", "Your profile is updated.", arr(userJson(u, r.param("token"), r)));
    }

    private JsonObject changePassword(User u, BackendServer.Req r) {
        String old = r.param("oldPassword"), next = r.param("newPassword");
        if (u.password == null || !u.password.equals(old)) {
            return error("The old password is incorrect.");
        }
        if (next.length() < 4) {
            return error("The new password must have at least 4 characters.");
        }
        if (!next.equals(r.param("conPassword"))) {
            return error("The new passwords do not match.");
        }
        if (next.equals(old)) {
            return error("The new password must differ from the old one.");
        }
        u.password = next;
        u.tokens.clear();
        return reply("success", "Your password is changed.", arr(userJson(u, newToken(u), r)));
    }

    private User newUser(String firstName, String lastName, String email) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.firstName = firstName;
        u.lastName = lastName;
        u.email = email;
        u.mobile = u.dob = u.school = u.standard = u.medium = u.cityId = u.stateId = "";
        users.put(u.userId, u);
        return u;
    }

    private void storePhoto(User u, BackendServer.Req r) {
        Upload photo = r.files.get("photo");
        if (photo != null && photo.bytes.length > 0) {
            String ext = photo.fileName.contains(".") ? photo.fileName.substring(photo.fileName.lastIndexOf('.')) : ".jpg";
            String name = "user-" + u.userId + "-" + (photos.size() + 1) + ext.toLowerCase(Locale.ROOT);
            photos.put(name, photo);
            u.photo = "photos/" + name;
        }
    }

    /** A new token for a sign-in, valid until the password changes; the sign-in goes into the login history. */
    private String issueToken(User u) {
        logins.add(new String[]{u.userId, LocalDateTime.now(clock).format(STAMP)});
        return newToken(u);
    }

    private static String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return token;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userJson(User u, String token, BackendServer.Req r) {
        String[] filled = {u.firstName, u.lastName, u.email, u.mobile, u.dob, u.school, u.standard, u.medium, u.cityId, u.stateId, u.photo};
        int n = 0;
        for (String f : filled) {
            n += f == null || f.isEmpty() ? 0 : 1;
        }
        return obj("userId", u.userId, "token", token, "firstName", u.firstName, "lastName", u.lastName, "dob", u.dob,
                "standard", u.standard, "medium", u.medium, "school", u.school, "mobile", u.mobile, "email", u.email,
                "cityId", u.cityId, "stateId", u.stateId, "photo", url(r, u.photo),
                "profilePercentage", String.valueOf(Math.round(n * 100.0 / filled.length)));
    }

    // ------------------------------------------------------------------ courses

    /** The user's purchase of a course in force today, or null. */
    private Purchase activePurchase(String userId, String courseId) {
        Purchase best = null;
        for (Purchase p : purchases) {
            if (p.userId.equals(userId) && p.courseId.equals(courseId) && !p.expireOn.isBefore(LocalDate.now(clock))
                    && (best == null || p.expireOn.isAfter(best.expireOn))) {
                best = p;
            }
        }
        return best;
    }

    private boolean opened(User u, JsonObject course) {
        return "1".equals(s(course, "isFree")) || activePurchase(u.userId, s(course, "id")) != null;
    }

    /**
     * One course in every key any course model reads (the home, list, wishlist, search and
     * my-courses models name the same facts differently). courseExpireOn is the expiry of the
     * purchase in force, or "" when there is none; the given purchase, if any, fills the order keys.
     */
    private JsonObject courseJson(User u, JsonObject c, Purchase p, BackendServer.Req r) {
        String id = s(c, "id");
        JsonObject category = categories.get(s(c, "categoryId"));
        JsonObject superCategory = superCategories.get(s(category, "superCategoryId"));
        Purchase active = activePurchase(u.userId, id);
        Purchase shown = p != null ? p : active;
        String expire = p != null ? p.expireOn.format(DATE) : active != null ? active.expireOn.format(DATE) : "";
        return obj("courseId", id, "courseName", s(c, "name"), "categoryId", s(category, "id"),
                "categoryName", s(category, "name"), "courseCategoryId", s(category, "id"), "courseCategoryName", s(category, "name"),
                "superCategoryId", s(superCategory, "id"), "superCategoryName", s(superCategory, "name"),
                "courseImageUrl", url(r, s(c, "image")), "courseDescription", s(c, "description"),
                "courseDescriptionFontId", fontId, "courseDescriptionFontName", fontName,
                "coursePrice3", s(c, "price3"), "coursePrice6", s(c, "price6"), "coursePrice12", s(c, "price12"),
                "isFree", s(c, "isFree"), "courseIsFree", s(c, "isFree"), "courseUsersCount", usersCount(c),
                "isWishlist", wishlists.getOrDefault(u.userId, Collections.emptySet()).contains(id) ? "1" : "0",
                "courseExpireOn", expire, "purchasedOn", shown == null ? "" : shown.purchasedOn.format(DATE),
                "orderId", shown == null ? "" : shown.orderId, "userCourseId", shown == null ? "" : shown.orderId,
                "duration", shown == null ? "" : shown.duration, "medium", u.medium,
                "purchasetoken", shown == null ? "" : shown.purchaseToken,
                "transactionId", shown == null ? "" : shown.transactionId, "promocode", "");
    }

    private String usersCount(JsonObject c) {
        Set<String> buyers = new LinkedHashSet<>();
        for (Purchase p : purchases) {
            if (p.courseId.equals(s(c, "id"))) {
                buyers.add(p.userId);
            }
        }
        return String.valueOf(Integer.parseInt(s(c, "usersCount")) + buyers.size());
    }

    private JsonObject home(User u, BackendServer.Req r) {
        JsonArray detail = new JsonArray(), list = new JsonArray();
        for (JsonObject sc : superCategories.values()) {
            JsonArray courseList = new JsonArray();
            for (JsonObject c : courses.values()) {
                if (s(sc, "id").equals(superCategoryOf(c))) {
                    courseList.add(courseJson(u, c, null, r));
                }
            }
            JsonObject d = obj("superCategoryId", s(sc, "id"), "superCategoryName", s(sc, "name"));
            d.add("courses", courseList);
            detail.add(d);
            list.add(superCategoryJson(sc, r));
        }
        JsonArray mine = new JsonArray();
        for (JsonObject c : courses.values()) {
            if (opened(u, c)) {
                mine.add(courseJson(u, c, null, r));
            }
        }
        return reply("success", "", arr(field("superCategoryDetail", detail), field("superCategoryList", list), field("myCourses", mine)));
    }

    private JsonObject myCourses(User u, BackendServer.Req r) {
        JsonArray active = new JsonArray(), expired = new JsonArray();
        Set<String> expiredIds = new LinkedHashSet<>();
        for (JsonObject c : courses.values()) {
            if (opened(u, c)) {
                active.add(courseJson(u, c, null, r));
            }
        }
        for (int i = purchases.size() - 1; i >= 0; i--) {
            Purchase p = purchases.get(i);
            if (p.userId.equals(u.userId) && activePurchase(u.userId, p.courseId) == null && expiredIds.add(p.courseId)) {
                expired.add(courseJson(u, courses.get(p.courseId), p, r));
            }
        }
        if (active.size() == 0 && expired.size() == 0) {
            return reply("noresult", "You have no courses yet.", new JsonArray());
        }
        JsonObject res = field("myCourses", active);
        res.add("expired", expired);
        return reply("success", "", arr(res));
    }

    private JsonObject courseDetails(User u, BackendServer.Req r) {
        JsonObject c = courses.get(r.param("courseId"));
        if (c == null) {
            return error("This course is not available.");
        }
        JsonObject course = courseJson(u, c, null, r);
        JsonObject category = categories.get(s(c, "categoryId"));
        JsonObject about = obj("courseCategoryId", s(category, "id"), "courseId", s(c, "id"), "courseName", s(c, "name"),
                "courseCategoryName", s(category, "name"), "explainerImageUrl", url(r, s(c, "explainerImage")),
                "explainerVideoUrl", url(r, s(c, "explainerVideo")), "expireOn", s(course, "courseExpireOn"),
                "coursePrice3", s(c, "price3"), "coursePrice6", s(c, "price6"), "coursePrice12", s(c, "price12"),
                "courseDescriptionFontId", fontId, "courseDescriptionFontName", fontName, "courseDescription", s(c, "description"),
                "purchaseCount", usersCount(c), "keyFeaturesFontId", fontId, "keyFeaturesFontName", fontName,
                "keyFeatures", s(c, "keyFeatures"), "isFree", s(c, "isFree"), "isWishlist", s(course, "isWishlist"));
        JsonArray subjectList = new JsonArray();
        for (JsonObject sub : subjects.values()) {
            if (s(sub, "courseId").equals(s(c, "id"))) {
                subjectList.add(obj("subjectId", s(sub, "id"), "subjectFontId", fontId, "subjectName", s(sub, "name"),
                        "subjectFontName", fontName, "subjectDescription", s(sub, "description"), "courseId", s(c, "id"),
                        "subjectImageUrl", url(r, s(sub, "image"))));
            }
        }
        JsonObject res = field("about", arr(about));
        res.add("subjects", subjectList);
        return reply("success", "", arr(res));
    }

    private JsonObject superCategoryJson(JsonObject sc, BackendServer.Req r) {
        int n = 0;
        for (JsonObject c : courses.values()) {
            n += s(sc, "id").equals(superCategoryOf(c)) ? 1 : 0;
        }
        return obj("superCategoryId", s(sc, "id"), "superCategoryName", s(sc, "name"),
                "superCategoryImageUrl", url(r, s(sc, "image")), "noOfCourses", String.valueOf(n),
                "noOfMediums", s(sc, "noOfMediums"));
    }

    private String superCategoryOf(JsonObject course) {
        return s(categories.get(s(course, "categoryId")), "superCategoryId");
    }

    private JsonObject superCategoryList(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject sc : superCategories.values()) {
            list.add(superCategoryJson(sc, r));
        }
        return reply("success", "", list);
    }

    /**
     * Courses of one super-category, all in the first (only) element, each naming its category:
     * the course list screen reads response[0].courses.
     */
    private JsonObject superCategoryCourses(User u, BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : courses.values()) {
            if (superCategoryOf(c).equals(r.param("superCategoryId"))) {
                list.add(courseJson(u, c, null, r));
            }
        }
        if (list.size() == 0) {
            return reply("noresult", "No courses in this category yet.", new JsonArray());
        }
        JsonObject sc = superCategories.get(r.param("superCategoryId"));
        JsonObject all = obj("superCategoryId", s(sc, "id"), "superCategoryName", s(sc, "name"));
        all.add("courses", list);
        return reply("success", "", arr(all));
    }

    private JsonObject search(User u, BackendServer.Req r) {
        String term = r.param("searchTerm").trim().toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            return error("Please type what you are looking for.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : courses.values()) {
            String name = s(c, "name").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : term.split("\\s+")) {
                all &= name.contains(word);
            }
            if (all) {
                list.add(courseJson(u, c, null, r));
            }
        }
        return list.size() == 0 ? reply("noresult", "No course matches \"" + r.param("searchTerm").trim() + "\".", list)
                : reply("success", "", list);
    }

    private JsonObject wishlist(User u, BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (String id : wishlists.getOrDefault(u.userId, Collections.emptySet())) {
            list.add(courseJson(u, courses.get(id), null, r));
        }
        return list.size() == 0 ? reply("noresult", "Your wishlist is empty.", list) : reply("success", "", list);
    }

    private JsonObject updateWishlist(User u, BackendServer.Req r) {
        String id = r.param("courseId");
        if (!courses.containsKey(id)) {
            return error("This course is not available.");
        }
        Set<String> list = wishlists.computeIfAbsent(u.userId, k -> new LinkedHashSet<>());
        if ("1".equals(r.param("isAdd"))) {
            list.add(id);
            return reply("success", "Added to your wishlist.", new JsonArray());
        } else if ("0".equals(r.param("isAdd"))) {
            list.remove(id);
            return reply("success", "Removed from your wishlist.", new JsonArray());
        }
        return error("Unknown wishlist action.");
    }

    // ------------------------------------------------------------------ purchases

    /**
     * Records a paid purchase the app reports, while test code has switched payments to be accepted;
     * from then on the course reads as bought. Otherwise every record is refused.
     */
    private JsonObject purchased(User u, BackendServer.Req r) {
        JsonObject c = courses.get(r.param("courseId"));
        if (c == null || "1".equals(s(c, "isFree"))) {
            return error("This course cannot be bought.");
        }
        String duration = r.param("duration");
        if (!Arrays.asList("3", "6", "12").contains(duration) || "0".equals(s(c, "price" + duration))) {
            return error("This course has no " + duration + " month plan.");
        }
        if (r.param("transactionId").isEmpty() || r.param("purchaseToken").isEmpty()) {
            return error("The payment details are missing.");
        }
        if (!acceptPayments) {
            return error("The payment could not be verified.");
        }
        Purchase p = addPurchase(u.userId, s(c, "id"), duration, r.param("transactionId"), r.param("purchaseToken"),
                r.param("payload"), "Online Payment");
        return reply("success", "Thank you! " + s(c, "name") + " is yours till " + p.expireOn.format(DATE) + ".", new JsonArray());
    }

    private Purchase addPurchase(String userId, String courseId, String months, String transactionId, String purchaseToken,
                                 String payload, String mode) {
        if (!users.containsKey(userId) || !courses.containsKey(courseId)) {
            throw new IllegalArgumentException("unknown user " + userId + " or course " + courseId);
        }
        Purchase p = new Purchase();
        p.orderId = "ORD" + (nextOrderId++);
        p.userId = userId;
        p.courseId = courseId;
        p.duration = months;
        p.transactionId = transactionId;
        p.purchaseToken = purchaseToken;
        p.mode = mode;
        p.purchasedOn = LocalDate.now(clock);
        int m = Integer.parseInt(months);
        p.expireOn = m > 0 ? p.purchasedOn.plusMonths(m) : p.purchasedOn.minusDays(1);
        purchases.add(p);
        return p;
    }

    /** The stand-in knows no valid promo code: every code is refused, and the try is stored. */
    private JsonObject promoCode(User u, BackendServer.Req r) {
        if (r.param("code").trim().isEmpty()) {
            return error("Please enter a promo code.");
        }
        store("promoCode", u, r, "courseId", "code", "os", "make", "model");
        return error("The promo code " + r.param("code").trim() + " is not valid.");
    }

    private JsonObject cashPickUp(User u, BackendServer.Req r) {
        JsonObject c = courses.get(r.param("courseId"));
        if (c == null || "1".equals(s(c, "isFree"))) {
            return error("This course cannot be bought.");
        }
        if (!Arrays.asList("3", "6", "12").contains(r.param("purchasePeriod"))) {
            return error("Please choose a plan.");
        }
        if (r.param("address1").trim().isEmpty()) {
            return error("Please enter your address.");
        }
        if (!r.param("pincode").trim().matches("\\d{6}")) {
            return error("Please enter a valid 6 digit pincode.");
        }
        if (!r.param("mobileNo").trim().matches("\\d{10}")) {
            return error("Please enter a valid 10 digit mobile number.");
        }
        store("cashPickUp", u, r, "courseId", "purchasePeriod", "address1", "address2", "cityId", "stateId", "pincode", "mobileNo");
        return reply("success", "Your cash pick-up request is registered. Our executive will call you to collect the payment.",
                new JsonArray());
    }

    private JsonObject cancelFailSms(User u, BackendServer.Req r) {
        store("cancelFailSms", u, r, "courseId", "msgType");
        return reply("success", "Noted.", new JsonArray());
    }

    private JsonObject message(User u, BackendServer.Req r, String kind, String thanks) {
        if (r.param("feedback").trim().isEmpty()) {
            return error("Please write your message.");
        }
        store(kind, u, r, "feedback");
        return reply("success", thanks, new JsonArray());
    }

    private void store(String kind, User u, BackendServer.Req r, String... keys) {
        JsonObject o = obj("userId", u.userId, "at", LocalDateTime.now(clock).format(STAMP));
        for (String k : keys) {
            o.addProperty(k, r.param(k));
        }
        requests.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    // ------------------------------------------------------------------ subjects, chapters, content

    private List<JsonObject> chapterContents(String chapterId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (s(c, "chapterId").equals(chapterId)) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject kindFlags(List<JsonObject> items) {
        Set<String> kinds = new LinkedHashSet<>();
        for (JsonObject c : items) {
            kinds.add(s(c, "kind"));
        }
        return obj("hasVideos", flag(kinds, "videos"), "hasChapters", flag(kinds, "chapters"), "hasConcepts", flag(kinds, "concepts"),
                "hasMindmap", flag(kinds, "mindmap"), "hasMcqs", flag(kinds, "mcqs"), "hasQanda", flag(kinds, "qanda"));
    }

    private static String flag(Set<String> kinds, String kind) {
        return kinds.contains(kind) ? "1" : "0";
    }

    private JsonObject subjectContentTypes(BackendServer.Req r) {
        if (!subjects.containsKey(r.param("subjectId"))) {
            return error("This subject is not available.");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject ch : chapters.values()) {
            if (s(ch, "subjectId").equals(r.param("subjectId"))) {
                items.addAll(chapterContents(s(ch, "id")));
            }
        }
        return items.isEmpty() ? reply("noresult", "No content in this subject yet.", new JsonArray())
                : reply("success", "", arr(kindFlags(items)));
    }

    private JsonObject chapterList(User u, BackendServer.Req r) {
        JsonObject subject = subjects.get(r.param("subjectId"));
        if (subject == null) {
            return error("This subject is not available.");
        }
        String purchased = opened(u, courses.get(s(subject, "courseId"))) ? "Yes" : "No";
        JsonArray list = new JsonArray();
        for (JsonObject ch : chapters.values()) {
            if (s(ch, "subjectId").equals(s(subject, "id"))) {
                list.add(obj("chapterId", s(ch, "id"), "chapterFontId", fontId, "chapterName", s(ch, "name"),
                        "chapterFontName", fontName, "purchased", purchased));
            }
        }
        return list.size() == 0 ? reply("noresult", "No chapters in this subject yet.", list) : reply("success", "", list);
    }

    private JsonObject chapterContentTypes(BackendServer.Req r) {
        if (!chapters.containsKey(r.param("chapterId"))) {
            return error("This chapter is not available.");
        }
        List<JsonObject> items = chapterContents(r.param("chapterId"));
        return items.isEmpty() ? reply("noresult", "No content in this chapter yet.", new JsonArray())
                : reply("success", "", arr(kindFlags(items)));
    }

    /** Six entries in the order chapters, mcqs, concepts, mindmap, qanda, videos, each with its own list. */
    private JsonObject content(User u, BackendServer.Req r) {
        if (!chapters.containsKey(r.param("chapterId"))) {
            return error("This chapter is not available.");
        }
        List<JsonObject> items = chapterContents(r.param("chapterId"));
        if (items.isEmpty()) {
            return reply("noresult", "No content in this chapter yet.", new JsonArray());
        }
        JsonArray response = new JsonArray();
        for (String kind : KINDS) {
            JsonObject entry = new JsonObject();
            for (String k : KINDS) {
                entry.add(k, new JsonArray());
            }
            for (JsonObject c : items) {
                if (s(c, "kind").equals(kind)) {
                    entry.getAsJsonArray(kind).add(contentJson(u, c, r));
                }
            }
            response.add(entry);
        }
        return reply("success", "", response);
    }

    private JsonObject contentJson(User u, JsonObject c, BackendServer.Req r) {
        JsonObject chapter = chapters.get(s(c, "chapterId"));
        int k = Arrays.asList(KINDS).indexOf(s(c, "kind"));
        View last = lastView(u.userId, s(c, "id"));
        JsonObject o = obj("contentId", s(c, "id"), "contentName", s(c, "name"), "contentUrl", url(r, s(c, "file")),
                "contentFontId", fontId, "contentFontName", fontName, "chapterId", s(chapter, "id"), "chapterName", s(chapter, "name"),
                "chapterFontId", fontId, "chapterFontName", fontName, "contentTypeId", KIND_TYPE_IDS[k], "contentTypeName", KIND_NAMES[k],
                "contentDescritptionFontId", fontId, "contentDescriptionFontName", fontName, "contentDescription", s(c, "description"),
                "position", last == null || last.position.isEmpty() ? "0" : last.position, "contentSubType", s(c, "subType"),
                "videoStatus", last == null ? "0" : "1");
        if (c.has("vdoCipher")) {
            o.addProperty("vdoCipherUrl", s(c, "vdoCipher"));
        }
        return o;
    }

    private View lastView(String userId, String contentId) {
        View last = null;
        for (View v : views) {
            if (v.userId.equals(userId) && (contentId == null || v.contentId.equals(contentId))) {
                last = v;
            }
        }
        return last;
    }

    private JsonObject mcqs(BackendServer.Req r) {
        List<JsonObject> list = mcqQuestions.getOrDefault(r.param("contentId"), Collections.emptyList());
        if (list.isEmpty()) {
            return reply("noresult", "No questions in this test yet.", new JsonArray());
        }
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonObject q : list) {
            JsonObject o = obj("mcqId", r.param("contentId") + String.format("%02d", ++n), "questionText", s(q, "question"), "questionFontId", fontId,
                    "questionfontName", fontName, "questionHtml", "0", "questionImageUrl", "");
            JsonArray options = q.getAsJsonArray("options");
            for (int i = 1; i <= 4; i++) {
                o.addProperty("option" + i + "FontId", fontId);
                o.addProperty("option" + i + "fontName", fontName);
                o.addProperty("option" + i + "Html", "0");
                o.addProperty("option" + i + "ImageUrl", "");
                o.addProperty("option" + i + "Text", options.get(i - 1).getAsString());
            }
            o.addProperty("explanationFontId", fontId);
            o.addProperty("explanationfontName", fontName);
            o.addProperty("explanationHtml", "0");
            o.addProperty("explanationImageUrl", "");
            o.addProperty("explanationText", s(q, "explanation"));
            o.addProperty("correctOption", s(q, "correct"));
            out.add(o);
        }
        return reply("success", "", out);
    }

    // ------------------------------------------------------------------ statistics

    private JsonObject updateStatistics(User u, BackendServer.Req r) {
        if (!contents.containsKey(r.param("contentId"))) {
            return error("This content is not available.");
        }
        View v = new View();
        v.userId = u.userId;
        v.contentId = r.param("contentId");
        v.minutes = minutes(r.param("duration"));
        String position = r.param("position").trim();
        View before = lastView(u.userId, v.contentId);
        v.position = position.matches("\\d+") ? position : before == null ? "0" : before.position;
        v.at = LocalDateTime.now(clock);
        views.add(v);
        return reply("success", "Statistics updated.", new JsonArray());
    }

    /** Minutes from "2.50", ".50", "2,50" (decimal minutes) or "01:02:30" / "02:30" (clock time, h:m:s or m:s). */
    static double minutes(String text) {
        String t = text.trim().replace(',', '.');
        try {
            if (t.contains(":")) {
                double total = 0;
                for (String part : t.split(":")) {
                    total = total * 60 + Double.parseDouble(part);
                }
                return total / 60.0;
            }
            return t.isEmpty() ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject updateMcqStatistics(User u, BackendServer.Req r) {
        JsonObject c = contents.get(r.param("contentId"));
        if (c == null || !"mcqs".equals(s(c, "kind"))) {
            return error("This test is not available.");
        }
        if (!r.param("temporaryScore").matches("\\d+/\\d+") || !r.param("overallScore").matches("\\d+/\\d+")) {
            return error("The score is not valid.");
        }
        Attempt a = new Attempt();
        a.userId = u.userId;
        a.chapterId = s(c, "chapterId");
        a.contentId = s(c, "id");
        a.answered = r.param("queAnswered");
        a.temporaryScore = r.param("temporaryScore");
        a.overallScore = r.param("overallScore");
        a.at = LocalDateTime.now(clock);
        attempts.add(a);
        return reply("success", "Your score is saved.", new JsonArray());
    }

    /** Totals of one user's views of the given content items: {times seen, minutes, last seen or null}. */
    private Object[] totals(String userId, List<JsonObject> items) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : items) {
            ids.add(s(c, "id"));
        }
        int seen = 0;
        double minutes = 0;
        LocalDateTime last = null;
        for (View v : views) {
            if (v.userId.equals(userId) && ids.contains(v.contentId)) {
                seen++;
                minutes += v.minutes;
                last = v.at;
            }
        }
        return new Object[]{seen, minutes, last};
    }

    private static String number(double d) {
        String s = String.format(Locale.US, "%.2f", d);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Per chapter, in the order chapters, concepts, mindmap, qanda, videos: v2 gives one total per
     * kind, V3 one row per content item.
     */
    private JsonObject chapterStatistics(User u, BackendServer.Req r, boolean perItem) {
        if (!chapters.containsKey(r.param("chapterId"))) {
            return error("This chapter is not available.");
        }
        List<JsonObject> items = chapterContents(r.param("chapterId"));
        JsonArray response = new JsonArray();
        for (String kind : new String[]{"chapters", "concepts", "mindmap", "qanda", "videos"}) {
            JsonArray rows = new JsonArray();
            List<List<JsonObject>> groups = new ArrayList<>();
            List<JsonObject> ofKind = new ArrayList<>();
            for (JsonObject c : items) {
                if (s(c, "kind").equals(kind)) {
                    ofKind.add(c);
                    if (perItem) {
                        groups.add(Collections.singletonList(c));
                    }
                }
            }
            if (!perItem) {
                groups.add(ofKind);
            }
            for (List<JsonObject> g : groups) {
                Object[] t = totals(u.userId, g);
                rows.add(obj("contentName", perItem ? s(g.get(0), "name") : KIND_NAMES[Arrays.asList(KINDS).indexOf(kind)],
                        "lastSeen", t[2] == null ? "" : ((LocalDateTime) t[2]).format(STAMP),
                        "duration", number((Double) t[1]), "noOfTimeSeen", String.valueOf(t[0])));
            }
            response.add(field(kind, rows));
        }
        return reply("success", "", response);
    }

    /** One row per content item of a kind in a subject (type ids 1/3/4/5/7 from views, 2 from MCQ tests). */
    private JsonObject subjectStatistics(User u, BackendServer.Req r) {
        int k = Arrays.asList(KIND_TYPE_IDS).indexOf(r.param("contentTypeId"));
        if (!subjects.containsKey(r.param("subjectId")) || k < 0) {
            return error("These statistics are not available.");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : contents.values()) {
            JsonObject ch = chapters.get(s(c, "chapterId"));
            if (!s(ch, "subjectId").equals(r.param("subjectId")) || !s(c, "kind").equals(KINDS[k])) {
                continue;
            }
            JsonObject row = obj("chapterName", s(ch, "name"), "chapterFontName", fontName, "contentName", s(c, "name"),
                    "contentFontName", fontName);
            if (KINDS[k].equals("mcqs")) {
                Attempt last = null;
                for (Attempt a : attempts) {
                    last = a.userId.equals(u.userId) && a.contentId.equals(s(c, "id")) ? a : last;
                }
                if (last == null) {
                    continue;
                }
                String[] score = last.temporaryScore.split("/");
                long percent = Integer.parseInt(score[1]) == 0 ? 0 : Math.round(100.0 * Integer.parseInt(score[0]) / Integer.parseInt(score[1]));
                row.addProperty("lastSeen", last.at.format(DATE));
                row.addProperty("lastAnswered", last.answered);
                row.addProperty("lastScore", String.valueOf(percent));
                row.addProperty("numberSeen", "0");
                row.addProperty("duration", "0");
            } else {
                Object[] t = totals(u.userId, Collections.singletonList(c));
                if ((Integer) t[0] == 0) {
                    continue;
                }
                row.addProperty("numberSeen", String.valueOf(t[0]));
                row.addProperty("duration", number((Double) t[1]));
                row.addProperty("lastSeen", ((LocalDateTime) t[2]).format(DATE));
                row.addProperty("lastAnswered", "");
                row.addProperty("lastScore", "");
            }
            rows.add(row);
        }
        return rows.size() == 0 ? reply("noresult", "No statistics yet.", rows) : reply("success", "", rows);
    }

    private JsonObject mcqStatistics(User u, BackendServer.Req r) {
        JsonArray rows = new JsonArray();
        for (Attempt a : attempts) {
            if (a.userId.equals(u.userId) && a.chapterId.equals(r.param("chapterId"))) {
                rows.add(obj("contentName", s(contents.get(a.contentId), "name"), "questionAnswered", a.answered,
                        "lastTakenDate", a.at.format(DATE), "lastTakenTime", a.at.format(TIME), "contentFontName", fontName,
                        "contentFontId", fontId, "temporaryScore", a.temporaryScore, "overallScore", a.overallScore,
                        "lastTaken", a.at.format(STAMP)));
            }
        }
        return rows.size() == 0 ? reply("noresult", "You have not taken a test in this chapter yet.", rows) : reply("success", "", rows);
    }

    /** The last content the user opened (with its course, chapter and subject) and the login history. */
    private JsonObject lastContentHistory(User u, BackendServer.Req r) {
        JsonArray content = new JsonArray();
        View last = lastView(u.userId, null);
        if (last != null) {
            JsonObject c = contents.get(last.contentId);
            JsonObject ch = chapters.get(s(c, "chapterId"));
            JsonObject sub = subjects.get(s(ch, "subjectId"));
            JsonObject course = courses.get(s(sub, "courseId"));
            JsonObject cat = categories.get(s(course, "categoryId"));
            JsonObject sc = superCategories.get(s(cat, "superCategoryId"));
            JsonObject item = contentJson(u, c, r);
            item.addProperty("courseId", s(course, "id"));
            item.addProperty("courseName", s(course, "name"));
            item.addProperty("isCourseExpire", opened(u, course) ? "0" : "1");
            item.addProperty("subjectId", s(sub, "id"));
            item.addProperty("subjectName", s(sub, "name"));
            item.addProperty("subjectFontId", fontId);
            item.addProperty("subjectFontName", fontName);
            item.addProperty("categoryId", s(cat, "id"));
            item.addProperty("categoryName", s(cat, "name"));
            item.addProperty("superyCategoryId", s(sc, "id"));
            item.addProperty("superyCategoryName", s(sc, "name"));
            item.addProperty("contentSubTypeId", s(c, "subType"));
            content.add(item);
        }
        JsonArray history = new JsonArray();
        for (int i = logins.size() - 1; i >= 0; i--) {
            if (logins.get(i)[0].equals(u.userId)) {
                String[] at = logins.get(i)[1].split(" ");
                history.add(obj("createdDate", at[0], "createdTime", at[1]));
            }
        }
        return reply("success", "", arr(field("content", content), field("history", history)));
    }

    // ------------------------------------------------------------------ mails

    private JsonObject loginHistoryEmail(User u, BackendServer.Req r) {
        String email = r.param("email").trim();
        if (!validEmail(email)) {
            return error("Please enter a valid email address.");
        }
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.param("fromDate").trim(), DATE);
            to = LocalDate.parse(r.param("toDate").trim(), DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return error("Please choose the dates again.");
        }
        if (to.isBefore(from)) {
            return error("The end date is before the start date.");
        }
        StringBuilder body = new StringBuilder("Login history of " + u.firstName + " " + u.lastName + " from " + from + " to " + to + ":\n");
        int n = 0;
        for (String[] login : logins) {
            LocalDate day = LocalDate.parse(login[1].substring(0, 10), DATE);
            if (login[0].equals(u.userId) && !day.isBefore(from) && !day.isAfter(to)) {
                body.append(login[1]).append('\n');
                n++;
            }
        }
        if (n == 0) {
            return reply("noresult", "No logins between " + from + " and " + to + ".", new JsonArray());
        }
        outbox.add(new Mail(email, "Your login history", body.toString()));
        return reply("success", "Your login history (" + n + " logins) is sent to " + email + ".", new JsonArray());
    }

    /** The performance report of the given chapters ("3,7"); mailed when asked to. */
    private JsonObject performanceReport(User u, BackendServer.Req r, boolean mail) {
        List<String> ids = new ArrayList<>();
        for (String id : r.param("chapterId").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty() || !chapters.keySet().containsAll(ids)) {
            return error("Please choose the chapters for the report.");
        }
        String email = r.param("email").trim();
        if (mail && !validEmail(email)) {
            return error("Please enter a valid email address.");
        }
        StringBuilder body = new StringBuilder("Performance report of " + u.firstName + " " + u.lastName + "\n");
        for (String id : ids) {
            body.append("\n").append(s(chapters.get(id), "name")).append('\n');
            List<JsonObject> items = chapterContents(id);
            for (int k = 0; k < KINDS.length; k++) {
                List<JsonObject> ofKind = new ArrayList<>();
                for (JsonObject c : items) {
                    if (s(c, "kind").equals(KINDS[k])) {
                        ofKind.add(c);
                    }
                }
                Object[] t = totals(u.userId, ofKind);
                if (!ofKind.isEmpty() && k != 1) {
                    body.append("  ").append(KIND_NAMES[k]).append(": seen ").append(t[0]).append(" times, ")
                            .append(number((Double) t[1])).append(" minutes\n");
                }
            }
            for (Attempt a : attempts) {
                if (a.userId.equals(u.userId) && a.chapterId.equals(id)) {
                    body.append("  MCQ ").append(s(contents.get(a.contentId), "name")).append(" on ").append(a.at.format(STAMP))
                            .append(": ").append(a.temporaryScore).append(" of attempted, ").append(a.overallScore).append(" overall\n");
                }
            }
        }
        if (!mail) {
            return reply("success", body.toString(), new JsonArray());
        }
        outbox.add(new Mail(email, "Your performance report", body.toString()));
        return reply("success", "The performance report is sent to " + email + ".", new JsonArray());
    }

    /** The assessment score report: the JSON body's testsummary (a JSON array in a string) mailed as rows. */
    private JsonObject assessmentReportEmail(User u, BackendServer.Req r) {
        String email = r.param("email").trim();
        if (!validEmail(email)) {
            return error("Please enter a valid email address.");
        }
        JsonArray rows;
        try {
            rows = new JsonParser().parse(r.param("testsummary")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("The report could not be read.");
        }
        if (rows.size() == 0) {
            return error("There are no test results in this date range.");
        }
        JsonObject course = courses.get(r.param("courseid"));
        StringBuilder body = new StringBuilder("Assessment report of " + u.firstName + " " + u.lastName
                + (course == null ? "" : " for " + s(course, "name")) + "\n");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            StringBuilder line = new StringBuilder();
            for (Map.Entry<String, JsonElement> x : row.entrySet()) {
                line.append(line.length() == 0 ? "" : " | ").append(x.getKey()).append(": ")
                        .append(x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
            }
            body.append(line).append('\n');
        }
        outbox.add(new Mail(email, "Your assessment report", body.toString()));
        return reply("success", "The report is sent to " + email + ".", new JsonArray());
    }

    // ------------------------------------------------------------------ textbooks, notifications, ads

    private JsonObject textbookCategories(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("textbooks").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            list.add(obj("tbSuperCategoryId", s(c, "id"), "tbSuperCategoryName", s(c, "name"),
                    "tbSuperCategoryImageUrl", url(r, s(c, "image")), "tbSuperCategoryOrder", s(c, "order")));
        }
        return reply("success", "", list);
    }

    private JsonObject textbookSubCategories(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("textbooks").getAsJsonArray("subCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "categoryId").equals(r.param("superCategoryId"))) {
                list.add(obj("superCategoryId", s(c, "id"), "superCategoryName", s(c, "name")));
            }
        }
        return list.size() == 0 ? reply("noresult", "No textbooks here yet.", list) : reply("success", "", list);
    }

    private JsonObject textbooks(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("textbooks").getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "subCategoryId").equals(r.param("superCategoryId"))) {
                list.add(obj("contentName", s(b, "name"), "contentUrl", url(r, s(b, "file")), "superCategoryId", s(b, "subCategoryId")));
            }
        }
        return list.size() == 0 ? reply("noresult", "No textbooks here yet.", list) : reply("success", "", list);
    }

    /**
     * Lists the notifications sent so far (created up to now), newest first, with their read
     * state; listing them marks them read.
     */
    private JsonObject notifications(User u) {
        Set<String> read = readNotifications.computeIfAbsent(u.userId, k -> new LinkedHashSet<>());
        List<JsonObject> all = new ArrayList<>();
        String now = LocalDateTime.now(clock).format(STAMP);
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            if (s(e.getAsJsonObject(), "createdAt").compareTo(now) <= 0) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((a, b) -> s(b, "createdAt").compareTo(s(a, "createdAt")));
        JsonArray list = new JsonArray();
        for (JsonObject n : all) {
            list.add(obj("notificationId", s(n, "id"), "notificationMessage", s(n, "message"),
                    "isRead", read.contains(s(n, "id")) ? "1" : "0", "createdAt", s(n, "createdAt")));
        }
        for (JsonObject n : all) {
            read.add(s(n, "id"));
        }
        return list.size() == 0 ? reply("noresult", "No notifications.", list) : reply("success", "", list);
    }

    private JsonObject ads(BackendServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject course = "3".equals(s(a, "adType")) ? courses.get(s(a, "objectId")) : null;
            JsonObject sc = "2".equals(s(a, "adType")) ? superCategories.get(s(a, "objectId")) : null;
            list.add(obj("adImageUrl", url(r, s(a, "image")), "adActionUrl", url(r, s(a, "actionUrl")), "adType", s(a, "adType"),
                    "objectId", s(a, "objectId"), "name", course != null ? s(course, "name") : sc != null ? s(sc, "name") : "",
                    "coursePrice3", course != null ? s(course, "price3") : "0", "coursePrice6", course != null ? s(course, "price6") : "0",
                    "coursePrice12", course != null ? s(course, "price12") : "0"));
        }
        return reply("success", "", list);
    }

    // ------------------------------------------------------------------ files and assessment

    /** A seed file by its path under /files/ as {bytes, content type}, or null. */
    synchronized Object[] file(String path) {
        if (path.startsWith("photos/")) {
            Upload p = photos.get(path.substring("photos/".length()));
            return p == null ? null : new Object[]{p.bytes, p.contentType};
        }
        JsonObject f = files.get(path);
        if (f == null) {
            return null;
        }
        if (path.startsWith("img/")) {
            return new Object[]{BackendFiles.png(BackendFiles.colourFor(path), 320, 180), "image/png"};
        }
        if (path.endsWith(".pdf")) {
            return new Object[]{BackendFiles.pdf(s(f, "name"), f.get("pages").getAsInt(),
                    Collections.singletonList("A document of the backend stand-in.")), "application/pdf"};
        }
        return new Object[]{BackendFiles.video(path), "video/mp4"};
    }

    private JsonObject assessment(String courseId) {
        JsonObject all = seed.getAsJsonObject("assessment");
        JsonObject c = courses.get(courseId);
        return c != null && c.get("assessment").getAsBoolean() && all.has(courseId) ? all.getAsJsonObject(courseId) : null;
    }

    /** The URL of a course's assessment database, or null when the course has none. */
    synchronized String assessmentDbUrl(String courseId, BackendServer.Req r) {
        return assessment(courseId) == null ? null : r.base + "/assessment/db/Course_" + courseId + ".db";
    }

    /** The assessment database file of a course, built once from the seed; null when it has none. */
    synchronized byte[] assessmentDb(String courseId) throws Exception {
        JsonObject a = assessment(courseId);
        if (a == null) {
            return null;
        }
        if (!assessmentDbs.containsKey(courseId)) {
            assessmentDbs.put(courseId, BackendFiles.assessmentDb(courseId, a));
        }
        return assessmentDbs.get(courseId);
    }

    /** Which practice file types (PP, RV, OF) a course has. */
    synchronized JsonObject fileTypes(String courseId) {
        JsonObject out = new JsonObject();
        for (String type : new String[]{"PP", "RV", "OF"}) {
            out.addProperty(type, !practiceFiles(courseId, type, null).isEmpty());
        }
        return out;
    }

    private List<JsonObject> practiceFiles(String courseId, String type, String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject a = assessment(courseId);
        if (a != null) {
            for (JsonElement e : a.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                if (s(f, "type").equals(type) && (subjectId == null || s(f, "subjectId").equals(subjectId))) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** {folderName, filePath} of a subject's file list, or null for an unknown course, subject or type. */
    synchronized JsonObject jsonFilePath(String courseId, String subjectId, String type, BackendServer.Req r) {
        JsonObject a = assessment(courseId);
        if (a == null || !Arrays.asList("PP", "RV", "OF").contains(type)) {
            return null;
        }
        boolean subject = false;
        for (JsonElement e : a.getAsJsonArray("subjects")) {
            subject |= s(e.getAsJsonObject(), "id").equals(subjectId);
        }
        if (!subject) {
            return null;
        }
        String folder = "assessment/" + courseId + "/" + type + "/" + subjectId;
        return obj("folderName", folder, "filePath", r.base + "/" + folder + "/files.json");
    }

    /**
     * A file under /assessment/COURSE/TYPE/SUBJECT/: files.json (the PdfObjectModel list) or
     * N-question.pdf, N-solution.pdf, N-file.pdf. Gives {bytes, content type} or null.
     */
    synchronized Object[] practiceFile(String courseId, String type, String subjectId, String name) {
        List<JsonObject> list = practiceFiles(courseId, type, subjectId);
        if (name.equals("files.json") && assessment(courseId) != null) {
            JsonArray details = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                boolean other = type.equals("OF");
                details.add(obj("ID", String.valueOf(i + 1), "FileName", s(list.get(i), "name"),
                        "QuestionFileUrl", "/" + (i + 1) + (other ? "-file.pdf" : "-question.pdf"),
                        "SolutionFileUrl", other ? "" : "/" + (i + 1) + "-solution.pdf"));
            }
            return new Object[]{field("FileDetails", details).toString().getBytes(StandardCharsets.UTF_8), "application/json"};
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)-(question|solution|file)\\.pdf").matcher(name);
        if (!m.matches() || Integer.parseInt(m.group(1)) > list.size() || Integer.parseInt(m.group(1)) < 1
                || m.group(2).equals("file") != type.equals("OF")) {
            return null;
        }
        JsonObject f = list.get(Integer.parseInt(m.group(1)) - 1);
        String title = s(f, "name") + (m.group(2).equals("file") ? "" : m.group(2).equals("question") ? " - Questions" : " - Solutions");
        return new Object[]{BackendFiles.pdf(title, f.get("pages").getAsInt(),
                Collections.singletonList("Assessment " + type + " file of the backend stand-in.")), "application/pdf"};
    }

    // ------------------------------------------------------------------ JSON helpers

    /** Seed-relative paths become URLs on this server; full URLs (social photos) stay. */
    private static String url(BackendServer.Req r, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return r.base + "/files/" + path;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject field(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static JsonObject reply(String status, String message, JsonArray response) {
        JsonObject o = obj("status", status, "message", message);
        o.add("response", response);
        return o;
    }

    private static JsonObject error(String message) {
        return reply("error", message, new JsonArray());
    }
}
