/*
 * Request identifiers grouped by feature in blocks of hundreds, plus a base value; HMSArchive
 * passes RCArchiveShow through HMSRequestCode.getReqCode both when launching the archive list and
 * when matching its result.
 */
package com.aldelia.plugin;

public class HMSConstants {
    public static final int RCBaseValue = 19000;
    public static final int RCEnvCheck = 601;
    public static final int RCPurchase = 602;
    public static final int RCPurchaseWithPrice = 603;
    public static final int RCShowAchievement = 701;
    public static final int RCShowRanking = 801;
    public static final int RCArchiveShow = 901;
}
