/*
 * Collects five string values through chained setters, each storing its argument and returning
 * this same instance so calls can follow create() in one expression.
 */
package com.bytedance.sdk.openadsdk.core.request;

public class ParamBuilder {

    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;

    /**
     * Private, so instances come only from create(); every field stays null until its setter runs.
     */
    private ParamBuilder() {
    }

    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    /**
     * Calling a setter again overwrites the earlier value, and passing null clears it.
     */
    public ParamBuilder setFirst(String first) {
        this.first = first;
        return this;
    }

    public ParamBuilder setSecond(String second) {
        this.second = second;
        return this;
    }

    public ParamBuilder setThird(String third) {
        this.third = third;
        return this;
    }

    public ParamBuilder setFifth(String fifth) {
        this.fifth = fifth;
        return this;
    }

    public ParamBuilder setFourth(String fourth) {
        this.fourth = fourth;
        return this;
    }
}
