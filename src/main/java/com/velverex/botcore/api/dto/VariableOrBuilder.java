package com.velverex.botcore.api.dto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Variable message and its builder. Each string field comes as text
 * or as bytes. Type and subtype come as the enum or as the raw wire number. Use getTypeValue when
 * the number may not match a known constant.
 */
public interface VariableOrBuilder extends
    MessageOrBuilder {

  /**
   * @return The key.
   */
  String getKey();

  /**
   * @return The bytes for key.
   */
  com.google.protobuf.ByteString
      getKeyBytes();

  /**
   * @return The name.
   */
  String getName();

  /**
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * @return The description.
   */
  String getDescription();

  /**
   * @return The bytes for description.
   */
  com.google.protobuf.ByteString
      getDescriptionBytes();

  /**
   * @return The enum numeric value on the wire for type.
   */
  int getTypeValue();

  /**
   * @return The type.
   */
  Variable.VariableType getType();

  /**
   * @return The enum numeric value on the wire for subtype.
   */
  int getSubtypeValue();

  /**
   * @return The subtype.
   */
  Variable.VariableType getSubtype();

  /**
   * @return Whether the defaultValue field is set.
   */
  boolean hasDefaultValue();

  /**
   * @return The defaultValue.
   */
  Value getDefaultValue();

  /**
   * @return The defaultValue or its builder.
   */
  ValueOrBuilder getDefaultValueOrBuilder();

  /**
   * @return a boolean indicating the input state
   */
  boolean getInput();

  /**
   * @return a boolean indicating the output state
   **/
  boolean getOutput();
}
