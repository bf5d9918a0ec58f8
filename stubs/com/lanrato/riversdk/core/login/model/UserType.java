// Stand-in for the River platform SDK's account types.
package com.lanrato.riversdk.core.login.model;

public enum UserType {
    GUEST, GOOGLE, FACEBOOK, TWITTER, LINE, NAVER;

    /** The type named by the login result's "userType", or null for a name it does not know. */
    public static UserType toUserType(String name) {
        for (UserType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
