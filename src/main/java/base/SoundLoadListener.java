/*
 * Receives SoundPool load completion for playSound in BaseActivity and posts a PlaySoundTask 20 ms
 * later. It carries the activity, the id returned by load and the computed volume.
 */
package base;

import android.media.SoundPool;
import android.os.Handler;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final BaseActivity activity;
    public final int soundId;
    public final float volume;

    public SoundLoadListener(BaseActivity activity, int soundId, float volume) {
        this.activity = activity;
        this.soundId = soundId;
        this.volume = volume;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // new Handler() binds to the looper of the thread that delivers the load callback.
        Handler mHandler = new Handler();
        // 加载完成后延时20毫秒再播放
        mHandler.postDelayed(new PlaySoundTask(this), 20);
    }
}
