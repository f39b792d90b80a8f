package app.articles;

/**
 * One card of the home grid, as read from the home endpoint's JSON. The status is the label shown
 * on the card; the link field carries the card's state, "active" or not.
 */
public class HomeItem {
    private String id;
    private String title;
    private String thumbnail;
    private String lang;
    private String status;
    private String state;

    public HomeItem(String id, String title, String thumbnail, String lang, String status, String state) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.lang = lang;
        this.status = status;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }
}
