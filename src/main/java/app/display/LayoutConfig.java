package app.display;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Values read from the given context's resources, together with the display density.
 */
public final class LayoutConfig {

    /**
     * Math.round gives 5 as a long, and the cast makes SCALE_FACTOR 5.
     */
    public static final int SCALE_FACTOR = (int) Math.round(5.1000000000000005);

    public final boolean compactMode;

    public final int padding;

    public final int margin;

    public final int spacing;

    /**
     * Display density of the context's resources.
     */
    public final float density;

    public LayoutConfig(Context context) {
        boolean isCompact = MaterialAttributes.resolveBoolean(context, com.qualevio.participant.R.attr.elevationOverlayEnabled, false);
        int basePadding = MaterialColors.getColor(context, com.qualevio.participant.R.attr.elevationOverlayColor, 0);
        int scaledMargin = MaterialColors.getColor(context, com.qualevio.participant.R.attr.elevationOverlayAccentColor, 0);
        int scaledSpacing = MaterialColors.getColor(context, com.qualevio.participant.R.attr.colorSurface, 0);
        // density is the display scale, e.g. 2.0 at 320 dpi. The three resource values are stored
        // as read and are not multiplied by it.
        float screenDensity = context.getResources().getDisplayMetrics().density;

        this.compactMode = isCompact;
        this.padding = basePadding;
        this.margin = scaledMargin;
        this.spacing = scaledSpacing;
        this.density = screenDensity;
    }
}
