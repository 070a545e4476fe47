/*
 * Lets CallbackStub.onTransact cast itself through this type to TaskCallback.
 */
package appset;

import app.datamatrix.BarcodeHelper;

public abstract class BaseCallback extends CallbackStub {

  public BaseCallback() {
    BarcodeHelper.decode("");
  }

}
