package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen values shared by the game screens; filled by the activity's onCreateEngineOptions().
 */
public class ConfigScreen {
    /**
     * These are static and stay 0 or null until onCreateEngineOptions fills them.
     */
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static RatioResolutionPolicy mRatioResolutionPolicy;
    public static ScreenOrientation mScreenOrientation;
}
