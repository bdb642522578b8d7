/*
 * Holds the resource id of the Material check box style for code that needs a default style.
 */
package app.resources;

// Default styles the app's widgets fall back to when the theme sets none.
public final class Styles {
	public static final int defaultCheckBox = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
