// Stand-in for Huawei Mobile Services' EventsClient (HMS is not served here): an event comes to
// exist for the player when first grown; its value is the sum of the amounts grown.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.event.Event;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventsClient {
    /** Event values by id, per player (openId). */
    private static final Map<String, Map<String, Long>> STORE = new HashMap<>();
    private final AuthHuaweiId account;

    public EventsClient(Activity activity, AuthHuaweiId account) {
        this.account = account;
    }

    private Map<String, Long> mine() {
        return STORE.computeIfAbsent(account.getOpenId(), k -> new LinkedHashMap<>());
    }

    public void grow(String eventId, int amount) {
        if (account != null) {
            mine().merge(eventId, (long) amount, Long::sum);
        }
    }

    public Task<List<Event>> getEventList(boolean forceReload) {
        return getEventListByIds(forceReload, account == null ? null : mine().keySet().toArray(new String[0]));
    }

    /** Events never grown are not known and are left out. */
    public Task<List<Event>> getEventListByIds(boolean forceReload, String[] eventIds) {
        return ServerCall.answer(account, () -> {
            List<Event> events = new ArrayList<>();
            for (String id : eventIds) {
                if (mine().containsKey(id)) {
                    events.add(new Event(id, mine().get(id), new Player(account)));
                }
            }
            return events;
        });
    }
}
