/*
 * Inflates the moderated-call layout and looks each view up once by id, so the screen reads fields
 * instead of searching the tree. Fields stay fixed after construction; a view missing from the
 * layout leaves its field null, with no check here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of ModeratedActivity (layout activity_moderated). The screen's code reaches some
 * views under two or three names, so each such field holds the same view: waitingView /
 * layoutWaiting, placeholderContainer / relativeViewPanel2 / layoutSmallVideo (the small panel)
 * and linearViewPanel2 / smallVideoContainer (its video area). localView is the own camera
 * picture.
 */
public final class ModeratedBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach the root only through getRoot.
     */
    private final RelativeLayout root;
    public final FrameLayout mainContainer;
    public final ImageView iconPresenterLarge;
    public final TextView studyTitle;
    public final ProgressBar progress;
    public final View waitingView;
    public final View layoutWaiting;
    public final TextView screenShareIndicator;
    public final TextView newMessageBadge;
    public final FrameLayout placeholderContainer;
    public final FrameLayout relativeViewPanel2;
    public final FrameLayout layoutSmallVideo;
    public final FrameLayout linearViewPanel2;
    public final FrameLayout smallVideoContainer;
    public final ImageView iconPresenterSmall;
    public final FrameLayout localContainer;
    public final SurfaceView localView;
    public final ImageView shareButton;
    public final ImageView micButton;
    public final TextView micMutedIndicator;
    public final ImageView cameraButton;
    public final ImageView flipCameraButton;
    public final ImageView chatButton;
    public final ImageView closeButton;
    public final ImageView backButton;
    public final FcButton leaveButton;

    /**
     * Private, so inflate is the only way in; it expects the layout to be inflated already into
     * root.
     */
    private ModeratedBinding(View root) {
        // The layout's top view must be a RelativeLayout, or this cast throws ClassCastException.
        this.root = (RelativeLayout) root;
        // findViewById takes its type from the field, so an id bound to another view class throws
        // ClassCastException here rather than later, on use.
        this.mainContainer = root.findViewById(R.id.main_container);
        this.iconPresenterLarge = root.findViewById(R.id.icon_presenter_large);
        this.studyTitle = root.findViewById(R.id.study_title);
        this.progress = root.findViewById(R.id.progress);
        this.waitingView = root.findViewById(R.id.layout_waiting);
        // Same object as waitingView, not a copy: showing or hiding it through either name affects
        // the one view.
        this.layoutWaiting = this.waitingView;
        this.screenShareIndicator = root.findViewById(R.id.screen_share_indicator);
        this.newMessageBadge = root.findViewById(R.id.new_message_badge);
        this.placeholderContainer = root.findViewById(R.id.placeholder_container);
        // Both aliases point at placeholder_container, so the three names always refer to one
        // panel.
        this.relativeViewPanel2 = this.placeholderContainer;
        this.layoutSmallVideo = this.placeholderContainer;
        this.linearViewPanel2 = root.findViewById(R.id.linear_view_panel2);
        // Aliases linear_view_panel2 the same way.
        this.smallVideoContainer = this.linearViewPanel2;
        this.iconPresenterSmall = root.findViewById(R.id.icon_presenter_small);
        this.localContainer = root.findViewById(R.id.local_container);
        this.localView = root.findViewById(R.id.local_view);
        this.shareButton = root.findViewById(R.id.share_button);
        this.micButton = root.findViewById(R.id.mic_button);
        this.micMutedIndicator = root.findViewById(R.id.mic_muted_indicator);
        this.cameraButton = root.findViewById(R.id.camera_button);
        this.flipCameraButton = root.findViewById(R.id.flip_camera_button);
        this.chatButton = root.findViewById(R.id.chat_button);
        this.closeButton = root.findViewById(R.id.close_button);
        this.backButton = root.findViewById(R.id.back_button);
        this.leaveButton = root.findViewById(R.id.leave_button);
    }

    /**
     * With a null parent and no attach, the root comes back detached and its own layout_
     * attributes are not applied; the caller sets it as content.
     */
    public static ModeratedBinding inflate(LayoutInflater inflater) {
        return new ModeratedBinding(inflater.inflate(R.layout.activity_moderated, null, false));
    }

    /**
     * Returns the RelativeLayout type so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
