package unnamed;

import verbs.itipton.com.verbconjugationsandroid.IndexActivity;

/** Opens a verb on the index screen once its layout is ready (posted by handleWidgetIntent). */
public final class OpenVerbRunnable implements Runnable {
    public final IndexActivity activity;
    public final long verbId;
    public final String verbLanguage;
    public final String verbLocalised;
    public final boolean isFavourite;

    public OpenVerbRunnable(IndexActivity activity, long verbId, String verbLanguage, String verbLocalised, boolean isFavourite) {
        this.activity = activity;
        this.verbId = verbId;
        this.verbLanguage = verbLanguage;
        this.verbLocalised = verbLocalised;
        this.isFavourite = isFavourite;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // A widget row has no list position.
            activity.openVerb(-1, verbId, verbLanguage, verbLocalised, isFavourite);
        }
    }
}
