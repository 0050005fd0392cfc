package com.telletra.SlideshowVideoMaker.statics;

/**
 * Screen size shared by the screens; MenuActivity sets it from the display when the engine
 * options are built.
 */
public class SCREEN {
    /**
     * Zero until something sets it; readers before then get 0.
     */
    public static int width;
}
