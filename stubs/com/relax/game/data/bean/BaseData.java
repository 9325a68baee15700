/* Stand-in for the game business SDK's reply bean (com.relax.game, not served): it holds the reply's JSON. */
package com.relax.game.data.bean;

import org.json.JSONObject;

public class BaseData {
    public final JSONObject json;

    public BaseData(JSONObject json) {
        this.json = json;
    }
}
