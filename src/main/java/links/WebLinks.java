package links;

import app.datamatrix.BarcodeHelper;

// The app's web documents, each a path under the site the caller names.
public enum WebLinks {
    PRIVACY(BarcodeHelper.decode("")),
    TERMS(BarcodeHelper.decode(""));

    public final String path;

    WebLinks(String path) {
        this.path = path;
    }
}
