package com.bumptech.glide.load.model;

/** This program's name for a Glide {@link ModelLoaderFactory}: builds the loader for a model type. */
public interface p<Model, Data> extends ModelLoaderFactory<Model, Data> {
}
