package dg.admob;

import android.graphics.drawable.Drawable;

/**
 * Styling for a native app-install ad view. A colour of 0 or a null selector means "not set":
 * the layout keeps its own look for that part.
 */
public class AppInstallOptions {
    private int backgroundView;
    private int headlineTextColor;
    private int storeTextColor;
    private Drawable selectorButton;
    private int buttonTextColor;

    /**
     * Values are stored as given with no checks, so 0 and null pass through as "not set".
     */
    public AppInstallOptions(int backgroundView, int headlineTextColor, int storeTextColor, Drawable selectorButton, int buttonTextColor) {
        this.backgroundView = backgroundView;
        this.headlineTextColor = headlineTextColor;
        this.storeTextColor = storeTextColor;
        this.selectorButton = selectorButton;
        this.buttonTextColor = buttonTextColor;
    }

    public int getBackgroundView() {
        return backgroundView;
    }

    public int getHeadlineTextColor() {
        return headlineTextColor;
    }

    public int getStoreTextColor() {
        return storeTextColor;
    }

    /**
     * The same Drawable instance is returned to every caller, so two buttons using it share its
     * state.
     */
    public Drawable getSelectorButton() {
        return selectorButton;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }
}
