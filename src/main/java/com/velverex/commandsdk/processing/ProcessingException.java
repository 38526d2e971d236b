package com.velverex.commandsdk.processing;

import javax.lang.model.element.Element;

/**
 * A mistake in an annotated class; the processor reports it as a compile error on its element, or
 * on the class being processed when it names none.
 */
public class ProcessingException extends RuntimeException {

    private final Element element;

    public ProcessingException(Element element, String message) {
        this(element, message, null);
    }

    /**
     * The message becomes the compile error text; the cause is kept for the stack trace.
     */
    public ProcessingException(Element element, String message, Throwable cause) {
        super(message, cause);
        this.element = element;
    }

    public ProcessingException(String message) {
        this(null, message);
    }

    public Element getElement() {
        return element;
    }
}
