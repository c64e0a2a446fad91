/*
 * Holds the YouTube API key as one public compile-time constant.
 */
package com.selvalia.buzztutor.config;

public class Config {
    public static final String YOUTUBE_KEY = "YOUR_YOUTUBE_API_KEY";
    
}
