/*
 * Click handler that toggles the speakerphone for the Outgoing screen. The state is kept in
 * Outgoing.speakerOn, which onCreate sets to false, and the selected state of the spkr view is
 * kept equal to it so that the button shows the current mode.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.cyderel.photocallerscreen.R;

class SpeakerToggleClickListener implements View.OnClickListener {
    private Outgoing outgoing;

    SpeakerToggleClickListener(Outgoing outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public void onClick(View v) {

        AudioManager audioManager = (AudioManager) outgoing.getSystemService(Context.AUDIO_SERVICE);
        // Every tap sets the audio mode to in-call before switching the speaker.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        if (outgoing.speakerOn) {
            audioManager.setSpeakerphoneOn(false);
            outgoing.speakerOn = false;
            outgoing.findViewById(R.id.spkr).setSelected(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
            outgoing.speakerOn = true;
            outgoing.findViewById(R.id.spkr).setSelected(true);
        }
    }
}
