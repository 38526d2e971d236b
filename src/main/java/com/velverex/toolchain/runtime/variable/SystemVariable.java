/*
 * Supplies a Value of subtype T through one get method.
 */
package com.velverex.toolchain.runtime.variable;

import com.velverex.botcommand.data.Value;

public interface SystemVariable<T extends Value> {
  T get();
}
