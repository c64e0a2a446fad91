/*
 * Adds listener callbacks to the platform VideoView. start, pause and seekTo each run the normal
 * behaviour first and then notify one optional listener, so with no listener set the view acts as
 * a plain VideoView.
 */
package com.selvalia.buzztutor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback is sought, resumed or paused.
 */
public class ObservableVideoView extends VideoView {

    private IVideoViewActionListener mVideoViewListener;

    /**
     * Callbacks fired after playback starts, pauses or jumps; the seek time is in milliseconds.
     */
    public interface IVideoViewActionListener {
        void onTimeBarSeekChanged(int time);

        void onResume();

        void onPause();
    }

    /**
     * The (Context, AttributeSet) constructor is the one used when the view is inflated from an
     * XML layout.
     */
    public ObservableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setVideoViewListener(IVideoViewActionListener listener) {
        mVideoViewListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mVideoViewListener != null) {
            mVideoViewListener.onResume();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mVideoViewListener != null) {
            mVideoViewListener.onPause();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        if (mVideoViewListener != null) {
            mVideoViewListener.onTimeBarSeekChanged(msec);
        }
    }
}
