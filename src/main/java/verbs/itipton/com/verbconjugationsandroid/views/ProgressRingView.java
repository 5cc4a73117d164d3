package verbs.itipton.com.verbconjugationsandroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.itipton.spanishverbs.pro.R;

/** A progress ring: a faint full circle with an arc over it for the progress (0 to 1, more is full). */
public class ProgressRingView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(context.getColor(R.color.practiceRingTrack));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(context.getColor(R.color.practiceAccent));
        setStrokeWidthDp(4f);
    }

    public void setStrokeWidthDp(float dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        track.setStrokeWidth(px);
        arc.setStrokeWidth(px);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arc.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        canvas.drawArc(bounds, -90f, 360f * Math.max(0f, Math.min(1f, progress)), false, arc);
    }
}
