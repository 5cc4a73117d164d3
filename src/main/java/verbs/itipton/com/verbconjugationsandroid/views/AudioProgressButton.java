package verbs.itipton.com.verbconjugationsandroid.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.itipton.spanishverbs.pro.R;

/** The play button of a form or example row: a stop icon while its text is spoken. */
public class AudioProgressButton extends AppCompatImageButton {
    public boolean playing;

    public AudioProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_play_circle_24);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        setImageResource(playing ? R.drawable.ic_stop_circle_24 : R.drawable.ic_play_circle_24);
    }
}
