package com.lansabex.hyb_wangyun_android.me.model;

import java.io.Serializable;

/**
 * Reply of user/info: the logged-in user's profile. head_img is the avatar URL, empty when none
 * was set; role "1" is an administrator.
 */
public class MeModel implements Serializable {
    private String name;
    private String mobile;
    private String role;
    private String enterprise_name;
    private String department_name;
    private String job_number;
    private String head_img;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRole() {
        return role;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getJob_number() {
        return job_number;
    }

    public String getHead_img() {
        return head_img;
    }
}
