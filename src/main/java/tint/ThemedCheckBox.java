package tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Row order must match the colors indices in getMaterialThemeColorsTintList: enabled checked,
     * enabled unchecked, disabled checked, disabled unchecked. ColorStateList uses the first row
     * that matches.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later calls reuse these colors without resolving the theme
        // attributes again.
        if (tintList == null) {
            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            int controlActivatedColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorControlActivated);
            int controlNormalColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorOnSurface);
            int controlHighlightColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorSurface);

            int colorControlNormal = MaterialColors.layer(controlHighlightColor, controlActivatedColor, 1.0f);
            int materialCheckBoxColorDisabled = MaterialColors.layer(controlHighlightColor, controlNormalColor, 0.54f);
            int materialCheckBoxColorPressed = MaterialColors.layer(controlHighlightColor, controlNormalColor, 0.38f);
            int materialCheckBoxColor = MaterialColors.layer(controlHighlightColor, controlNormalColor, 0.38f);

            // colors[i] tints row i of ENABLED_CHECKED_STATES. For example, colors[1] applies when
            // enabled and unchecked, whatever its variable name says.
            colors[0] = colorControlNormal;
            colors[1] = materialCheckBoxColorDisabled;
            colors[2] = materialCheckBoxColorPressed;
            colors[3] = materialCheckBoxColor;
            tintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return tintList;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only reapplies theme colors when no button tint is set yet, so a tint set
        // explicitly since then is kept.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            // Clearing removes any button tint, including one not set through this method.
            this.setButtonTintList(null);
        }

    }
}
