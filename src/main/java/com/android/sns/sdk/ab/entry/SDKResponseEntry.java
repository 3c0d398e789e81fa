/*
 * Parses the config server's JSON into its three parts. global and acc are optional and come back
 * null when missing. adverts maps each advert id to its source list in the order keys yields,
 * which getAdvertEntries and AdvertManager.initAdPlugin follow.
 */
package com.android.sns.sdk.ab.entry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The config server's response: the global config, the ACC entry and the adverts by id.
 */
public class SDKResponseEntry {

    private final GlobalConfigEntry globalConfig;

    private final ACCEntry accEntry;

    private final Map<String, AdvertEntry> adverts = new LinkedHashMap<>();

    public SDKResponseEntry(JSONObject json) throws JSONException {
        JSONObject global = json.optJSONObject("global");
        globalConfig = global == null ? null : new GlobalConfigEntry(global);
        JSONObject acc = json.optJSONObject("acc");
        accEntry = acc == null ? null : new ACCEntry(acc.optString("ukl"));
        JSONObject advertJson = json.optJSONObject("adverts");
        if (advertJson != null) {
            Iterator<String> ids = advertJson.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                // A value that is not a JSON array throws JSONException, so one bad advert fails
                // the whole response and ConfigLoader reports DATA_ERROR.
                adverts.put(id, new AdvertEntry(advertJson.getJSONArray(id)));
            }
        }
    }

    public GlobalConfigEntry getGlobalConfig() {
        return globalConfig;
    }

    public AdvertEntry getAdvertEntry(String id) {
        return adverts.get(id);
    }

    public Collection<AdvertEntry> getAdvertEntries() {
        // A live view of the map's values, not a copy.
        return adverts.values();
    }

    public ACCEntry getAccEntry() {
        return accEntry;
    }
}
