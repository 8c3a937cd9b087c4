// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// Commons Lang's StopWatch (getTime() in milliseconds).
package cz.telmeria.library.other;

public class StopWatch extends org.apache.commons.lang3.time.StopWatch {
}
