/*
 * Holds one of two outcomes: type 2 carries an image asset payload, and type 1 carries an error
 * message. The field the other kind would use is null.
 */
package app.ads;

public final class Result
{
    public final String value;
    public final ImageAssetInfo payload;
    public final int type;
    public final String errorMessage;
    
    public Result(final String value, final ImageAssetInfo payload) {
        this.type = 2;
        this.value = value;
        this.errorMessage = null;
        this.payload = payload;
    }
    
    public Result(final String value, final String errorMessage) {
        this.type = 1;
        this.value = value;
        this.errorMessage = errorMessage;
        this.payload = null;
    }
}
