/*
 * Holds one matched partner of a video call: the room to join, the partner's camera snapshot,
 * profile details and two flags. The constructor stores its parameters in order, under new names:
 * country becomes countryCode, city becomes region, isHideLocation becomes hidden and isCaller
 * becomes isInitiator.
 */
package app.videochat.model;

/**
 * The partner of a video call and its room, as sent in "findMeet".
 */
public final class CallUserInfo {
    public final int id;
    public final String roomName;
    // Base64 image of the partner's camera when it started searching.
    public final String avatar;
    public final String gender;
    public final String countryCode;
    public final String region;
    public final String whatsapp;
    public final String tiktok;
    public final String facebook;
    public final String instagram;
    public final boolean hidden;
    public final boolean isInitiator;

    /**
     * Nothing is checked, so null strings stay null.
     */
    public CallUserInfo(int userId, String roomName, String base64, String gender, String country, String city,
                        String whatsapp, String tiktok, String facebook, String instagram,
                        boolean isHideLocation, boolean isCaller) {
        this.id = userId;
        this.roomName = roomName;
        this.avatar = base64;
        this.gender = gender;
        this.countryCode = country;
        this.region = city;
        this.whatsapp = whatsapp;
        this.tiktok = tiktok;
        this.facebook = facebook;
        this.instagram = instagram;
        this.hidden = isHideLocation;
        this.isInitiator = isCaller;
    }
}
