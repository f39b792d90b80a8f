/*
 * Immutable title and image URL for one row; StoriesAdapter displays both and matches taps by
 * title.
 */
package app.articles;

public class StoryItem {

    private String title;
    private String imageUrl;

    public StoryItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

}
