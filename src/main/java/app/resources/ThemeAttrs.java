/*
 * Exposes library theme attribute ids under the app's own names, for code that resolves them
 * against the current theme.
 */
package app.resources;

// Theme attributes the app's widgets read their style and colours from.
public final class ThemeAttrs {
	public static final int checkBoxStyle = androidx.appcompat.R.attr.checkboxStyle;
	/**
	 * The colour a control shows when it is checked or active.
	 */
	public static final int activeColor = androidx.appcompat.R.attr.colorControlActivated;
	public static final int onSurfaceColor = com.google.android.material.R.attr.colorOnSurface;
	public static final int surfaceColor = com.google.android.material.R.attr.colorSurface;
}
