/*
 * A message listener that does one of two jobs, chosen by the kind each constructor sets. Kind 0
 * moves a LoaderState out of state 0 and registers a listener obtained from a provider. Kind 1
 * sizes and positions an ad web view in a window from the message's parameter map, tracks
 * scrolling of an anchor view and may load a URL. The three Object fields hold different types per
 * kind, so handle casts them according to kind.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zzca;

import java.util.Map;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class OverlayLoader
	implements GmsgListener
{

	/**
	 * 0 or 1. Any value other than 0 takes the window-layout branch in handle.
	 */
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;

	public OverlayLoader(LoaderState loaderState, GmsgRegistry gmsgRegistry, zzca listenerProvider) {
		this.kind = 0;
		this.third = loaderState;
		this.first = gmsgRegistry;
		this.second = listenerProvider;
	}

	public OverlayLoader(WindowPresenter windowPresenter, View view, WindowManager windowManager) {
		this.kind = 1;
		this.first = windowPresenter;
		this.second = view;
		this.third = windowManager;
	}

	@Override
	public final void handle(Object o, Map map) {
		switch (this.kind) {
			case 0: {
				AdWebViewHost host = (AdWebViewHost) o;
				synchronized (((LoaderState) this.third).lock) {
					AdLog.verbose(StringDecoder.decode(""));
					// Only state 0 is moved to 2, followed by onStateChanged. In every state, the
					// provider's listener is then added to the registry, all under the loader
					// state's lock.
					if (((LoaderState) this.third).state == 0) {
						AdLog.verbose(StringDecoder.decode(""));
						LoaderState loaderState = (LoaderState) this.third;
						loaderState.state = 2;
						loaderState.onStateChanged();
					}
					((GmsgRegistry) this.first).addListener(StringDecoder.decode(""),
							(GmsgListener) ((zzca) this.second).zza());
					return;
				}
			}
			default: {
				WindowPresenter windowPresenter = (WindowPresenter) this.first;
				View view = (View) this.second;
				WindowManager windowManager = (WindowManager) this.third;
				AdWebView adWebView = (AdWebView) o;
				Objects.requireNonNull(windowPresenter);
				AdWebViewClientApi clientApi = adWebView.getWebViewClient();
				AdWebView adWebView2 = adWebView;
				ResponseWrapper responseWrapper = new ResponseWrapper(windowPresenter, map);
				AdWebViewClient adWebViewClient = (AdWebViewClient) clientApi;
				// The ResponseWrapper becomes the client's load handler before any sizing, and
				// this happens even when map is null.
				adWebViewClient.loadHandler = responseWrapper;
				if (map != null) {
					Context context = view.getContext();
					String string = (String) map.get(StringDecoder.decode(""));
					IntFlag intFlag = AdFlags.MAX_WIDTH;

					// Width and height are parsed from map values, with the MAX_WIDTH and
					// MAX_HEIGHT flag values read from zzba.zzc() passed as the third argument.
					// The two offsets below pass 0 instead.
					int MAX_WIDTH = WindowPresenter.parseDimension(context, string,
							((Integer) zzba.zzc().getValue(intFlag)).intValue());
					Context context2 = context;
					String string2 = (String) map.get(StringDecoder.decode(""));
					IntFlag intFlag2 = AdFlags.MAX_HEIGHT;

					int MAX_HEIGHT = WindowPresenter.parseDimension(context2, string2,
							((Integer) zzba.zzc().getValue(intFlag2)).intValue());
					Context context3 = context2;
					int xOffset = WindowPresenter.parseDimension(context3,
							(String) map.get(StringDecoder.decode("")), 0);
					int yOffset = WindowPresenter.parseDimension(context3,
							(String) map.get(StringDecoder.decode("")), 0);
					adWebView2.setSize(AdSizeSpec.fixed(MAX_WIDTH, MAX_HEIGHT));

					// A NullPointerException while reading the web view's settings is caught, so
					// the window layout update below still runs.
					try {
						WebSettings webSettings = adWebView2.getWebView().getSettings();
						BooleanFlag booleanFlag2 = AdFlags.USE_WIDE_VIEW_PORT;
						webSettings.setUseWideViewPort(((Boolean) zzba.zzc()
								.getValue(booleanFlag2)).booleanValue());
						WebSettings webSettings2 = adWebView2.getWebView().getSettings();
						BooleanFlag booleanFlag3 = AdFlags.LOAD_WITH_OVERVIEW_MODE;
						webSettings2.setLoadWithOverviewMode(((Boolean) zzba.zzc()
								.getValue(booleanFlag3)).booleanValue());
					} catch (NullPointerException ignored) { }
					// The layout params from zzbx.zzb() receive the parsed offsets and are applied
					// to the web view's view through the given window manager.
					WindowManager.LayoutParams layoutParams = zzbx.zzb();
					layoutParams.x = xOffset;
					layoutParams.y = yOffset;
					WindowManager windowManager2 = windowManager;
					WindowManager.LayoutParams layoutParams2 = layoutParams;
					windowManager2.updateViewLayout(adWebView2.getView(),
							layoutParams2);
					String string3 = (String) map.get(StringDecoder.decode(""));
					Rect rect = new Rect();
					// The scroll updater is created only when the anchor view is at least partly
					// visible. Its y position is the rect's bottom when the map value matches
					// either of two strings and its top otherwise, minus yOffset; for example, a
					// bottom of 800 with yOffset 50 gives 750.
					if (view.getGlobalVisibleRect(rect)) {
						int yPosition = (StringDecoder.decode("").equals(string3) || StringDecoder.decode("").equals(string3)) ?
								rect.bottom : rect.top;
						ScrollPositionUpdater scrollPositionUpdater = new ScrollPositionUpdater(
								view, adWebView2, string3, layoutParams2, yPosition - yOffset,
								windowManager);
						windowPresenter.updater = scrollPositionUpdater;
						ViewTreeObserver viewTreeObserver = view
								.getViewTreeObserver();
						// The listener is added only to a live observer, because adding one to a
						// dead ViewTreeObserver throws IllegalStateException.
						if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
							viewTreeObserver.addOnScrollChangedListener(windowPresenter.updater);
						}
					}
					String string4 = (String) map.get(StringDecoder.decode(""));
					// TextUtils.isEmpty treats null and "" alike, so a missing URL leaves the web
					// view's content unchanged.
					if (!TextUtils.isEmpty(string4)) {
						adWebView.loadUrl(string4);
					}
				}
				return;
			}
		}
	}
}
