package fenbedor.pauranik.kahaniya.hindi.stories_helper;

/**
 * One story entry as stored in the database; filled by DataSnapshot.getValue(Story.class), which
 * needs the empty constructor and the public fields.
 */
public class Story {
    public String image, status;

    public Story() {
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
