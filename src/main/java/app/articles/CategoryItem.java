package app.articles;

/**
 * Category row model. The no-argument form, with every field null, is what CategoryAdapter uses
 * for ad placeholders.
 */
public class CategoryItem {
    private String title;
    private String image;
    private String status;

    /**
     * Set by CategoryAdapter while it builds its row list. True marks an ad row.
     */
    boolean isAd = false;

    public CategoryItem() {
    }

    public CategoryItem(String title, String image, String status) {
        this.title = title;
        this.image = image;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
