/*
 * Bridges game event counters to the native side. configure fills a name-to-id map from the
 * config's "events" array, and grow and reqEvents resolve names through it; names not in the map
 * are passed on as ids. Both calls use the events client that getClient builds lazily, and it
 * stays null until mHWId is set, so calls made before then return silently. reqEvents answers
 * asynchronously with an event-list result whose jsonInfo holds the serialized events, or hands
 * failures to handleException.
 */
package com.aldelia.plugin;

import static com.aldelia.plugin.HMSResult.TYPE_EVENT_LIST;

import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.EventsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HMSEvents extends HMSBase {
  private static final String TAG = "HMSEvents";

  /**
   * Pairs a configured id with its name; only id is read back, by findEventId.
   */
  private class EventEntry {
    public String id;
    public String name;
  }

  private EventsClient mClient;
  /**
   * Keyed by the configured name exactly as given; filled by configure and read by findEventId.
   */
  private Map<String, EventEntry> mEventMap = new HashMap<>();

  public HMSEvents(Context context) {
    super(context);
  }

  /**
   * Trims before lookup, so " coins " finds an entry stored as "coins". A name with no entry comes
   * back trimmed as the id itself, so callers may pass raw ids.
   */
  private String findEventId(final String name) {
    String trimmedName = name.trim();
    if (mEventMap.containsKey(trimmedName)) {
      return mEventMap.get(trimmedName).id;
    }
    return trimmedName;
  }

  /**
   * Creates the client once and caches it. While mHWId is null it returns null without caching, so
   * a call after sign-in can still build it.
   */
  private EventsClient getClient() {
    if (mClient == null) {
      if (mHWId == null) {
        logd(TAG, "hwid is null, not login?");
        return null;
      }
      mClient = Games.getEventsClient(getActivity(), mHWId);
    }
    return mClient;
  }

  /**
   * Builds {"events":[...]} with one object per event and the player nested via
   * HMSUtils.player2Json. A null or empty list gives "{}", and if any put throws JSONException the
   * result is an empty string.
   */
  private String listEvent2Json(List<Event> eventList) {
    if (eventList == null || eventList.size() == 0) {
      return "{}";
    }
    String s = "";
    try {
      JSONObject jsonObj = new JSONObject();
      JSONArray jsonArray = new JSONArray();
      for (Event event : eventList) {
        JSONObject item = new JSONObject();
        item.put("eventId", event.getEventId());
        item.put("name", event.getName());
        item.put("value", event.getValue());
        item.put("description", event.getDescription());
        item.put("describeContents", event.describeContents());
        item.put("localeValue", event.getLocaleValue());
        item.put("thumbnailUri", event.getThumbnailUri());
        item.put("isVisible", event.isVisible());
        JSONObject p = HMSUtils.player2Json(event.getGamePlayer());
        item.put("gamePlayer", p);

        jsonArray.put(item);
      }
      jsonObj.put("events", jsonArray);
      s = jsonObj.toString();
    } catch (JSONException e) {
    }
    return s;
  }

  @Override
  public void configure(JSON config) {
    if (config == null) {
      logd(TAG, "config is null");
      return;
    }

    JSON events = config.get("events");
    JSON[] entryList = events.getArrayElements();
    if (entryList == null) {
      return;
    }

    // Entries with an empty id or name are logged and skipped; a later entry with the same name
    // replaces the earlier one in the map.
    for (JSON entry : entryList) {
      String id = entry.get("id").getStringValue();
      String name = entry.get("name").getStringValue();
      if (id.equals("") || name.equals("")) {
        logd(TAG, "An event entry is invalid. No id or name.");
        continue;
      }
      EventEntry event = new EventEntry();
      event.id = id;
      event.name = name;
      mEventMap.put(name, event);
    }
  }

  /**
   * Adds amount to the event's counter; no result is reported to the native side for this call.
   */
  public void grow(String name, int amount) {
    EventsClient c = getClient();
    if (c == null) {
      return;
    }
    String eventId = findEventId(name);
    if (eventId == null) {
      return;
    }
    c.grow(eventId, amount);
  }

  /**
   * eventNames is a comma-separated list, so "a, b" becomes the ids for "a" and "b" after
   * trimming. Null or empty fetches all events instead.
   */
  public void reqEvents(boolean forceReload, String eventNames) {
    EventsClient c = getClient();
    if (c == null) {
      return;
    }
    List<String> eventIds = new ArrayList<>();
    String[] nameList = null;
    if (eventNames != null && eventNames.length() > 0) {
      nameList = eventNames.split(",");
    }
    if (nameList != null) {
      for (String name : nameList) {
        String eventId = findEventId(name);
        eventIds.add(eventId);
      }
    }
    Task<List<Event>> task;
    // With no names every event is fetched; otherwise only the resolved ids are requested.
    if (eventIds.size() == 0) {
      task = c.getEventList(forceReload);
    } else {
      String[] ids = eventIds.toArray(new String[eventIds.size()]);
      task = c.getEventListByIds(forceReload, ids);
    }
    task.addOnSuccessListener(
            new OnSuccessListener<List<Event>>() {
              @Override
              public void onSuccess(List<Event> events) {
                // Status 0 marks success and 1 failure, in every result this class sends.
                HMSResult r = HMSResult.createEventResult(TYPE_EVENT_LIST, 0);
                r.jsonInfo = listEvent2Json(events);
                sendToNative(r);
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                handleException(e, HMSResult.createEventResult(TYPE_EVENT_LIST, 1));
              }
            });
  }
}
