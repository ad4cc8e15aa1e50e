package com.dalveren.app.upload.data;

/** A trimmed clip ready for upload: its file, where the kept part starts and how long it runs (seconds). */
public final class UploadVideo {

  public final String path;
  public final int startTime;
  public final int duration;

  private UploadVideo(Builder builder) {
    this.path = builder.path;
    this.startTime = builder.startTime;
    this.duration = builder.duration;
  }

  public static final class Builder {
    private String path;
    private int startTime;
    private int duration;

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder startTime(int startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder duration(int duration) {
      this.duration = duration;
      return this;
    }

    public UploadVideo build() {
      return new UploadVideo(this);
    }
  }
}
