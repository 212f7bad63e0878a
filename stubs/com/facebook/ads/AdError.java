/* Stand-in for Audience Network's AdError: the type of a load failure (the stand-in never fails). */
package com.facebook.ads;

public class AdError {
}
