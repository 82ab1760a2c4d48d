package com.google.crypto.bitslice;

/**
 * A step that rewrites its shared BitsliceState.
 */
interface Permutation {
  void permute(byte[] input, byte[] output);
}
