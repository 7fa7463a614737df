package cam.light.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that types its text one character at a time, waiting the character delay between
 * characters, and tells its listener when the whole text is shown.
 */
public class TypeWriterView extends AppCompatTextView {

    /** Told when a text has been typed to its end. */
    public interface TypingListener {
        void onTypingEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence typedText = "";
    private int typedLength;
    private long characterDelay = 100L;
    private TypingListener listener;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedLength++;
            setText(typedText.subSequence(0, typedLength));
            if (typedLength < typedText.length()) {
                handler.postDelayed(this, characterDelay);
            } else if (listener != null) {
                listener.onTypingEnd();
            }
        }
    };

    public TypeWriterView(Context context) {
        super(context);
    }

    public TypeWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the view and starts typing text, replacing any text still being typed. */
    public void animateText(CharSequence text) {
        handler.removeCallbacks(typeNext);
        typedText = text;
        typedLength = 0;
        setText("");
        handler.postDelayed(typeNext, characterDelay);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    public void setOnAnimationChangeListener(TypingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }
}
