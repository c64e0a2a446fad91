/*
 * Holds one question: its text, up to four options, four match options with four match answers,
 * the answer fields and an explanation, mostly as strings. The constructor sets each value once,
 * but the fields are public, so any holder can change them; only some fields have getters. Because
 * it is Serializable, a question or a list of questions can be passed in Intent or Bundle extras.
 */
package com.selvalia.buzztutor.model;

import java.io.Serializable;

/**
 * A question of a tutorial video or a test. The fields keep the backend's key names and are read
 * directly by the question screens; format is 1 normal, 2 balloon, 3 cloud.
 */
public class Question implements Serializable {
    public String id;
    public String chapter_name;
    public String serial_no;
    public String type;
    public String question;
    public String option_1;
    public String option_2;
    public String option_3;
    public String option_4;
    public String match_option_1;
    public String match_option_2;
    public String match_option_3;
    public String match_option_4;
    public String match_answer_1;
    public String match_answer_2;
    public String match_answer_3;
    public String match_answer_4;
    public String answer_option;
    public String answer_yes_no;
    public String explanation;
    public String question_bank_id;
    public String status;
    /**
     * The only int field; every other value, including the ids and serial_no, stays a string.
     */
    public int format;

    /**
     * Takes twenty-three positional parameters in field order, twenty-two of them Strings. A
     * swapped pair of strings compiles without error, so callers must follow this exact order.
     */
    public Question(String id, String chapter_name, String serial_no, String type, String question,
                    String option_1, String option_2, String option_3, String option_4,
                    String match_option_1, String match_option_2, String match_option_3, String match_option_4,
                    String match_answer_1, String match_answer_2, String match_answer_3, String match_answer_4,
                    String answer_option, String answer_yes_no, String explanation,
                    String question_bank_id, String status, int format) {
        this.id = id;
        this.chapter_name = chapter_name;
        this.serial_no = serial_no;
        this.type = type;
        this.question = question;
        this.option_1 = option_1;
        this.option_2 = option_2;
        this.option_3 = option_3;
        this.option_4 = option_4;
        this.match_option_1 = match_option_1;
        this.match_option_2 = match_option_2;
        this.match_option_3 = match_option_3;
        this.match_option_4 = match_option_4;
        this.match_answer_1 = match_answer_1;
        this.match_answer_2 = match_answer_2;
        this.match_answer_3 = match_answer_3;
        this.match_answer_4 = match_answer_4;
        this.answer_option = answer_option;
        this.answer_yes_no = answer_yes_no;
        this.explanation = explanation;
        this.question_bank_id = question_bank_id;
        this.status = status;
        this.format = format;
    }

    public String getId() {
        return id;
    }

    public String getChapterName() {
        return chapter_name;
    }

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption_1() {
        return option_1;
    }

    public String getOption_2() {
        return option_2;
    }

    public String getOption_3() {
        return option_3;
    }

    public String getOption_4() {
        return option_4;
    }

    /**
     * Returns the raw int with no range check, so values other than 1, 2 and 3 pass through
     * unchanged.
     */
    public int getFormat() {
        return format;
    }
}
