/* Stand-in for the mediation error: only the type; nothing here reads its code or message. */
package com.applovin.mediation;

public interface MaxError {
}
