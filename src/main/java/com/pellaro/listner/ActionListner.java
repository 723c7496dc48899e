package com.pellaro.listner;

import com.google.gson.JsonObject;

/**
 * Result of a server call that answers with a JSON object (e.g. the web panel login check).
 */
public interface ActionListner {
    void onSuccess(JsonObject jsonObject);

    void onResult();
}
