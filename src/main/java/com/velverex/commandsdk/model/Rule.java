/*
 * Maps each validation annotation to a rule constant and can write the Java source that enforces
 * the rule on a named command parameter. Each constant names its annotation through
 * getAnnotationClazz. Its getAttributeRule accepts only an instance of that exact annotation and
 * turns it into an AttributeRule carrying the annotation's value; a malformed value throws
 * ProcessingException while annotations are being processed. For the constants whose writeJavaCode
 * returns true, writeJavaValidation appends statements to a JavaPoet CodeBlock builder; the value
 * it is handed must be the one getAttributeRule stored, because it is cast back to String or
 * String[]. The emitted code reads the entry from a parameters object and throws
 * BotCommandException with a message from MESSAGES_GENERIC, both of which must be in scope where
 * the code lands.
 */
package com.velverex.commandsdk.model;

import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.annotations.rules.Closable;
import com.velverex.commandsdk.annotations.rules.Closed;
import com.velverex.commandsdk.annotations.rules.CodeType;
import com.velverex.commandsdk.annotations.rules.CredentialOnly;
import com.velverex.commandsdk.annotations.rules.Equals;
import com.velverex.commandsdk.annotations.rules.FileExtension;
import com.velverex.commandsdk.annotations.rules.GreaterThan;
import com.velverex.commandsdk.annotations.rules.GreaterThanEqualTo;
import com.velverex.commandsdk.annotations.rules.ImageCaptureWindow;
import com.velverex.commandsdk.annotations.rules.LessThan;
import com.velverex.commandsdk.annotations.rules.LessThanEqualTo;
import com.velverex.commandsdk.annotations.rules.LocalFile;
import com.velverex.commandsdk.annotations.rules.MatchesRegex;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.annotations.rules.NotEquals;
import com.velverex.commandsdk.annotations.rules.NotMatchesRegex;
import com.velverex.commandsdk.annotations.rules.NumberInteger;
import com.velverex.commandsdk.annotations.rules.RepositoryFile;
import com.velverex.commandsdk.annotations.rules.VariableNotPackage;
import com.velverex.commandsdk.annotations.rules.VariablePackage;
import com.velverex.commandsdk.annotations.rules.VariableSubType;
import com.velverex.commandsdk.annotations.rules.VariableType;
import com.velverex.commandsdk.annotations.rules.VariableUserDefined;
import com.velverex.commandsdk.annotations.rules.WindowScreenEmpty;
import com.velverex.commandsdk.processing.ProcessingException;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock.Builder;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

/**
 * Every constant must supply getAnnotationClazz and getAttributeRule; the two generation methods
 * have defaults that write nothing and report false, so a constant opts into generated checks by
 * overriding both.
 */
public enum Rule {

  /**
   * This should not be used
   */
  UNKNOWNRULE {
    // Returning null here and from getAttributeRule means this constant maps to no annotation and
    // never yields an AttributeRule, and the inherited writeJavaCode keeps it out of code
    // generation.
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return null;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      return null;
    }
  },

  /**
   * This ensures that submission is not empty
   */
  NOT_EMPTY {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return NotEmpty.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      // The exact annotationType is compared, so a null or unrelated annotation gets null back,
      // and every rule can be offered any annotation without throwing. NotEmpty has no setting to
      // carry, so the stored value is an empty string.
      if (annotation != null && NotEmpty.class.equals(annotation.annotationType())) {
        return new AttributeRule<>(this, "");
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      // Nothing is emitted for a parameter named "returns", so a NotEmpty on that name has no
      // run-time effect.
      if ("returns".equals(name)) {
        return;
      }
      ClassName ex = ClassName.get(BotCommandException.class);
      // The emitted test fails both when the parameters entry is missing and when it holds a null
      // value; the || short-circuits, so the second get() runs only after the entry is known to
      // exist.
      fieldCode.beginControlFlow("if(parameters.get($S) == null || parameters.get($S).get() == null)", name, name);
      // $L inserts MESSAGES_GENERIC as a bare identifier rather than a quoted string, so the
      // generated class must declare it; $S writes the parameter name as an escaped string literal
      // that becomes the message argument.
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", ex,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value evaluates to the specified value
   */
  EQUALS {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return Equals.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && Equals.class.equals(annotation.annotationType())) {
        // The stored value is the annotation's value() string, which writeJavaValidation later
        // casts back to String and embeds as a literal.
        return new AttributeRule<>(this, ((Equals) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName string = ClassName.get(String.class);
      ClassName stringUtilsClass = ClassName.get(StringUtils.class);

      fieldCode.beginControlFlow("try");
      
      // The cast to String sits inside the emitted try so that a value of another type raises
      // ClassCastException, which the catch below turns into a typed message. A missing entry
      // gives null here instead of failing.
      fieldCode.addStatement("$T value = parameters.get($S) != null ? ($T) parameters.get($S).get() : null", string, name, string, name);
      
      // StringUtils.compare is null-safe and case-sensitive, and it treats null as less than any
      // string. With an expected "yes", an actual "Yes" or an absent entry both compare non-zero
      // and throw. The (String) cast runs at generation time, so the value must be the string
      // stored by getAttributeRule.
      fieldCode.beginControlFlow("if($T.compare(value, $S) != 0) ", stringUtilsClass, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.Equals\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();

      fieldCode.endControlFlow();
      
      // The catch re-reads the entry only to report its actual class name; a ClassCastException
      // there means the entry held a non-null value, so get().getClass() has something to work on.
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"String\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();

    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that submission evaluates to value not specified
   */
  NOT_EQUALS {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return NotEquals.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && NotEquals.class.equals(annotation.annotationType())) {
        // Same mapping as EQUALS: the forbidden value is kept as a plain string for the generated
        // comparison.
        return new AttributeRule<>(this, ((NotEquals) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName string = ClassName.get(String.class);
      ClassName stringUtilsClass = ClassName.get(StringUtils.class);

      fieldCode.beginControlFlow("try");
      
      fieldCode.addStatement("$T value = parameters.get($S) != null ? ($T) parameters.get($S).get() : null", string, name, string, name);
      
      
      // Only an exact, case-sensitive match throws. With a forbidden "none", an actual "none" is
      // rejected, while "None" and an absent entry compare non-zero and pass.
      fieldCode.beginControlFlow("if($T.compare(value, $S) == 0) ", stringUtilsClass, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEquals\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"String\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value of expression is less than a specified number
   */
  LESS_THAN {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return LessThan.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && LessThan.class.equals(annotation.annotationType())) {
        try {
          // The number is parsed only to check it and the result is discarded, so a value of "abc"
          // fails here at processing time while "5" or "2.5" passes. The original text is what
          // gets stored and later inserted verbatim into the generated comparison.
          Double.valueOf(((LessThan) annotation).value());
        } catch (NumberFormatException nfe) {
          throw new ProcessingException("Illegal value, number expected");
        }
        return new AttributeRule<>(this, ((LessThan) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName nullPointerException = ClassName.get(NullPointerException.class);
      
      fieldCode.beginControlFlow("try");
      
      // The condition is written as a negation, so the exception fires whenever the comparison is
      // false. With a bound of "10", a value of 10.0 gives !(10.0 < 10), which is true, and
      // throws, while 9.5 passes. The (double) cast on the stored Object unboxes only a Double, so
      // an Integer or a String ends in the ClassCastException branch.
      fieldCode.beginControlFlow(
          "if(parameters.get($S) != null && parameters.get($S).get() != null && !((double)parameters.get($S).get() < $L))",
          name, name, name, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.LessThan\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      
      fieldCode.endControlFlow();
      
      // A wrongly typed value is reported with "Number" as the expected type and the simple class
      // name of what was actually received.
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"Number\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      
      // Any NullPointerException raised inside the emitted try is reported with the same notEmpty
      // message that NOT_EMPTY uses.
      fieldCode.beginControlFlow("catch($T e)", nullPointerException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", ex,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value must be less than or equal to a specified number
   */
  LESS_THAN_EQUALS {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return LessThanEqualTo.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && LessThanEqualTo.class.equals(annotation.annotationType())) {
        try {
          // As with LESS_THAN, the parse only rejects non-numeric text before the rule is built.
          Double.valueOf(((LessThanEqualTo) annotation).value());
        } catch (NumberFormatException nfe) {
          throw new ProcessingException("Illegal value, number expected");
        }
        return new AttributeRule<>(this, ((LessThanEqualTo) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName nullPointerException = ClassName.get(NullPointerException.class);
      
      fieldCode.beginControlFlow("try");
      
      // The comparison is inclusive. With a bound of "10", a value of 10.0 passes and 10.5 throws,
      // and a missing entry or null value skips the check.
      fieldCode.beginControlFlow(
          "if(parameters.get($S) != null &&  parameters.get($S).get() != null && !((double)parameters.get($S).get() <= $L))",
          name, name, name, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.LessThanEqualTo\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"Number\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", nullPointerException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", ex,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
      
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value must be greater than specified value
   */
  GREATER_THAN {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return GreaterThan.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && GreaterThan.class.equals(annotation.annotationType())) {
        try {
          // The bound must parse as a number, or processing stops with ProcessingException.
          Double.valueOf(((GreaterThan) annotation).value());
        } catch (NumberFormatException nfe) {
          throw new ProcessingException("Illegal value, number expected");
        }
        return new AttributeRule<>(this, ((GreaterThan) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName nullPointerException = ClassName.get(NullPointerException.class);
      
      fieldCode.beginControlFlow("try");
      
      // The comparison is strict. With a bound of "0", a value of 0.0 gives !(0.0 > 0), which is
      // true, and throws, while 0.1 passes.
      fieldCode.beginControlFlow(
          "if(parameters.get($S) != null &&  parameters.get($S).get() != null && !((double)parameters.get($S).get() > $L))",
          name, name, name, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.GreaterThan\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      
      fieldCode.endControlFlow();
      
      
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"Number\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", nullPointerException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", ex,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
      
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value must be greater than or equals a specified value
   */
  GREATER_THAN_EQUALS {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return GreaterThanEqualTo.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && GreaterThanEqualTo.class.equals(annotation.annotationType())) {
        try {
          // The bound must parse as a number, or processing stops with ProcessingException.
          Double.valueOf(((GreaterThanEqualTo) annotation).value());
        } catch (NumberFormatException nfe) {
          throw new ProcessingException("Illegal value, number expected");
        }
        return new AttributeRule<>(this, ((GreaterThanEqualTo) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      ClassName ex = ClassName.get(BotCommandException.class);
      ClassName classCastException = ClassName.get(ClassCastException.class);
      ClassName nullPointerException = ClassName.get(NullPointerException.class);
      
      fieldCode.beginControlFlow("try");
      
      // The comparison is inclusive. With a bound of "0", a value of 0.0 passes and -1.0 throws.
      fieldCode.beginControlFlow(
          "if(parameters.get($S) != null &&  parameters.get($S).get() != null && !((double)parameters.get($S).get() >= $L))",
          name, name, name, (String) value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.GreaterThanEqualTo\",$S, $S))", ex,
          "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", classCastException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"Number\", parameters.get($S).get().getClass().getSimpleName()))", ex,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      
      fieldCode.beginControlFlow("catch($T e)", nullPointerException);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", ex,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
      
    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value matches a specified regex expression
   */
  REGEX_MATCH {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return MatchesRegex.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && MatchesRegex.class.equals(annotation.annotationType())) {
        // Blank is rejected before compiling because an empty pattern compiles without error, so
        // the syntax check alone would let it through.
        if (StringUtils.isBlank(((MatchesRegex) annotation).value())) {
          throw new ProcessingException("Invalid regular expression");
        }
        try {
          // The compile only proves the syntax at processing time, so the identical
          // Pattern.compile in the generated code will not hit a PatternSyntaxException at run
          // time.
          Pattern.compile(((MatchesRegex) annotation).value());
        } catch (PatternSyntaxException e) {
          throw new ProcessingException("Invalid regular expression");
        }
        // The value is a two-element array holding the pattern first and the example second;
        // writeJavaValidation reads those exact indexes.
        return new AttributeRule<>(this, new String[]{((MatchesRegex) annotation).value(),
            ((MatchesRegex) annotation).example()});
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      String pattern = ((String[]) value)[0];
      // A blank example becomes "" and selects the message key without an example. An example of
      // "A-123" selects the WithExample key and is passed as the second message argument.
      String example = StringUtils.isBlank(((String[]) value)[1]) ? "" : ((String[]) value)[1];
      String exceptionKey = StringUtils.isBlank(((String[]) value)[1])
          ? "generic.validation.RegExMatchNoExample"
          : "generic.validation.RegExMatchWithExample";

      // The whole check runs only when the parameters entry exists. An entry that holds null
      // reaches pattern.matcher(null), which throws NullPointerException, and the last catch
      // reports that as notEmpty.
      fieldCode.beginControlFlow("if(parameters.get($S) != null)", name);

      fieldCode.beginControlFlow("try");
      // $S escapes the pattern into a Java string literal, doubling its backslashes in the
      // generated source, so the string compiled at run time equals the annotation's pattern.
      fieldCode.addStatement("$T pattern = $T.compile($S)", PATTERN_CLASS, PATTERN_CLASS, pattern);
      fieldCode.addStatement("$T matcher = pattern.matcher(($T) parameters.get($S).get())",
          MATCHER_CLASS, STRING_CLASS, name);
      // matches() must cover the whole input, not just find a match inside it. With "[0-9]+", the
      // input "12" passes and "12a" throws.
      fieldCode.beginControlFlow("if(!matcher.matches())");
      fieldCode.addStatement("throw new $T($L.getString($S,$S,$S))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC",
          exceptionKey, name, example);
      fieldCode.endControlFlow();
      fieldCode.endControlFlow();
      // A value that is not a String fails the cast inside matcher(...) and is reported with
      // "String" as the expected type.
      fieldCode.beginControlFlow("catch($T e)", CLASS_CAST_EXCEPTION);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"String\", parameters.get($S).get().getClass().getSimpleName()))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
      fieldCode.beginControlFlow("catch($T e)", NULL_POINTER_EXCEPTION);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC", name);
      fieldCode.endControlFlow();
      fieldCode.endControlFlow();

    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that value doesn't match a specified regex expression
   */
  REGEX_NOT_MATCH {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return NotMatchesRegex.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && NotMatchesRegex.class.equals(annotation.annotationType())) {
        // Same processing-time checks as REGEX_MATCH: blank first, then compile for syntax only.
        if (StringUtils.isBlank(((NotMatchesRegex) annotation).value())) {
          throw new ProcessingException("Invalid regular expression");
        }
        try {
          Pattern.compile(((NotMatchesRegex) annotation).value());
        } catch (PatternSyntaxException e) {
          throw new ProcessingException("Invalid regular expression");
        }
        // The pattern and the example are stored in the same two-element layout as REGEX_MATCH,
        // which the generator relies on.
        return new AttributeRule<>(this, new String[]{((NotMatchesRegex) annotation).value(),
            ((NotMatchesRegex) annotation).example()});
      } else {
        return null;
      }
    }


    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      String pattern = ((String[]) value)[0];
      String example = StringUtils.isBlank(((String[]) value)[1]) ? "" : ((String[]) value)[1];
      // The choice between the two not-match message keys depends only on whether the example is
      // blank.
      String exceptionKey = StringUtils.isBlank(((String[]) value)[1])
          ? "generic.validation.RegExNotMatchNoExample"
          : "generic.validation.RegExNotMatchWithExample";

      fieldCode.beginControlFlow("if(parameters.get($S) != null)", name);
      fieldCode.beginControlFlow("try");
      fieldCode.addStatement("$T pattern = $T.compile($S)", PATTERN_CLASS, PATTERN_CLASS, pattern);
      fieldCode.addStatement("$T matcher = pattern.matcher(($T) parameters.get($S).get())",
          MATCHER_CLASS, STRING_CLASS,name);
      // Here a whole-string match is the failure. With "[0-9]+", the input "12" throws and "12a"
      // passes.
      fieldCode.beginControlFlow("if(matcher.matches())");
      fieldCode.addStatement("throw new $T($L.getString($S,$S,$S))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC",
          exceptionKey, name, example);
      fieldCode.endControlFlow();
      fieldCode.endControlFlow();
      fieldCode.beginControlFlow("catch($T e)", CLASS_CAST_EXCEPTION);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"String\", parameters.get($S).get().getClass().getSimpleName()))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC", name, name);      
      fieldCode.endControlFlow();
      // As in REGEX_MATCH, an entry present with a null value ends in matcher(null) and is
      // reported as notEmpty.
      fieldCode.beginControlFlow("catch($T e)", NULL_POINTER_EXCEPTION);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.notEmpty\",$S))", BOT_COMMAND_EXCEPTION, 
          "MESSAGES_GENERIC", name);      
      fieldCode.endControlFlow();
      fieldCode.endControlFlow();

    }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that the value of attribute is of a specified variable type.
   */
  VARIABLE_TYPE {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return VariableType.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && VariableType.class.equals(annotation.annotationType())) {
        // This rule only carries the annotation's value inside an AttributeRule; writeJavaCode
        // keeps the default false, so no run-time check is generated for it.
        return new AttributeRule<>(this, ((VariableType) annotation).value());
      } else {
        return null;
      }
    }
  },

  /**
   * This ensures that the value of attribute is of a specified variable sub-type.
   */
  VARIABLE_SUBTYPE {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return VariableSubType.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && VariableSubType.class.equals(annotation.annotationType())) {
        // Like VARIABLE_TYPE, this mapping only passes the annotation's value through, with no
        // generated check.
        return new AttributeRule<>(this, ((VariableSubType) annotation).value());
      } else {
        return null;
      }
    }
  },
  /**
   * This ensures that the value of attribute is of a specified variable package.
   */
  VARIABLE_PACKAGE {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return VariablePackage.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && VariablePackage.class.equals(annotation.annotationType())) {
        // The AttributeRule's type argument is inferred from the return type of
        // VariablePackage.value().
        return new AttributeRule<>(this, ((VariablePackage) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the value of attribute is NOT of a specified variable package.
   */
  VARIABLE_NOT_PACKAGE {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return VariableNotPackage.class;

    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && VariableNotPackage.class.equals(annotation.annotationType())) {
        // This mapping only passes the value through; no generation methods are overridden here.
        return new AttributeRule<>(this, ((VariableNotPackage) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the value of attribute is of a specific user defined variable type
   */
  VARIABLE_USER_DEFINED {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return VariableUserDefined.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && VariableUserDefined.class.equals(annotation.annotationType())) {
        // This rule carries the user-defined type value unchanged and has no generated check.
        return new AttributeRule<>(this, ((VariableUserDefined) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the selected file is from a specific local directory
   */
  FILE_LOCAL {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return LocalFile.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && LocalFile.class.equals(annotation.annotationType())) {
        // The LocalFile value is stored as is; nothing in this enum checks it at processing time
        // or generates code for it.
        return new AttributeRule<>(this, ((LocalFile) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the selected file is from a specific repository
   */
  FILE_REPOSITORY {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return RepositoryFile.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && RepositoryFile.class.equals(annotation.annotationType())) {
        // The RepositoryFile value is stored as is, with no processing-time check and no generated
        // code.
        return new AttributeRule<>(this, ((RepositoryFile) annotation).value());
      } else {
        return null;
      }
    }
  },

  /**
   * This ensures that the value of attribute is a specific Code Type
   */
  CODE_TYPE {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return CodeType.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && CodeType.class.equals(annotation.annotationType())) {
        // The CodeType value is passed through unchanged inside the AttributeRule.
        return new AttributeRule<>(this, ((CodeType) annotation).value());
      } else {
        return null;
      }
    }
  },

  /**
   * This ensures that the file path ends with one of the comma separated extensions
   */
  FILE_EXTENSION {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return FileExtension.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && FileExtension.class.equals(annotation.annotationType())) {
        // An empty or whitespace-only list is rejected before splitting, since splitting it would
        // give no usable extension.
        if (StringUtils.isBlank(((FileExtension) annotation).value())) {
          throw new ProcessingException("File extension cannot be blank");
        } else {
          try {
            // String.split drops trailing empty strings, so "pdf,txt," yields [pdf, txt] and
            // passes. "pdf,,txt", "pdf, ,txt" and ",pdf" each contain a blank element and are
            // rejected by the check below.
            String fileExtensions[] = ((FileExtension) annotation).value().split(",");
            if (Arrays.stream(fileExtensions).anyMatch(str -> StringUtils.isBlank(str))) {
              throw new ProcessingException("File extension cannot be blank must have some charecters");
            }
          } catch (PatternSyntaxException ex) {
            throw new ProcessingException("Invalid String for file extension split");
          } catch (ArrayIndexOutOfBoundsException arrayIndex) {
            throw new ProcessingException("Unable to split the file extensions");
          } catch (ProcessingException ex) {
            throw ex;
          } catch (Exception ex) {
            throw new ProcessingException("Problem in processing the exception");
          }
        }

        // The raw comma-separated string is stored rather than the split array; the generated code
        // splits it again at run time.
        return new AttributeRule<>(this, ((FileExtension) annotation).value());
      } else {
        return null;
      }
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      
      // An empty entry or a null value is skipped, like an optional parameter left empty.
      fieldCode.beginControlFlow("if(parameters.get($S) != null && parameters.get($S).get() != null)", name, name);
      // The cast result is held in a local so the later statements work on one String.
      fieldCode.addStatement("String filePath= ((String)parameters.get($S).get())", name);
      
      
      // Only the last dot counts. In "report.PDF" it sits at index 6, and a path with no dot gives
      // -1 and is rejected by the check below.
      fieldCode.addStatement("int lastIndxDot = filePath.lastIndexOf(\".\")");
      fieldCode.beginControlFlow("if (lastIndxDot == -1 || lastIndxDot >= filePath.length())");
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.FileExtension\",$S,$S))", BOT_COMMAND_EXCEPTION,
          "MESSAGES_GENERIC", name,value);
      
      fieldCode.endControlFlow();
    
      // For "archive.tar.gz" the text after the last dot is "gz". A path ending in a dot yields
      // "", which no allowed entry can equal because blank entries were refused at processing
      // time.
      fieldCode.addStatement("String fileExtension = filePath.substring(lastIndxDot + 1)");
      
      // The allowed list is emitted as a string literal and split at run time, and each entry is
      // compared ignoring case, so "PDF" is accepted by "pdf,txt".
      fieldCode.beginControlFlow("if(!$T.stream($S.split(\",\")).anyMatch(fileExtension::equalsIgnoreCase)) ", ARRAY_CLASS, value);
      fieldCode.addStatement("throw new $T($L.getString(\"generic.validation.FileExtension\",$S,$S))", BOT_COMMAND_EXCEPTION, "MESSAGES_GENERIC", name, value);
      fieldCode.endControlFlow();
      fieldCode.endControlFlow();
      
   }

    @Override
    public boolean writeJavaCode() {
      return true;
    }

  },

  /**
   * This ensures that parameter grouped together with another attribute, specified as a string
   * value of the annotation
   */
  GROUP_CLOSABLE {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return Closable.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && Closable.class.equals(annotation.annotationType())) {
        return new AttributeRule<>(this, ((Closable) annotation).value());
      } else {
        return null;
      }
    }
  },

  /**
   * This ensures that parameter doesn't show up when the parameter in questions is grouped together
   * with the same parameter in another parameter group, specified as a string value of the
   * annotation
   */
  GROUP_CLOSED {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return Closed.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && Closed.class.equals(annotation.annotationType())) {
        return new AttributeRule<>(this, ((Closed) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the value of attribute is an integer Number
   */
  NUMBER_INTEGER {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return NumberInteger.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && NumberInteger.class.equals(annotation.annotationType())) {
        // The NumberInteger value is stored as is; the generated check below does not use it.
        return new AttributeRule<>(this, ((NumberInteger) annotation).value());
      } else {
        return null;
      }
    }
    

    @Override
    public boolean writeJavaCode() {
      return true;
    }

    @Override
    public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
      
      // The emitted test accepts any Number subtype, for example Integer or Double, and rejects
      // only non-Number values such as a String "5". A missing entry or null value skips the
      // check.
      fieldCode.beginControlFlow(
          "if(parameters.get($S)!=null && "
              + "parameters.get($S).get()!=null && !(parameters.get($S).get() instanceof Number))",
          name, name, name);
      // The message names "Number" as the expected type and gives the simple class name of the
      // value actually received.
      fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"Number\", parameters.get($S).get().getClass().getSimpleName()))",
          BOT_COMMAND_EXCEPTION, "MESSAGES_GENERIC", name, name);
      fieldCode.endControlFlow();
    }

    
  },
  /**
   * This ensures that the value of attribute is a credential ID
   */
  CREDENTIAL_ATTRIBUTE {

    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return CredentialOnly.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && CredentialOnly.class.equals(annotation.annotationType())) {
        // The CredentialOnly value is passed through; no generated validation exists for this
        // rule.
        return new AttributeRule<>(this, ((CredentialOnly) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the value of attribute is null, empty or the name of control "Window screen"
   * of a recorder parameter
   */
  WINDOW_SCREEN_EMPTY {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return WindowScreenEmpty.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && WindowScreenEmpty.class.equals(annotation.annotationType())) {
        // The WindowScreenEmpty value is passed through; the generation methods keep their
        // defaults.
        return new AttributeRule<>(this, ((WindowScreenEmpty) annotation).value());
      } else {
        return null;
      }
    }

  },

  /**
   * This ensures that the value of attribute is of a specific capture window type
   */

  IMAGE_CAPTURE_WINDOW {
    @Override
    public Class<? extends Annotation> getAnnotationClazz() {
      return ImageCaptureWindow.class;
    }

    @Override
    public AttributeRule<?> getAttributeRule(final Annotation annotation) {
      if (annotation != null && ImageCaptureWindow.class.equals(annotation.annotationType())) {
        // The ImageCaptureWindow value is carried into the AttributeRule; this is the last
        // constant and overrides only the two abstract methods.
        return new AttributeRule<>(this, ((ImageCaptureWindow) annotation).value());
      } else {
        return null;
      }
    }
  };

  /**
   * Enum constants are created before static fields are set, but the constant bodies read these
   * only inside methods that run after class initialization, so the values are ready by then.
   */
  private static final ClassName BOT_COMMAND_EXCEPTION =
      ClassName.get(BotCommandException.class);
  private static final ClassName NULL_POINTER_EXCEPTION =
      ClassName.get(NullPointerException.class);
  private static final ClassName CLASS_CAST_EXCEPTION =
      ClassName.get(ClassCastException.class);
  /**
   * Referenced through $T, so JavaPoet adds the java.util.Arrays import to the generated file
   * where the FILE_EXTENSION check uses it.
   */
  private static final ClassName ARRAY_CLASS = ClassName.get(Arrays.class);
  private static final ClassName STRING_CLASS= ClassName.get(String.class);
  private static final ClassName PATTERN_CLASS= ClassName.get(Pattern.class);
  private static final ClassName MATCHER_CLASS= ClassName.get(Matcher.class);
  /**
   * Used only by getExtension, for the emitted Math.max call.
   */
  private static final ClassName MATH_CLASS= ClassName.get(Math.class);
  
  /**
   * Derived rules must return the specific mapping annotations class that maps to it
   *
   * @return returns the class that map to the rule
   */
  public abstract Class<? extends Annotation> getAnnotationClazz();

  /**
   * Each rule must implement this method to return the specific AttributeRule that a validation
   * annotation maps to
   *
   * @param annotation the annotation to check for AttributeRule mapping
   * @return the AttributeRule that maps to the annotation
   */
  public abstract AttributeRule<?> getAttributeRule(final Annotation annotation);

  // Rules without generated validation write nothing
  public <T> void writeJavaValidation(Builder fieldCode, String name, T value) {
  }
  
  /**
   * Returns true if Java code writing is supported for this rule
   *
   * @return true if Java code writing is supported for this rule
   */
  public boolean writeJavaCode() {
    // Every constant that overrides writeJavaValidation also overrides this to return true; all
    // the others inherit false.
    return false;
  }

  // Writes code that extracts the extension of filePath, rejecting a dot placed before the last path separator
  public <T> void getExtension(Builder fieldCode, String name, T value) {

    // The emitted statements assume a String variable named filePath is already declared in the
    // generated scope.
    fieldCode.addStatement("int lastDotPosition = filePath.lastIndexOf($S)", ".");
    fieldCode.addStatement("int windowSeperatorPosition = filePath.lastIndexOf($S)", "\\");
    fieldCode.addStatement("int unixSeperatorPosition = filePath.lastIndexOf($S)", "/");
    // Taking the larger of the two separator indexes handles both Windows and Unix paths; when
    // neither separator is present both are -1.
    fieldCode.addStatement("int fileSeperator = $T.max(windowSeperatorPosition, unixSeperatorPosition)", MATH_CLASS);
    // A dot that comes before the last separator belongs to a directory name. "dir.v2/file" has
    // its dot at 3 and its separator at 6, so it throws. "dir/file.txt" has its dot at 8 and its
    // separator at 3, so it passes.
    fieldCode.beginControlFlow("if(fileSeperator > lastDotPosition)");
    fieldCode.addStatement("throw new $T(\"Invalid File name, file extension is not correct\")", BOT_COMMAND_EXCEPTION);
    fieldCode.endControlFlow();
    // For "dir/file.txt" this yields "txt". When the path has neither a dot nor a separator, both
    // indexes are -1, the check passes, and substring(0) returns the whole path.
    fieldCode.addStatement("String fileExtension = filePath.substring(lastDotPosition+1)");

  }
}
