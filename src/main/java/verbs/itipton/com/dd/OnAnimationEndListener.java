package verbs.itipton.com.dd;

//Interface for aplying to the views so we can set a OnAnimationEnd listener
interface OnAnimationEndListener {
    /**
     * Called when the animation on the implementing view has ended.
     */
    void onAnimationEnd();
}
