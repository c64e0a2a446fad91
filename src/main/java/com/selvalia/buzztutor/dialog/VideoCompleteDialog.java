package com.selvalia.buzztutor.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalia.buzztutor.R;

/**
 * Shown when a tutorial video ends. Its buttons call the activity's replayVideo, takeLevelOneTest,
 * goLevelTwo and goLevelOneMenu through android:onClick.
 */
public class VideoCompleteDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_complete_dialog, container, false);
    }
}
