package tamil.video.status.tamill;

// one record of a feed
public class Feed_Record {
    /**
     * Filled in order from the first three <*> fields of a record; any further fields are dropped.
     */
    String name;
    String image;
    String video;
}
