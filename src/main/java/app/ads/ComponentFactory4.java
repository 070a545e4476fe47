/*
 * Abstract ConfigAdapter built with the value 2, whose subclasses create a verifier, session keys,
 * a cipher and a signer.
 */
package app.ads;

public abstract class ComponentFactory4 extends ConfigAdapter {

  public ComponentFactory4() {
    super(2);
  }

  public abstract OverlayListenerAdapter createVerifier();

  public abstract SessionKeys createSessionKeys();

  public abstract AdViewBinder2 createCipher();

  public abstract SignalHolder createSigner();
}
