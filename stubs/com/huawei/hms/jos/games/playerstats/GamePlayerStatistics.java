// Stand-in for Huawei Mobile Services' player statistics (HMS is not served here): figures from the
// play sessions submitted in this run; no payments reach the stand-in server.
package com.huawei.hms.jos.games.playerstats;

public class GamePlayerStatistics {
    private final double averageOnLineMinutes;
    private final int daysFromLastGame;
    private final int onlineTimes;

    public GamePlayerStatistics(double averageOnLineMinutes, int daysFromLastGame, int onlineTimes) {
        this.averageOnLineMinutes = averageOnLineMinutes;
        this.daysFromLastGame = daysFromLastGame;
        this.onlineTimes = onlineTimes;
    }

    public double getAverageOnLineMinutes() {
        return averageOnLineMinutes;
    }

    public int getDaysFromLastGame() {
        return daysFromLastGame;
    }

    public int getOnlineTimes() {
        return onlineTimes;
    }

    public int getPaymentTimes() {
        return 0;
    }

    public int getTotalPurchasesAmountRange() {
        return 0;
    }

    public int describeContents() {
        return 0;
    }
}
