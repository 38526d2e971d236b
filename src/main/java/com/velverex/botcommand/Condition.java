package com.velverex.botcommand;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;

import java.util.Map;

/**
 * A condition command; the generated condition class implements it.
 */
public interface Condition {

    boolean test(Map<String, Value> parameters);

    /**
     * This overload also receives the GlobalSessionContext and the session map.
     */
    boolean test(GlobalSessionContext globalSessionContext, Map<String, Value> parameters, Map<String, Object> sessionMap);
}
