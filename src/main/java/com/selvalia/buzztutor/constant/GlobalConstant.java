package com.selvalia.buzztutor.constant;

/**
 * Final string and int fields here are compile-time constants inlined into callers, so changing
 * one needs its dependents recompiled.
 */
public class GlobalConstant {
	 
	 /**
	  * Left null until assigned, so this flag has three states; unboxing it to boolean while still
	  * null throws NullPointerException. It is not final, so every reader shares one mutable
	  * value.
	  */
	 public static Boolean YOUTUBE_WELCOME_CONTROL=null;
     /**
      * Same three-state rule as YOUTUBE_WELCOME_CONTROL.
      */
     public static Boolean YOUTUBE_TUTORIAL_CONTROL=null;
	 
	 
	 /*constant for preferred board*/
     public static final String BOARD_PREFS="BoardPrefsFile";
     public static final String BOARD= "board";
     /**
      * Derived key: BOARD_OBJECT is "boardObj", so renaming BOARD changes both keys.
      */
     public static final String BOARD_OBJECT= BOARD + "Obj";
     
     public static final String ALL_LANGUAGE = "allLanguage";
     public static final String LANGUAGE_PREFS = "LanguagePrefsFile";
     
	 /*constants for shared preferred standard*/
	 public static final String STANDARD_PREFS="StandardPrefsFile";
	 public static final String STANDARD= "standard";
	 /**
	  * STANDARD_OBJECT is "standardObj" and follows any change to STANDARD.
	  */
	 public static final String STANDARD_OBJECT= STANDARD + "Obj";
	 
	 
     /*constant for loggdin user preferences*/
	 public static final String LOGGED_IN_USER_PREFS_NAME="LoggedInUserPrefsFile";
	 public static final String USER= "user";
	 public static final String USER_MY_PACKAGE= "userMyPackage";
	 /**
	  * The key is this exact text, "userPakcage"; any change to it makes a different key.
	  */
	 public static final String USER_PACKAGE= "userPakcage";
	 /**
	  * Resolves to "userSubject" and changes with USER.
	  */
	 public static final String USER_SUBJECT= USER+"Subject";
	 
	 public static final String LOGGED_IN_USER_PACKAGE_PREFS="LoggedInUserPackagePrefsFile";
	 /**
	  * Package type ids are strings, so compare them with equals, not ==.
	  */
	 public static final String PACKAGE_SINGLE_ID ="1";
	 public static final String PACKAGE_COMBO_ID ="2";
	 
	 public static final String PACKAGE_COMBO_LABEL ="combo";
	 
	 
	 
	 /*prefs file for user selected(active in environment) board */
	public static final String USER_SELECTED_BOARD_PREFS="UserSelectedBoardPrefsFile";

	 
	/*prefs file for user selected(active in environment) standard*/
	public static final String USER_SELECTED_STANDARD_PREFS="UserSelectedStandardPrefsFile";	 
	 
	/*prefs file for user selected(active in environment) MyPackage*/
	public static final String USER_SELECTED_MY_PACKAGE_PREFS="UserSelectedMyPackagePrefsFile";

	
	 
	/*prefs file for tutorials*/
	public static final String TUTORIAL_PREFS="TutorialPrefsFile";
	

	 /*prefs for practice test questions*/
	public static final String TEST_PREFS="TestPrefsFile";
	
	 /*prefs file for user selected(active in environment) subject*/
	public static final String USER_SELECTED_SUBJECT_PREFS="UserSelectedSubjectPrefsFile";
	
	 /*prefs files for user selected(active in environment) topic and their keys*/
	public static final String USER_SELECTED_TOPIC_PREFS="UserSelectedTopicPrefsFile";
	public static final String USER_SELECTED_TOPIC_TUTORIAL_LEVEL_PREFS="UserSelectedTopicTutorialLevelPrefsFile";
	public static final String USER_SELECTED_TOPIC_TEST_LEVEL_PREFS="UserSelectedTopicTestLevelPrefsFile";
	public static final String PACKAGE_TOPIC= "packageTopic";
	public static final String PACKAGE_TOPIC_TUTORIAL_LEVEL = "packageTopicTutorialLevel";
	/**
	 * Resolves to "packageTopicTestLevel", while the tutorial level key above is written out in
	 * full.
	 */
	public static final String PACKAGE_TOPIC_TEST_LEVEL = PACKAGE_TOPIC+"TestLevel";
	
	/*prefs file and key for user selected tutorial*/
	public static final String USER_SELECTED_TUTORIAL_PREFS="UserSelectedTutorialPrefsFile";
	public static final String USER_SELECTED_TUTORIAL_ID= "userSelectedTutorialId";
	
	
	public static final String USER_SELECTED_TEST_TYPE_PREFS="UserSelectedTestTypePrefsFile";
	/*constants for tutorial levels*/
	public static final String TUTORIAL= "tutorial";
	public static final String TUTORIAL_LEVEL_1= "tutorial_level_1";
	public static final String TUTORIAL_LEVEL_2= "tutorial_level_2";
	public static final String TUTORIAL_LEVEL_3= "tutorial_level_3";
	
	/*constant for orderStr string while buying a selected package*/
	public static final String SUBSCRIBE_PACKAGE_STRING="subscribePackageStr";
	/*constants for orderDetailStr string after successfully buying a selected package*/
	public static final String ORDER_DETAIL_PREFS="orderDetailPrefs";
	public static final String ORDER_DETAIL_STR="orderDetailString";
	
	/**
	 * key for the order string
	 */
	public static final String ORDER_STRING = "orderStr";
	
	
	
	
	/**
	 * settings prefs file and test type constants
	 */
	public static final String SETTING_PREFS_NAME="SettingPrefsFile";
	
	/**
	 * Names and ids pair up: Practice is 1, Evaluation is 2. These ids are ints, unlike the string
	 * level ids.
	 */
	public static final String TEST_TYPE_PRACTICE= "Practice";
	public static final String TEST_TYPE_EVALUATION= "Evaluation";
	public static final int TEST_TYPE_PRACTICE_ID= 1;
	public static final int TEST_TYPE_EVALUATION_ID= 2;

	/**
	 * test score shared preference file one is for test log and other is for test score, and its object
	 */
	public static final String TEST_SCORE_PREFS_NAME="TestScorePrefsFile";
	public static final String TEST_SCORE_DATA= "testScore";
	
	public static final String TEST_LOG_PREFS_NAME="TestLogPrefsFile";
	public static final String TEST_LOG= "testLog";
	
	
	/*message for user when there are no tests*/
	public static final String NO_TEST="NO TESTS ARE THERE";
	
	
	/*keys for test levels*/
	public static final String TEST= "test";
	public static final String TEST_LEVEL_1= "test_level_1";
	public static final String TEST_LEVEL_2= "test_level_2";
	public static final String TEST_LEVEL_3= "test_level_3";
	/*constants for generic test questionLevel ID and labels*/
	public static final String LEVEL_1 ="1";
	public static final String LEVEL_2 ="2";
	public static final String LEVEL_3 ="3";
	public static final String LEVEL_TEXT_1 ="Level 1";
	public static final String LEVEL_TEXT_2 ="Level 2";
	public static final String LEVEL_TEXT_3 ="Level 3";

	/*messages for tests, tutorial answers and evaluation results*/
	
	public static final String TEST_OBJECT= "testObj";
	public static final String TEST_TAKEN_MSG= "Congratulations !!! You have completed the test. ";

	public static final String TEST_QUIT_MSG= "Thank you for attempting the test. ";
	public static final String TEST_MSG= "What do you want to do now? ";
	public static final String SCONDEE_MYLOG="Scondee MyLog";
	public static final String MYLOG="MYLOG";
		
	public static final String TEST_PRACTICE_QUESTION_CORRECT_ANSWER_MSG= "Very Good !!! ";
	public static final String TEST_PRACTICE_QUESTION_WRONG_ANSWER_MSG= "Sorry, Wrong Answer!!!";
	public static final String TEST_PRACTICE_QUESTION_CORRECT_ANSWER_INFO= "Correct Answer: ";
	public static final String TEST_PRACTICE_QUESTION_EXPLANATION_MSG= "Explanation:";
	public static final String TUTORIAL_VIDEO_CORRECT_MATCH= "Excellent!!!  Correct Match ";
	public static final String TUTORIAL_VIDEO_WRONG_MATCH="Sorry, Wrong Match!!! ";
	public static final String TUTORIAL_VIDEO_CORRECT_ANSWER= "Excellent!!!  Correct Answer ";
	public static final String TUTORIAL_VIDEO_WRONG_ANSWER="Sorry, Wrong Answer!!!  Correct Answer is ";
	public static final String TUTORIAL_VIDEO_ANSWER_YES="Excellent!!!  Correct Answer";
	public static final String TUTORIAL_VIDEO_ANSWER_NO="Sorry, Wrong Answer!!! Correct Answer is";
	
	public static final String EVALUATION_FAIL_MSG="Sorry! You have failed to clear the test ";
	public static final String EVALUATION_PASS_MSG="Congratulations! You have cleared the test ";
	/**
	 * Display text only; no threshold is computed from this string.
	 */
	public static final String EVALUATION_PASS_SCORE="Passing score: 50%";
	public static final String EVALUATION_SCORE="Your score: ";
	public static final String TEST_SCORE="Your score:";

	
	/*json constants for tutorial questions*/
	public static final String ANSWER_YES= "1";
	public static final String ANSWER_YES_TEXT= "YES";
	public static final String ANSWER_NO= "0";
	public static final String ANSWER_NO_TEXT= "NO";
	
	public static final String QUESTION_TYPE_TRUE_FALSE_TEXT= "State whether true or false";
	public static final String QUESTION_TYPE_SELECT_OPTION_TEXT= "Choose from following";
	public static final String QUESTION_TYPE_MATCH_OPTION_TEXT= "Match the following";
		
	/**
	 * These ids pair with the question type texts above: 1 true or false, 2 select option, 3
	 * match.
	 */
	public static final String QUESTION_TYPE_TRUE_FALSE_ID="1";
	public static final String QUESTION_TYPE_SELECT_OPTION_ID="2";
	public static final String QUESTION_TYPE_MATCH_OPTION_ID="3";
		
	public static final String TUTORIAL_VIDEO_SELECT_ANSWER_1="1";
	public static final String TUTORIAL_VIDEO_SELECT_ANSWER_2="2";
	public static final String TUTORIAL_VIDEO_SELECT_ANSWER_3="3";
	public static final String TUTORIAL_VIDEO_SELECT_ANSWER_4="4";
	
	/*answer index for match answer*/
	public static final int MATCH_QUESTION_ANSWER_INDEX_1=1;
	public static final int MATCH_QUESTION_ANSWER_INDEX_2=2;
	public static final int MATCH_QUESTION_ANSWER_INDEX_3=3;
	public static final int MATCH_QUESTION_ANSWER_INDEX_4=4;
	
	
	/*constants for question format type*/
	public static final String QUESTION_FORMAT_TYPE_NORMAL= "Normal";
	public static final String QUESTION_FORMAT_TYPE_BALLOON= "Balloon";
	public static final String QUESTION_FORMAT_TYPE_CLOUD= "Cloud";
	
	/**
	 * Numeric ids for the format names above: Normal 1, Balloon 2, Cloud 3.
	 */
	public static final int QUESTION_FORMAT_TYPE_NORMAL_ID= 1;
	public static final int QUESTION_FORMAT_TYPE_BALLOON_ID= 2;
	public static final int QUESTION_FORMAT_TYPE_CLOUD_ID= 3;
	
	/*constants for tab positions*/
	public static final String TAB_1="0";
	public static final String TAB_2="1";
	public static final String TAB_3="2";

	/*zero values*/
	public static final int ZERO=0;
	/**
	 * 0 lies outside the format ids 1 to 3 above.
	 */
	public static final int FORMAT_TYPE_ZERO=0;

}
