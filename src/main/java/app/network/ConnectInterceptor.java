package app.network;

import td.a0_2;
import td.t_2;
import td.v_2;
import td.y_2;
import app.network.g_2;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements t_2 {
  public final v_2 client;

  public ConnectInterceptor(v_2 client) {
    this.client = client;
  }

  @Override public a0_2 intercept(t_2.a_2 chain) {
    // The chain must be an xd.g_2, or this cast fails with ClassCastException.
    xd.g_2 realChain = (xd.g_2) chain;
    y_2 request = realChain.m();
    g_2 streamAllocation = realChain.j();

    // Requests other than GET get extensive health checks.
    boolean doExtensiveHealthChecks = !request.g().equals("GET");

    return realChain.i(request, streamAllocation,
        streamAllocation.i(client, chain, doExtensiveHealthChecks), streamAllocation.d());
  }
}
