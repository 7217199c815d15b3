/*
 * Plays video with its sound off by wrapping whatever prepared listener is set, so the player's
 * volume drops to zero before the caller's own listener runs.
 */
package com.galsatro.worktrainer.UI;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that plays without sound.
 */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                // A null listener still installs the wrapper, so muting holds even when the caller
                // passes no listener.
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }
}
