/*
 * Tests the validation in ValidatedCommand, starting from a map that passes every rule and
 * changing one entry per case. run calls execute and unwraps the Optional and then the Value.
 * failure swaps one entry, expects a BotCommandException and returns its message; with swaps one
 * entry for a run that should succeed. Each expected success string is the text that
 * Validated.validate joins from code, unit, feetPerMetre, rounded and places.
 */
package com.velverex.commandsdk.samples;

import static com.velverex.commandsdk.samples.GeneratedWrapperTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The validation the processor wrote into ValidatedCommand, one rule or branch at a time. */
class ValidationTest {

    private static Map<String, Value> valid() {
        Map<String, Value> parameters = new HashMap<>();
        parameters.put("code", value("ABC"));
        parameters.put("label", value("first"));
        parameters.put("answer", value("yes"));
        parameters.put("other", value("maybe"));
        parameters.put("ratio", value(5.0));
        parameters.put("level", value(10.0));
        // The upper-case PDF extension is accepted, so the extension check ignores case.
        parameters.put("file", value("report.PDF"));
        parameters.put("count", value(2));
        parameters.put("unit", value("ft"));
        parameters.put("feetPerMetre", value(3.28));
        parameters.put("rounded", value(true));
        parameters.put("places", value(2.0));
        return parameters;
    }

    private static Object run(Map<String, Value> parameters) {
        // The context argument is null and the session map is empty; the first get opens the
        // Optional and the second reads the Value.
        return new ValidatedCommand().execute(null, parameters, Map.of()).get().get();
    }

    private static String failure(String name, Object raw) {
        Map<String, Value> parameters = valid();
        // A null raw value stores a null entry under the key, unlike with, which wraps null
        // through value.
        parameters.put(name, raw == null ? null : value(raw));
        return assertThrows(BotCommandException.class, () -> run(parameters)).getMessage();
    }

    @Test
    void validValuesReachTheCommand() {
        assertEquals("ABC ft 3.28 true 2.0", run(valid()));
    }

    @Test
    void notEmptyRefusesAMissingEntryAndANullValue() {
        assertEquals("code cannot be empty", failure("code", null));
        Map<String, Value> parameters = valid();
        // Wrapping null gives a present Value whose content is null, and NotEmpty refuses it with
        // the same message.
        parameters.put("code", value(null));
        assertEquals("code cannot be empty", assertThrows(BotCommandException.class, () -> run(parameters)).getMessage());
    }

    @Test
    void regularExpressionsMatchTheWholeValue() {
        // ABCD contains a match for [A-Z]{3} but is still refused, so the pattern must cover the
        // whole value; for the same reason 123a passes the digits-only ban.
        assertEquals("code is not in the expected format, e.g. ABC", failure("code", "ABCD"));
        assertEquals("label is in a format that is not allowed", failure("label", "123"));
        assertEquals("ABC ft 3.28 true 2.0", run(with("label", "123a")));
    }

    @Test
    void equalsAndNotEqualsCompareTheText() {
        assertEquals("answer must be yes", failure("answer", "no"));
        assertEquals("other must not be no", failure("other", "no"));
        // A value of the wrong type gets a type message instead of the Equals message.
        assertEquals("Parameter answer must be of type String, received Integer", failure("answer", 1));
    }

    @Test
    void boundsAreStrictOrInclusiveAsNamed() {
        // 0 fails the strict GreaterThan 0 and 10 fails the strict LessThan 10, while the
        // inclusive level accepts 0 here and 10 in valid().
        assertEquals("ratio must be greater than 0", failure("ratio", 0.0));
        assertEquals("ratio must be less than 10", failure("ratio", 10.0));
        assertEquals("level must be greater than or equal to 0", failure("level", -0.5));
        assertEquals("level must be less than or equal to 10", failure("level", 10.5));
        assertEquals("ABC ft 3.28 true 2.0", run(with("level", 0.0)));
        assertEquals("Parameter ratio must be of type Number, received String", failure("ratio", "5"));
    }

    @Test
    void aFileNeedsOneOfTheListedExtensions() {
        assertEquals("file must end with one of the extensions pdf,docx", failure("file", "report.txt"));
        assertEquals("file must end with one of the extensions pdf,docx", failure("file", "report"));
        assertEquals("ABC ft 3.28 true 2.0", run(with("file", "notes.docx")));
        // A null file passes because that parameter has no NotEmpty rule.
        assertEquals("ABC ft 3.28 true 2.0", run(with("file", null)));
    }

    @Test
    void numberIntegerAndParameterTypesAreChecked() {
        assertEquals("Parameter count must be of type Number, received String", failure("count", "2"));
        assertEquals("Parameter length must be of type Double, received String", assertThrows(BotCommandException.class,
                () -> new IsLongerCondition().test(Map.of("text", value("x"), "length", value("long")))).getMessage());
    }

    @Test
    void aSelectTakesOnlyItsOptionsAndValidatesTheChosenOnesChildren() {
        // yd is refused because only the option values m and ft are accepted.
        assertEquals("Invalid option for unit", failure("unit", "yd"));
        assertEquals("Parameter unit must be of type String, received Integer", failure("unit", 1));
        assertEquals("feetPerMetre must be greater than 3", failure("feetPerMetre", 1.0));
        Map<String, Value> metres = with("unit", "m");
        metres.put("feetPerMetre", value(1.0));
        // Under m the Feet child is neither checked nor passed on, so feetPerMetre prints as null
        // even though 1.0 was given.
        assertEquals("ABC m null true 2.0", run(metres));
        // With no unit chosen, no option's child reaches the command.
        assertEquals("ABC null null true 2.0", run(with("unit", null)));
    }

    @Test
    void aCheckboxValidatesItsChildrenOnlyWhenTicked() {
        assertEquals("places cannot be empty", failure("places", null));
        Map<String, Value> unticked = with("rounded", false);
        unticked.remove("places");
        assertEquals("ABC ft 3.28 false null", run(unticked));
        // A null checkbox counts as unticked: places is not checked and prints as null.
        assertEquals("ABC ft 3.28 null null", run(with("rounded", null)));
        assertEquals("Parameter rounded must be of type Boolean, received String", failure("rounded", "yes"));
    }

    @Test
    void anInjectedFieldOfTheWrongTypeIsReported() {
        // For injected fields the message names the full class, unlike the messages for
        // parameters.
        assertEquals("Parameter places must be of type Double, received class java.lang.String",
                failure("places", "two"));
    }

    private static Map<String, Value> with(String name, Object raw) {
        Map<String, Value> parameters = valid();
        parameters.put(name, value(raw));
        return parameters;
    }
}
