package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/**
 * The home screen's callbacks: the Remote Config defaults being set (the flags are applied) and
 * the result of the screen started through its result launcher (Settings: a changed setting
 * recreates the home screen).
 */
public final class IndexActivityCallback implements OnCompleteListener, ActivityResultCallback<ActivityResult> {
    public final IndexActivity activity;

    public IndexActivityCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        activity.applyRemoteConfig();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        if (data.getBooleanExtra("changed", false)) {
            activity.recreate();
        }
    }
}
