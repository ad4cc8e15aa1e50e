package com.renvemex.network.file.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Wire message carrying one chunk (at most 4 KB) of an image upload: the upload's request id, the
 * zero-based part id and the chunk's bytes. SendTask sends it under CMD_IMAGE_UPLOAD_PART.
 */
public final class ImageUploadRequestPart extends Message {
  public static final String DEFAULT_REQUESTID = "";
  public static final Integer DEFAULT_PARTID = 0;
  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String RequestId;
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer PartId;
  @ProtoField(tag = 3, type = Message.Datatype.BYTES)
  public final ByteString Content;

  public ImageUploadRequestPart(String RequestId, Integer PartId, ByteString Content) {
    this.RequestId = RequestId;
    this.PartId = PartId;
    this.Content = Content;
  }

  private ImageUploadRequestPart(Builder builder) {
    this(builder.RequestId, builder.PartId, builder.Content);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageUploadRequestPart)) return false;
    ImageUploadRequestPart o = (ImageUploadRequestPart) other;
    return equals(RequestId, o.RequestId)
        && equals(PartId, o.PartId)
        && equals(Content, o.Content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (RequestId != null ? RequestId.hashCode() : 0);
      result = result * 37 + (PartId != null ? PartId.hashCode() : 0);
      result = result * 37 + (Content != null ? Content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ImageUploadRequestPart> {
    public String RequestId;
    public Integer PartId;
    public ByteString Content;

    public Builder() {
    }

    public Builder(ImageUploadRequestPart message) {
      super(message);
      if (message == null) return;
      this.RequestId = message.RequestId;
      this.PartId = message.PartId;
      this.Content = message.Content;
    }

    public Builder RequestId(String RequestId) {
      this.RequestId = RequestId;
      return this;
    }

    public Builder PartId(Integer PartId) {
      this.PartId = PartId;
      return this;
    }

    public Builder Content(ByteString Content) {
      this.Content = Content;
      return this;
    }

    @Override
    public ImageUploadRequestPart build() {
      return new ImageUploadRequestPart(this);
    }
  }
}
