/*
 * Stand-in for OkHttp 2's client (com.squareup.okhttp.OkHttpClient) under its obfuscated name, written for
 * this project. The project only creates one and hands it to the Glide OkHttp loader factory.
 */
package com.g.a;

/**
 * An HTTP client.
 */
public class x {
}
