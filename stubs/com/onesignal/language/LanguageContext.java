/* Stand-in for the push SDK's language context: an empty type, nothing is called on it. */
package com.onesignal.language;

public class LanguageContext {
}
