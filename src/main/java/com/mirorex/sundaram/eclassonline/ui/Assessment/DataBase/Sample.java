package com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase;

import android.content.Context;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

/**
 * Builds the page of one MCQ question that AMCQActivity saves next to ecl_template.css and shows in
 * its WebView. The page talks to the activity through the object it registers as "java":
 * getUserOption(letter) when an option is chosen, and NextQuestion(), PrevQuestion() and, on the
 * last question, SubmitTestCommandExecuted() from its buttons.
 * <p>
 * Options are lettered A to F (Option1 to Option6), the same letters as the AnswerText of the
 * database, so the letter sent by getUserOption is the answer that gets scored.
 */
public class Sample {

    private static final String LETTERS = "ABCDEF";

    public Sample() {
    }

    /**
     * The page of question (number index, 0-based) of a test of total questions. The question and
     * option texts are HTML and go into the page as they are; the answer already given to this
     * question is shown as chosen.
     */
    public StringBuilder LoadData(Context context, QuestionModel question, int index, int total) {
        String[] options = {question.getOption1(), question.getOption2(), question.getOption3(),
                question.getOption4(), question.getOption5(), question.getOption6()};
        int optionCount = optionCount(question, options);

        String chosen = question.getYourAns() == null ? "" : question.getYourAns().trim().toUpperCase(Locale.US);
        if (chosen.length() != 1 || LETTERS.indexOf(chosen.charAt(0)) < 0 || LETTERS.indexOf(chosen.charAt(0)) >= optionCount) {
            chosen = "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n")
                .append("<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<link rel=\"stylesheet\" type=\"text/css\" href=\"ecl_template.css\">\n")
                .append("<style>\n")
                .append("body{font-family:sans-serif;margin:0;padding:12px;color:#212121;}\n")
                .append(".qno{font-weight:bold;color:#616161;margin-bottom:8px;}\n")
                .append(".question{margin-bottom:12px;}\n")
                .append(".option{display:flex;align-items:flex-start;border:1px solid #bdbdbd;border-radius:6px;padding:8px;margin:8px 0;background:#ffffff;}\n")
                .append(".option.selected{border-color:#1565c0;background:#e3f2fd;}\n")
                .append(".option input{margin:2px 8px 0 0;}\n")
                .append(".letter{font-weight:bold;margin-right:6px;}\n")
                .append(".nav{display:flex;justify-content:space-between;margin-top:16px;}\n")
                .append(".nav button{padding:10px 20px;font-size:15px;border:0;border-radius:4px;background:#1565c0;color:#ffffff;}\n")
                .append("#msg{display:none;color:#c62828;margin-top:8px;}\n")
                .append("img{max-width:100%;height:auto;}\n")
                .append("</style>\n");

        String mathScript = readAsset(context, "mathmlsupport_min.js");
        if (!mathScript.isEmpty()) {
            sb.append("<script type=\"text/javascript\">\n").append(mathScript).append("\n</script>\n");
        }

        sb.append("<script type=\"text/javascript\">\n")
                .append("var selected = '").append(chosen).append("';\n")
                .append("function choose(letter) {\n")
                .append("  selected = letter;\n")
                .append("  var rows = document.getElementsByClassName('option');\n")
                .append("  for (var i = 0; i < rows.length; i++) {\n")
                .append("    var on = rows[i].getAttribute('data-letter') == letter;\n")
                .append("    rows[i].className = on ? 'option selected' : 'option';\n")
                .append("    rows[i].getElementsByTagName('input')[0].checked = on;\n")
                .append("  }\n")
                .append("  document.getElementById('msg').style.display = 'none';\n")
                .append("  java.getUserOption(letter);\n")
                .append("}\n")
                .append("function go(action) {\n")
                .append("  if (selected == '') {\n")
                .append("    document.getElementById('msg').style.display = 'block';\n")
                .append("    return;\n")
                .append("  }\n")
                .append("  if (action == 'next') { java.NextQuestion(); }\n")
                .append("  else if (action == 'prev') { java.PrevQuestion(); }\n")
                .append("  else { java.SubmitTestCommandExecuted(); }\n")
                .append("}\n")
                .append("</script>\n")
                .append("</head>\n<body>\n");

        sb.append("<div class=\"qno\">")
                .append(context.getString(R.string.as_question_of, index + 1, total))
                .append("</div>\n");
        sb.append("<div class=\"question\">").append(nonNull(question.getQuestionText())).append("</div>\n");

        sb.append("<div class=\"options\">\n");
        for (int i = 0; i < optionCount; i++) {
            String letter = String.valueOf(LETTERS.charAt(i));
            boolean on = letter.equals(chosen);
            sb.append("<div class=\"").append(on ? "option selected" : "option").append("\" data-letter=\"").append(letter)
                    .append("\" onclick=\"choose('").append(letter).append("')\">")
                    .append("<input type=\"radio\" name=\"answer\"").append(on ? " checked" : "").append(">")
                    .append("<span class=\"letter\">").append(letter).append(".</span>")
                    .append("<div class=\"otext\">").append(nonNull(options[i])).append("</div>")
                    .append("</div>\n");
        }
        sb.append("</div>\n");

        sb.append("<div id=\"msg\">").append(context.getString(R.string.as_select_option)).append("</div>\n");

        sb.append("<div class=\"nav\">\n");
        if (index > 0) {
            sb.append("<button type=\"button\" onclick=\"go('prev')\">").append(context.getString(R.string.as_previous)).append("</button>\n");
        } else {
            sb.append("<span></span>\n");
        }
        if (index < total - 1) {
            sb.append("<button type=\"button\" onclick=\"go('next')\">").append(context.getString(R.string.as_next)).append("</button>\n");
        } else {
            sb.append("<button type=\"button\" onclick=\"go('submit')\">").append(context.getString(R.string.as_submit)).append("</button>\n");
        }
        sb.append("</div>\n");

        sb.append("</body>\n</html>\n");
        return sb;
    }

    /**
     * OptionsNo options (at most six); when it is not set, as many as there are filled slots.
     */
    private static int optionCount(QuestionModel question, String[] options) {
        Integer count = question.getOptionsNo();
        if (count != null && count > 0) {
            return Math.min(count, options.length);
        }
        int filled = 0;
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && !options[i].trim().isEmpty()) {
                filled = i + 1;
            }
        }
        return filled;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * The whole text of an asset, or "" when it is missing.
     */
    private static String readAsset(Context context, String name) {
        Scanner s = null;
        try {
            InputStream inputStream = context.getAssets().open(name);
            s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (IOException e) {
            return "";
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }
}
