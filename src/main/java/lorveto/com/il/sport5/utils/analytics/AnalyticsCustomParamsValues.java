/*
 * Mutable holder for the page category, sub-category and type. AnalyticsUtils keeps one instance
 * in a static field, reads it into every click and screen view bundle, and overwrites its fields
 * from JSON input.
 */
package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics custom params values.
 */
public class AnalyticsCustomParamsValues {
    private String pageCategory;
    private String pageSubCategory;
    private String pageType;

    /**
     * Any argument may be null; the matching getter then returns null, and that key is put into
     * the Bundle with a null value.
     */
    public AnalyticsCustomParamsValues(String pageCategory, String pageSubCategory, String pageType) {
        this.pageCategory = pageCategory;
        this.pageSubCategory = pageSubCategory;
        this.pageType = pageType;
    }

    public void setPageCategory(String pageCategory) {
        this.pageCategory = pageCategory;
    }

    public void setPageSubCategory(String pageSubCategory) {
        this.pageSubCategory = pageSubCategory;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageCategory() {
        return pageCategory;
    }

    public String getPageSubCategory() {
        return pageSubCategory;
    }

    public String getPageType() {
        return pageType;
    }
}
