// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

/** NewPipe's entry point; here only the error its service lookup by name raises. */
public final class NewPipe {

    private NewPipe() {
    }

    /** The error for a service name no service has. */
    public static ExtractionException unknownService(String serviceName) {
        return new ExtractionException("unknown service: " + serviceName);
    }
}
