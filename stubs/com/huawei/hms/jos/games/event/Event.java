// Stand-in for Huawei Mobile Services' game event (HMS is not served here): one player's value of
// an event as the stand-in server keeps it; no names, texts or pictures are defined here.
package com.huawei.hms.jos.games.event;

import android.net.Uri;

import com.huawei.hms.jos.games.player.Player;

import java.text.NumberFormat;

public class Event {
    private final String eventId;
    private final long value;
    private final Player player;

    public Event(String eventId, long value, Player player) {
        this.eventId = eventId;
        this.value = value;
        this.player = player;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public long getValue() {
        return value;
    }

    public String getLocaleValue() {
        return NumberFormat.getInstance().format(value);
    }

    public Uri getThumbnailUri() {
        return null;
    }

    public boolean isVisible() {
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public Player getGamePlayer() {
        return player;
    }
}
