package tamil.video.status.tamill;

// one record of a feed
public class TMP {
    String name;
    String image;
    String video;
}
