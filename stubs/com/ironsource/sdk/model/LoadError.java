/* Stand-in for the web SDK's load error: only used as a type. */
package com.ironsource.sdk.model;

public class LoadError {}
