/*
 * Provides one lazily created RpcClient for the mediation server. Its resolve turns a proto
 * request and callback name into a Request through a ResourceRequestBuilder built with 0, passing
 * the builder's common parameters encoded with its ad zone names.
 */
package app.ads;

import app.protolite.ProtoMessage;
import app.rpc.RpcClient;
import app.transport.Request;

public final class ResourceSingleton extends RpcClient {
  public static ResourceSingleton instance;
  public final ResourceRequestBuilder resourceExecutor;

  public ResourceSingleton() {
    super(ServerUrls.MEDIATION_SERVER);
    resourceExecutor = new ResourceRequestBuilder(0);
  }

  /**
   * Synchronized, so concurrent first calls create only one instance.
   */
  public static synchronized ResourceSingleton getInstance() {
    if (instance == null) {
      instance = new ResourceSingleton();
    }
    return instance;
  }

  @Override
  public final Request resolve(ProtoMessage request, String callback) {
    RequestBuilder builder = resourceExecutor;
    return builder.buildRequest(request, callback, builder.commonParams.encode(builder.adZoneNames, false));
  }
}
