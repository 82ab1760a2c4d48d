package com.google.a.a;

/**
 * A step that rewrites its shared state; l implements it.
 */
interface g_2 {
  void a(byte[] input, byte[] output);
}
