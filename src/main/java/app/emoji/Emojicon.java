package app.emoji;

/**
 * One emoji of the emoji panel: the characters it inserts.
 */
public final class Emojicon {
    public final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** Makes an emojicon from its stored characters (the recents list keeps them as text). */
    public static Emojicon parse(String emoji) {
        return new Emojicon(emoji);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
