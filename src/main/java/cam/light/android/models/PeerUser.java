/*
 * Holds a friend's stored fields, all final and set once in the constructor, and exposes them
 * through getters only.
 */
package cam.light.android.models;

/**
 * A friend (or a met user) as FriendStore keeps it.
 */
public class PeerUser {
    private final int id;
    private final String fullName;
    private final String profileUrl;
    private final String country;
    private final String gender;
    private final String lang;

    /**
     * The argument order matches the friends table columns id, fullname, profileUrl, country,
     * gender, lang, which FriendStore reads by index.
     */
    public PeerUser(int id, String fullName, String profileUrl, String country, String gender, String lang) {
        this.id = id;
        this.fullName = fullName;
        this.profileUrl = profileUrl;
        this.country = country;
        this.gender = gender;
        this.lang = lang;
    }

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getLang() {
        return lang;
    }
}
