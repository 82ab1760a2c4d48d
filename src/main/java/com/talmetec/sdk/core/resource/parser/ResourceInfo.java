package com.talmetec.sdk.core.resource.parser;

/**
 * What is known of the played resource: the resource that parsing found, and the CDN node that
 * serves it. Each part is null when unknown.
 */
public class ResourceInfo {
  private final String resource;
  private final String nodeHost;
  private final String nodeType;

  public ResourceInfo(String resource, String nodeHost, String nodeType) {
    this.resource = resource;
    this.nodeHost = nodeHost;
    this.nodeType = nodeType;
  }

  public String getResource() {
    return resource;
  }

  public String getNodeHost() {
    return nodeHost;
  }

  public String getNodeType() {
    return nodeType;
  }
}
