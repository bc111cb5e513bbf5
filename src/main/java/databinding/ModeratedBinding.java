package databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding of ModeratedActivity, built in code in its plainest form: the remote video fills
 * the screen (mainContainer); above it a column with the study title, progress, the waiting and
 * screen-share notices, the small panel (remote video while the own screen is shown large) and
 * the local preview; at the bottom a row of call controls. Several fields name the same view,
 * as the screen's code reaches it under more than one name: f and refreshButton (flip camera),
 * a and micButton, l and cameraButton, m and localContainer, layoutWaiting and waitingView,
 * placeholderContainer, relativeViewPanel2 and layoutSmallVideo (the small panel), and
 * linearViewPanel2 and smallVideoContainer (the video area inside it).
 */
public final class ModeratedBinding {
    public final FrameLayout root;
    public final FrameLayout mainContainer;
    public final ImageView iconPresenterLarge;
    public final TextView studyTitle;
    public final ProgressBar progress;
    public final View waitingView;
    public final View layoutWaiting;
    public final View screenShareIndicator;
    public final View newMessageBadge;
    public final FrameLayout placeholderContainer;
    public final FrameLayout relativeViewPanel2;
    public final FrameLayout layoutSmallVideo;
    public final FrameLayout linearViewPanel2;
    public final FrameLayout smallVideoContainer;
    public final ImageView iconPresenterSmall;
    public final FrameLayout localContainer;
    public final FrameLayout m;
    public final SurfaceView localView;
    public final ImageView shareButton;
    public final ImageView micButton;
    public final ImageView a;
    public final View b;
    public final ImageView cameraButton;
    public final ImageView l;
    public final View s;
    public final ImageView f;
    public final ImageView refreshButton;
    public final ImageView chatButton;
    public final ImageView closeButton;
    public final ImageView backButton;
    public final ImageView leaveButton;

    private ModeratedBinding(Context context) {
        root = new FrameLayout(context);
        mainContainer = new FrameLayout(context);
        root.addView(mainContainer, match());
        iconPresenterLarge = new ImageView(context);
        iconPresenterLarge.setVisibility(View.GONE);
        root.addView(iconPresenterLarge, wrap());

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        studyTitle = new TextView(context);
        column.addView(studyTitle);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        column.addView(progress);
        waitingView = new TextView(context);
        layoutWaiting = waitingView;
        column.addView(waitingView);
        screenShareIndicator = new View(context);
        screenShareIndicator.setVisibility(View.GONE);
        column.addView(screenShareIndicator);
        newMessageBadge = new View(context);
        newMessageBadge.setVisibility(View.GONE);
        column.addView(newMessageBadge);
        placeholderContainer = new FrameLayout(context);
        relativeViewPanel2 = placeholderContainer;
        layoutSmallVideo = placeholderContainer;
        placeholderContainer.setVisibility(View.GONE);
        column.addView(placeholderContainer);
        linearViewPanel2 = new FrameLayout(context);
        smallVideoContainer = linearViewPanel2;
        placeholderContainer.addView(linearViewPanel2);
        iconPresenterSmall = new ImageView(context);
        iconPresenterSmall.setVisibility(View.GONE);
        placeholderContainer.addView(iconPresenterSmall);
        localContainer = new FrameLayout(context);
        m = localContainer;
        column.addView(localContainer);
        localView = new SurfaceView(context);
        localView.setVisibility(View.GONE);
        column.addView(localView);

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.gravity = android.view.Gravity.BOTTOM;
        root.addView(controls, bottom);
        shareButton = button(controls);
        micButton = button(controls);
        a = micButton;
        b = new View(context);
        b.setVisibility(View.GONE);
        controls.addView(b);
        cameraButton = button(controls);
        l = cameraButton;
        s = new View(context);
        controls.addView(s);
        f = button(controls);
        refreshButton = f;
        chatButton = button(controls);
        closeButton = button(controls);
        backButton = button(controls);
        leaveButton = button(controls);
        leaveButton.setVisibility(View.GONE);
    }

    public static ModeratedBinding inflate(LayoutInflater inflater) {
        return new ModeratedBinding(inflater.getContext());
    }

    private static ImageView button(LinearLayout row) {
        ImageView button = new ImageView(row.getContext());
        button.setClickable(true);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
