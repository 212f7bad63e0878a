/* Stand-in for Firebase IID's CorruptDataException: stored identity data can't be read. */
package com.google.firebase.iid;

final class CorruptDataException extends Exception {
    CorruptDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
