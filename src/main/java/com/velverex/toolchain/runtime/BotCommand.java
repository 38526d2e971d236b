package com.velverex.toolchain.runtime;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;

import java.util.Map;
import java.util.Optional;

/**
 * A command that can be executed by a bot.
 */
public interface BotCommand {

  /**
   * Executes a command for a bot.
   *
   * @throws BotCommandException when a command execution has failed
   */
  @Deprecated
  Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) throws BotCommandException;

  /**
   * Executes a command for a bot with a global session context. By default the context is
   * ignored and the call is delegated to {@link #execute(Map, Map)}.
   *
   * @throws BotCommandException when a command execution has failed
   */
  default Optional<Value> execute(GlobalSessionContext globalSessionContext, Map<String, Value> parameters, Map<String, Object> sessionMap) throws BotCommandException {
    // Commands that do not override this overload lose the global session context and run through
    // the deprecated two-map method.
    return execute(parameters, sessionMap);
  }

}
