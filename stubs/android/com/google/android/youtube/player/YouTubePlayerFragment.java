// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (not served by any registry
// here). It plays nothing: its view is a plain panel, a tap plays or pauses and a long press
// toggles fullscreen. Its player keeps a clock that runs while playing (SystemClock uptime) over a
// cued video of VIDEO_LENGTH_MILLIS and reports the end of the video.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    /**
     * Every cued video is 60 seconds long here, whatever its id; the real player takes the length
     * from the video.
     */
    public static final int VIDEO_LENGTH_MILLIS = 60000;

    private final Player player = new Player();

    /**
     * Like the real player, answers later on the main thread, never during the call.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a plain TextView that plays nothing, unlike the real fragment, which shows
        // the YouTube player.
        final TextView panel = new TextView(getActivity());
        panel.setBackgroundColor(Color.BLACK);
        panel.setTextColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER);
        panel.setText("Play");
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                panel.setText(player.isPlaying() ? "Pause" : "Play");
            }
        });
        panel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                player.setFullscreen(!player.fullscreen);
                return true;
            }
        });
        return panel;
    }

    static class Player implements YouTubePlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private long positionMillis;
        private long startedAt;

        private final Runnable end = new Runnable() {
            @Override
            public void run() {
                synchronized (Player.this) {
                    positionMillis = VIDEO_LENGTH_MILLIS;
                    playing = false;
                }
                if (stateListener != null) {
                    stateListener.onVideoEnded();
                }
            }
        };

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        /**
         * The listener hears the current state at once, then every change.
         */
        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
            listener.onFullscreen(fullscreen);
        }

        @Override
        public void cueVideo(String videoId) {
            // This stub reports onLoaded during the call and never reports onLoading. The real
            // player calls onLoading, then onLoaded once the video has loaded.
            handler.removeCallbacks(end);
            synchronized (this) {
                this.videoId = videoId;
                playing = false;
                positionMillis = 0;
            }
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            synchronized (this) {
                if (videoId == null || playing) {
                    return;
                }
                if (positionMillis >= VIDEO_LENGTH_MILLIS) {
                    positionMillis = 0;
                }
                playing = true;
                startedAt = SystemClock.uptimeMillis();
                // This stub never calls onVideoStarted or onBuffering, which the real player
                // reports as playback begins.
                handler.postDelayed(end, VIDEO_LENGTH_MILLIS - positionMillis);
            }
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            synchronized (this) {
                if (!playing) {
                    return;
                }
                positionMillis = getCurrentTimeMillis();
                playing = false;
                handler.removeCallbacks(end);
            }
            if (playbackListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playbackListener.onPaused();
                    }
                });
            }
        }

        @Override
        public synchronized boolean isPlaying() {
            return playing;
        }

        @Override
        public synchronized int getCurrentTimeMillis() {
            long position = playing ? positionMillis + SystemClock.uptimeMillis() - startedAt : positionMillis;
            return (int) Math.min(position, VIDEO_LENGTH_MILLIS);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
