/*
 * Async step whose behavior is chosen by kind, with the four stored objects cast per branch. Kind
 * 0 only casts the input, then combines the mapper's future for the request with the given
 * function on the loader's executor. Any other kind builds an ad web view from the generator's
 * storage, wires a component around it through a presenter and the signals builder, and starts its
 * controller. It then returns a future that loads the response's HTML and applies PauseFunction on
 * the generator's executor.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.Objects;

public final class FutureTransformer2 implements ThrowingFunction3 {
   public final int kind;
   public final Object source;
   public final Object factory;
   public final Object config;
   public final Object listener;

   public FutureTransformer2(Object source, Object factory, Object config, Object listener, int kind) {
      this.kind = kind;
      this.source = source;
      this.factory = factory;
      this.config = config;
      this.listener = listener;
   }

   @Override
   public final ExecutableFuture apply(Object value) throws zzcet {
      switch (this.kind) {
      case 0: {
         AdLoader4 loader = (AdLoader4) this.source;
         Mapper mapper = (Mapper) this.factory;
         AdRequestParcel request = (AdRequestParcel) this.config;
         ThrowingFunction3 function = (ThrowingFunction3) this.listener;
         zzdvi input = (zzdvi) value;
         Objects.requireNonNull(loader);
         // The loader is null-checked first because its executor is read for the chained step.
         return com.google.android.gms.internal.ads.cTy_2.FMa8j(mapper.create(request), function, loader.executor);
      }
      default: {
         SignalGenerator2 generator = (SignalGenerator2) this.source;
         com.google.android.gms.internal.ads.LNgb1_2 adResponse = (com.google.android.gms.internal.ads.LNgb1_2) this.factory;
         AdRequestContext2 requestContext = (AdRequestContext2) this.config;
         EmptyHolder2 holder = (EmptyHolder2) this.listener;
         AdWebView adView = generator.storage.createView(generator.config.adConfig, adResponse, (AdMetadata) requestContext.context.metadata);
         boolean clientVisible = adResponse.P;
         ((ConfigurableAdView) adView).setClientVisible(clientVisible);
         View view = (View) adView;
         Objects.requireNonNull(holder);
         // componentHolder goes to the presenter while still empty. setComponent fills it once the
         // builder has made the component, so the presenter and the component end up referring to
         // each other.
         ComponentHolder componentHolder = new ComponentHolder();
         AdBuilder builder = generator.signalsProvider;
         ResponseHolder responseHolder = new ResponseHolder(requestContext, adResponse, null);
         AdPresenter presenter = new AdPresenter(generator.context, generator.eventReporter, componentHolder, adResponse, adView, generator.config, generator.enabled, generator.settings);
         AdPresenterHolder presenterHolder = new AdPresenterHolder(presenter, adView);
         ComponentFactory4 component = builder.build(responseHolder, presenterHolder);
         componentHolder.setComponent(component);
         // When the component's future completes, a ViewDestroyer for this view runs as its
         // listener.
         component.getFuture().addListener(new ViewDestroyer(adView), com.google.android.gms.internal.ads.CJD_2.J4fluk);
         // Settings are passed only when generator.enabled is true, otherwise null.
         component.getController().initialize(adView, true, generator.enabled ? generator.settings : null);
         component.getController();
         AdHtml html = adResponse.E;
         return com.google.android.gms.internal.ads.cTy_2.CJD(AdViewBinder2.loadAd(adView, html.baseUrl, html.content), new PauseFunction(adView, adResponse, component),
               generator.executor);
      }
      }
   }
}
