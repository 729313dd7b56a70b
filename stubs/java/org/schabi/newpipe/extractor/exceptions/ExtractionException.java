// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.exceptions;

/** Something could not be extracted from a service. */
public class ExtractionException extends Exception {

    public ExtractionException(String message) {
        super(message);
    }
}
