/*
 * Defines a result record grouped by an event string such as EVT_HMS_AD, carrying a per-group type
 * code and payload slots for an int, a boolean, a message, a JSON string and raw bytes. Each
 * static create method sets the event, then the type and iVal, or for accounts only bVal. msg,
 * jsonInfo and bmBytes stay null until the package-private setters are called. Readers use the
 * public getters or the public fields directly.
 */
package com.aldelia.plugin;

public class HMSResult {
    /**
     * Type codes restart at 1 in every group, so a type value identifies a result only together
     * with its event; for example, type 2 means TYPE_PLAYER_EXTRA_INFO on a player result but
     * TYPE_AD_FAIL on an ad result.
     */
    static final String EVT_HMS_ACCOUNT="HMSAccountKit";
    static final int TYPE_PLAYER_INFO=1;
    static final int TYPE_PLAYER_EXTRA_INFO=2;
    static final int TYPE_PLAYER_EVENT_BEGIN=3;
    static final int TYPE_PLAYER_EVENT_END=4;

    static final String EVT_HMS_AD="HMSAd";
    static final int TYPE_AD_CLOSE           =1;
    static final int TYPE_AD_FAIL            =2;
    static final int TYPE_AD_LEAVE           =3;
    static final int TYPE_AD_OPEN            =4;
    static final int TYPE_AD_LOAD            =5;
    static final int TYPE_AD_CLICK           =6;
    static final int TYPE_AD_IMPRESSION      =7;
    static final int TYPE_AD_REWARD          =8;

    static final String EVT_HMS_ARCHIVE="HMSArchive";
    static final int TYPE_ARCHIVE_LIMIT_THUMBNAIL_SIZE  =1;
    static final int TYPE_ARCHIVE_LIMIT_DETAIL_SIZE     =2;
    static final int TYPE_ARCHIVE_ADD                   =3;
    static final int TYPE_ARCHIVE_SHOW                  =4;
    static final int TYPE_ARCHIVE_SELECT                =5;
    static final int TYPE_ARCHIVE_LIST                  =6;
    static final int TYPE_ARCHIVE_LOAD_THUMBNAIL        =7;
    static final int TYPE_ARCHIVE_UPDATE                =8;
    static final int TYPE_ARCHIVE_LOAD                  =9;
    static final int TYPE_ARCHIVE_REMOVE                =10;

    static final String EVT_HMS_ACHIEVEMENT="HMSAchievement";
    static final int TYPE_ACHIEVEMENT_LIST           =1;
    static final int TYPE_ACHIEVEMENT_SHOW           =2;
    static final int TYPE_ACHIEVEMENT_VISUALIZE      =3;
    static final int TYPE_ACHIEVEMENT_GROW           =4;
    static final int TYPE_ACHIEVEMENT_MAKE_STEPS     =5;
    static final int TYPE_ACHIEVEMENT_REACH          =6;

    /**
     * The event, player-statistics and game-summary groups each define a single code, 1.
     */
    static final String EVT_HMS_EVENT="HMSEvent";
    static final int TYPE_EVENT_LIST=1;

    static final String EVT_HMS_GAMEPLAYERSTATS="HMSGamePlayerStats";
    static final int TYPE_GAMEPLAYERSTATS_INFO=1;

    static final String EVT_HMS_GAMESUMMARY="HMSGameSummary";
    static final int TYPE_GAMESUMMARY_INFO=1;

    static final String EVT_HMS_IAP="HMSIAP";
    static final int TYPE_IAP_ENV_READY=1;
    static final int TYPE_IAP_PURCHASE=2;
    static final int TYPE_IAP_CONSUME=3;
    static final int TYPE_IAP_OWNED_PURCHASE=4;
    static final int TYPE_IAP_PRODUCT_LIST=5;
    static final int TYPE_IAP_OWNED_PURCHASE_RECORD=6;

    /**
     * The player group's types are the TYPE_PLAYER_ constants listed under the account event.
     */
    static final String EVT_HMS_PLAYER="HMSPlayer";

    static final String EVT_HMS_RANKING="HMSRanking";
    static final int TYPE_RANKING_GET_SWITCH_STATUS  =1;
    static final int TYPE_RANKING_SET_SWITCH_STATUS  =2;
    static final int TYPE_RANKING_SUBMIT_SCORE       =3;
    static final int TYPE_RANKING_SHOW               =4;
    static final int TYPE_RANKING_LIST               =5;
    static final int TYPE_RANKING_CUR_PLAYER_SCORE   =6;
    static final int TYPE_RANKING_PLAYER_CENTERED_RANKING_SCORES = 7;
    static final int TYPE_RANKING_MORE_RANKING_SCORES = 8;
    static final int TYPE_RANKING_TOP_SCORES = 9;



    /**
     * Only event is set here, so type and iVal start at 0, bVal at false and the reference fields
     * at null; a factory-made result reports these defaults for any slot its factory leaves alone.
     */
    HMSResult(String evt) {
        event = evt;
    }

    /**
     * Account results carry only bVal. Their type and iVal stay 0, which overlaps no TYPE constant.
     */
    static HMSResult createAccountResult(boolean val) {
        HMSResult res = new HMSResult(EVT_HMS_ACCOUNT);
        res.setBool(val);
        return res;
    }
    /**
     * Every create method except the account one follows this shape: set the event, then store the
     * caller's type and ival unchecked, so a code from another group or outside the listed range
     * passes through as is.
     */
    static HMSResult createAdResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_AD);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createArchiveResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_ARCHIVE);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createAchievementResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_ACHIEVEMENT);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createGamePlayerStatsResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_GAMEPLAYERSTATS);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createGameSummaryResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_GAMESUMMARY);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createPlayerResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_PLAYER);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createRankingResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_RANKING);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createEventResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_EVENT);
        res.setType(type);
        res.setValue(ival);
        return res;
    }
    static HMSResult createIAPResult(int type, int ival) {
        HMSResult res = new HMSResult(EVT_HMS_IAP);
        res.setType(type);
        res.setValue(ival);
        return res;
    }


    /**
     * Holds one of the EVT_ constants when the result comes from a factory; compare it before
     * interpreting type.
     */
    public String event;
    public int type;
    public int iVal;
    public boolean bVal;
    public String msg;
    public String jsonInfo;
    public byte[] bmBytes;

    public int getType() {
        return type;
    }
    public int getValue() {
        return iVal;
    }
    /**
     * Meaningful for account results; the other factories leave it false.
     */
    public boolean getBool() {
        return bVal;
    }
    public String getMessage() {
        return msg;
    }
    public String getJsonInfo() {return jsonInfo;}
    /**
     * Returns the stored array itself, so a caller that changes its contents changes this result's
     * bytes too; setBMBytes likewise keeps the caller's array rather than a copy.
     */
    public byte[] getBMBytes() {return bmBytes; }

    /**
     * Setters are package-private, so code outside com.aldelia.plugin can change a result only
     * through the public fields.
     */
    void setType(int t) {
        type = t;
    }
    void setValue(int val) {
        iVal = val;
    }
    void setBool(boolean val) {
        bVal=val;
    }
    void setMessage(String m) {
        msg = m;
    }
    void setJsonInfo(String s) {jsonInfo=s;}
    void setBMBytes(byte[] ba){bmBytes=ba;}
}
