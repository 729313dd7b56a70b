// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.exceptions;

/** A value of a service's answer could not be parsed. */
public class ParsingException extends ExtractionException {

    public ParsingException(String message) {
        super(message);
    }
}
