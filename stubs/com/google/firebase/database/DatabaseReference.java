// Replacement for the Firebase Realtime Database client: a path into the process's JSON tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * Returns nothing here; the real client returns a Task<Void>.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    // Answers on the main looper with the current value, then again after each change at, above or below the path
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
    }

    // Answers once on the main looper with the current value
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.answer(listener, path);
    }
}
