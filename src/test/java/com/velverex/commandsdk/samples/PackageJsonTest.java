/*
 * Reads the JSON files that the annotation processor writes at test-compile for the sample classes
 * and checks them with Jackson tree lookups. Each test loads its files through read, then walks
 * them with get for array indexes and fields, and with at for JSON Pointer paths such as
 * /attributes/0/name. The first test covers one entry for each file kind. The second covers how a
 * SELECT's options and a CHECKBOX's child nest under their parent attribute.
 */
package com.velverex.commandsdk.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The package JSON files the processor wrote for the samples at test-compile. */
class PackageJsonTest {

    private static JsonNode read(String file) throws IOException {
        // The path is relative to the working directory, so these tests expect to run from the
        // module root after test-compile has written the files.
        return new ObjectMapper().readTree(Path.of("target/generated-test-sources/test-annotations", file).toFile());
    }

    @Test
    void eachCommandTypeHasItsFileWithItsKeysAndAttributes() throws IOException {
        JsonNode commands = read("commands.json");
        JsonNode conditions = read("conditions.json");
        JsonNode iterators = read("iterators.json");
        JsonNode variables = read("variables.json");

        // Two command entries are expected, greet at index 0 and validated at index 1; the second
        // test reads validated by that index.
        assertEquals(2, commands.size());
        JsonNode greet = commands.get(0);
        assertEquals("greet", greet.get("name").asText());
        assertEquals("Greets someone", greet.get("description").asText());
        assertEquals("com.velverex.commandsdk.samples.GreetCommand", greet.get("mainClass").asText());
        assertEquals("Text", greet.get("groupLabel").asText());
        assertEquals("STRING", greet.get("returnType").asText());
        assertEquals("greeting", greet.at("/returnToDefault/variableName").asText());
        assertEquals("greeting", greet.at("/attributes/0/name").asText());
        assertEquals("Greeting word", greet.at("/attributes/0/label").asText());
        assertEquals("NOT_EMPTY", greet.at("/attributes/1/rules/0/name").asText());

        assertEquals("isLonger", conditions.at("/0/name").asText());
        assertEquals("com.velverex.commandsdk.samples.IsLongerCondition", conditions.at("/0/mainClass").asText());
        // path returns a missing node instead of null, so this checks that the key is absent
        // altogether, not that it holds an empty value.
        assertTrue(conditions.get(0).path("groupLabel").isMissingNode());
        assertEquals("com.velverex.commandsdk.samples.CountdownIterator", iterators.at("/0/mainClass").asText());
        assertEquals("com.velverex.commandsdk.samples.AnswerVariable", variables.at("/0/mainClass").asText());
        assertEquals("NUMBER", variables.at("/0/type").asText());
        assertTrue(variables.get(0).path("attributes").isMissingNode());
    }

    @Test
    void optionsAndTheirAttributesNestUnderTheirParent() throws IOException {
        JsonNode validated = read("commands.json").get(1);

        // The entries for the fields come before those for the method parameters here: unit is at
        // 0, the checkbox at 1 and code at 2.
        JsonNode unit = validated.at("/attributes/0");
        assertEquals("unit", unit.get("name").asText());
        assertEquals("SELECT", unit.get("type").asText());
        assertEquals("m", unit.at("/children/0/value").asText());
        assertEquals("Feet", unit.at("/children/1/label").asText());
        assertEquals("feetPerMetre", unit.at("/children/1/children/0/name").asText());
        assertEquals("GREATER_THAN", unit.at("/children/1/children/0/rules/0/name").asText());
        assertEquals("3", unit.at("/children/1/children/0/rules/0/value").asText());
        assertEquals("places", validated.at("/attributes/1/children/0/name").asText());
        // toString renders the node as compact JSON, so the pattern and its example appear
        // together as a two-element array.
        assertEquals("[\"[A-Z]{3}\",\"ABC\"]", validated.at("/attributes/2/rules/1/value").toString());
    }
}
