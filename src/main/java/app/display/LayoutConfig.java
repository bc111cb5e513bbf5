/*
 * Resolves four Material theme attributes and the screen density from a Context once, in the
 * constructor, and keeps them in final public fields, so a caller builds one instance per context
 * and reads the values without touching resources again.
 */
package app.display;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Values read from the given context's resources, together with the display density.
 */
public final class LayoutConfig {

    /**
     * Math.round gives 5 as a long, and the cast makes OVERLAY_ACCENT_COLOR_ALPHA 5.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);

    /**
     * False when the theme does not resolve the attribute.
     */
    public final boolean elevationOverlayEnabled;

    /**
     * This color, the accent color and colorSurface all fall back to 0, fully transparent black,
     * when the theme lacks the attribute, so a 0 here cannot tell an unset attribute from an
     * explicit transparent color.
     */
    public final int elevationOverlayColor;

    public final int elevationOverlayAccentColor;

    public final int colorSurface;

    /**
     * Display density of the context's resources.
     */
    public final float displayDensity;

    public LayoutConfig(Context context) {
        boolean overlayEnabled = MaterialAttributes.resolveBoolean(context, com.qualevio.participant.R.attr.elevationOverlayEnabled, false);
        int overlayColor = MaterialColors.getColor(context, com.qualevio.participant.R.attr.elevationOverlayColor, 0);
        int overlayAccentColor = MaterialColors.getColor(context, com.qualevio.participant.R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = MaterialColors.getColor(context, com.qualevio.participant.R.attr.colorSurface, 0);
        float screenDensity = context.getResources().getDisplayMetrics().density;

        this.elevationOverlayEnabled = overlayEnabled;
        this.elevationOverlayColor = overlayColor;
        this.elevationOverlayAccentColor = overlayAccentColor;
        this.colorSurface = surfaceColor;
        this.displayDensity = screenDensity;
    }
}
