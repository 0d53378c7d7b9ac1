/*
 * A paged walkthrough screen. It marks the current version's new changes as seen, builds a pager
 * from the WelcomeFlow pages chosen by the "welcomeScreensMode" extra, and wires next, previous,
 * skip and finish buttons. Next and previous move the pager without animation. After each move,
 * refreshNavigation recomputes button visibility, the previous-button state and the page counter,
 * and restarts the pulse on the next button. pulseAnimatorSet is shared: every startPulseAnimation
 * replaces it, onPause cancels it, onResume restarts it, and its end listener re-arms it. Skip and
 * finish both mark the changes seen again and remove the task.
 */
package com.norletor.newchanges;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norletor.commonframework.SMARTPersistenceStorage;
import com.norletor.commonframework.provider.AdvancedSettings;
import com.norletor.newchanges.view.NoScrollingViewPager;
import com.norletor.newchanges.view.PageCounterView;

import analytics.UserIdProvider;
import commandbar.CommandBar;
import commandbar.CommandBarManager;
import config.BoardConfiguration;
import drawable.DrawableLoader;
import app.ui.pager.PageAdapter;
import app.board.ResourceUtils;
import app.board.VersionUtils;
import app.ui.attrs.WelcomeFlow;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Shows the total page count and the 1-based current page, both as strings.
     */
    private PageCounterView pageCounterView;

    private LinearLayout navigationButtonsLayout;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private Button skipButton;
    private Button finishButton;

    private NoScrollingViewPager viewPager;

    private CommandBar commandBar;

    /**
     * Always the most recently started pulse set; onPause and onDestroy cancel only this one.
     */
    private AnimatorSet pulseAnimatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "OnCreate");
        setContentView(R.layout.activity_main);
        // Runs before any view exists, so merely opening the screen records the version as seen.
        markNewChangesSeen();
        // Must exist before setUpViews, because configureIntentExtras calls setVisible on it.
        commandBar = new CommandBarManager(this);
        setUpViews();
        initCrashReporting();
    }

    @Override
    protected void onDestroy() {
        // Relies on setUpViews having assigned the set in onCreate. Removing listeners first drops
        // the loop listener, which refers to this activity, before the cancel.
        pulseAnimatorSet.removeAllListeners();
        pulseAnimatorSet.cancel();
        // The click lambdas capture this activity, so clearing them releases it.
        skipButton.setOnClickListener(null);
        finishButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The null check lets a pause that comes before setUpViews finished pass safely.
        commandBar.unregister();
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.removeAllListeners();
            pulseAnimatorSet.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        commandBar.register(this, null);
        // Always refresh the pulse animation canceling and plays again.
        startPulseAnimation();
    }

    /**
     * Click handlers for the navigation buttons
     */
    private void onSkipClicked(View view) {
        finishActivity();
    }

    private void onFinishClicked(View view) {
        finishActivity();
    }

    private void onNextClicked(View view) {
        // Next is hidden on the last page, so the UI never moves past the end. For example, with 3
        // pages, item 1 becomes 2, and refreshNavigation then shows finish in place of next and
        // skip.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        refreshNavigation();
    }

    private void onPreviousClicked(View view) {
        // Previous is disabled on page 0 by updatePreviousButton, so the index does not go below
        // zero from the UI.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        refreshNavigation();
    }

    private void initCrashReporting() {
        try {
            Log.d(TAG, "Initializing default FirebaseApp");
            // The default app must be initialized before FirebaseCrashlytics.getInstance is used
            // below.
            FirebaseApp.initializeApp(this);
            if (AdvancedSettings.isShareDataUsageEnabled(this, true)) {
                Log.d(TAG, "Enabling Crashlytics");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCrashlyticsCollectionEnabled(true);
                crashlytics.setUserId(UserIdProvider.getUserId(getApplicationContext()));
                // These keys tag reports; for example, a Build.TYPE of "user" is recorded as
                // "userBuild".
                crashlytics.setCustomKey("boardConfiguration", BoardConfiguration.nameOf(SMARTPersistenceStorage.getModuleType(this)));
                crashlytics.setCustomKey("buildType", Build.TYPE + "Build");
                crashlytics.setCustomKey("deviceType", Build.BOARD);
                Log.d(TAG, "Crashlytics was initialized for NewChanges");
                // The early return keeps the disabling call below for the case where sharing is
                // off.
                return;
            }
            Log.d(TAG, "Crashlytics was not initialized for NewChanges - Disabling Crashlytics");
            // Collection is switched off explicitly rather than left at its previous state.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        } catch (Exception exc) {
            Log.e(TAG, "initCrashReporting failed", exc);
        }
    }

    private void markNewChangesSeen() {
        VersionUtils.sendNewChangesBroadcast(this, false);
        VersionUtils.markCurrentVersionStarted(this);
    }

    public void finishActivity() {
        markNewChangesSeen();
        // Both marks the changes seen again and removes the task from recents, not just the
        // activity.
        super.finishAndRemoveTask();
    }

    private void setUpViews() {
        // A null or empty extra means non-welcome mode; the raw value still picks the page flow
        // and the background colors.
        String welcomeExtra = getIntent().getStringExtra("welcomeScreensMode");
        boolean isWelcomeMode = !TextUtils.isEmpty(welcomeExtra);
        configureIntentExtras(isWelcomeMode);
        PageAdapter pageAdapter = new PageAdapter(this, WelcomeFlow.getWelcomePageFlow(getApplicationContext(), welcomeExtra));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageAdapter.createPageChangeListener());
        viewPager.setFocusable(false);
        applyBackgroundColors(welcomeExtra);
        pageCounterView = findViewById(R.id.pageCounterView);
        // The total count is set once; only the current page changes afterwards.
        pageCounterView.setPageCount(String.valueOf(viewPager.getAdapter().getCount()));
        navigationButtonsLayout = findViewById(R.id.navigation_buttons_layout);
        skipButton = findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(view -> onSkipClicked(view));
        finishButton = findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(view -> onFinishClicked(view));
        nextButton = findViewById(R.id.button_next);
        // The layer list's placeholder layer is swapped for the enabled arrow drawable.
        LayerDrawable nextLayerDrawable = createLayerDrawable(R.drawable.next_button_layer, R.drawable.ic_right_button_enabled, R.id.drawable_next_placeholder);
        nextButton.setBackground(nextLayerDrawable);
        nextButton.setOnClickListener(view -> onNextClicked(view));
        previousButton = findViewById(R.id.button_previous);
        // Starts disabled; refreshNavigation sets the real state for the current page.
        previousButton.setEnabled(false);
        previousButton.setOnClickListener(view -> onPreviousClicked(view));
        // Must be created before refreshNavigation, which cancels this set to start the pulse.
        pulseAnimatorSet = new AnimatorSet();
        if (isWelcomeMode) {
            applyCcbMargins();
        }
        animateNavigationIn();
        // Runs last because it reads the pager, counter and buttons and cancels pulseAnimatorSet,
        // all of which must be assigned by now.
        refreshNavigation();
    }

    private void configureIntentExtras(boolean isWelcomeMode) {
        // Writes the picker flag into this activity's own intent; the command bar is visible only
        // in welcome mode.
        getIntent().putExtra("com.android.systemui.channels.SHOW_PICKER", true);
        commandBar.setVisible(isWelcomeMode);
    }

    private boolean isFirstPage() {
        return viewPager.getCurrentItem() == 0;
    }

    private boolean isLastPage() {
        // Example: with 4 pages and item 3, 4 == 3 + 1, so true. With an empty adapter, 0 == 1 is
        // false.
        return viewPager.getAdapter().getCount() == viewPager.getCurrentItem() + 1;
    }

    private void updateFinishButtonVisibility(boolean isLastPage) {
        // On the last page, finish takes the place of both next and skip.
        if (isLastPage) {
            nextButton.setVisibility(ViewGroup.GONE);
            skipButton.setVisibility(ViewGroup.GONE);
            finishButton.setVisibility(ViewGroup.VISIBLE);
        } else {
            nextButton.setVisibility(ViewGroup.VISIBLE);
            skipButton.setVisibility(ViewGroup.VISIBLE);
            finishButton.setVisibility(ViewGroup.GONE);
        }
    }

    private void applyCcbMargins() {
        // Shifts the pages by the command-bar start and top dimensions; the end and bottom padding
        // are set to zero.
        viewPager.setPadding(ResourceUtils.getDimensionPixels(this, R.dimen.left_panel_margin_start_with_ccb),
                ResourceUtils.getDimensionPixels(this, R.dimen.left_panel_margin_top_with_ccb), 0, 0);

        // The cast requires the buttons layout to sit directly in a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) navigationButtonsLayout.getLayoutParams();
        layoutParams.setMarginStart(ResourceUtils.getDimensionPixels(this, R.dimen.navigation_buttons_margin_start_with_ccb));
        navigationButtonsLayout.setLayoutParams(layoutParams);
    }

    private void applyBackgroundColors(String welcomeScreensMode) {
        // Colors change only for a non-empty mode other than "oobeMode"; null, "" and "oobeMode"
        // keep the layout's own colors.
        if (!TextUtils.isEmpty(welcomeScreensMode) && !"oobeMode".equals(welcomeScreensMode)) {
            viewPager.setBackgroundColor(ResourceUtils.getColorCompat(this, R.color.light_grey_display_background_color));
            findViewById(R.id.board_view).setBackgroundColor(ResourceUtils.getColorCompat(this, R.color.dark_grey_display_background_color));
        }
    }

    private LayerDrawable createLayerDrawable(int layerListId, int drawableId, int placeholderId) {
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(layerListId);
        Drawable drawable = DrawableLoader.getDrawable(this, drawableId);
        // The layer list must contain a layer with placeholderId, or that layer is not replaced.
        layerDrawable.setDrawableByLayerId(placeholderId, drawable);
        return layerDrawable;
    }

    private void refreshNavigation() {
        // Restarting here makes the 10 s idle delay count from the last navigation.
        startPulseAnimation();
        updateFinishButtonVisibility(isLastPage());
        updatePreviousButton(!isFirstPage());
        // The pager index is 0-based and the counter is 1-based; item 0 shows "1".
        pageCounterView.setPageCurrent(String.valueOf(viewPager.getCurrentItem() + 1));
    }

    private void updatePreviousButton(boolean enabled) {
        previousButton.setEnabled(enabled);
        // Enabled uses a layered background built anew on each refresh; disabled uses the plain
        // disabled drawable.
        if (enabled) {
            LayerDrawable previousLayerDrawable = createLayerDrawable(R.drawable.left_button_layer, R.drawable.ic_left_button_enabled, R.id.drawable_previous_placeholder);
            previousButton.setBackground(previousLayerDrawable);
        } else {
            previousButton.setBackground(DrawableLoader.getDrawable(this, R.drawable.ic_left_button_disabled));
        }
    }

    /**
     * @param from starting scale
     * @param to   ending scale
     * @return the Animator that scales the next button from "from" to "to" value.
     */
    private AnimatorSet createPulseAnimator(float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator nextScaleXAnimation = ObjectAnimator.ofFloat(nextButton, View.SCALE_X, from, to);
        ObjectAnimator nextScaleYAnimation = ObjectAnimator.ofFloat(nextButton, View.SCALE_Y, from, to);
        // Both axes scale in parallel over 500 ms with a bounce, so the button grows or shrinks
        // evenly.
        animatorSet.setDuration(500).playTogether(nextScaleXAnimation, nextScaleYAnimation);
        animatorSet.setInterpolator(new BounceInterpolator());
        return animatorSet;
    }

    private void animateNavigationIn() {
        float nextTranslationX = nextButton.getTranslationX();
        float previousTranslationX = previousButton.getTranslationX();
        float translationXDelta = 30.0f;
        // translationX is in pixels. With both buttons at 0, next slides from 30 to 0 and previous
        // from -30 to 0, while the layout fades in over 300 ms after a 100 ms delay.
        float nextNavigationButtonFrom = nextTranslationX + translationXDelta;
        float previousNavigationButtonFrom = previousTranslationX - translationXDelta;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator buttonsFadeAnimation = ObjectAnimator.ofFloat(navigationButtonsLayout, View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator nextButtonMotionAnimation = ObjectAnimator.ofFloat(nextButton, View.TRANSLATION_X, nextNavigationButtonFrom, nextButton.getTranslationX());
        ObjectAnimator previousButtonMotionAnimation = ObjectAnimator.ofFloat(previousButton, View.TRANSLATION_X, previousNavigationButtonFrom, previousButton.getTranslationX());
        animatorSet.setDuration(300).playTogether(buttonsFadeAnimation, nextButtonMotionAnimation, previousButtonMotionAnimation);
        animatorSet.setStartDelay(100);

        animatorSet.start();

        skipButton.setAlpha(0.0f);
        // Skip stays invisible for 5 s and then fades in over 300 ms.
        skipButton.animate().alpha(1.0f).setStartDelay(5000).setDuration(300).start();
    }

    private void startPulseAnimation() {
        // Cancels any pending or running pulse so the 10 s delay starts over, on a new set, so
        // that the cancelled set's animations and listener are not played again.
        pulseAnimatorSet.cancel();
        pulseAnimatorSet = new AnimatorSet();

        // After the 10 s delay, the button grows from 1.0 to 1.2 and then shrinks back, each step
        // taking 500 ms.
        pulseAnimatorSet.setStartDelay(10000);
        AnimatorSet pulseAnimation = createPulseAnimator(1.0f, 1.2f);
        AnimatorSet unpulseAnimation = createPulseAnimator(1.2f, 1.0f);
        pulseAnimatorSet.play(pulseAnimation).before(unpulseAnimation);
        pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // Per-set flag. AnimatorSet reports onAnimationCancel before onAnimationEnd, so a
            // cancelled set does not re-arm the loop.
            boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    // Repeat pulse for ever if the animation was not canceled.
                    restartButtonPulse(MainActivity.this);
                }
            }
        });
        // Each start adds a new set; the old one was cancelled at the top of this method.
        pulseAnimatorSet.start();
    }

    /**
     * Replaces pulseAnimatorSet with a fresh set, so an uninterrupted pulse repeats about every 11
     * s: a 10 s delay plus two 500 ms steps.
     */
    static void restartButtonPulse(MainActivity activity) {
        activity.startPulseAnimation();
    }
}
