/*
 * Inflates the surveyor task layout and finds every view once, wrapping the two included panels in
 * nested holders whose lookups stay inside their own subtree. The top binding owns the inflate,
 * the nested holders are built in its constructor, and all fields are fixed afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of SurveyorTaskActivity (layout activity_surveyor_task), each view named after its
 * id: llAction is the continue row, btnNext the submit button, viewPager the task pager, tvLink the
 * link button and layoutCamera the media controls.
 */
public final class SurveyorActivityBinding implements ViewBinding {
    /**
     * The inflated root itself, kept under its id's name; getRoot returns it.
     */
    public final RelativeLayout llContainer;
    public final LinearLayout llProgress;
    public final TextView tvProgress;
    public final TextView amplitudeLabel;
    public final ImageView ivRecording;
    public final TextView tvRecordMessage;
    /**
     * A holder object, not a view: reach the row's views through its fields and its root through
     * layoutSharingControls.root.
     */
    public final SharingControls layoutSharingControls;
    public final ViewPager2 viewPager;
    public final TextView tvLink;
    public final LinearLayout llAction;
    public final FcButton btnNext;
    public final LinearLayout llDialog;
    public final CameraControls layoutCamera;
    public final TextView fabRecording;

    /**
     * Private, so inflate is the only way to build it. The cast needs the layout's top view to be
     * a RelativeLayout.
     */
    private SurveyorActivityBinding(View root) {
        this.llContainer = (RelativeLayout) root;
        this.llProgress = root.findViewById(R.id.ll_progress);
        this.tvProgress = root.findViewById(R.id.tv_progress);
        this.amplitudeLabel = root.findViewById(R.id.amplitude_label);
        this.ivRecording = root.findViewById(R.id.iv_recording);
        this.tvRecordMessage = root.findViewById(R.id.tv_record_message);
        // The included panel is looked up first and handed to SharingControls; if
        // layout_sharing_controls is missing, the nested constructor calls findViewById on null
        // and throws NullPointerException.
        this.layoutSharingControls = new SharingControls(root.findViewById(R.id.layout_sharing_controls));
        this.viewPager = root.findViewById(R.id.view_pager);
        this.tvLink = root.findViewById(R.id.tv_link);
        this.llAction = root.findViewById(R.id.ll_action);
        this.btnNext = root.findViewById(R.id.btn_next);
        this.llDialog = root.findViewById(R.id.ll_dialog);
        // Same pattern for the media panel, so its ids are searched only within layout_camera, not
        // the whole screen.
        this.layoutCamera = new CameraControls(root.findViewById(R.id.layout_camera));
        this.fabRecording = root.findViewById(R.id.fab_recording);
    }

    /**
     * Inflated with no parent and not attached; the caller installs the returned root.
     */
    public static SurveyorActivityBinding inflate(LayoutInflater inflater) {
        return new SurveyorActivityBinding(inflater.inflate(R.layout.activity_surveyor_task, null, false));
    }

    /**
     * Returns llContainer, the same object passed in as the inflated root.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.llContainer;
    }

    /**
     * The media panel (layout layout_camera): the camera card and the four controls (switch camera,
     * microphone, camera, screen share).
     */
    public static final class CameraControls {
        public final RelativeLayout root;
        public final CardView cardPreview;
        public final FrameLayout surfaceLocal;
        public final FrameLayout flAvatar;
        public final ImageView ivCardAction;
        public final RelativeLayout rlSwitchCamera;
        public final RelativeLayout rlMicrophone;
        public final ImageView micIcon;
        public final TextView micLabel;
        public final RelativeLayout rlCamera;
        public final ImageView videoIcon;
        public final TextView videoLabel;
        public final RelativeLayout rlScreenShare;
        public final ImageView shareIcon;
        public final TextView shareLabel;

        /**
         * Package-private, so code outside databinding cannot build one. Its root must be a
         * RelativeLayout; each lookup searches only this panel, so an id that exists only
         * elsewhere on the screen leaves its field null.
         */
        CameraControls(View root) {
            this.root = (RelativeLayout) root;
            this.cardPreview = root.findViewById(R.id.card_preview);
            this.surfaceLocal = root.findViewById(R.id.surface_local);
            this.flAvatar = root.findViewById(R.id.fl_avatar);
            this.ivCardAction = root.findViewById(R.id.iv_card_action);
            this.rlSwitchCamera = root.findViewById(R.id.rl_switch_camera);
            this.rlMicrophone = root.findViewById(R.id.rl_microphone);
            this.micIcon = root.findViewById(R.id.mic_icon);
            this.micLabel = root.findViewById(R.id.mic_label);
            this.rlCamera = root.findViewById(R.id.rl_camera);
            this.videoIcon = root.findViewById(R.id.video_icon);
            this.videoLabel = root.findViewById(R.id.video_label);
            this.rlScreenShare = root.findViewById(R.id.rl_screen_share);
            this.shareIcon = root.findViewById(R.id.share_icon);
            this.shareLabel = root.findViewById(R.id.share_label);
        }
    }

    /**
     * The screen-sharing status row (layout layout_sharing_controls).
     */
    public static final class SharingControls {
        /**
         * Kept as a plain View: unlike CameraControls, this panel's root is not cast, so any view
         * type works.
         */
        public final View root;
        public final ImageView imageSharingStatus;
        public final TextView textSharingStatus;
        public final TextView buttonToggleSharing;

        /**
         * Lookups run inside the sharing row only; a missing id leaves its field null without
         * error.
         */
        SharingControls(View root) {
            this.root = root;
            this.imageSharingStatus = root.findViewById(R.id.image_sharing_status);
            this.textSharingStatus = root.findViewById(R.id.text_sharing_status);
            this.buttonToggleSharing = root.findViewById(R.id.button_toggle_sharing);
        }
    }
}
