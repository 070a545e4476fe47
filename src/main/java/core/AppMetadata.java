package core;

/** What the cloud's metadata table says about one verdict category. */
public final class AppMetadata {
    public final String category;
    public int priority;
    public String nameEn;
    public String descriptionEn;
    public String nameLocal;
    public String descriptionLocal;

    public AppMetadata(String category) {
        this.category = category;
    }
}
