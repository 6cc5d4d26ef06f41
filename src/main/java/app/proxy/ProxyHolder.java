/*
 * Implements GatewayProxy by keeping the GatewayManager.Delegate passed at construction; nothing
 * here reads it.
 */
package app.proxy;

import app.gateway.GatewayManager;

public final class ProxyHolder implements GatewayProxy {
    private final GatewayManager.Delegate delegate;

    public ProxyHolder(GatewayManager.Delegate delegate) {
        this.delegate = delegate;
    }
}
