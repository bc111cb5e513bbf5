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
 * View binding of SurveyorTaskActivity (layout activity_surveyor_task). The Kotlin screen and the
 * Java handlers name the same views differently, so each view is held under both names: llAction /
 * continueButton, btnNext / submitButton, viewPager / taskPager, tvLink / linkButton and
 * layoutCamera / mediaControls.
 */
public final class SurveyorActivityBinding implements ViewBinding {
    public final RelativeLayout llContainer;
    public final LinearLayout llProgress;
    public final TextView tvProgress;
    public final TextView amplitudeLabel;
    public final ImageView ivRecording;
    public final TextView tvRecordMessage;
    public final SharingControls layoutSharingControls;
    public final ViewPager2 viewPager;
    public final ViewPager2 taskPager;
    public final TextView tvLink;
    public final TextView linkButton;
    public final LinearLayout llAction;
    public final LinearLayout continueButton;
    public final FcButton btnNext;
    public final FcButton submitButton;
    public final LinearLayout llDialog;
    public final CameraControls layoutCamera;
    public final CameraControls mediaControls;
    public final TextView fabRecording;

    private SurveyorActivityBinding(View root) {
        this.llContainer = (RelativeLayout) root;
        this.llProgress = root.findViewById(R.id.ll_progress);
        this.tvProgress = root.findViewById(R.id.tv_progress);
        this.amplitudeLabel = root.findViewById(R.id.amplitude_label);
        this.ivRecording = root.findViewById(R.id.iv_recording);
        this.tvRecordMessage = root.findViewById(R.id.tv_record_message);
        this.layoutSharingControls = new SharingControls(root.findViewById(R.id.layout_sharing_controls));
        this.viewPager = root.findViewById(R.id.view_pager);
        this.taskPager = this.viewPager;
        this.tvLink = root.findViewById(R.id.tv_link);
        this.linkButton = this.tvLink;
        this.llAction = root.findViewById(R.id.ll_action);
        this.continueButton = this.llAction;
        this.btnNext = root.findViewById(R.id.btn_next);
        this.submitButton = this.btnNext;
        this.llDialog = root.findViewById(R.id.ll_dialog);
        this.layoutCamera = new CameraControls(root.findViewById(R.id.layout_camera));
        this.mediaControls = this.layoutCamera;
        this.fabRecording = root.findViewById(R.id.fab_recording);
    }

    public static SurveyorActivityBinding inflate(LayoutInflater inflater) {
        return new SurveyorActivityBinding(inflater.inflate(R.layout.activity_surveyor_task, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.llContainer;
    }

    /**
     * The media panel (layout layout_camera): the camera card and the four controls, each control
     * under its Kotlin name (rl*) and its Java name (*Toggle, switchCameraButton).
     */
    public static final class CameraControls {
        public final RelativeLayout root;
        public final CardView cardPreview;
        public final CardView cameraPreview;
        public final FrameLayout surfaceLocal;
        public final FrameLayout flAvatar;
        public final ImageView ivCardAction;
        public final RelativeLayout rlSwitchCamera;
        public final RelativeLayout switchCameraButton;
        public final RelativeLayout rlMicrophone;
        public final RelativeLayout micToggle;
        public final ImageView micIcon;
        public final TextView micLabel;
        public final RelativeLayout rlCamera;
        public final RelativeLayout videoToggle;
        public final ImageView videoIcon;
        public final TextView videoLabel;
        public final RelativeLayout rlScreenShare;
        public final RelativeLayout shareToggle;
        public final ImageView shareIcon;
        public final TextView shareLabel;

        CameraControls(View root) {
            this.root = (RelativeLayout) root;
            this.cardPreview = root.findViewById(R.id.card_preview);
            this.cameraPreview = this.cardPreview;
            this.surfaceLocal = root.findViewById(R.id.surface_local);
            this.flAvatar = root.findViewById(R.id.fl_avatar);
            this.ivCardAction = root.findViewById(R.id.iv_card_action);
            this.rlSwitchCamera = root.findViewById(R.id.rl_switch_camera);
            this.switchCameraButton = this.rlSwitchCamera;
            this.rlMicrophone = root.findViewById(R.id.rl_microphone);
            this.micToggle = this.rlMicrophone;
            this.micIcon = root.findViewById(R.id.mic_icon);
            this.micLabel = root.findViewById(R.id.mic_label);
            this.rlCamera = root.findViewById(R.id.rl_camera);
            this.videoToggle = this.rlCamera;
            this.videoIcon = root.findViewById(R.id.video_icon);
            this.videoLabel = root.findViewById(R.id.video_label);
            this.rlScreenShare = root.findViewById(R.id.rl_screen_share);
            this.shareToggle = this.rlScreenShare;
            this.shareIcon = root.findViewById(R.id.share_icon);
            this.shareLabel = root.findViewById(R.id.share_label);
        }
    }

    /**
     * The screen-sharing status row (layout layout_sharing_controls).
     */
    public static final class SharingControls {
        public final View root;
        public final ImageView imageSharingStatus;
        public final TextView textSharingStatus;
        public final TextView buttonToggleSharing;

        SharingControls(View root) {
            this.root = root;
            this.imageSharingStatus = root.findViewById(R.id.image_sharing_status);
            this.textSharingStatus = root.findViewById(R.id.text_sharing_status);
            this.buttonToggleSharing = root.findViewById(R.id.button_toggle_sharing);
        }
    }
}
