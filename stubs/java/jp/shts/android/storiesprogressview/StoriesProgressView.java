// Small working replacement for StoriesProgressView: times each story on the main looper and reports next/prev/complete; see README.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StoriesProgressView extends LinearLayout {
    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeUp = this::advance;
    private StoriesListener listener;
    private int count;
    private long duration = 2000;
    private int current = -1;
    private boolean running;
    private boolean paused;
    private long timerStart;
    private long timerLength;
    private long remaining;

    public StoriesProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        // Unlike the library, no progress bars are added as child views here, so the view draws
        // nothing; only the count is kept for timing.
        this.count = count;
    }

    public void setStoryDuration(long millis) {
        this.duration = millis;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories() {
        if (count <= 0) {
            return;
        }
        current = 0;
        running = true;
        startTimer(duration);
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        handler.removeCallbacks(timeUp);
        remaining = Math.max(0, timerLength - (SystemClock.uptimeMillis() - timerStart));
        paused = true;
    }

    public void resume() {
        if (running && paused) {
            startTimer(remaining);
        }
    }

    public void reverse() {
        if (!running) {
            return;
        }
        if (current > 0) {
            current--;
            startTimer(duration);
            if (listener != null) {
                listener.onPrev();
            }
        } else {
            startTimer(duration);
        }
    }

    public void skip() {
        advance();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        running = false;
        paused = false;
    }

    private void advance() {
        if (!running) {
            return;
        }
        if (current + 1 < count) {
            current++;
            startTimer(duration);
            if (listener != null) {
                listener.onNext();
            }
        } else {
            handler.removeCallbacks(timeUp);
            running = false;
            paused = false;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void startTimer(long millis) {
        handler.removeCallbacks(timeUp);
        paused = false;
        timerStart = SystemClock.uptimeMillis();
        timerLength = millis;
        handler.postDelayed(timeUp, millis);
    }
}
