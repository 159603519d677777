package com.fenverix;

import com.business.fenverix.model.BroadBandModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Holds, between the bill payment screens, the billers of the category chosen and the agent's
 * wallets that came with them.
 */
public class WalletStore {
    private static final WalletStore instance = new WalletStore();

    private JSONArray broadBandJson = new JSONArray();
    private ArrayList<BroadBandModel> broadBands = new ArrayList<>();

    public static WalletStore getInstance() {
        return instance;
    }

    public JSONArray getBroadBandJson() {
        return broadBandJson;
    }

    public void setBroadBandJson(JSONArray broadBandJson) {
        this.broadBandJson = broadBandJson;
    }

    public ArrayList<BroadBandModel> getBroadBands() {
        return broadBands;
    }

    public void setBroadBands(ArrayList<BroadBandModel> broadBands) {
        this.broadBands = broadBands;
    }
}
