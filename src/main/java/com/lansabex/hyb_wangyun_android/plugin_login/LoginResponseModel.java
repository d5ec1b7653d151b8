/*
 * Carries the session fields of a log-in reply, each exposed by a getter. Nothing in the class
 * assigns them, so a field absent from the reply stays null.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

/**
 * The session a log-in returns; the screens store every field in the preferences.
 */
public class LoginResponseModel {
    /**
     * All nine fields are strings, numeric ids included, so compare them as text.
     */
    private String id;
    private String token;
    private String mobile;
    private String role;
    private String ent_id;
    private String type;
    private String is_password;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRole() {
        return role;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public String getType() {
        return type;
    }

    public String getIs_password() {
        return is_password;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
