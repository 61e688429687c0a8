package com.talrito.bbzb;

/**
 * The logged-in user's avatar url and name, stored by the Mine tab for other screens to read.
 */
public class PathUrl {
    /**
     * Both stay null until set, and static fields are lost when the process is killed.
     */
    public static String headerUrl;
    public static String name;
}
