/*
 * An abstract fragment base that inflates a panel layout, binds four image views, shows a default
 * image and gives subclasses factory methods that build AnimatorSets for fades, scaling,
 * translation and image swaps. The animatorSet field is created in onCreateView with a listener
 * that returns to the default image getDisplayDelay ms after the set ends normally. The handler
 * field carries every delayed post: image swaps and the return to the default image. onDestroyView
 * strips the set's listeners, cancels it and clears the handler, so nothing posted earlier runs
 * against a destroyed view.
 */
package ui.slideshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norletor.newchanges.R;

public abstract class DisplayPanelFragment extends Fragment {
    protected ImageView spotlightImage;
    protected ImageView spotlightImage2;
    protected ImageView spotlightImage3;
    protected ImageView displayImage;
    protected AnimatorSet animatorSet;
    protected Handler handler;
    private TransitionDrawable transitionDrawable;

    /**
     * Looks the drawable up through the view's own resources and replaces the content at once,
     * with no transition.
     */
    private static void setImageFromResource(ImageView imageView, int rId) {
        imageView.setImageDrawable(imageView.getResources().getDrawable(rId));
    }

    /**
     * If the view has no drawable yet, nothing is set: the new image is not shown and the field
     * keeps its previous transition. Otherwise the new image fades in over the old one for
     * duration ms.
     */
    private void crossFade(final ImageView imageView, int rId, int duration) {
        // The field holds only the last transition started, whichever view it belongs to. A view
        // still showing it fades on from its new image, and other views' transitions are left alone.
        Drawable oldDrawable = imageView.getDrawable();
        if (transitionDrawable != null && oldDrawable == transitionDrawable) {
            oldDrawable = transitionDrawable.getDrawable(1);
        }
        Drawable newDrawable = imageView.getResources().getDrawable(rId);
        if (oldDrawable != null) {
            transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(duration);
        }
    }

    /**
     * handler is null until onCreateView runs, so this must only be reached after it;
     * onDestroyView drops pending posts.
     */
    private void setImageDelayed(final ImageView imageView, int rId, int delay) {
        handler.postDelayed(() -> setImageFromResource(imageView, rId), delay);
    }

    /**
     * The set has no child animators. Its end callback starts a 350 ms cross-fade to rId. The
     * local set shadows the field, which is left untouched.
     */
    protected AnimatorSet createCrossFadeAnimator(final ImageView imageView, final int rId, int delay) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300)
                .setStartDelay(delay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                crossFade(imageView, rId, 350);
                super.onAnimationEnd(animation);
            }
        });
        return animatorSet;
    }

    protected int getDefaultImageRes() {
        return R.drawable.homescreen_page_default;
    }

    /**
     * Milliseconds the loop listener waits after the main set ends before restoring the default
     * image; subclasses may override.
     */
    protected int getDisplayDelay() {
        return 3000;
    }

    /**
     * Alpha runs from 1 to 0, so the view ends fully transparent but still takes its place in the
     * layout.
     */
    protected AnimatorSet createFadeOutAnimator(View view, int duration, int delay) {
        AnimatorSet fadeOutAnim = new AnimatorSet();
        fadeOutAnim.setDuration(duration)
                .playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0));
        fadeOutAnim.setStartDelay(delay);
        return fadeOutAnim;
    }

    /**
     * Rebinds all four image views from view first, so view must be the inflated root that holds
     * display_image.
     */
    protected void showDefaultImage(View view) {
        bindImageViews(view);
        Drawable defaultDrawable = view.getResources().getDrawable(getDefaultImageRes());
        this.displayImage.setImageDrawable(defaultDrawable);
    }

    // Returns to the default image a while after the animation ends, unless it was cancelled
    protected void attachLoopListener(final AnimatorSet animatorSet, final View view) {
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Set once and never reset, so after one cancel, later ends of the same set schedule
            // no return to the default image.
            boolean isCancelled = false;

            private void showDefault(View v) {
                showDefaultImage(v);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancelled = true;
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCancelled) {
                    // An Animator reports onAnimationEnd after onAnimationCancel, so this flag is
                    // what keeps a cancelled run from scheduling the return.
                    handler.postDelayed(() -> showDefault(view), getDisplayDelay());
                }
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Alpha 0 to 1 runs together with scaling on both axes, e.g. scaleFrom 0.8 and scaleTo 1 grows
     * the view to full size as it appears.
     */
    protected AnimatorSet createFadeInScaleAnimator(View view, int duration, int delay, float scaleFrom, float scaleTo) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration)
                .playTogether(
                        ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(view, View.SCALE_X, scaleFrom, scaleTo),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleFrom, scaleTo)
                );
        animatorSet.setStartDelay(delay);
        return animatorSet;
    }

    /**
     * Runs through the view's own property animator, outside the animatorSet field, so
     * onDestroyView does not cancel it.
     */
    protected void animateScaleIn(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate()
                .setStartDelay(350)
                .scaleY(1)
                .scaleX(1)
                .setDuration(300)
                .start();
    }

    /**
     * Any id missing from the layout leaves its field null.
     */
    protected void bindImageViews(View rootView) {
        displayImage = rootView.findViewById(R.id.display_image);
        spotlightImage = rootView.findViewById(R.id.display_image_spotlight);
        spotlightImage2 = rootView.findViewById(R.id.display_image_spotlight_2);
        spotlightImage3 = rootView.findViewById(R.id.display_image_spotlight_3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        View rootView = inflater.inflate(R.layout.display_panel_container,
                null);
        // A fresh set and handler are made each time the view is created; onDestroyView releases
        // the previous ones.
        animatorSet = new AnimatorSet();
        handler = new Handler();


        if (rootView != null) {
            attachLoopListener(animatorSet, rootView);

            showDefaultImage(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel so the loop listener's cancel and end callbacks do
        // not run during teardown.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        if (handler != null) {
            // A null token removes every pending post, including delayed image swaps and the
            // default-image return.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
    }

    /**
     * When the set reports its start, a swap to imageRes is posted delay ms later, so delay serves
     * both as the set's start delay and as the post delay. imageRes 0 means no swap.
     */
    protected AnimatorSet createDelayedImageAnimator(final ImageView imageView, final int imageRes, final int delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300)
                .setStartDelay(delay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (imageRes != 0) {
                    setImageDelayed(imageView, imageRes, delay);
                }
            }
        });
        return animatorSet;
    }

    /**
     * targetX and targetY are absolute translation values reached from the current ones, not
     * offsets added to them.
     */
    protected AnimatorSet createTranslateAnimator(View view, int duration, int delay, int targetX, int targetY) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration)
                .playTogether(
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, targetX),
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, targetY)
                );

        animatorSet.setStartDelay(delay);
        return animatorSet;
    }


}
