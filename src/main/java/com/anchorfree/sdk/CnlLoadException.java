/*
 * Package-private IOException subtype with no added fields or constructors.
 */
package com.anchorfree.sdk;

import java.io.IOException;

class CnlLoadException extends IOException {
}
