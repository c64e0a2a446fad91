/*
 * Holds a tutorial's id, language and video_url as strings; TutorialLanguageAdapter uses the
 * language as each row's label.
 */
package com.selvalia.buzztutor.model;

public class Tutorial {
    private String id;
    private String language;
    private String video_url;

    public Tutorial(String id, String language, String video_url) {
        this.id = id;
        this.language = language;
        this.video_url = video_url;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getVideo_url() {
        return video_url;
    }
}
