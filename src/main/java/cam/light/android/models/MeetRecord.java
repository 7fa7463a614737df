package cam.light.android.models;

/**
 * One past meet as FriendStore keeps it. The history screen shows a record with id 0 and null
 * fields when there are none.
 */
public class MeetRecord {
    public final int id;
    public final String peerId;
    public final String fullName;
    public final String profileUrl;
    public final String country;
    public final String date;

    public MeetRecord(int id, String peerId, String fullName, String profileUrl, String country, String date) {
        this.id = id;
        this.peerId = peerId;
        this.fullName = fullName;
        this.profileUrl = profileUrl;
        this.country = country;
        this.date = date;
    }
}
