/*
 * Holds string identifier constants, some short words and some numeric strings, plus a version
 * name with a matching integer code. It is final and has only constants.
 */
package com.android.sns.sdk;

public final class ModuleIdConstants {

    public static final String FI = "fi";

    public static final String ICP = "icp";

    /**
     * CHANNEL_18 holds the same kind of numeric string as the ID_ constants; only its name is
     * different.
     */
    public static final String CHANNEL_18 = "18";

    public static final String ID_23 = "23";

    public static final String ID_3 = "3";

    public static final String ID_27 = "27";

    public static final String ID_26 = "26";

    public static final String ID_19 = "19";

    public static final String ID_21 = "21";

    public static final String ID_0 = "0";

    public static final String ID_1 = "1";

    public static final String ID_2 = "2";

    public static final String ID_4 = "4";

    public static final String ID_7 = "7";

    public static final String ID_8 = "8";

    public static final String ID_9 = "9";

    public static final String ID_11 = "11";

    public static final String ID_20 = "20";

    public static final String ID_22 = "22";

    public static final String IMP = "imp";

    public static final String PCSP = "pcsp";

    public static final String AJCSP = "ajcsp";

    /**
     * VERSION_NAME and VERSION_CODE form a pair: a dotted name string and its integer code.
     */
    public static final String VERSION_NAME = "1.0.0";

    public static final int VERSION_CODE = 1;
}
