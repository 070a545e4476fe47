/*
 * Routes proxy selection for the whole process once installed as the default selector. A URI whose
 * host matches the stored host (ignoring case) and whose port matches exactly gets a direct
 * connection. Every other URI, and every connection-failure report, goes to the selector that was
 * the default when this instance was built.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.datamatrix.BarcodeHelper;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

class LocalProxySelector extends ProxySelector {

    private static final List<Proxy> noProxy = Collections.singletonList(Proxy.NO_PROXY);
    /**
     * Read at construction, before install replaces the default, so delegation reaches the
     * previous selector and not this one.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();
    private final String host;
    private final int port;

    private LocalProxySelector(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Для адреса локального сервера возвращает прямое соединение без прокси,
     * для остальных URI — выбор стандартного селектора.
     * Throws: IllegalArgumentException, если uri равен null.
     */
    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        // A URI without an explicit port reports -1, so it matches only when the stored port is
        // -1.
        return (host.equalsIgnoreCase(uri.getHost()) && port == uri.getPort()) ? noProxy : defaultSelector.select(uri);
    }

    public static void install(String host, int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }

    /**
     * Передаёт сведения о неудачном подключении стандартному селектору.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException failure) {
        defaultSelector.connectFailed(uri, address, failure);
    }
}
