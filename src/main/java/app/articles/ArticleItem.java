/*
 * Plain data holder for one article. The six-argument constructor sets every field, while the
 * empty constructor gives the blank entry that the adapters insert as an ad row.
 */
package app.articles;

public class ArticleItem {
    private String title;
    private String author;
    private String desc;
    private String color;
    private String status;
    private String position;

    /**
     * Set by the adapters in this package to mark rows that are shown as ads.
     */
    boolean isAd = false;

    public String getPosition() {
        return position;
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ArticleItem() {
    }



    public ArticleItem(String position, String title, String author, String desc, String color, String status) {
        this.title = title;
        this.author = author;
        this.desc = desc;
        this.color = color;
        this.status = status;
        this.position = position;

    }
}
