package com.renbevan.crackeggsvehicle4;

/**
 * Constants used in {@link TapperAppActivity}.
 */
public class Constants {

    /**
     * Maximum random start delay of the falling anim
     */
    public static final int MAX_DELAY = 10;

    /**
     * Duration of wait
     */
    public static final int Duration = 5000;
    /**
     * Message sent by handler
     */
    public static final int EMPTY_MESSAGE_WHAT = 1;

    /**
     * Falling anim's duration
     */
    public static final int ANIM_DURATION = 10 * 1000;
}
