/*
 * Groups a primary, a secondary and a tertiary holder in final fields set once by the constructor.
 */
package app.ads;

public final class ProviderBundle {
    public final PrimaryHolder primary;
    public final SecondaryHolder secondary;
    public final TertiaryHolder tertiary;

    public ProviderBundle(PrimaryHolder primaryHolder, SecondaryHolder secondaryHolder, TertiaryHolder tertiaryHolder) {
        this.primary = primaryHolder;
        this.secondary = secondaryHolder;
        this.tertiary = tertiaryHolder;
    }
}
