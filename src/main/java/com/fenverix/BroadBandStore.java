/*
 * Holds one process-wide pair of broadband data, reached through SHARED or getInstance: a raw JSON
 * array and a list of models. The setters replace the stored references and take no lock.
 */
package com.fenverix;

import com.business.fenverix.model.BroadBandModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class BroadBandStore {
    public static final BroadBandStore SHARED = new BroadBandStore();

    public static BroadBandStore getInstance(){
        return SHARED;
    }

    public JSONArray broadBandJson;
    public void setBroadBandJson(JSONArray broadBandJson){
        this.broadBandJson = broadBandJson;
    }
    public JSONArray getBroadBandJson(){
        return this.broadBandJson;
    }

    /**
     * Starts as an empty list, so getBroadBands does not return null before setBroadBands is first
     * called.
     */
    public ArrayList<BroadBandModel> broadBands = new ArrayList<>();
    public void setBroadBands (ArrayList<BroadBandModel> modelArrayList){
        this.broadBands = modelArrayList;
    }
    public ArrayList<BroadBandModel> getBroadBands(){
        return this.broadBands;
    }

}
