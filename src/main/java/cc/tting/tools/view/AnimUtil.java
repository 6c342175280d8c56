/*
 * Fades a view in or out with its ViewPropertyAnimator, cancelling any fade in progress first so
 * that two fades never run against each other.
 */
package cc.tting.tools.view;

import android.view.View;

/**
 * 渐显、渐隐动画
 */
public class AnimUtil {

    public static void startShow(View view, float fromAlpha, long duration, long offset) {
        view.animate().cancel();
        view.setAlpha(fromAlpha);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1).setDuration(duration).setStartDelay(offset).start();
    }

    public static void startHide(final View view, long duration, long offset) {
        view.animate().cancel();
        view.animate().alpha(0).setDuration(duration).setStartDelay(offset).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs only when the fade ends normally, so a hide cancelled by startShow leaves
                // the view visible.
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
