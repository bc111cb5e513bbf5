/*
 * Checkbox that can tint its button from theme colors. The four state colors are resolved from
 * theme attributes, blended over the surface color, and cached in tintList on first use.
 * setUseMaterialThemeColors applies or clears that tint. onAttachedToWindow applies it again when
 * the flag is on but the button has no tint.
 */
package tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked. A
     * negative attribute means that state must be absent, and ColorStateList uses the first row
     * that matches.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and then reused, so later theme changes do not reach a cached list.
        if (tintList == null) {
            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            int activatedColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, com.qualevio.participant.R.attr.colorSurface);

            // layer draws the color at the given alpha over the surface: 1.0 gives the full
            // activated color, 0.54 and 0.38 give partly transparent on-surface.
            int enabledCheckedColor = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            int enabledUncheckedColor = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            int disabledCheckedColor = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            int disabledUncheckedColor = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);

            // colors[i] tints row i of ENABLED_CHECKED_STATES.
            colors[0] = enabledCheckedColor;
            colors[1] = enabledUncheckedColor;
            colors[2] = disabledCheckedColor;
            colors[3] = disabledUncheckedColor;
            tintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return tintList;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Leaves any tint already set in place; it acts only when the flag is set and the tint is
        // missing.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            // Clears the tint entirely rather than restoring an earlier one; the cached tintList
            // is kept for reuse.
            this.setButtonTintList(null);
        }

    }
}
