/*
 * A member as the API returns it; having no setters, its fields are filled only by code writing
 * them directly, such as JSONConverter's by-name mapping.
 */
package com.teltatro.qbonsdk.solomo.data;

/**
 * A logged-in member; id 0 means nobody is logged in.
 */
public class Member {
    /**
     * id starts at 0, which reads as logged out; the string fields start null, not "", unlike the
     * reply classes.
     */
    private long id;
    private String token;
    private String email;
    private String mobile;
    private String name;
    private String address;
    private String accountType;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAccountType() {
        return accountType;
    }
}
