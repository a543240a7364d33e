/*
 * Declares a MemoryChunkPool subclass whose constructor hands its allocator, pool parameters and
 * stats tracker unchanged to the superclass constructor.
 */
package com.facebook.imagepipeline.memory;

import m3.Keep;

import n3.MemoryAllocator;

import t3.MemoryChunkPool;
import t3.PoolParams;
import t3.PoolStatsTracker;

@Keep
public class BufferMemoryChunkPool extends MemoryChunkPool {
  @Keep
  public BufferMemoryChunkPool(
      MemoryAllocator allocator,
      PoolParams poolParams,
      PoolStatsTracker poolStatsTracker) {
    super(allocator, poolParams, poolStatsTracker);
    throw null;
  }
}
