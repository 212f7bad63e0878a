/*
 * Holds three strings fixed at construction; the fields are private and have only getters, so a
 * triple cannot change afterward.
 */
package com.adcolony.sdk;

class StringTriple {

    public StringTriple(String first, String second, String third) {
        first_str = first;
        second_str = second;
        third_str = third ;
    }

    public String getThird() { return third_str; }
    public String getFirst() { return first_str; }
    public String getSecond() { return second_str; }

    private String first_str, second_str, third_str;
}
