package app.model;

/**
 * The partner of the anonymous text chat, as the server's findMeet event describes it.
 */
public final class ChatPartner {
    public final int id;
    public final String photoUrl;
    public final boolean vip;
    /** True when the partner hides the location: no city or flag is shown. */
    public final boolean worldwide;
    public final String gender;
    public final String country;
    /** The partner's city. */
    public final String info;
    public final String whatsapp;
    public final String tiktok;
    public final String facebook;
    public final String instagram;
    /** The partner's greeting animation, or "" for none. */
    public String greeting = "";

    public ChatPartner(int id, String photoUrl, boolean vip, boolean worldwide, String gender, String country,
                      String info, String whatsapp, String tiktok, String facebook, String instagram) {
        this.id = id;
        this.photoUrl = photoUrl;
        this.vip = vip;
        this.worldwide = worldwide;
        this.gender = gender;
        this.country = country;
        this.info = info;
        this.whatsapp = whatsapp;
        this.tiktok = tiktok;
        this.facebook = facebook;
        this.instagram = instagram;
    }
}
