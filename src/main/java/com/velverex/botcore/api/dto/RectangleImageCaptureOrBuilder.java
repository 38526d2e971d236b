package com.velverex.botcore.api.dto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the RectangleImageCapture message and its builder. The two path getters
 * return the same field as text or as raw bytes, and hasScreenshotRectangle tells an unset
 * rectangle from a default one.
 */
public interface RectangleImageCaptureOrBuilder extends
    MessageOrBuilder {

  /**
   * @return The thumbnailMetadataPath.
   */
  String getThumbnailMetadataPath();

  /**
   * @return The bytes for thumbnailMetadataPath.
   */
  com.google.protobuf.ByteString
      getThumbnailMetadataPathBytes();

  /**
   * @return The screenshotMetadataPath.
   */
  String getScreenshotMetadataPath();

  /**
   * @return The bytes for screenshotMetadataPath.
   */
  com.google.protobuf.ByteString
      getScreenshotMetadataPathBytes();

  /**
   * @return Whether the screenshotRectangle field is set.
   */
  boolean hasScreenshotRectangle();

  /**
   * @return The screenshotRectangle.
   */
  Rectangle getScreenshotRectangle();

  /**
   * @return The screenshotRectangle or its builder.
   */
  RectangleOrBuilder getScreenshotRectangleOrBuilder();
}
