/*
 * Builds two parallel lists of FAQ text from string resources, questions and answers, with twelve
 * entries each, where index i of the answers belongs to question i. Some answers are stored as
 * several resources and joined without separators. Adding or reordering a question means changing
 * the answer list at the same index.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;

import com.mirorex.sundaram.eclassonline.R;

import java.util.ArrayList;
import java.util.List;

public class FAQsUtils {

    public static List<String> questions(Context context) {
        // A new list is built on each call, with strings resolved for the context's current
        // configuration.
        List<String> faq_list = new ArrayList<>();
        faq_list.add(context.getString(R.string.faq_q_1));
        faq_list.add(context.getString(R.string.faq_q_2));
        faq_list.add(context.getString(R.string.faq_q_3));
        faq_list.add(context.getString(R.string.faq_q_4));
        faq_list.add(context.getString(R.string.faq_q_5));
        faq_list.add(context.getString(R.string.faq_q_6));
        faq_list.add(context.getString(R.string.faq_q_7));
        faq_list.add(context.getString(R.string.faq_q_8));
        faq_list.add(context.getString(R.string.faq_q_9));
        faq_list.add(context.getString(R.string.faq_q_10));
        faq_list.add(context.getString(R.string.faq_q_11));
        faq_list.add(context.getString(R.string.faq_q_12));
        return faq_list;
    }

    public static List<String> answers(Context context) {
        List<String> faq_answers_list = new ArrayList<>();
        // Parts are joined directly, so any spaces or line breaks between them must be inside the
        // resources.
        faq_answers_list.add(context.getString(R.string.faq_a_1_a) + context.getString(R.string.faq_a_1_b) + context.getString(R.string.faq_a_1_c));
        // This answer is split across eleven resources, a through k, joined in that order.
        faq_answers_list.add(context.getString(R.string.faq_a_2_a) + context.getString(R.string.faq_a_2_b) + context.getString(R.string.faq_a_2_c) + context.getString(R.string.faq_a_2_d) + context.getString(R.string.faq_a_2_e) + context.getString(R.string.faq_a_2_f) + context.getString(R.string.faq_a_2_g) + context.getString(R.string.faq_a_2_h) + context.getString(R.string.faq_a_2_i) + context.getString(R.string.faq_a_2_j) + context.getString(R.string.faq_a_2_k));
        faq_answers_list.add(context.getString(R.string.faq_a_3_a) + context.getString(R.string.faq_a_3_b)+context.getString(R.string.faq_a_3_c));
        // The remaining answers each come from a single resource.
        faq_answers_list.add(context.getString(R.string.faq_a_4));
        faq_answers_list.add(context.getString(R.string.faq_a_5));
        faq_answers_list.add(context.getString(R.string.faq_a_6));
        faq_answers_list.add(context.getString(R.string.faq_a_7));
        faq_answers_list.add(context.getString(R.string.faq_a_8));
        faq_answers_list.add(context.getString(R.string.faq_a_9));
        faq_answers_list.add(context.getString(R.string.faq_a_10));
        faq_answers_list.add(context.getString(R.string.faq_a_11));
        faq_answers_list.add(context.getString(R.string.faq_a_12));
        return faq_answers_list;
    }
}
