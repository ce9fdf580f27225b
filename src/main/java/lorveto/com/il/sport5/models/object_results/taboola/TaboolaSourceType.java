/*
 * Lists five source kinds, each paired with a lowercase name that getTypeName returns, such as
 * "video" for VIDEO.
 */
package lorveto.com.il.sport5.models.object_results.taboola;

public enum TaboolaSourceType {
    ARTICLE("article"),
    PHOTO("photo"),
    VIDEO("video"),
    SECTION("section"),
    HOME("home");

    String typeName;

    TaboolaSourceType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
