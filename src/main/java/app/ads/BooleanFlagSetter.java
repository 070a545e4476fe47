/*
 * Shared stateless BundleFiller whose populateBundle casts its argument to a Bundle and puts a
 * single boolean entry set to true.
 */
package app.ads;

import android.os.Bundle;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BooleanFlagSetter implements BundleFiller {
  public static final BooleanFlagSetter INSTANCE = new BooleanFlagSetter();

  @Override
  public final void populateBundle(Object target) {
    Bundle bundle = (Bundle) target;
    bundle.putBoolean(StringDecoder.decode(""), true);
  }
}
