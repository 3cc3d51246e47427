// Stand-in for the Firebase user (com.google.firebase.auth.FirebaseUser): the signed-in account.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String email;
    private final String name;
    private final String photo;

    public FirebaseUser(String email, String name, String photo) {
        this.email = email;
        this.name = name;
        this.photo = photo;
    }

    /** The email. */
    public String getEmail() {
        return email;
    }

    /** The user id: the same for the same email. */
    public String getUid() {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getDisplayName() {
        return name;
    }

    /** The photo URL. */
    public String getPhotoUrl() {
        return photo;
    }
}
