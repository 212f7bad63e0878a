/* Stand-in for the mediation error: a code and a message. */
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getMessage();
}
