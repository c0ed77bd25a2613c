package com.baidu.kirin;

/**
 * Stand-in for the Baidu upgrade agent's constants (the agent can't be had here): the user's
 * answers to an update offer.
 */
public class KirinConfig {
    public static final int CONFIRM_UPDATE = 1;
    public static final int LATER_UPDATE = 2;
}
