/*
 * Model lifecycle contract in which every operation returns a non-null ModelResponse directly.
 * download, install, check, prepare and verify take a Context plus a ModelRequest, remove and
 * cancel take only the request, and list takes only the Context.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.proto.ModelRequest;
import com.dalveren.addon.modeldownloader.proto.ModelResponse;

import org.jetbrains.annotations.NotNull;

public interface ModelManager {

  /** Download the specified model */
  @NotNull
  ModelResponse download(@NotNull Context context, @NotNull ModelRequest downloadRequest);

  /** Install the specified model */
  @NotNull
  ModelResponse install(@NotNull Context context, @NotNull ModelRequest installRequest);

  /** Remove the specified model */
  @NotNull
  ModelResponse remove(@NotNull ModelRequest removeRequest);

  /** List the models */
  @NotNull
  ModelResponse list(@NotNull Context context);

  /** Check the specified model */
  @NotNull
  ModelResponse check(@NotNull Context context, @NotNull ModelRequest checkRequest);

  /**
   * Like remove, it gets no Context, so everything it needs must come from the ModelRequest.
   */
  @NotNull
  ModelResponse cancel(@NotNull ModelRequest cancelRequest);

  /**
   * prepare and verify follow the same Context-plus-request shape as download and install.
   */
  @NotNull
  ModelResponse prepare(@NotNull Context context, @NotNull ModelRequest prepareRequest);
  @NotNull
  ModelResponse verify(@NotNull Context context, @NotNull ModelRequest verifyRequest);
}
