// Replacement for the Firebase Realtime Database client, which no registry here serves: one JSON tree per
// process, started from the JSON file that the system property "database.json" names (empty without it).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private JsonObject root = new JsonObject();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    /**
     * The real getInstance needs an initialized default FirebaseApp and syncs with a server. This
     * one never checks for an app and keeps the database in memory, loaded once from the file
     * named by the database.json property.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("database.json");
            if (file != null) {
                try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
                    instance.root = normalize(JsonParser.parseReader(reader)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    JsonElement get(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        return node;
    }

    void set(String path, Object value) {
        String[] keys = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) parent.add(keys[i], new JsonObject());
            parent = parent.getAsJsonObject(keys[i]);
        }
        parent.add(keys[keys.length - 1], normalize(new Gson().toJsonTree(value)));
        // Listeners at, above or below the path hear the new value
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            String listened = entry.getValue() + "/";
            if (listened.startsWith(path + "/") || (path + "/").startsWith(listened)) {
                answer(entry.getKey(), entry.getValue());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        answer(listener, path);
    }

    void answer(final ValueEventListener listener, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(get(path)));
            }
        });
    }

    // A JSON array's items become the children "0", "1", ...
    private static JsonElement normalize(JsonElement value) {
        if (value instanceof JsonArray) {
            JsonObject object = new JsonObject();
            for (int i = 0; i < value.getAsJsonArray().size(); i++) object.add(String.valueOf(i), value.getAsJsonArray().get(i));
            value = object;
        }
        if (value instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) entry.setValue(normalize(entry.getValue()));
        }
        return value;
    }
}
