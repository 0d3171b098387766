/*
 * Plays the loaded sample once through the activity's SoundPool, at normal rate, with the
 * listener's sound id and volume on both channels.
 */
package base;

public class PlaySoundTask implements Runnable {
    public final SoundLoadListener soundLoadListener;

    public PlaySoundTask(SoundLoadListener soundLoadListener) {
        this.soundLoadListener = soundLoadListener;
    }

    @Override
    public void run() {
        soundLoadListener.activity.mSoundPool.play(soundLoadListener.soundId, soundLoadListener.volume, soundLoadListener.volume, 1, /*循环*/0, 1f);
    }
}
