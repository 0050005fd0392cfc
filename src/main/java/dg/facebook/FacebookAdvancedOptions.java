package dg.facebook;

import android.graphics.drawable.Drawable;

/**
 * Styling for a Facebook native ad view. A colour of 0 or a null selector means "not set": the
 * layout keeps its own look for that part.
 */
public class FacebookAdvancedOptions {
    private int backgroundView;
    private int titleTextColor;
    private int socialTextColor;
    private Drawable selectorButton;
    private int buttonTextColor;

    /**
     * Values are stored as given with no checks, so 0 and null pass through as "not set".
     */
    public FacebookAdvancedOptions(int backgroundView, int titleTextColor, int socialTextColor, Drawable selectorButton, int buttonTextColor) {
        this.backgroundView = backgroundView;
        this.titleTextColor = titleTextColor;
        this.socialTextColor = socialTextColor;
        this.selectorButton = selectorButton;
        this.buttonTextColor = buttonTextColor;
    }

    public int getBackgroundView() {
        return backgroundView;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getSocialTextColor() {
        return socialTextColor;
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
