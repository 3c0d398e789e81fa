/*
 * Parses an advert's JSON array of sources into ChannelEntry objects, in array order.
 */
package com.android.sns.sdk.ab.entry;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad placement with its sources.
 */
public class AdvertEntry {

    private final List<ChannelEntry> channels = new ArrayList<>();

    public AdvertEntry(JSONArray json) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            // An element that is not a JSON object throws, which fails the whole response parse.
            channels.add(new ChannelEntry(json.getJSONObject(i)));
        }
    }

    public List<ChannelEntry> getChannels() {
        return channels;
    }
}
