/*
 * Runs the system Java compiler in process on small faulty command classes, with the test's class
 * path so the annotation processor is found, and checks that compilation fails with the
 * processor's message on the expected line. The error helper returns the first ERROR diagnostic's
 * text followed by " @" and its line number, so each test compares message and location in one
 * string. Cases cover an Execute parameter without Idx, an injected field without a public setter,
 * bad rule values, and condition or iterator methods not returning boolean.
 */
package com.velverex.commandsdk.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mistakes in a command class fail javac with the processor's message, on the element at fault. */
class BotCommandProcessorTest {

    private static final String IMPORTS = "package mistakes;\n"
            + "import com.velverex.botcommand.data.Value;\n"
            + "import com.velverex.commandsdk.annotations.*;\n"
            + "import com.velverex.commandsdk.annotations.rules.*;\n"
            + "import com.velverex.commandsdk.model.AttributeType;\n";

    /**
     * JUnit makes a fresh directory per test; it takes both class files and generated sources,
     * keeping them out of the working directory.
     */
    @TempDir
    Path output;

    /** Compiles one class the way a user's javac run would, with the jar's processor on the class path. */
    private String error(String className, String source) {
        // This returns null when the running Java has no compiler, so these tests need a full JDK.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // The source lives in memory, but its file name must match the public class name, or javac
        // rejects the public class before the processor's error can appear.
        JavaFileObject file = new SimpleJavaFileObject(
                new File(className + ".java").toURI(), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return IMPORTS + source;
            }
        };
        // A null writer sends extra output to System.err and a null file manager means the
        // standard one; the -classpath option passes this test's own class path on to javac.
        boolean compiled = compiler.getTask(null, null, diagnostics, List.of("-classpath",
                System.getProperty("java.class.path"), "-d", output.toString(), "-s", output.toString()),
                null, List.of(file)).call();

        assertFalse(compiled);
        // Warnings are skipped and only the first error counts; orElseThrow fails the test if
        // compilation failed without any error diagnostic.
        Diagnostic<? extends JavaFileObject> error = diagnostics.getDiagnostics().stream()
                .filter(d -> d.getKind() == Diagnostic.Kind.ERROR).findFirst().orElseThrow();
        // Locale.ROOT keeps the message text independent of the machine's locale.
        return error.getMessage(Locale.ROOT) + " @" + error.getLineNumber();
    }

    @Test
    void anExecuteParameterWithoutIdxIsAnError() {
        assertEquals("Element needs to be annotated with 'Idx' because the method is annotated with 'Execute' @8",
                error("Untagged", "@BotCommand @CommandPkg(name = \"untagged\", label = \"Untagged\")\n"
                        + "public class Untagged {\n"
                        + "  @Execute public void run(String text) {}\n}\n"));
    }

    @Test
    void anInjectedFieldWithoutAPublicSetterIsAnError() {
        assertEquals("No suitable setter found for the field. @8",
                error("NoSetter", "@BotCommand @CommandPkg(name = \"noSetter\", label = \"No setter\")\n"
                        + "public class NoSetter {\n"
                        + "  @Idx(index = \"1\", type = AttributeType.TEXT) @Inject private String text;\n"
                        + "  @Execute public void run() {}\n}\n"));
        assertEquals("The associated setter needs to be public. @8",
                error("HiddenSetter", "@BotCommand @CommandPkg(name = \"hidden\", label = \"Hidden\")\n"
                        + "public class HiddenSetter {\n"
                        + "  @Idx(index = \"1\", type = AttributeType.TEXT) @Inject private String text;\n"
                        + "  void setText(String text) {}\n"
                        + "  @Execute public void run() {}\n}\n"));
    }

    @Test
    void aBadRuleValueIsAnErrorOnItsClass() {
        assertEquals("Invalid regular expression @7",
                error("BadRegex", "@BotCommand @CommandPkg(name = \"badRegex\", label = \"Bad regex\")\n"
                        + "public class BadRegex {\n"
                        + "  @Execute public void run(@Idx(index = \"1\", type = AttributeType.TEXT)"
                        + " @MatchesRegex(\"[a-\") String text) {}\n}\n"));
        // A bound that cannot be parsed as a number is refused the same way.
        assertEquals("Illegal value, number expected @7",
                error("BadBound", "@BotCommand @CommandPkg(name = \"badBound\", label = \"Bad bound\")\n"
                        + "public class BadBound {\n"
                        + "  @Execute public void run(@Idx(index = \"1\", type = AttributeType.NUMBER)"
                        + " @LessThan(\"ten\") Double number) {}\n}\n"));
    }

    @Test
    void aConditionOrIteratorMustAnswerWithABoolean() {
        assertEquals("Return type must be boolean for ConditionTest. @9",
                error("NotBoolean", "@BotCommand(commandType = BotCommand.CommandType.Condition)\n"
                        + "@CommandPkg(name = \"notBoolean\", label = \"Not boolean\")\n"
                        + "public class NotBoolean {\n"
                        + "  @Execute public String test() { return \"yes\"; }\n}\n"));
        assertEquals("Return type must be boolean for HasNext. @9",
                error("NotBooleanIterator", "@BotCommand(commandType = BotCommand.CommandType.Iterator)\n"
                        + "@CommandPkg(name = \"notBooleanIterator\", label = \"Not boolean\")\n"
                        + "public class NotBooleanIterator {\n"
                        + "  @HasNext public int hasNext() { return 1; }\n"
                        + "  @Next public Value<String> next() { return () -> \"x\"; }\n}\n"));
    }
}
