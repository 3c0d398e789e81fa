/*
 * Reads one source object from an advert's JSON array into fixed fields; AdvertManager uses its
 * network id and ad type to pick adapters.
 */
package com.android.sns.sdk.ab.entry;

import org.json.JSONObject;

/**
 * One ad source: its network, ad type and ids.
 */
public class ChannelEntry {

    private final String adnTypeId;

    private final int adType;

    private final String snsPlacementId;

    private final String channelPosId;

    private float tpPerC;

    public ChannelEntry(JSONObject json) {
        // The opt getters never throw: a missing key gives a default, such as 0 for adType, so a
        // source with missing keys still builds.
        adnTypeId = json.optString("adn");
        adType = json.optInt("adType");
        snsPlacementId = json.optString("placementId");
        channelPosId = json.optString("posId");
    }

    public String getAdnTypeId() {
        return adnTypeId;
    }

    public int getAdType() {
        return adType;
    }

    public String getSNSPlacementID() {
        return snsPlacementId;
    }

    public String getChannelPosID() {
        return channelPosId;
    }

    public void setTpPerC(float tpPerC) {
        this.tpPerC = tpPerC;
    }
}
