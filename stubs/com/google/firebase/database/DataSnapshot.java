// Replacement for the Firebase Realtime Database client: the value of one node of the JSON tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String key : value.getAsJsonObject().keySet()) children.add(new DataSnapshot(value.getAsJsonObject().get(key)));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof JsonObject ? value.getAsJsonObject().size() : 0;
    }

    // Fills the class's fields from the node's properties of the same names
    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
