package lorveto.com.il.sport5.models.feed_item;

/**
 * an enumeration used to decide how to present the article, according to the types arriving from the feed.
 * possible types: "mako", "וולה", "דאבל פס" (hebrew chars)
 */

public enum ArticleType {

    ARTICLE_TYPE_MAKO("mako"),
    ARTICLE_TYPE_VOLE("וולה"),
    ARTICLE_TYPE_DOUBLE_PASS("דאבל פס");

    /**
     * Raw value as it arrives in the feed; each constant is matched by this exact string.
     */
    private String articleType;

    ArticleType(String type) {
        this.articleType = type;
    }

    public String getArticleType(){
        return articleType;
    }
}
